/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): the SDK's portrait ad page; nothing starts it here. */
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Portrait_Activity extends Activity {
}
