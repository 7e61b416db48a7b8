package com.bytedance.sdk.commonsdk.biz.proguard.cast

/**
 * 扫码结果，包装 [ParseQrCodeModel.ParseResult]。
 */
class l {
    class b(val result: ParseQrCodeModel.ParseResult) {
        /** 二维码文本 */
        fun b(): String? = result.text

        /** 结果类型，见 ParseQrCodeModel.TYPE_* */
        fun c(): Int = result.type

        /** 二维码链接解析出的参数 */
        fun a(): com.hpplay.common.util.UrlUtils.UrlEntity? = result.entity
    }
}
