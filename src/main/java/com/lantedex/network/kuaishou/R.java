package com.lantedex.network.kuaishou;

public final class R {

    private R() {
    }

}
