package com.hpplay.sdk.source.browse.impl;

import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.IParceResultListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.data.NfcParamParser;
import com.hpplay.sdk.source.browse.nfc.NfcDataDecoder;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Turns the QR code a receiver shows into the receiver: the code is a link whose query names it
 * (see NfcParamParser for the parameters).
 */
class QrParser {

    /**
     * Calls back at once: code 1 with the receiver, 0 with null when the code names none.
     */
    static void parse(String qrCode, IParceResultListener listener) {
        LelinkServiceInfo info = null;
        try {
            info = NfcParamParser.parse(NfcDataDecoder.decode(qrCode.getBytes(Charset.forName("UTF-8"))).params,
                    NfcParamParser.SOURCE_QR);
        } catch (Exception e) {
            // not a receiver link
        }
        if (listener != null) {
            listener.onParceResult(info == null ? IParceResultListener.PARCE_FAIL : IParceResultListener.PARCE_SUCCESS, info);
        }
    }

    /**
     * The entry of the list that is the same receiver: same uid, else same name and address.
     */
    static LelinkServiceInfo findSame(LelinkServiceInfo info, List<LelinkServiceInfo> infos) {
        if (info == null || infos == null) {
            return null;
        }
        for (LelinkServiceInfo other : infos) {
            if (!TextUtils.isEmpty(info.getUid()) && !TextUtils.isEmpty(other.getUid())) {
                if (TextUtils.equals(info.getUid(), other.getUid())) {
                    return other;
                }
            } else if (TextUtils.equals(info.getName(), other.getName()) && TextUtils.equals(info.getIp(), other.getIp())) {
                return other;
            }
        }
        return null;
    }
}
