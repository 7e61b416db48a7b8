package com.hpplay.common.asyncmanager.http;

/**
 * HttpRequest passes method names as string literals, not these constants.
 */
public enum HttpMethod {
    //DELETE操作
    DELETE,
    //获取信息
    GET,
    //资源头部
    HEAD,
    //传输实体主体
    POST,
    //上传文件
    PUT,
    //选项（询问）
    OPTIONS
}
