/*
 * Runs the enterprise invoice screens against a local AppServer. The edit screen first refuses a
 * company title that has no tax number. Once the number is filled in, the edit screen submits,
 * finishes with the orders, and starts the detail page. The history screen then has to list the
 * new invoice first. The setup saves any prior ServerAddress.PROPERTY value before pointing it at
 * the server, and the teardown restores that value or clears the property. await pumps the main
 * looper until a condition holds, and text lays out a list so it can read a row.
 */
package com.hpplay.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.enterprise.activitys.InvoiceDetailActivity;
import com.hpplay.enterprise.activitys.InvoiceEditActivity;
import com.hpplay.enterprise.activitys.InvoiceHistoryActivity;
import com.hpplay.enterprise.beans.InvoiceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The enterprise screens against the server stand-in's enterprise service (enterprise.json). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterpriseScreensTest {
    private AppServer server;
    /**
     * The server address property as it was before this test; null means it was unset.
     */
    private String setting;

    @Before
    public void startServer() throws Exception {
        // Set before the server starts and before any screen is built.
        Utils.setApplicationContext(ApplicationProvider.getApplicationContext());
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        setting = System.getProperty(ServerAddress.PROPERTY);
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        if (setting == null) System.clearProperty(ServerAddress.PROPERTY);
        else System.setProperty(ServerAddress.PROPERTY, setting);
    }

    /**
     * A company title without its tax number is not sent; completed, the invoice is applied for,
     * its detail opens, the list gets the orders back, and the history now starts with it.
     */
    @Test
    public void applyingForAnInvoice() throws Exception {
        // Two orders with ids 5001 and 5003; only the id is filled in. The result intent must hand
        // both back.
        ArrayList<InvoiceBean.Data.Records> orders = new ArrayList<>();
        for (long id : new long[]{5001, 5003}) {
            InvoiceBean.Data.Records order = new InvoiceBean.Data.Records();
            order.id = id;
            orders.add(order);
        }
        // The same department "1001" is used for the edit and history screens.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InvoiceEditActivity.class)
                .putExtra("deptId", "1001").putParcelableArrayListExtra("data", orders);
        try (ActivityController<InvoiceEditActivity> c = Robolectric.buildActivity(InvoiceEditActivity.class, intent).setup()) {
            InvoiceEditActivity edit = c.get();
            ((EditText) edit.findViewById(R.id.enterprise_name)).setText("星河科技有限公司");
            ((EditText) edit.findViewById(R.id.enterprise_email)).setText("finance@example.com");
            // The first click is made without a tax number; the screen staying open shows nothing
            // was submitted.
            edit.findViewById(R.id.enter_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(edit.isFinishing());

            ((EditText) edit.findViewById(R.id.enterprise_tax_number)).setText("91310000MA1FL0XX1K");
            Thread.sleep(600); // the base activity drops a second click within 500 ms
            edit.findViewById(R.id.enter_next).performClick();
            // Submission waits on an HTTP answer, so the test loops until the screen finishes
            // rather than idling once.
            await(edit::isFinishing);
            assertEquals(InvoiceEditActivity.RESULT_CODE, shadowOf(edit).getResultCode());
            assertEquals(2, shadowOf(edit).getResultIntent().getParcelableArrayListExtra("data").size());
            // After a successful submission the edit screen must have started the invoice detail
            // screen.
            assertEquals(InvoiceDetailActivity.class.getName(),
                    shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        }

        Intent history = new Intent(ApplicationProvider.getApplicationContext(), InvoiceHistoryActivity.class)
                .putExtra("deptId", "1001");
        try (ActivityController<InvoiceHistoryActivity> c = Robolectric.buildActivity(InvoiceHistoryActivity.class, history).setup()) {
            RecyclerView list = c.get().$(R.id.invoice_history_list);
            // Both conditions must hold: three rows, and position 0 a data row (view type 0), so
            // the holder read below has the amount view.
            await(() -> list.getAdapter().getItemCount() == 3 && list.getAdapter().getItemViewType(0) == 0);
            // The amount on the first row, the invoice just applied for.
            assertEquals("1029.90元", text(list, 0, R.id.ele_receipt_amount));
        }
    }

    /** Runs the main looper, where the app's HTTP answers arrive, until the condition holds (a data row is BaseRvAdapter's view type 0). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 s of real time, since the HTTP answers come from other threads.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idles before each check, so answers already posted to the main looper are applied
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The sleep gives the network threads time to post their answers.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static String text(RecyclerView list, int position, int id) {
        // Without an exact measure and layout (1080×1920 here) the list binds no holders, and the
        // lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Null if the position was not laid out in the 1920-pixel height, which would fail on the
        // next line.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
