package com.torvalia.adsdk.lib.model;

import java.io.Serializable;

/**
 * How the media wants an interstitial shown, handed with the ad to the interstitial screen.
 */
public class InterstitialConfig implements Serializable {
}
