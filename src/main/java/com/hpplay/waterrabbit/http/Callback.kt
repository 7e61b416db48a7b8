package com.hpplay.waterrabbit.http

/**
 * A business callback whose answer is read as T; failures come with the server's code.
 */
abstract class Callback<T> : HttpCallBack<T>()
