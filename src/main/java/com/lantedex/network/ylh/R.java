package com.lantedex.network.ylh;

public final class R {
    private R() {
    }
}
