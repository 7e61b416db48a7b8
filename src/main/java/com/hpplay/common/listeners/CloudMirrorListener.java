package com.hpplay.common.listeners;

/**
 * The code constants are ints, but onControlTips gets the code as a String, so compare against the
 * text form, such as "10001".
 */
public interface CloudMirrorListener {
    /**
     * 云相册白名单&登录限制 过期
     */
    int CODE_MIRROR_LIMIT_LOGIN = 10001;

    /**
     * 连接限制 云相册 过期
     */
    int CODE_CONNECT_LIMIT = 10002;

    /**
     * 是否需要打开安全系统的人脸拦截
     */
    int CODE_MIRROR_SECURE_FACE = 10003;

    /**
     * 是否镜像到：limited则提示，暂不支持镜像此内容
     */
    int CODE_MIRROR_LIMIT = 10004;

    /**
     * 链接 提示
     */
    int CODE_CONNECT_TIPS = 10005;

    /**
     * 镜像中意外停止
     * @param code 10001 白名单 或登录限制、10003 人脸拦截 、10004 不支持镜像机型/内容
     * @param title 标题
     * @param tips 具体提示
     */
    void onControlTips(String code,String title,String tips);

    /**
     * 镜像结果回调
     * @param msg 结果
     */
    void onPushMirrorResult(String msg);


}
