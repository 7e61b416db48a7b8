/* Stand-in for the CyberLink UPnP media renderer (not the vendor's code): no DLNA renderer is announced on the
 * network here, so start() answers false; the name, play state and progress the app reports are kept. */
package org.cybergarage.upnp.std.av.renderer;

public class MediaRenderer {
    private static final MediaRenderer INSTANCE = new MediaRenderer();

    private String friendlyName = "";
    private String playState = "STOPPED";
    private int durationMs;
    private int positionMs;
    /** The app's UpnpStateChangeListener; no control point can reach this stand-in, so it is never called. */
    private Object stateChangeListener;
    private boolean running;

    public static MediaRenderer getInstance() {
        return INSTANCE;
    }

    public synchronized void setFriendlyName(String name) {
        friendlyName = name;
    }

    public synchronized String getFriendlyName() {
        return friendlyName;
    }

    public synchronized void setDlnaStateChangeListener(Object listener) {
        stateChangeListener = listener;
    }

    /** Transport state as UPnP names it: PLAYING, PAUSED_PLAYBACK, STOPPED. */
    public synchronized void updatePlayState(String state) {
        playState = state;
    }

    public synchronized void updatepProgress(int durationMs, int positionMs) {
        this.durationMs = durationMs;
        this.positionMs = positionMs;
    }

    /** No renderer can be started here. */
    public synchronized boolean start() {
        running = false;
        return false;
    }

    public synchronized boolean stop() {
        running = false;
        return true;
    }

    public synchronized boolean isRunning() {
        return running;
    }
}
