package com.ralvivia.app.feature.detail;

public final class R {

    private R() {
        // not instantiable
    }
}
