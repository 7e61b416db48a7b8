/*
 * Declares callbacks for playback pause, stop, start, seek and progress reports, plus a volume
 * query.
 */
package org.cybergarage.upnp.std.av.renderer;

public interface UpnpStateChangeListener {

    public void onPause();

    public void onStop();

    public void onstart();

    public void onSeek(int position);

    public void onPlayInfoCallback(int positionSec, String remainTime);

    public int[] getVolume();

}
