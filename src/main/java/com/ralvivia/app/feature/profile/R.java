package com.ralvivia.app.feature.profile;

public final class R {
    private R() {}
}
