package com.ralvivia.app.core.network;

public final class R {
    private R() {
    }
}
