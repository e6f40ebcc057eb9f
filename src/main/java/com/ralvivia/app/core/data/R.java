package com.ralvivia.app.core.data;

public final class R {
    private R() {
    }
}
