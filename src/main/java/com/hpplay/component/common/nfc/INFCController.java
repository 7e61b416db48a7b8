package com.hpplay.component.common.nfc;

/**
 * Creates the handler for a kind of NFC tag.
 */
public interface INFCController {
    INFCHandle CreateHandler(int type);
}
