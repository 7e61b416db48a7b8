/*
 * Top-level integer codes that tell control-rights request messages apart from their responses.
 */
package com.hpplay.event

const val RIGHTS_REQUEST: Int = 300 // 请求控制权

const val RIGHTS_RESPONSE: Int = 301 // 控制权响应
