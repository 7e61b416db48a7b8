// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine is not rebuilt; this is the
// engine's log sink interface, kept so the client's logger can be injected.
package org.twebrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
