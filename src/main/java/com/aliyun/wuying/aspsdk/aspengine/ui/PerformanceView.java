/*
 * Shows streaming statistics as text in an overlay: it inflates its layout into itself, caches the
 * text fields and starts hidden. As an IStatisticsListener it receives StatisticsInfo snapshots
 * and posts each one to the view's message queue, so the fields are written on the UI thread and
 * only while the view is still attached. Tapping the view toggles a secondary panel between
 * visible and gone; showing the whole view is left to its owner.
 */
package com.aliyun.wuying.aspsdk.aspengine.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.wuying.aspsdk.aspengine.IStatisticsListener;
import com.hpplay.sdk.source.build.R;

/**
 * The view holds & shows streaming performance indicators for user.
 *
 * It can display the following indicators:
 *  + network latency;
 *  + End-to-End latency;
 *  + receive FPS;
 *  + render FPS;
 *  + bandwidth.
 */
class PerformanceView extends LinearLayout implements IStatisticsListener, View.OnClickListener {
    private TextView networkLatencyView = null;
    private TextView end2EndLatencyView = null;
    private TextView receiveFpsView = null;
    private TextView renderFpsView = null;
    private TextView bandwidthView = null;
    private TextView upBandwidthView = null;

    private TextView serverRenderLatencyView = null;
    private TextView serverEncodeLatencyView = null;

    private TextView serverTotalLatencyView = null;

    /**
     * Panel holding the extra indicators; onClick toggles it while the main indicators stay
     * visible.
     */
    private View secondaryPerformancePanel = null;

    public PerformanceView(Context context) {
        super(context);
        initView(context);
    }

    public PerformanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PerformanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PerformanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * All four constructors end here; if no inflater is found every field stays null and later
     * updates would have no views to write to.
     */
    private void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            Log.e("PerformanceView", "Unable to init view due to null reference of LayoutInflater!!!");
            return;
        }

        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // findViewById below can find them.
        inflater.inflate(R.layout.stream_performance_view, this, true);

        secondaryPerformancePanel = findViewById(R.id.secondary_performance_pannel);

        networkLatencyView = (TextView) findViewById(R.id.network_latency);
        end2EndLatencyView = (TextView) findViewById(R.id.end_2_end_latency);
        receiveFpsView = (TextView) findViewById(R.id.receive_fps);
        renderFpsView = (TextView) findViewById(R.id.render_fps);
        bandwidthView = (TextView) findViewById(R.id.bandwidth);
        upBandwidthView = (TextView) findViewById(R.id.up_bandwidth);
        serverRenderLatencyView = (TextView) findViewById(R.id.server_render_latency);
        serverEncodeLatencyView = (TextView) findViewById(R.id.server_encode_latency);
        serverTotalLatencyView = (TextView) findViewById(R.id.server_total_latency);

        // Hidden until its owner sets it visible, even though statistics updates keep writing the
        // fields.
        setVisibility(GONE);

        // The whole view is the click target, so a tap anywhere on it toggles the secondary panel.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE and GONE both turn into VISIBLE and VISIBLE turns into GONE, so once toggled
        // the panel never returns to INVISIBLE.
        int visibility = secondaryPerformancePanel.getVisibility();
        if (visibility ==View.INVISIBLE) {
            secondaryPerformancePanel.setVisibility(VISIBLE);
        } else if (visibility == GONE) {
            secondaryPerformancePanel.setVisibility(VISIBLE);
        } else {
            secondaryPerformancePanel.setVisibility(GONE);
        }
    }

    @Override
    public void onStatisticsInfoUpdate(final StatisticsInfo info) {
        // post queues the update on the UI thread, because text views may only be changed there.
        post(new Runnable() {
            @Override
            public void run() {
                // Updates that run after the view is detached from its window are dropped.
                if (!isAttachedToWindow()) {
                    return;
                }

                networkLatencyView.setText(String.valueOf(info.mNetworkLatencyMS));
                end2EndLatencyView.setText(String.valueOf(info.mP2pFullLinkageLatencyMS));
                receiveFpsView.setText(String.valueOf(info.mReceiveFps));
                renderFpsView.setText(String.valueOf(info.mRenderFps));
                // Bandwidth is shown with three decimals, for example 1.23456 becomes "1.235";
                // String.format uses the default locale, so the separator may be a comma.
                bandwidthView.setText(String.format("%.3f", Double.valueOf(info.mDownstreamBandwithMBPerSecond)));
                upBandwidthView.setText(String.format("%.3f", Double.valueOf(info.mUpstreamBandwithMBPerSecond)));
                // The server-side latencies are printed as plain numbers with no unit, like the
                // other fields.
                serverRenderLatencyView.setText(String.valueOf(info.mServerRenderLatencyMS));
                serverEncodeLatencyView.setText(String.valueOf(info.mServerEncoderLatencyMS));
                serverTotalLatencyView.setText(String.valueOf(info.mServerTotalLatencyMS));
            }
        });

    }
}
