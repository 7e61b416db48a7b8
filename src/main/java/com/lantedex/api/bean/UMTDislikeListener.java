package com.lantedex.api.bean;

/**
 * Callbacks for the dislike dialog: shown, a reason picked, or cancelled.
 */
public interface UMTDislikeListener {
    void onShow();

    /**
     * @param position 选择原因的顺序
     * @param value    选择的原因
     * @param enforce  dislike强制关闭 {@link UMTConstant.DislikeEnforce}
     */
    void onSelected(int position, String value, int enforce);

    void onCancel();
}
