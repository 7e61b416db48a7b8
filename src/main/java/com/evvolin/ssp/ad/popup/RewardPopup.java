/*
 * Reward-retention popup: a white rounded card sized from the smaller screen side, showing a
 * highlighted message, a continue button, an exit button and an optional close icon. Its flow is:
 * the constructor creates the children, setData picks the message template and button labels from
 * a Bundle, and the children are added 50 ms after attachment. onLayout then positions each child
 * by its fixed id at absolute offsets. Clicks on the three controls stop the bound ad, dismiss the
 * bound dialog and report to the listener.
 */
package com.evvolin.ssp.ad.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvolin.ssp.ad.core.AssetLoader;
import com.evvolin.ssp.ad.shake.DisplayUtil;
import com.evvolin.ssp.ad.core.shake.ShakeController;
import com.evvolin.ssp.ad.core.shake.StyleUtil;

public class RewardPopup extends PopupBase implements View.OnClickListener {
    /**
     * Message templates for setData. Each %s receives the Bundle's TITLE, or TITLE then TITLE2 in
     * the two-placeholder templates.
     */
    private String watchSecondsText = "再看%s秒，即可获取奖励";
    private String browseSecondsText = "仅需再浏览%s秒，并点击一下广告，即可获取奖励";
    private String clickOnlyText = "只需点击一下广告，即可获取奖励";
    private String browseOrJumpText = "仅需再浏览%s秒，点击并跳转广告，即可获取奖励";
    private String jumpOnlyText = "只需点击并跳转广告，即可获取奖励";
    private String watchOrClickText = "再浏览%s秒或%s秒后点击一下广告，即可获取奖励";
    private String watchOrJumpText = "再浏览%s秒或%s秒后点击并跳转广告，即可获取奖励";
    private String watchOrClickShortText = "再浏览%s秒或点击一下广告，即可获取奖励";
    private String watchOrJumpShortText = "再浏览%s秒或点击并跳转广告，即可获取奖励";



