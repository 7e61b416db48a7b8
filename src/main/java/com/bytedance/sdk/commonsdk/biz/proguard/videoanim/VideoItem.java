package com.bytedance.sdk.commonsdk.biz.proguard.videoanim;

import android.media.SoundPool;

import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded SVGA animation, with the sounds it plays. The SVGA library's stand-in decodes no audio,
 * so the sound list stays empty and no {@link SoundPool} is made.
 */
public class VideoItem extends SVGAVideoEntity {
    private final List<AudioEntity> audioList = new ArrayList<>();
    private SoundPool soundPool;

    public VideoItem(String name, byte[] data) {
        super(name, data);
    }

    public List<AudioEntity> getAudioList() {
        return audioList;
    }

    public SoundPool getSoundPool() {
        return soundPool;
    }

    /** Releases the sounds. */
    public void clear() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        audioList.clear();
    }

    /** One sound of the animation; its id in the sound pool once loaded. */
    public static class AudioEntity {
        private Integer soundID;

        public Integer getSoundID() {
            return soundID;
        }

        public void setSoundID(Integer soundID) {
            this.soundID = soundID;
        }
    }
}
