package com.norrovo.p2pml;

public final class R {
    private R() {}
}