    public RewardPopup(Context context) {
        super(context);
        // The card is 75% of the smaller screen side. For example, a 1080x2340 screen gives 810.
        contentSize = (int) (Math.min(DisplayUtil.getInstance().getScreenWidth(context), DisplayUtil.getInstance().getScreenHeight(context)) * 0.75);
        messageView = new TextView(getContext());
        detailView = new TextView(getContext());
        continueButton = new TextView(getContext());
        exitButton = new TextView(getContext());
        closeButton = new ImageView(getContext());
        // These ids are what onLayout and onClick switch on, so they must match the case labels
        // there.
        messageView.setId(10002);
        detailView.setId(10003);
        continueButton.setId(10004);
        exitButton.setId(10005);
        closeButton.setId(10006);

        // The close icon stays hidden unless setData receives a type from 5 to 8.
        closeButton.setVisibility(View.INVISIBLE);

        continueButton.setTextColor(Color.WHITE);
        continueButton.setBackground(StyleUtil.createRoundedBackground(getContext(), 0xff409eff, 6));
        exitButton.setTextColor(0xff838383);
        this.setBackground(StyleUtil.createRoundedBackground(getContext(), 0xffffffff, 32));
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int contentSize;
    private TextView messageView, detailView;
    private TextView continueButton, exitButton;
    private ImageView closeButton;

    @Override
    protected int getPopupType() {
        return 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(contentSize, (int) (contentSize * 0.75));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            switch (child.getId()) {
                case 10002:

                    int top2 = 0;
                    int bottom2 = 0;
                    int left2 = 0;
                    int right2 = 0;
                    // Both branches end at contentSize/8 + contentSize/6. For 810 that is 236,
                    // reached from a top of 135 for one line or 101 for two. The buttons below
                    // therefore stay put while the message area grows upward.
                    if (messageView.getLineCount() == 1) {
                        left2 = (int) (contentSize * 0.05);
                        top2 = contentSize / 6;
                        right2 = (int) (contentSize * 0.95);
                        bottom2 = contentSize / 8 + top2;
                    } else {
                        left2 = (int) (contentSize * 0.05);
                        top2 = contentSize / 8;
                        right2 = (int) (contentSize * 0.95);
                        bottom2 = contentSize / 6 + top2;
                    }
                    child.layout(left2, top2, right2, bottom2);
                    break;
                case 10004:
                    int left3 = (int) ((contentSize - 0.9 * contentSize) / 2.0);
                    // Reads the message's bottom from this same pass. That works because
                    // addChildViews adds messageView before the buttons, so it is laid out first.
                    // For 810 the button spans 303 to 438, from x=40 to x=769.
                    int top3 = findViewById(10002).getBottom() + contentSize / 12;
                    int right3 = (int) ((contentSize + 0.9 * contentSize) / 2.0);
                    int bottom3 = findViewById(10002).getBottom() + contentSize / 12 + contentSize / 6;
                    child.layout(left3, top3, right3, bottom3);
                    break;
                case 10005:
                    int left4 = (int) ((contentSize - 0.9 * contentSize) / 2.0);
                    // Stacks directly under the continue button. For 810 it spans 438 to 573,
                    // inside the 607 px card.
                    int top4 = findViewById(10004).getBottom();
                    int right4 = (int) ((contentSize + 0.9 * contentSize) / 2.0);
                    int bottom4 = findViewById(10004).getBottom() + contentSize / 6;
                    child.layout(left4, top4, right4, bottom4);
                    break;
                case 10006:
                    // The icon is a contentSize/11 square whose right edge sits contentSize/30 in
                    // from the card's right and top. For 810 that is (710,27)-(783,100).
                    int left6 = contentSize - (contentSize / 30);
                    int top6 = contentSize / 30;
                    int right6 = left6 + contentSize / 11;
                    child.layout(left6 - (right6 - left6), top6, left6, top6 + (right6 - left6));
                default:
                    break;
            }
        }
    }

