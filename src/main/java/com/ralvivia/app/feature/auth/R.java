package com.ralvivia.app.feature.auth;

public final class R {

    private R() {
        // not instantiable
    }
}
