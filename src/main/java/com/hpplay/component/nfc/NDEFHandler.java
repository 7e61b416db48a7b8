/*
 * Reads and writes NFC tags of two recognised types through the MifareUltralight tech, and turns
 * foreground dispatch on or off through the default NfcAdapter. Each public tag method opens its
 * own connection and waits up to 3000 ms for it. It identifies the tag from byte 2 of the block
 * read at page 3, and closes the connection in a finally block. Password setup and removal go
 * through firstSetPwd and erasePwd, which write the protection, password and pack pages chosen for
 * each tag type. writeCard, erase and deletePassword reach these after sending a 0x1B command with
 * four password bytes. ReadCard uses only the Intent and returns the payload of the first record.
 */
package com.hpplay.component.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.component.common.nfc.INFCHandle;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.modulelinker.api.ModuleLinker;

public class NDEFHandler implements INFCHandle {
    private static final String TAG = "NDEFHandler";
    private NfcAdapter mNfcAdapter;
    private static final byte TYPE_NTAG213 = (byte) 0x12;
    private static final byte TYPE_NTAG215 = (byte) 0x3E;

    /**
     * These bounds size the zeroing loops: erase clears max minus 3 pages from page 4, and
     * writeCard clears max minus 4 pages from page 4.
     */
    private static final int NTAG215_MEMORY_MAX_PAGE = 129;
    private static final int NTAG213_MEMORY_MAX_PAGE = 39;
    /**
     * firstSetPwd writes these two bytes, padded with two zeros, into the pack page.
     */
    private static final byte[] DEFAULT_PACK = {0x00, 0x00};
    /**
     * firstSetPwd authenticates with this password before setting a new one, and erasePwd writes
     * it back into the password page.
     */
    private static final byte[] DEFAULT_PWD = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    private static final int NTAG215_PACK_PAGE = 134;
    private static final int NTAG215_PWD_PAGE = 133;
    private static final int NTAG215_RWPROTECT_PAGE = 131;
    /**
     * writeCard puts these bytes at the start of the data it writes to NTAG213 tags.
     */
    private static final byte[] NTAG213_DEFULT_RECORD_HEADER = {0x01, 0x03, (byte) 0xA0, 0x0C, 0x34};
    private static final byte RWPRETECT_OPEN = (byte) 0x00;
    /**
     * As a signed byte this is -1, and writeCard compares the protection byte against it.
     */
    private static final byte RWPRETECT_CLOSE = (byte) 0xFF;

    private static final int NTAG213_PACK_PAGE = 44;
    private static final int NTAG213_PWD_PAGE = 43;
    /**
     * Callers copy this template and change only byte 3, so the static array itself is never
     * modified.
     */
    private static final byte[] PAGE_41_DEFAULT_DATA = {4, 0, 0, -1};
    private static final byte[] PAGE_42_DEFAULT_DATA = {0x0, 0x05, 0x00, 0x00};
    private static final int NTAG213_RWPROTECT_PAGE = 41;

    public NDEFHandler() {
        // getDefaultAdapter returns null on devices without NFC, and both dispatch methods then do
        // nothing.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(ModuleLinker.getInstance().getContext());
    }


