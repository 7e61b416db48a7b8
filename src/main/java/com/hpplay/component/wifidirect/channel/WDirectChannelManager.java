package com.hpplay.component.wifidirect.channel;

import android.net.wifi.WifiManager;

import com.hpplay.component.common.utils.CLog;

import java.util.Map;

/**
 * Picks a quieter channel for the Wi-Fi Direct group: from a Wi-Fi scan it counts the access
 * points on the group's channel and on the candidate channels of the same band, and when one is
 * less crowded it tells the listener the new listen channel (1, 6 or 11, the social channels) and
 * operating channel.
 */
public class WDirectChannelManager {
    private static final String TAG = "WDirectChannelManager";
    static final int[] CHANNELS_24G = {1, 6, 11};
    static final int[] CHANNELS_5G = {36, 40, 44, 48, 149, 153, 157, 161};
    private static volatile WDirectChannelManager sInstance;
    private IChannelChangeListener mListener;

    public interface IChannelChangeListener {
        void doChange(int lc, int oc);
    }

    public static WDirectChannelManager getInstance() {
        if (sInstance == null) {
            synchronized (WDirectChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new WDirectChannelManager();
                }
            }
        }
        return sInstance;
    }

    public void setChannelChangeListener(IChannelChangeListener listener) {
        mListener = listener;
    }

    /**
     * Checks the group named networkName, whose channel the last scan tells.
     */
    public void startCheck(WifiManager wifiManager, String networkName) {
        startCheck(wifiManager, WDirectUtils.getChannelOfNetwork(wifiManager, networkName), networkName);
    }

    public void startCheck(WifiManager wifiManager, int channel, String networkName) {
        if (channel <= 0) {
            CLog.i(TAG, "channel of " + networkName + " unknown");
            return;
        }
        int[] better = chooseChannels(WDirectUtils.getAllWifiChannels(wifiManager, networkName), channel);
        if (better != null && mListener != null) {
            CLog.i(TAG, "change channel " + channel + " -> lc " + better[0] + " oc " + better[1]);
            mListener.doChange(better[0], better[1]);
        }
    }

    /**
     * {listen channel, operating channel} when a candidate of channel's band carries fewer access
     * points than channel; null when channel is already the quietest.
     */
    static int[] chooseChannels(Map<Integer, Integer> load, int channel) {
        int[] candidates = channel > 14 ? CHANNELS_5G : CHANNELS_24G;
        int best = channel;
        int bestLoad = countOf(load, channel);
        for (int candidate : candidates) {
            int count = countOf(load, candidate);
            if (count < bestLoad) {
                best = candidate;
                bestLoad = count;
            }
        }
        if (best == channel) {
            return null;
        }
        int listen = CHANNELS_24G[0];
        int listenLoad = countOf(load, listen);
        for (int candidate : CHANNELS_24G) {
            if (countOf(load, candidate) < listenLoad) {
                listen = candidate;
                listenLoad = countOf(load, candidate);
            }
        }
        return new int[]{listen, best};
    }

    private static int countOf(Map<Integer, Integer> load, int channel) {
        Integer count = load.get(channel);
        return count == null ? 0 : count;
    }
}
