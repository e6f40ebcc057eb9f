package com.novage.p2pml;

public final class R {
    private R() {}
}
