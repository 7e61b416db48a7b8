package com.controller.utils;

import com.draletro.core.controlstreamer.ControlDataEncoder;

/**
 * Control packets of the game pad's text input: the typed text as the desktop's insert message.
 */
public class PacketCreatorUtils {

    public static byte[] createByteData(byte[] text) {
        return ControlDataEncoder.buildInsertData(text);
    }
}
