package com.ralvivia.app.feature.browse;

public final class R {

    private R() {
        // not instantiable
    }
}
