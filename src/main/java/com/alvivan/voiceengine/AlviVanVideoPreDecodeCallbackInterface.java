/*
 * Callback that passes a channel's frame bytes, width, height and angle to a listener.
 */
package com.alvivan.voiceengine;

public interface AlviVanVideoPreDecodeCallbackInterface {
	public void onVideoPreDecode(String channelID, byte[] bytes, int w, long h, int angle);
}
