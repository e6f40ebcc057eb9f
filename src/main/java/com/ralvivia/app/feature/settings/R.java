package com.ralvivia.app.feature.settings;

public final class R {
    private R() {}
}
