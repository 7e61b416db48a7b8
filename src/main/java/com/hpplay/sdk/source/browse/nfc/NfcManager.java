package com.hpplay.sdk.source.browse.nfc;

import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Parcelable;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Reads and writes the receiver card: an NFC tag holding one NDEF record whose text is the
 * receiver's link (a URI with the receiver's parameters in its query).
 */
public class NfcManager {
    private static volatile NfcManager sInstance;

    private NfcManager() {
    }

    public static NfcManager getInstance() {
        if (sInstance == null) {
            synchronized (NfcManager.class) {
                if (sInstance == null) {
                    sInstance = new NfcManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The text of the first record of the tag that the intent delivered: the messages the system
     * already read, else the tag's cached message. null when the intent holds no NDEF data.
     */
    public byte[] readTag(Intent intent) {
        if (intent == null) {
            return null;
        }
        NdefMessage message = null;
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages != null && messages.length > 0 && messages[0] instanceof NdefMessage) {
            message = (NdefMessage) messages[0];
        } else {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            Ndef ndef = tag == null ? null : Ndef.get(tag);
            if (ndef != null) {
                message = ndef.getCachedNdefMessage();
            }
        }
        if (message == null || message.getRecords().length == 0) {
            return null;
        }
        NdefRecord record = message.getRecords()[0];
        Uri uri = record.toUri();
        if (uri != null) {
            return uri.toString().getBytes(Charset.forName("UTF-8"));
        }
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
            byte[] payload = record.getPayload();
            if (payload != null && payload.length > 0) {
                int offset = 1 + (payload[0] & 0x3F);
                Charset charset = Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
                if (offset <= payload.length) {
                    return new String(payload, offset, payload.length - offset, charset)
                            .getBytes(Charset.forName("UTF-8"));
                }
            }
        }
        return record.getPayload();
    }

    /**
     * Writes the text as the tag's only record, a URI record. false when the intent holds no
     * writable NDEF tag or the write fails.
     */
    public boolean writeTag(Intent intent, String content) {
        if (intent == null || content == null) {
            return false;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Ndef ndef = tag == null ? null : Ndef.get(tag);
        if (ndef == null) {
            return false;
        }
        NdefMessage message = new NdefMessage(NdefRecord.createUri(content));
        try {
            ndef.connect();
            if (!ndef.isWritable() || ndef.getMaxSize() < message.toByteArray().length) {
                return false;
            }
            ndef.writeNdefMessage(message);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                ndef.close();
            } catch (Exception e) {
                // not connected
            }
        }
    }
}
