package com.rennevel.touping.engine

/**
 * 文字状态
 */
enum class TextContext { first, retry, failed }
