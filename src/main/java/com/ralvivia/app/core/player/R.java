package com.ralvivia.app.core.player;

public final class R {

    private R() {
        // not instantiable
    }
}
