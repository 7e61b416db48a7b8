package com.lantedex.network.baidu;

public final class R {
    private R() {
    }
}
