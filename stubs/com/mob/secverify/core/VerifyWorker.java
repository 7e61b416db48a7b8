/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): runs the SDK's tasks; there is no config server, so a config fetch fails as not available. */
package com.mob.secverify.core;

import com.mob.secverify.datatype.TimestampedMessage;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

import java.util.HashMap;

public class VerifyWorker {
    public void fetchConfig(InternalCallback<HashMap> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
    }

    public void process(TimestampedMessage message) {
        if (message != null && message.getTask() != null) {
            message.getTask().run();
        }
    }
}
