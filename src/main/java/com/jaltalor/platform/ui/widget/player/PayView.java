/*
 * Builds a vertical, bottom-centred prompt in code: a hint line, the current track's title and a
 * buy button in the theme colour. The button opens the pay dialog on the activity given at
 * construction. bind can be called again to show another track's title without rebuilding the
 * view.
 */
package com.jaltalor.platform.ui.widget.player;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.pay.album.AlbumPayData;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.ui.activity.PayDialogActivity;

/**
 * 播放页的付费提示：当前节目需付费时显示节目名和购买按钮，点按钮打开付费对话框
 */
public class PayView extends LinearLayout {
    private final TextView trackView;

    public PayView(Context context, final Activity activity, final AlbumPayData data, Playable playable) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        TextView hintView = new TextView(context);
        hintView.setText(R.string.jaltalor_pay_hint);
        hintView.setTextColor(0xFFFFFFFF);
        addView(hintView);
        trackView = new TextView(context);
        trackView.setTextColor(0xFFBBBBBB);
        addView(trackView);
        TextView buyButton = new TextView(context);
        buyButton.setText(R.string.jaltalor_pay_buy);
        buyButton.setTextColor(0xFFFFFFFF);
        buyButton.setBackgroundColor(getResources().getColor(R.color.jaltalorColorTheme));
        // 10 dp in pixels, truncated: density 2.75 gives 27 px. The button gets twice that on its
        // sides, and the same amount as its top margin.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        buyButton.setPadding(padding * 2, padding, padding * 2, padding);
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDialogActivity.showPayDialog3(activity);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        addView(buyButton, params);
        // Runs after trackView is created and added, since bind writes into it.
        bind(playable);
    }

    public void bind(Playable playable) {
        // A null playable shows an empty line, so the previous title does not linger.
        trackView.setText(playable == null ? "" : playable.getTitle());
    }
}
