/*
 * Shows two ConfirmDialogs on a bare FragmentActivity and records the listener's calls in a list,
 * so the order of "ok" and "cancel" is compared as one string. The first dialog gets a null cancel
 * text; the second gets one and is set to stay open on confirm.
 */
package com.hpplay.waterrabbit.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hpplay.waterrabbit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm dialog offers cancel only with a cancel text; confirm answers onOk and closes the
 * dialog unless told to stay open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmDialogTest {
    /**
     * Shared by both dialogs and never cleared, so the expected string for the second dialog
     * starts with the first dialog's "ok".
     */
    private final List<String> calls = new ArrayList<>();

    private final ConfirmDialog.ButtonOnclickListener listener = new ConfirmDialog.ButtonOnclickListener() {
        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onOk() {
            calls.add("ok");
        }
    };

    @Test
    public void cancelShowsOnlyWithTextAndConfirmClosesUnlessKeptOpen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // A null cancel text must hide both the cancel button and the divider line next to it.
        ConfirmDialog single = ConfirmDialog.Companion.show(activity, true, "t", "c", "OK", null, listener);
        assertEquals(View.GONE, single.findViewById(R.id.tvCancel).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.line).getVisibility());
        single.findViewById(R.id.tvSave).performClick();
        assertEquals("[ok]", calls.toString());
        assertFalse(single.isShowing());

        ConfirmDialog kept = ConfirmDialog.Companion.show(activity, true, "t", "c", "OK", "Cancel", listener);
        // Switched off after show and before the click, so confirm still calls onOk but leaves the
        // dialog showing; cancel then closes it.
        kept.setClickConfirmAutoDismiss(false);
        assertEquals(View.VISIBLE, kept.findViewById(R.id.tvCancel).getVisibility());
        kept.findViewById(R.id.tvSave).performClick();
        assertTrue(kept.isShowing());
        kept.findViewById(R.id.tvCancel).performClick();
        assertEquals("[ok, ok, cancel]", calls.toString());
        assertFalse(kept.isShowing());
    }
}
