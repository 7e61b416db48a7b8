/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the authorization page: title, masked number, agreement box and buttons, handed to the app's adapter. */
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.secverify.SecVerify;
import com.mob.secverify.login.OneKeyLoginListener;

public class OneKeyLoginLayout extends LinearLayout {
    private final TextView phoneText;
    private final CheckBox agreementCheckbox;
    private LoginAdapter loginAdapter;

    public OneKeyLoginLayout(Activity activity, final OneKeyLoginListener listener) {
        super(activity);
        setOrientation(VERTICAL);

        RelativeLayout title = new RelativeLayout(activity);
        Button back = new Button(activity);
        back.setText("Back");
        back.setOnClickListener(v -> listener.cancelLogin());
        title.addView(back);
        addView(title);

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(VERTICAL);
        phoneText = new TextView(activity);
        phoneText.setText(listener.getFakeNumber());
        body.addView(phoneText);
        Button login = new Button(activity);
        login.setText("Login");
        agreementCheckbox = new CheckBox(activity);
        agreementCheckbox.setText("Agree");
        login.setOnClickListener(v -> {
            if (agreementCheckbox.isChecked()) {
                listener.customizeLogin();
            }
        });
        body.addView(login);
        body.addView(agreementCheckbox);
        Button other = new Button(activity);
        other.setText("Other login");
        other.setOnClickListener(v -> listener.doOtherLogin());
        body.addView(other);
        addView(body);

        Class<?> adapterClass = SecVerify.getAdapterClass();
        if (adapterClass != null && LoginAdapter.class.isAssignableFrom(adapterClass)) {
            try {
                loginAdapter = (LoginAdapter) adapterClass.getDeclaredConstructor().newInstance();
                loginAdapter.attach(activity, this, title, body, phoneText, login, agreementCheckbox);
                loginAdapter.onCreate();
            } catch (ReflectiveOperationException e) {
                Log.w("SecVerify", "cannot create " + adapterClass, e);
                loginAdapter = null;
            }
        }
    }

    public LoginAdapter getLoginAdapter() {
        return loginAdapter;
    }

    public void setFakeNum(String number) {
        phoneText.setText(number);
    }

    public boolean getCheckboxState() {
        return agreementCheckbox.isChecked();
    }

    public void resetCheckboxState(boolean checked) {
        agreementCheckbox.setChecked(checked);
    }
}
