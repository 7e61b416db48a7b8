/* Stand-in for MobTools' FakeActivity (not the vendor's code): a page that an SDK shows in a context with an intent; the stand-in pages (SecVerify's AgreementPage) override show. */
package com.mob.tools;

import android.content.Context;
import android.content.Intent;

public class FakeActivity {
    /** A page with nothing of its own to show does nothing. */
    public void show(Context context, Intent intent) {
    }
}
