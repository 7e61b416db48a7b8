package com.hpplay.happycast.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pin-code page (`activitys/PincodeActivity`): a code fetched less than its lifetime ago is shown
 * from the cache, as text and as a QR code, and the copy button puts it on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class PincodeActivityTest {

    @Test
    public void freshCachedCodeIsShownAsTextAndQrAndCopied() {
        SpUtils.putString("pin_code_cast", "12345678");
        SpUtils.putLong("pin_code_refresh_time", 10);
        SpUtils.putLong("pin_code_obtain_time", System.currentTimeMillis());

        PincodeActivity activity = Robolectric.buildActivity(PincodeActivity.class).setup().get();

        TextView code = activity.findViewById(R.id.device_pincode);
        assertEquals("12345678", code.getText().toString());
        assertNotNull(activity.findViewById(R.id.qr_code).getBackground());
        activity.findViewById(R.id.copy_ib).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
