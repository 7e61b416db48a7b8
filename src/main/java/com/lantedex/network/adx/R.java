package com.lantedex.network.adx;

public final class R {

    private R() {
    }
}
