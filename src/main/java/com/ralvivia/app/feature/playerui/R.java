package com.ralvivia.app.feature.playerui;

public final class R {
    private R() {}
}