    private void addChildViews() {
        // The message gets 90% width with wrap-content height. Both buttons share a 90% by
        // one-sixth size, 729x135 for 810.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) (contentSize * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) (contentSize * 0.9), contentSize / 6);
        // Raises the continue button's elevation above its siblings.
        continueButton.setZ(4);
        addView(messageView, lp1);
        addView(continueButton, lp2);
        addView(exitButton, lp2);
        // The detail view is configured in setData but not added here.
        addView(closeButton);
        closeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // The card itself is clickable too. Its own id matches no case in onClick, so taps on the
        // background are consumed without effect.
        setOnClickListener(this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The children are added after a 50 ms delay instead of directly on attach, which is why
        // onLayout may first run with no children.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                addChildViews();
            }
        }, 50L);
    }

    @Override
    public void bindAd(ShakeController ad, PopupListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void bindDialog(Dialog dialog, PopupListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public int getContentHeight() {
        return (int) (contentSize * 0.75);
    }

    public int getContentWidth() {
        return contentSize;
    }

    @Override
    public void setData(Bundle bundle) {
        String title = bundle.getString("TITLE");
        String title2 = bundle.getString("TITLE2");
        int type = bundle.getInt("TITLE_TEMP");
        // The default label, which the click-only and short variants (2, 4, 6, 8) replace.
        continueButton.setText("继续观看");
        switch (type) {
            case 0:
                //再看10秒，即可获取奖励
                messageView.setText(StyleUtil.highlight(String.format(watchSecondsText, title), "((" + title + ")|(奖励))", "#EE0000"));
                break;
            case 1:
                //仅需再浏览10秒，并点击一下广告，即可获取奖励
                messageView.setText(StyleUtil.highlight(String.format(browseSecondsText, title), "((" + title + ")|(奖励))", "#EE0000"));
                break;
            case 2:
                //只需点击一下广告，即可获取奖励
                messageView.setText(StyleUtil.highlight(clickOnlyText, "((点击)|(奖励))", "#EE0000"));
                continueButton.setText("查看详情");
                break;
            case 3:
                //仅需再浏览10秒，点击并跳转广告，即可获取奖励
                messageView.setText(StyleUtil.highlight(String.format(browseOrJumpText, title), "((" + title + ")|(点击)|(跳转)|(奖励))", "#EE0000"));
                break;
            case 4:
                //只需点击并跳转广告，即可获取奖励
                messageView.setText(StyleUtil.highlight(jumpOnlyText, "((点击)|(跳转)|(奖励))", "#EE0000"));
                continueButton.setText("查看详情");
                break;
            case 5:
                //再浏览10秒或20秒后点击一下广告，即可获取奖励
                closeButton.setVisibility(View.VISIBLE);
                messageView.setText(StyleUtil.highlight(String.format(watchOrClickText, title, title2), "((" + title + ")|(" + title2 + ")|(点击)|(奖励))", "#EE0000"));
                break;
            case 6:
                //再浏览10秒或点击一下广告，即可获取奖励
                closeButton.setVisibility(View.VISIBLE);
                messageView.setText(StyleUtil.highlight(String.format(watchOrClickShortText, title), "((" + title + ")|(点击)|(奖励))", "#EE0000"));
                continueButton.setText("查看详情");
                break;
            case 7:
                //再浏览10秒或20秒后点击并跳转广告，即可获取奖励
                closeButton.setVisibility(View.VISIBLE);
                messageView.setText(StyleUtil.highlight(String.format(watchOrJumpText, title, title2), "((" + title + ")|(" + title2 + ")|(点击)|(跳转)|(奖励))", "#EE0000"));

                break;
            case 8:
                //再浏览10秒或点击并跳转广告，即可获取奖励
                closeButton.setVisibility(View.VISIBLE);
                messageView.setText(StyleUtil.highlight(String.format(watchOrJumpShortText, title), "((" + title + ")|(点击)|(跳转)|(奖励))", "#EE0000"));
                continueButton.setText("查看详情");
                break;
        }
        exitButton.setText("坚持退出");
        continueButton.setSingleLine();
        continueButton.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        detailView.setEllipsize(TextUtils.TruncateAt.END);
        continueButton.setGravity(Gravity.CENTER);
        exitButton.setGravity(Gravity.CENTER);
        // Capped at two lines, which matches the one-line versus multi-line branches in onLayout.
        messageView.setMaxLines(2);
        detailView.setMaxLines(3);
        messageView.setTextColor(0xff333333);
        detailView.setTextColor(0xff838383);
        messageView.setGravity(Gravity.CENTER);
        detailView.setGravity(Gravity.CENTER);
        messageView.setTextSize(17);
        continueButton.setTextSize(18);
        exitButton.setTextSize(18);
        closeButton.setImageDrawable(AssetLoader.loadDrawable("ubix/ic_close.webp"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 10004:
                if (this.ad != null && this.ad.isRunning()) {
                    this.ad.stop();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Continue reports a button click followed by a dismiss, so a listener sees two
                // callbacks for one tap.
                if (listener != null) {
                    listener.onButtonClick(null, null);
                }
                if (listener != null) {
                    listener.onDismiss(null);
                }
                break;
            case 10005:
                if (this.ad != null && this.ad.isRunning()) {
                    this.ad.stop();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Exit reports onExit before onDismiss.
                if (listener != null) {
                    listener.onExit(null);
                }
                if (listener != null) {
                    listener.onDismiss(null);
                }
                break;
            case 10006:
                // The close icon only reports a dismiss, with no exit or click callback.
                if (this.ad != null && this.ad.isRunning()) {
                    this.ad.stop();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onDismiss(null);
                }
                break;
            default:
                break;
        }

    }
}
