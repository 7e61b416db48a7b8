/*
 * Builds the FM card in code and fills it from the shared local audio player's current item.
 * refresh reads the title, album, playing state and cover. The button toggles playback and then
 * refreshes. The compact flag switches the card between a horizontal row and a vertical stack and
 * hides the album line.
 */
package com.jaltalor.platform.component.myfm.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.interfaces.view.base.MyFMView;
import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * 私人FM卡片（竖屏）：封面、节目名、专辑名与播放/暂停按钮
 */
public class FullMyFMView extends LinearLayout implements MyFMView {
    protected final ImageView coverView;
    protected final TextView titleView;
    protected final TextView albumView;
    protected final TextView playButton;

    public FullMyFMView(Context context) {
        this(context, false);
    }

    protected FullMyFMView(Context context, boolean compact) {
        super(context);
        setOrientation(compact ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts dp to px. Example: at density 2, the cover is 80px compact or 240px full.
        int size = (int) ((compact ? 40 : 120) * getResources().getDisplayMetrics().density);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // In compact mode, width 0 with weight 1 lets the title take the space left over and
        // pushes the button to the row's end.
        addView(titleView, new LayoutParams(compact ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, compact ? 1 : 0));
        albumView = new TextView(context);
        albumView.setTextColor(getResources().getColor(R.color.jaltalor_item_desc));
        albumView.setVisibility(compact ? GONE : VISIBLE);
        addView(albumView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        playButton = new TextView(context);
        playButton.setTextColor(getResources().getColor(R.color.jaltalorColorTheme));
        playButton.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        playButton.setPadding(padding, padding, padding, padding);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalAudioPlayer.getInstance(getContext()).togglePlay();
                // Reads the player again, so the label follows the new playing state.
                refresh();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Fills the card once at construction; later updates need refresh calls.
        refresh();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void refresh() {
        LocalAudioPlayer player = LocalAudioPlayer.getInstance(getContext());
        Playable playable = player.getCurrentPlayable();
        // With nothing loaded, the card shows the default FM name and an empty album line.
        titleView.setText(playable == null ? getContext().getString(R.string.jaltalor_my_fm) : playable.getTitle());
        albumView.setText(playable == null ? "" : playable.getAlbumTitle());
        playButton.setText(player.isPlaying() ? R.string.jaltalor_pause : R.string.jaltalor_play);
        // The button is disabled while there is no current item.
        playButton.setEnabled(playable != null);
        // The cover loads only for a non-empty URL; otherwise the image view keeps whatever it
        // showed before.
        if (playable != null && !TextUtils.isEmpty(playable.getImgUrl())) {
            ImageLoader.with(getContext()).load(playable.getImgUrl()).into(coverView);
        }
    }
}
