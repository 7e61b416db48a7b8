package com.lantedex.network.gromore;

public final class R {

    private R() {
    }
}
