/*
 * Turns on-screen buttons and phone shakes into remote-control key commands, all sent through the
 * shared KeyTelecontrolUtils instance. onCreateView inflates the layout, registers an
 * accelerometer listener and routes every button to onClick. A switch flips between a touch panel
 * and a click panel. Whenever the helper's telecontrol type is 0, a search broadcast is sent
 * before the key, except for the back-layout click. onDestroyView unregisters the listener and
 * releases the helper, so both live only as long as the fragment's view.
 */
package com.hpplay.happycast.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hpplay.happycast.R;
import com.hpplay.happycast.telecontrol.CustomTunchView;
import com.hpplay.happycast.telecontrol.util.KeyTelecontrolUtils;
import com.hpplay.happycast.view.switchbutton.SwitchButton;

/**
 * 遥控器
 *
 */

public class TelecontrolFrament extends BaseFragment implements View.OnClickListener {
    private KeyTelecontrolUtils mKeyUtils;
    private SensorManager mSensorManager;
    private MySensorEventListener mMySensorEventListener;
    private Vibrator mVibrator;
    private CustomTunchView mCustomTunchView;
    private View mTouchView;
    private View mClickView;
    /**
     * Minimum gap between two shake-triggered Esc commands, compared against
     * SystemClock.elapsedRealtime in the listener.
     */
    private static final long SHAKE_INTERVAL_MS = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onsetPageName("TelecontrolFrament");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes from XML are not applied.
        View view = inflater.inflate(R.layout.telecontrol_layout, null);
        LinearLayout muneLayout = (LinearLayout) view.findViewById(R.id.telecontrol_mune_layout);
        LinearLayout volumeLayout = (LinearLayout) view.findViewById(R.id.telecontrol_volume_layout);
        // A single LayoutParams object is shared by both rows: full width, and a height read from
        // the DIMEN_164PX dimension and truncated to int.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.DIMEN_164PX));
        muneLayout.setLayoutParams(lp);
        volumeLayout.setLayoutParams(lp);
        mKeyUtils = KeyTelecontrolUtils.getInstance();
        // Used only by the shake listener, for haptic feedback.
        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        //加速度传感器，摇动时发送返回键
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mMySensorEventListener = new MySensorEventListener();
        // The registration lasts until onDestroyView rather than being tied to onPause, so shakes
        // keep sending Esc while the view exists.
        mSensorManager.registerListener(mMySensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        mCustomTunchView = (CustomTunchView) view.findViewById(R.id.telecontrol_view);
        mTouchView = view.findViewById(R.id.telecontrol_touch_layout);
        mClickView = view.findViewById(R.id.telecontrol_click_layout);
        initListener(view);
        SwitchButton button = (SwitchButton) view.findViewById(R.id.telecontrol_switch_button);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked lights the right icon and shows the click panel; unchecked lights the
                // left icon and shows the touch panel.
                if (isChecked) {
                    ((ImageView) view.findViewById(R.id.telecontrol_switch_left)).setImageResource(R.drawable.remote_fashtouch_normal);
                    ((ImageView) view.findViewById(R.id.telecontrol_switch_rigth)).setImageResource(R.drawable.remote_keytouch_light);
                } else {
                    ((ImageView) view.findViewById(R.id.telecontrol_switch_left)).setImageResource(R.drawable.remote_fashtouch_light);
                    ((ImageView) view.findViewById(R.id.telecontrol_switch_rigth)).setImageResource(R.drawable.remote_keytouch_normal);
                }
                setTeleViewGone(isChecked);
            }
        });
        return view;
    }

    /**
     * Every ID listed here is handled by this fragment's onClick; an ID added here without a
     * matching case in that switch does nothing.
     */
    private void initListener(View view) {
        view.findViewById(R.id.telecontrol_mune).setOnClickListener(this);
        view.findViewById(R.id.telecontrol_clear).setOnClickListener(this);
        view.findViewById(R.id.telecontrol_volume_add).setOnClickListener(this);
        view.findViewById(R.id.telecontrol_volume_reduce).setOnClickListener(this);
        view.findViewById(R.id.telecontrol_home_back).setOnClickListener(this);
        view.findViewById(R.id.telecontrol_button_top).setOnClickListener(this);
        view.findViewById(R.id.telecontrol_button_left).setOnClickListener(this);
        view.findViewById(R.id.telecontrol_button_right).setOnClickListener(this);
        view.findViewById(R.id.telecontrol_button_bottom).setOnClickListener(this);
        view.findViewById(R.id.telecontrol_button_center).setOnClickListener(this);
        view.findViewById(R.id.telecon_back_layout).setOnClickListener(this);
    }

    /**
     * Tells CustomTunchView which mode is active, swaps the visibility of the two panels, and
     * attaches the show or hide animation to each. true shows the click panel, false shows the
     * touch panel.
     */
    private void setTeleViewGone(boolean isChecked) {
        mCustomTunchView.setIsClick(isChecked);
        if (isChecked) {
            mTouchView.setVisibility(View.GONE);
            mClickView.setVisibility(View.VISIBLE);
            mTouchView.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.popupwindow_change_hide_animation));
            mClickView.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.popupwindow_change_show_animation));
        } else {
            mTouchView.setVisibility(View.VISIBLE);
            mClickView.setVisibility(View.GONE);
            mTouchView.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.popupwindow_change_show_animation));
            mClickView.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.popupwindow_change_hide_animation));
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // Each case except telecon_back_layout first sends a search broadcast when the telecontrol
        // type is 0, then sends its own key.
        switch (v.getId()) {
            case R.id.telecontrol_button_center:
                if (mKeyUtils.getTelecontrolType() == 0) {
                    mKeyUtils.sendSearchBroadCast();
                }
                mKeyUtils.sendOkKey();
                break;
            case R.id.telecontrol_button_top:
                if (mKeyUtils.getTelecontrolType() == 0) {
                    mKeyUtils.sendSearchBroadCast();
                }
                mKeyUtils.sendUpKey();
                break;
            case R.id.telecontrol_button_left:
                if (mKeyUtils.getTelecontrolType() == 0) {
                    mKeyUtils.sendSearchBroadCast();
                }
                mKeyUtils.sendLiftKey();
                break;
            case R.id.telecontrol_button_right:
                if (mKeyUtils.getTelecontrolType() == 0) {
                    mKeyUtils.sendSearchBroadCast();
                }
                mKeyUtils.sendRightKey();

                break;
            case R.id.telecontrol_button_bottom:
                if (mKeyUtils.getTelecontrolType() == 0) {
                    mKeyUtils.sendSearchBroadCast();
                }
                mKeyUtils.sendDownKey();
                break;
            case R.id.telecontrol_volume_reduce:
                if (mKeyUtils.getTelecontrolType() == 0) {
                    mKeyUtils.sendSearchBroadCast();
                }
                mKeyUtils.sendVolReduceKey();
                break;
            case R.id.telecontrol_volume_add:
                if (mKeyUtils.getTelecontrolType() == 0) {
                    mKeyUtils.sendSearchBroadCast();
                }
                mKeyUtils.sendVolAddKey();
                break;
            case R.id.telecontrol_home_back:
                if (mKeyUtils.getTelecontrolType() == 0) {
                    mKeyUtils.sendSearchBroadCast();
                }
                mKeyUtils.sendHomeKey();
                break;
            case R.id.telecontrol_mune:
                if (mKeyUtils.getTelecontrolType() == 0) {
                    mKeyUtils.sendSearchBroadCast();
                }
                mKeyUtils.sendMenuKey();
                break;
            // The back layout sends Esc directly, with no search broadcast, unlike every other
            // button.
            case R.id.telecon_back_layout:
                mKeyUtils.sendEscKey();
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields are nulled after unregistering, so a repeated onDestroyView skips this block
        // instead of unregistering twice.
        if (mSensorManager != null && mMySensorEventListener != null) {
            mSensorManager.unregisterListener(mMySensorEventListener);
            mMySensorEventListener = null;
            mSensorManager = null;
        }
        if (mKeyUtils != null) {
            // Released on every view destruction; the next onCreateView fetches the instance again
            // through getInstance.
            mKeyUtils.releaseKeyUtil();
        }
    }

    /**
     * Detects shakes from accelerometer events and answers each accepted shake with a vibration
     * and an Esc key.
     */
    private class MySensorEventListener implements SensorEventListener {
        /**
         * Elapsed-realtime stamp of the last accepted shake. It starts at 0, so the first shake
         * passes once the device has been up longer than SHAKE_INTERVAL_MS.
         */
        private long mLastShakeTime;

        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Shake threshold: any single axis above 27 m/s² (about 2.75 g) counts as a shake.
                // The check is per axis, not on the vector magnitude, so a combined reading such
                // as 20, 20, 0 does not trigger it. A sustained shake fires at most once per
                // SHAKE_INTERVAL_MS.
                if ((Math.abs(values[0]) > 27 || Math.abs(values[1]) > 27 || Math.abs(values[2]) > 27)) {
                    long now = SystemClock.elapsedRealtime();
                    // Example: a shake accepted at 10000 ms; a reading at 11000 gives a gap of
                    // 1000 < 1500 and returns without updating the stamp; a reading at 11600 gives
                    // 1600 and is accepted.
                    if (now - mLastShakeTime < SHAKE_INTERVAL_MS) {
                        return;
                    }
                    mLastShakeTime = now;
                    if (mKeyUtils.getTelecontrolType() == 0) {
                        mKeyUtils.sendSearchBroadCast();
                    }
                    // A 500 ms vibration confirms the shake before Esc is sent.
                    mVibrator.vibrate(500);
                    mKeyUtils.sendEscKey();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    @Override
    protected void load(Context context, int index) {

    }
}
