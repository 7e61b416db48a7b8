/*
 * Collects error details through chained setters and turns them into an AdError in build. When who
 * or where is unset, build fills it from a WftContext tracked for the ad, falling back to the
 * slot, and defaults who to 101 when neither yields a context. Only when who, where and what are
 * all positive does it replace errCode with a combined number. The caller's original code and
 * message are carried on the result as consumer fields.
 */
package com.torvalia.adsdk.lib.core.model;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.wft.WftContext;
import com.torvalia.adsdk.lib.tracking.wft.WftTracker;

public class AdErrorBuilder {
    private static final String TAG = AdErrorBuilder.class.getName();

    private int errCode;
    private String errMsg;
    private Throwable throwable;
    private int where;
    private int who;
    private int what;
    private int sourceErrCode; //原始错误码
    private String sourceErrMsg; //原始错误信息
    private AdSlot adSlot;
    private PtgAd ptgAd;

    public AdErrorBuilder() {

    }

    public AdErrorBuilder(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public AdErrorBuilder(PtgAd ad) {
        this.ptgAd = ad;
    }

    public AdError build() {
        // Zero means unset, so the tracker is consulted only when at least one of who and where
        // was not given explicitly.
        if (where == 0 || who == 0) {
            WftContext wftContext = null;
            if (ptgAd != null) {
                wftContext = WftTracker.getInstance().track(ptgAd);
            }

            // The ad's context wins. The slot is tried only when there is no ad or its tracking
            // returned null.
            if (wftContext == null && adSlot != null) {
                wftContext = WftTracker.getInstance().track(adSlot);
            }

            if (wftContext != null) {
                if (where == 0) {
                    where = wftContext.where();
                }

                if (who == 0) {
                    who = wftContext.who();
                }
            } else {
                // where stays 0 on this path unless it was set explicitly, so the combined code
                // below is then skipped and errCode stays as given.
                if (who == 0) {
                    who = 101;
                }
            }
        }

        // The three parts occupy separate decimal fields. For example who 101, where 2, what 3
        // gives 101*1000000 + 2*1000 + 3 = 101002003. where or what of 1000 or more spills into
        // the next field, and the value fits in an int only while who is at most 2146.
        if (where > 0 && who > 0 && what > 0) {
            //优先设置原始错误码
            if (sourceErrCode == 0) {
                // An explicit sourceErrCode takes precedence. Otherwise the code passed to errCode
                // is kept as the source before it is overwritten.
                sourceErrCode = errCode;
            }

            //设置标准化错误码
            errCode = who * (1000 * 1000) + where * 1000 + what;
        }

        //追加原始错误信息
        if (!TextUtils.isEmpty(sourceErrMsg)) {
            // For example, errMsg "Load failed" and source "timeout" give "Load failed（timeout）".
            // A null errMsg gives just "（timeout）".
            this.errMsg = (errMsg == null ? "" : errMsg) + "（" + sourceErrMsg + "）";

        }

        AdErrorImpl error = new AdErrorImpl(errCode, errMsg, throwable, TAG);

        // The source code and message go on the error unchanged, so the consumer message can be
        // null even when errMsg is not.
        return error.setConsumerErrCode(this.sourceErrCode).setConsumerErrMsg(this.sourceErrMsg);
    }

    public AdErrorBuilder errCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public AdErrorBuilder errMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    public AdErrorBuilder setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public AdErrorBuilder sourceErrCode(int errCode) {
        this.sourceErrCode = errCode;
        return this;
    }

    public AdErrorBuilder sourceErrMsg(String errMsg) {
        this.sourceErrMsg = errMsg;
        return this;
    }

    public AdErrorBuilder what(int what) {
        this.what = what;
        return this;
    }

    public AdErrorBuilder where(int where) {
        this.where = where;
        return this;
    }

    public AdErrorBuilder who(int who) {
        this.who = who;
        return this;
    }
}
