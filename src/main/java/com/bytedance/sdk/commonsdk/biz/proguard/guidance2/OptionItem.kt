package com.bytedance.sdk.commonsdk.biz.proguard.guidance2

/** 选项按钮数据：文案 label 与动作 action */
data class OptionItem(val label: String, val action: String)
