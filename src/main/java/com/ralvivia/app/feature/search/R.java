package com.ralvivia.app.feature.search;

public final class R {
    private R() {}
}
