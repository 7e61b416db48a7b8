// Stand-in (renamed WebRTC, org.twebrtc): the engine is not rebuilt, so no native library is loaded; the
// interface stays for the client's loader.
package org.twebrtc;

public interface NativeLibraryLoader {
    boolean load(String name);
}
