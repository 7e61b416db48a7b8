/* Stand-in for the Moonlight game-streaming library's audio callback (not the project's code): receives decoded audio samples. */
package com.limelight.lightstream.av.audio;

public interface AudioSampleListener {
    void onAudioSample(byte[] sample);
}
