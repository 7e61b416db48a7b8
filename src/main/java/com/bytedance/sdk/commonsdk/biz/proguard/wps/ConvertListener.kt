package com.bytedance.sdk.commonsdk.biz.proguard.wps

/**
 * 转换进度监听接口
 */
interface ConvertListener {

    /**
     * 开始转换
     */
    fun onStart()

    /**
     * 进度回调
     * @param current 当前进度
     * @param total 总进度
     */
    fun onProgress(current: Long, total: Long)

    /**
     * 转换成功，返回文件链接
     * @param fileUrl 转换后的文件 URL
     */
    fun onSuccess(fileUrl: String)

    /**
     * 转换成功，返回图片列表（按批次渐进输出）
     * 包含分页进度信息
     * @param batch 批次信息
     * @param images 当前批次的图片列表
     */
    fun onImagesReady(batch: PageBatch, images: List<ConvertImage>)

    /**
     * 批次失败回调（分页拉取时某批次失败）
     * @param batch 失败的批次信息
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun onBatchError(batch: PageBatch, errorCode: Int, errorMsg: String)

    /**
     * 总页数已知回调
     * @param totalPages 总页数
     * @param hasFailure 是否有批次失败
     * @param totalUncertain 是否总页数未知
     */
    fun onTotalPages(totalPages: Int, hasFailure: Boolean, totalUncertain: Boolean)

    /**
     * 转换失败
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun onError(errorCode: Int, errorMsg: String)
}