    @Override
    public void enableForegroundDispatch(Activity activity, PendingIntent pendingIntent, IntentFilter[] filterArray, String[][] techList) {
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(activity, pendingIntent, filterArray, techList);
        }
    }

    @Override
    public void disableForegroundDispatch(Activity activity) {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(activity);
        }
    }


    @Override
    public boolean setPassword(Tag tag, String pwd) {
        MifareUltralight ultralight = MifareUltralight.get(tag);
        try {
            // connect is followed by a busy-wait of up to 3000 ms on isConnected. After the
            // timeout the code goes on anyway, and any later I/O failure ends in the catch below.
            ultralight.connect();
            long time = System.currentTimeMillis();
            while (!ultralight.isConnected()) {
                long time2 = System.currentTimeMillis();
                if (time2 - time >= 3000) {
                    break;
                }
            }
            // If the password cannot be converted, the method returns false before any command is
            // sent to the tag.
            byte[] pwData = NfcUitls.pwdConvert(pwd);
            if (pwData == null) {
                return false;
            }
            // This succeeds only on a tag that still accepts the default password, because
            // firstSetPwd checks that first.
            return firstSetPwd(ultralight, pwData);

        } catch (Exception e) {
            CLog.w(TAG, e);
            return false;
        } finally {
            try {
                ultralight.close();
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
    }

    private boolean firstSetPwd(MifareUltralight ultralight, byte[] pwData) {
        try {
            // The default password is sent after command byte 0x1B. If the tag rejects it,
            // transceive throws, the catch logs it, and the method returns false.
            byte[] CMD = {(byte) 0x1B, DEFAULT_PWD[0], DEFAULT_PWD[1], DEFAULT_PWD[2], DEFAULT_PWD[3]};
            byte[] pack = ultralight.transceive(CMD);
            // Only a reply whose first two bytes are both zero counts as a successful default
            // authentication.
            if (pack != null && pack.length >= 2 && pack[0] == 0 && pack[1] == 0) {
                //验证默认密码成功
                //设置密码
                Log.i(TAG, " start set pwd ... ");
                byte[] PAGE_41_DATA = new byte[PAGE_41_DEFAULT_DATA.length];
                System.arraycopy(PAGE_41_DEFAULT_DATA, 0, PAGE_41_DATA, 0, PAGE_41_DEFAULT_DATA.length);
                // Byte 3 becomes 0x00 here, whereas erasePwd writes 0xFF. writeCard treats 0x00 as
                // protected, because 0 > -1.
                PAGE_41_DATA[3] = 0x00;
                // readPages returns four pages (16 bytes) starting at page 3, so data[2] is the
                // third byte of page 3.
                byte[] data = ultralight.readPages(3);
                byte type = data[2];
                CLog.i(TAG, "nfc card type " + type);
                if (type == TYPE_NTAG213) {
                    CLog.i(TAG, "ntag213 set pwd " + type);
                    ultralight.writePage(NTAG213_RWPROTECT_PAGE, PAGE_41_DATA);
                    ultralight.writePage(NTAG213_PWD_PAGE, pwData);
                    ultralight.writePage(NTAG213_PACK_PAGE, new byte[]{DEFAULT_PACK[0], DEFAULT_PACK[1], 0x00, 0x00});
                    return true;
                } else if (type == TYPE_NTAG215) {
                    CLog.i(TAG, "ntag215 set pwd " + type);
                    ultralight.writePage(NTAG215_RWPROTECT_PAGE, PAGE_41_DATA);
                    ultralight.writePage(NTAG215_PWD_PAGE, pwData);
                    ultralight.writePage(NTAG215_PACK_PAGE, new byte[]{DEFAULT_PACK[0], DEFAULT_PACK[1], 0x00, 0x00});
                    return true;
                }

            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
        // The method returns false on a failed default check, on an unrecognised type (where
        // nothing is written) or on any exception.
        return false;
    }


    @Override
    public boolean deletePassword(Tag tag, String pwd) {
        MifareUltralight ultralight = MifareUltralight.get(tag);
        try {
            ultralight.connect();
            long time = System.currentTimeMillis();
            while (!ultralight.isConnected()) {
                long time2 = System.currentTimeMillis();
                if (time2 - time >= 3000) {
                    break;
                }
            }
            byte[] pwdata = NfcUitls.pwdConvert(pwd);
            if (pwdata == null) {
                // The connection is closed here and closed again in finally, where any failure is
                // only logged.
                ultralight.close();
                return false;
            }
            // The caller's password is used to authenticate. A rejection throws and returns false,
            // so erasePwd runs only after transceive succeeds.
            byte[] CMD = {(byte) 0x1B, pwdata[0], pwdata[1], pwdata[2], pwdata[3]};
            byte[] data = ultralight.transceive(CMD);
            for (int i = 0; i < data.length; i++) {
                CLog.i(TAG, "pack === 》 " + data[i]);
            }
            // This read of pages 4 to 7 and the loop before it only feed the log.
            byte[] strdata = ultralight.readPages(4);
            String str = "";
            for (int i = 0; i < strdata.length; i++) {
                str = str + strdata[i] + "| ";
            }
            CLog.i(TAG, "str === 》 " + str);

            return erasePwd(ultralight);
        } catch (Exception e) {
            CLog.w(TAG, e);
            return false;
        } finally {
            try {
                ultralight.close();
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
    }

    @Override
    public boolean erase(Tag tag, String password) {
        MifareUltralight nfc = MifareUltralight.get(tag);
        try {
            nfc.connect();
            long start = System.currentTimeMillis();
            while (!nfc.isConnected()) {
                long passed = System.currentTimeMillis() - start;
                if (passed >= 3000) {
                    break;
                }
            }
            // When a password is given, a failed authentication returns false before anything is
            // erased. A null result from pwdConvert also lands there, by throwing on pwd[0]. The
            // result of erasePwd is ignored. When the password is null, zeroing starts with no
            // authentication.
            if (password != null) {
                byte[] pwd = NfcUitls.pwdConvert(password);
                try {
                    byte[] CMD = {(byte) 0x1B, pwd[0], pwd[1], pwd[2], pwd[3]};
                    nfc.transceive(CMD);
                    erasePwd(nfc);
                } catch (Exception e) {
                    CLog.i(TAG, " Auth error");
                    return false;
                }
            }
            byte[] data = nfc.readPages(3);
            int i = 0;
            byte type = data[2];
            int maxSize = 0;
            if (type == TYPE_NTAG213) {
                CLog.i(TAG, " type is NTAG213");
                // For NTAG213, 39 - 3 = 36 pages are cleared (pages 4 to 39). For NTAG215, 126
                // pages are cleared (pages 4 to 129).
                maxSize = NTAG213_MEMORY_MAX_PAGE - 3;
            } else if (type == TYPE_NTAG215) {
                maxSize = NTAG215_MEMORY_MAX_PAGE - 3;
            } else {
                CLog.i(TAG, "card type not recognized");
                return false;
            }
            while (i < maxSize) {
                nfc.writePage(4 + i, new byte[]{0x00, 0x00, 0x00, 0x00});
                i = i + 1;
            }
            nfc.close();
            CLog.i(TAG, "write successful ");
            return true;
        } catch (Exception e) {
            CLog.w(TAG, e);
            return false;
        } finally {
            try {
                nfc.close();
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
    }

    private boolean erasePwd(MifareUltralight ultralight) {
        try {
            byte[] PAGE_41_DATA = new byte[PAGE_41_DEFAULT_DATA.length];
            System.arraycopy(PAGE_41_DEFAULT_DATA, 0, PAGE_41_DATA, 0, PAGE_41_DEFAULT_DATA.length);
            // 0xFF in byte 3 is read by writeCard as unprotected, since (byte) 0xFF is -1 and so
            // is not greater than RWPRETECT_CLOSE.
            PAGE_41_DATA[3] = RWPRETECT_CLOSE;

            byte[] data = ultralight.readPages(3);
            byte type = data[2];
            CLog.i(TAG, "nfc card type " + type);
            if (type == TYPE_NTAG213) {
                CLog.i(TAG, "ntag213 delete pwd " + type);
                ultralight.writePage(NTAG213_RWPROTECT_PAGE, PAGE_41_DATA);
                ultralight.writePage(NTAG213_PWD_PAGE, DEFAULT_PWD);
                ultralight.writePage(NTAG213_PACK_PAGE, new byte[]{0x00, 0x00, 0x00, 0x00});
            } else {
                CLog.i(TAG, "ntag215 delete pwd " + type);
                ultralight.writePage(NTAG215_RWPROTECT_PAGE, PAGE_41_DATA);
                ultralight.writePage(NTAG215_PWD_PAGE, DEFAULT_PWD);
                ultralight.writePage(NTAG215_PACK_PAGE, new byte[]{0x00, 0x00, 0x00, 0x00});
            }

            return true;
        } catch (Exception e) {
            CLog.w(TAG, e);
            return false;
        }
    }

    @Override
    public boolean writeCard(Tag tag, String password, String url, String pkgName) {
        // The message is built before connecting: a URI record from NfcUitls, followed by an
        // application record for pkgName.
        NdefRecord record0 = NfcUitls.createUriRecord(url);
        NdefMessage ndefMessage = new NdefMessage(new NdefRecord[]{
                record0,
                NdefRecord.createApplicationRecord(pkgName)
        });
        byte[] ndefContent = ndefMessage.toByteArray();
        MifareUltralight nfc = MifareUltralight.get(tag);
        try {
            nfc.connect();
            byte[] data;
            long start = System.currentTimeMillis();
            while (!nfc.isConnected()) {
                long passed = System.currentTimeMillis() - start;
                if (passed >= 3000) {
                    break;
                }
            }
            // All writes and clears start at page j.
            int j = 4;//用户数据区从第4页开始
            byte[] bcards = nfc.readPages(3);
            byte type = bcards[2];
            int maxSize = 0;
            if (type == TYPE_NTAG213) {
                // The signed byte 3 of the protection page decides whether authentication is
                // needed.
                byte[] PAGE_41_DATA = nfc.readPages(NTAG213_RWPROTECT_PAGE);
                byte CON = PAGE_41_DATA[3];
                CLog.i(TAG, " type is NTAG213  " + CON);
                // The comparison is against -1, so bytes 0x00 to 0x7F require auth and bytes 0x80
                // to 0xFF skip it. After firstSetPwd (0x00) the password must match; after
                // erasePwd (0xFF) it is not checked.
                if (CON > RWPRETECT_CLOSE) {
                    //判断能否验证成功
                    if (!auth(password, nfc)) {
                        return false;
                    }
                } else if (!TextUtils.isEmpty(password)) {
                    byte[] pwdData = NfcUitls.pwdConvert(password);
                    firstSetPwd(nfc, pwdData);
                }
                // The layout is the 5 header bytes, the byte built from "00000011", and a one-byte
                // length, followed by the message and then 0xFE. Only the low 8 bits of the length
                // are kept. A 20-byte message gives 7 + 20 + 1 = 28 bytes.
                byte[] headData = new byte[NTAG213_DEFULT_RECORD_HEADER.length + 2];
                System.arraycopy(NTAG213_DEFULT_RECORD_HEADER, 0, headData, 0, NTAG213_DEFULT_RECORD_HEADER.length);
                headData[5] = NfcUitls.bitToByte("00000011");
                headData[6] = (byte) ndefContent.length;
                byte[] endData = new byte[]{(byte) 0xFE};
                data = new byte[headData.length + ndefContent.length + 1];
                System.arraycopy(headData, 0, data, 0, headData.length);
                System.arraycopy(ndefContent, 0, data, headData.length, ndefContent.length);
                System.arraycopy(endData, 0, data, data.length - 1, endData.length);
                j = 4;
                // The loop below zeroes 35 pages, pages 4 to 38.
                maxSize = NTAG213_MEMORY_MAX_PAGE - 4;

            } else if (type == TYPE_NTAG215) {
                byte[] PAGE_41_DATA = nfc.readPages(NTAG215_RWPROTECT_PAGE);
                byte CON = PAGE_41_DATA[3];
                // On NTAG215 only authentication is checked. No new password is set on unprotected
                // tags.
                if (CON > RWPRETECT_CLOSE && !auth(password, nfc)) {
                    return false;
                }
                // The header is the "00000011" byte, 0xFF, and then bytes 1 and 0 of the
                // intToByteArray result for the message length.
                byte[] headData = new byte[4];
                headData[0] = NfcUitls.bitToByte("00000011");
                headData[1] = (byte) 0xFF;
                byte[] lendata = NfcUitls.intToByteArray(ndefContent.length);
                headData[2] = lendata[1];
                headData[3] = lendata[0];
                byte[] endData = new byte[]{(byte) 0xFE};
                data = new byte[headData.length + ndefContent.length + 1];
                System.arraycopy(headData, 0, data, 0, headData.length);
                System.arraycopy(ndefContent, 0, data, headData.length, ndefContent.length);
                System.arraycopy(endData, 0, data, data.length - 1, endData.length);
                j = 4;
                // The loop below zeroes 125 pages, pages 4 to 128.
                maxSize = NTAG215_MEMORY_MAX_PAGE - 4;

            } else {
                CLog.i(TAG, "card type not recognized");
                return false;
            }
            // Every page in range is zeroed first, so earlier content beyond the end of the new
            // data does not remain.
            for (int i = 0; i < maxSize; i++) {
                nfc.writePage(j + i, new byte[]{0x00, 0x00, 0x00, 0x00});
            }
            int size;
            // This is a ceiling division into 4-byte pages: 28 bytes need 7 pages and 29 bytes
            // need 8.
            if (data.length % 4 == 0) {
                size = data.length / 4;
            } else {
                size = data.length / 4 + 1;
            }
            CLog.i(TAG, " all data length : " + data.length + " size  " + size);
            for (int i = 0; i < size; i++) {
                int len = 4;
                // The last chunk may be short. With 29 bytes, len is 29 - 28 = 1, and the other
                // three bytes of data2 stay zero.
                if (i == size - 1) {
                    len = data.length - (size - 1) * 4;
                    CLog.i(TAG, " the last page length : " + len);
                }
                byte[] data2 = new byte[4];
                System.arraycopy(data, i * 4, data2, 0, len);
                nfc.writePage(j + i, data2);
            }
            nfc.close();
            CLog.i(TAG, " writ data successful ");
            return true;
        } catch (Exception e) {
            CLog.w(TAG, e);
            return false;
        } finally {
            try {
                nfc.close();
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
    }

    @Override
    public byte[] ReadCard(Intent intent) {
        NdefMessage[] rawMsgs = null;
        int size = 0;

        // A missing tag makes getId throw. The catch absorbs this, so only the log line is lost.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        try {
            byte[] id = tag.getId();
            CLog.i(TAG, " card id  : " + new String(id));
        } catch (Exception e) {
            CLog.w(TAG, e);
        }


        // Messages are collected only for NDEF_DISCOVERED intents. Any other action falls through
        // to the empty result.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            Parcelable[] rawMsgsArray = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgsArray != null) {
                rawMsgs = new NdefMessage[rawMsgsArray.length];
                for (int i = 0; i < rawMsgsArray.length; i++) {
                    rawMsgs[i] = (NdefMessage) rawMsgsArray[i];
                    // The summed size is only logged.
                    size = size + rawMsgs[i].toByteArray().length;
                }
            }

            CLog.i(TAG, "content size : " + size);
        }

        if (rawMsgs != null) {
            try {
                //目前取第一条
                NdefRecord[] records = rawMsgs[0].getRecords();
                byte[] payload = records[0].getPayload();

                return payload;
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
        return new byte[0];
    }

    /**
     * A null password gives false. Otherwise any reply from transceive counts as success; only an
     * exception, including one from a null conversion result, gives false.
     */
    private boolean auth(String password, MifareUltralight nfc) {
        if (password != null) {
            byte[] pwd = NfcUitls.pwdConvert(password);
            try {
                byte[] CMD = {(byte) 0x1B, pwd[0], pwd[1], pwd[2], pwd[3]};
                nfc.transceive(CMD);
            } catch (Exception e) {
                CLog.i(TAG, " Auth error");
                return false;
            }

            return true;
        } else {
            return false;
        }
    }
}
