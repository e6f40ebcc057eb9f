package com.ralvivia.app.core.database;

public final class R {
    private R() {
    }
}
