/*
 * Decodes audio by specializing BaseDecoder with an AudioExtractor built from the same file path;
 * the extraction and decoding work itself is inherited.
 */
package com.hpplay.common.media.decode;

import com.hpplay.common.media.extractor.AudioExtractor;
import com.hpplay.common.media.extractor.IExtractor;

/**
 * 解码音频
 */
public class AudioDecoder extends BaseDecoder {

    public AudioDecoder(String filePath) {
        super(filePath);
    }

    @Override
    protected IExtractor initExtractor(String filePath) {
        return new AudioExtractor(filePath);
    }
}
