/*
 * Share sheet that fills the screen width and wraps its content height. It dims the host activity
 * by setting its window alpha to 0.6 on show and back to 1 on dismiss. Each option reports its
 * share code to the optional IShareListener, passes the title, content, logo and URL to ShareUtils
 * or copies text, and then dismisses. The copy text and the listener are read at click time, so
 * setCopyContent and setShareListener work at any point before a tap.
 */
package com.hpplay.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.common.R;
import com.hpplay.common.util.ShareUtils;
import com.hpplay.common.util.Utils;

public class SharePopupWindow extends PopupWindow {
    /**
     * 微信朋友圈---2
     */
    public static final int SHARE_WX_FRIEND = 2;
    /**
     * 微信好友---1
     */
    public static final int SHARE_WX = 1;
    /**
     * QQ---3
     */
    public static final int SHARE_QQ = 3;
    /**
     * 复制---4
     */
    public static final int SHARE_COPY = 4;
    private static final String TAG = "SharePopupWindow";
    /**
     * Optional; while it is null, share choices are simply not reported.
     */
    private IShareListener iShareListener;
    /**
     * Overrides the text copied by the copy option when it is non-empty.
     */
    private String copyContent;
    private final Context context;

    public SharePopupWindow(Context context, final String title, final String content, final String shareLogo, final String icon_url) {
        this.context = context;
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setOutsideTouchable(true);
        setFocusable(true);
        // 透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.share_pop_layout, null, false);
        initView(contentView, title, content, shareLogo, icon_url);
        setContentView(contentView);
        // Runs however the popup closes, whether by an option, the close icon or an outside touch,
        // so the dimming is always undone.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowBackgroundAlpha(SharePopupWindow.this, 1f);
            }
        });
    }

    /**
     * Package-level static helper that only forwards to the instance's setBackgroundAlpha.
     */
    static void setWindowBackgroundAlpha(SharePopupWindow sharePopupWindow, float alpha) {
        sharePopupWindow.setBackgroundAlpha(alpha);
    }

    private void initView(View contentView, String title, String content, String shareLogo, String icon_url) {
        TextView weChatFriend = (TextView) contentView.findViewById(R.id.wechat_friend_tv);
        // Order in each handler: report the choice to the listener, start the share, then dismiss,
        // which restores the alpha.
        weChatFriend.setOnClickListener(v -> {
            setShareOption(SHARE_WX);
            ShareUtils.shareWx(title, content, shareLogo, icon_url);
            dismiss();
        });

        TextView qqFriend = (TextView) contentView.findViewById(R.id.qq_friend_tv);
        qqFriend.setOnClickListener(v -> {
            setShareOption(SHARE_QQ);
            ShareUtils.shareQQ(title, content, shareLogo, icon_url);
            dismiss();
        });

        TextView weChatCircle = (TextView) contentView.findViewById(R.id.share_wx_friend_tv);
        weChatCircle.setOnClickListener(v -> {
            setShareOption(SHARE_WX_FRIEND);
            ShareUtils.shareWechatMoments(title, content, shareLogo, icon_url);
            dismiss();
        });

        TextView shareCopy = (TextView) contentView.findViewById(R.id.share_copy_tv);
        shareCopy.setOnClickListener(v -> {
            setShareOption(SHARE_COPY);
            // For example, if copyContent is null or empty, the share content itself is copied;
            // the string resource is passed to Utils.copy along with it.
            Utils.copy(!TextUtils.isEmpty(copyContent) ? copyContent : content,
                    context.getString(R.string.copy_meeting_content_success));
            dismiss();
        });

        ImageView closeIv = (ImageView) contentView.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void setBackgroundAlpha(float value) {
        // For a context that is not an Activity, nothing is dimmed, but showing still goes ahead.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // Alpha applies to the whole activity window, so 0.6 fades everything behind the
            // popup.
            layoutParams.alpha = value;
            activity.getWindow().setAttributes(layoutParams);
        }
    }

    private void setShareOption(int shareOption) {
        if (iShareListener != null) {
            iShareListener.onClickShareOption(shareOption);
        }
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public void setShareListener(IShareListener iShareListener) {
        this.iShareListener = iShareListener;
    }

    /**
     * 设置弹窗背景透明度后显示
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dimming is applied before the popup is shown; the dismiss listener resets it to 1.
        setBackgroundAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface IShareListener {
        /**
         * 点击分享选项回调方法
         */
        void onClickShareOption(int shareType);
    }
}
