package com.jaltalor.platform.sdk.xiaoyaos;

public interface NluCallback {
    /**
     * 返回语音识别结果。
     * @param text 识别出来的语义字符串。
     */
    void onSpeech(String text,int progress);

    /**
     * 返回nlu语义结果
     * @param domain 语义结果的domain字段
     * @param intent 语义结果的intent字段
     * @return true/false.  true表示需要语音唤醒动作。
     */
    boolean onIntent(String domain, String intent);

    void onNoResult(String domain, String intent);

    void onActionStart();

    void onActionSuccess();

    void onActionFailure(String reason);

    void onError(String message);

    /**
     * nlu语义结束。 到这里，整个流程结束。
     */
    void onCompleted();
}
