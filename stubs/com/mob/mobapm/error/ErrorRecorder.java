/* Stand-in for the MobTech APM SDK (not the vendor's code): records nothing, never throws. */
package com.mob.mobapm.error;

import com.mob.mobapm.core.Transaction;

public class ErrorRecorder {
    public static void recordError(Transaction transaction, Exception e) {
    }
}
