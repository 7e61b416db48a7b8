package com.bytedance.sdk.commonsdk.biz.proguard.recast;

import com.hpplay.entity.AgreementBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The agreements of this app's channel, fetched by {@link AgreementHelper}.
 */
public final class ChannelAgreementLoader {
    public static final ChannelAgreementLoader INSTANCE = new ChannelAgreementLoader();

    private ChannelAgreementLoader() {
    }

    /** Fetches the channel's agreements; the callback gets null when the request failed. */
    public void load(final Function1<List<AgreementBean>, Unit> callback) {
        AgreementHelper.INSTANCE.getAgreementsByChannel(new AgreementsResultCallback() {
            @Override
            public void onResult(List<AgreementBean> agreements) {
                if (callback != null) {
                    callback.invoke(agreements);
                }
            }
        });
    }
}
