/*
 * A status banner for switching networks, driven by switchNetState through five states: offer to
 * switch, switching, success, failure and showing the current network. Each state sets the message
 * text and colour and shows either the right-hand icon or a progress spinner. The last state
 * passed in is kept in currentState. Tapping the icon hides the banner, sends a report whose code
 * depends on whether it was showing the current network, and passes currentState to the registered
 * Callback. refreshWifiName rewrites the text from the network name cached in DeviceCacheManager.
 */
package com.hpplay.happycast.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.WifiHelper;

public class SwitchNetView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "SwitchNetView";
    public static final int STATE_CAN_SWITCH = 1;
    public static final int STATE_SWITCHING = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_CURRENT_NET = 5;
    private TextView tipTxtNet;
    private ImageView tipIvNet;
    private ProgressBar progressBar;
    /**
     * Last value given to switchNetState, including values that match no STATE_ constant.
     */
    private int currentState;
    private Callback callback;

    public SwitchNetView(Context context) {
        this(context, null);
    }

    public SwitchNetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.switch_net_layout, this);
        tipTxtNet = findViewById(R.id.tips_switch_net_txt);
        tipIvNet = findViewById(R.id.tips_switch_net_icon);
        progressBar = findViewById(R.id.tips_switch_net_progress);
        tipIvNet.setOnClickListener(this);
        // The banner starts out describing the current network.
        switchNetState(STATE_CURRENT_NET);
    }

    public interface Callback {
        public void onCloseClick(int state);
    }

    @SuppressLint("ResourceAsColor")
    public void switchNetState(int state) {
        // Stored and logged even for values that match no branch; such values leave the views
        // unchanged.
        currentState = state;
        LePlayLog.i(TAG, "state = " + state);
        if (state == STATE_CAN_SWITCH) {
            // The target network name saved under switch_to_net_name, or empty when nothing is
            // stored.
            String netName = SpUtils.getString("switch_to_net_name", "");
            tipTxtNet.setTextColor(getContext().getResources().getColor(R.color.black_131415));
            String netText = String.format(getContext().getString(R.string.switching_net_to), netName);
            SpannableString spannableString = new SpannableString(netText);
            // Only the last five characters of the formatted text are coloured blue.
            spannableString.setSpan(new ForegroundColorSpan
                            (Utils.getContext().getResources().getColor(R.color.blue_3388ff)),
                    netText.length() - 5, netText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipTxtNet.setText(spannableString);
            progressBar.setVisibility(View.GONE);
            tipIvNet.setVisibility(View.VISIBLE);
        } else if (state == STATE_SWITCHING) {
            String netName = SpUtils.getString("switch_to_net_name", "");
            tipTxtNet.setTextColor(getContext().getResources().getColor(R.color.black_131415));
            tipTxtNet.setText(String.format(getContext().getString(R.string.switching_to_net), netName));
            tipIvNet.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else if (state == STATE_SUCCESS) {
            tipTxtNet.setTextColor(getContext().getResources().getColor(R.color.black_131415));
            tipTxtNet.setText(getContext().getString(R.string.switch_net_success));
            tipIvNet.setImageResource(R.drawable.icon_radio_on_small);
            tipIvNet.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else if (state == STATE_FAILED) {
            progressBar.setVisibility(View.GONE);
            tipIvNet.setVisibility(View.VISIBLE);
            tipTxtNet.setText(getContext().getString(R.string.switch_net_failed));
            tipTxtNet.setTextColor(getContext().getResources().getColor(R.color.red_FF4433));
        } else if (state == STATE_CURRENT_NET) {
            String ssid = NetWorkUtils.getConnectedSSID(getContext());
            String rsrp = WifiHelper.getInstance().getWifiStrRssi();
            // On mobile data the text is a prefix plus the cached net name; on wifi it is
            // formatted from the connected SSID and the signal-strength string.
            if (DeviceCacheManager.getInstance().isMobileNet) {
                tipTxtNet.setText(getContext().getString(R.string.current_network_is) + DeviceCacheManager.getInstance().netName);
            } else {
                tipTxtNet.setText(String.format(getContext().getString(R.string.switch_net_current_info), ssid, rsrp));
            }
            tipTxtNet.setTextColor(getContext().getResources().getColor(R.color.black_131415));
            tipIvNet.setImageResource(R.drawable.icon_close_switch_net);
            tipIvNet.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        // The message length changes the banner's size, so the parent is asked to lay out again.
        if (getParent() != null) {
            getParent().requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tips_switch_net_icon) {
            setVisibility(GONE);
            // The report code depends only on whether the banner was showing the current network
            // when it was closed.
            if (currentState == SwitchNetView.STATE_CURRENT_NET) {
                SourceDataReport.getInstance().switchNet("21");
            } else {
                SourceDataReport.getInstance().switchNet("12");
            }
            if (callback != null) {
                callback.onCloseClick(currentState);
            }
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Only one callback is held, so a new one replaces the old, and null turns the notification
     * off.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void refreshWifiName() {
        // An empty cached net name clears the text in every state; a non-empty one changes the
        // text only in STATE_CURRENT_NET.
        if (!TextUtils.isEmpty(DeviceCacheManager.getInstance().netName)) {
            if (currentState == STATE_CURRENT_NET && DeviceCacheManager.getInstance().isMobileNet) {
                tipTxtNet.setText(getContext().getString(R.string.current_network_is) + DeviceCacheManager.getInstance().netName);
            } else if (currentState == STATE_CURRENT_NET) {
                // In the wifi case the cached net name takes the place of the SSID that
                // switchNetState uses.
                String rsrp = WifiHelper.getInstance().getWifiStrRssi();
                tipTxtNet.setText(String.format(getContext().getString(R.string.switch_net_current_info),
                        DeviceCacheManager.getInstance().netName, rsrp));
            }
        } else {
            tipTxtNet.setText("");
        }
        //未连接网络且不在切换中时显示无网络提示
        if (Utils.getContext().getResources().getString(R.string.disconnectnet).equals(DeviceCacheManager.getInstance().netName) && currentState != STATE_SWITCHING) {
            // This check runs after the branches above, so when the cached name equals the
            // disconnected string it overrides any text they set, except while a switch is in
            // progress.
            tipTxtNet.setText(R.string.current_no_network);
        }
    }
}
