/*
 * Plain int constants grouped in an interface: NONE is 0, then steps of ten from 10 to 90, then 91
 * to 94.
 */
package com.lantedex.base;

/**
 * 状态码常量
 */
public interface StatusCodes {

    int NONE = 0;

    int CODE_10 = 10;

    int CODE_20 = 20;

    int CODE_30 = 30;

    int CODE_40 = 40;

    int CODE_50 = 50;

    int CODE_60 = 60;

    int CODE_70 = 70;

    int CODE_80 = 80;

    int CODE_90 = 90;

    int CODE_91 = 91;

    int CODE_92 = 92;

    int CODE_93 = 93;

    int CODE_94 = 94;

}
