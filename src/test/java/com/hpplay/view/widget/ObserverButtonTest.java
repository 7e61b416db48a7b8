package com.hpplay.view.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login screens' buttons: on once the watched fields hold enough text, off again when they don't. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObserverButtonTest {

    private static EditText field(Context context, int maxLength) {
        EditText field = new EditText(context);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return field;
    }

    /** The SMS login screen's pair: get-code waits for the phone (spaces not counted), login for a code as long as its field holds. */
    @Test
    public void codeLoginButtonsFollowTheirFields() {
        Context context = ApplicationProvider.getApplicationContext();
        EditText mobile = field(context, 13);
        EditText code = field(context, 6);
        ObserverButton getCode = new ObserverButton(context);
        ObserverButton login = new ObserverButton(context);
        getCode.observer(mobile, 6);
        login.observer(code, 13);
        assertFalse(getCode.isEnabled());
        assertFalse(login.isEnabled());

        mobile.setText("138 00");
        assertFalse(getCode.isEnabled());
        mobile.setText("138 0000 0000");
        assertTrue(getCode.isEnabled());

        code.setText("12345");
        assertFalse(login.isEnabled());
        // the code channel comes back: the rule stays the same
        login.observer(code, 13, 2);
        code.setText("123456");
        assertTrue(login.isEnabled());
        code.setText("");
        assertFalse(login.isEnabled());
        assertFalse(login.isClickable());
    }

    /** The password login's button watches two fields: on only while both hold text. */
    @Test
    public void passwordLoginNeedsBothFields() {
        Context context = ApplicationProvider.getApplicationContext();
        EditText mobile = new EditText(context);
        EditText password = new EditText(context);
        ObserverButton login = new ObserverButton(context);
        login.observer(mobile);
        login.observer(password);

        mobile.setText("13800000000");
        assertFalse(login.isEnabled());
        password.setText("secret");
        assertTrue(login.isEnabled());
        mobile.setText("");
        assertFalse(login.isEnabled());
    }
}
