package com.hpplay.chatui.home

/**
 * 把电视品牌的展示文字（中文名、英文名或简称）归一成品牌 key（如「小米」「MiTV」→ "xiaomi"），
 * 与安装引导的品牌列表、一键安装配置用同一套 key；认不出的品牌返回小写去空白后的原文。
 */
fun normalizeBrandKey(brand: String): String = when (val text = brand.lowercase().trim()) {
    "小米", "xiaomi", "mitv", "mi" -> "xiaomi"
    "华为", "荣耀", "honor", "huawei" -> "huawei"
    "海信", "hisense", "hx" -> "hisense"
    "letv", "乐视", "leshi", "le" -> "letv"
    "tcl" -> "tcl"
    "coocaa", "skyworth", "创维", "酷开" -> "skyworth"
    "changhong", "长虹", "chiq" -> "changhong"
    "konka", "康佳" -> "konka"
    "haier", "海尔" -> "haier"
    else -> text
}
