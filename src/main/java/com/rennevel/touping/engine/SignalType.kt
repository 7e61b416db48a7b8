package com.rennevel.touping.engine

/**
 * 信号类型
 */
enum class SignalType { CONFUSED, LOST, STUCK, IMPATIENT }
