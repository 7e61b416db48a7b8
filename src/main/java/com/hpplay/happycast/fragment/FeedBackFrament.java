/*
 * Collects a feedback report and submits it in the background. The report has a type chosen with
 * three buttons, a feedback text, a device text and a contact method with its value. onCreateView
 * binds the views and wires one click listener and one shared TextWatcher. The type index mSelect
 * and the contact index mContactSelect are changed by button clicks and by the contact dialog, and
 * both are read at submit. sendFeedBacknfo hands this fragment to a NativeRunnable, and onRefresh
 * treats its argument as the Boolean outcome, either finishing the activity or showing an error
 * toast.
 */
package com.hpplay.happycast.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.happycast.R;
import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.request.FeedBackRequest;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.TextVerify;

public class FeedBackFrament extends BaseFragment implements View.OnClickListener, RefreshUIInterface {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onsetPageName("FeedBackFrament");
    }

    private TextView mPhone;
    private EditText mFeedBack, mFeedBackDevice, mFeedBackPhone;
    private Button mNoDevice, mTelecon, mOther, mSubit;
    /**
     * Type index, where 1, 2 and 3 match the three type buttons in order. It starts at 1, so the
     * first button is highlighted when the view is built, and it is sent unchanged as the feedback
     * type.
     */
    private int mSelect = 1;
    /**
     * Contact index, where 0, 1 and 2 match the qq, wx and mail rows of the contact dialog. Only 2
     * turns on the email check at submit, and it starts at 0 to match the digit-only key listener
     * set on the contact field.
     */
    private int mContactSelect = 0;

    /**
     * Highlights exactly one type button with the filled background and white text. The other two
     * get the plain type background and a text colour whose 7F alpha is about half opacity. Any
     * value other than 1 or 2 highlights the third button.
     */
    private void setChooseButton() {
        if (mSelect == 1) {
            mNoDevice.setBackgroundResource(R.drawable.custom_radius_button_selector);
            mTelecon.setBackgroundResource(R.drawable.feedback_type_button_selector);
            mOther.setBackgroundResource(R.drawable.feedback_type_button_selector);
            mNoDevice.setTextColor(0xffffffff);
            mTelecon.setTextColor(Color.parseColor("#7F262626"));
            mOther.setTextColor(Color.parseColor("#7F262626"));
        } else if (mSelect == 2) {
            mTelecon.setBackgroundResource(R.drawable.custom_radius_button_selector);
            mNoDevice.setBackgroundResource(R.drawable.feedback_type_button_selector);
            mOther.setBackgroundResource(R.drawable.feedback_type_button_selector);
            mTelecon.setTextColor(0xffffffff);
            mNoDevice.setTextColor(Color.parseColor("#7F262626"));
            mOther.setTextColor(Color.parseColor("#7F262626"));
        } else {
            mOther.setBackgroundResource(R.drawable.custom_radius_button_selector);
            mTelecon.setBackgroundResource(R.drawable.feedback_type_button_selector);
            mNoDevice.setBackgroundResource(R.drawable.feedback_type_button_selector);
            mOther.setTextColor(0xffffffff);
            mTelecon.setTextColor(Color.parseColor("#7F262626"));
            mNoDevice.setTextColor(Color.parseColor("#7F262626"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mMeView = inflater.inflate(R.layout.feed_back_frament_layout, null);
        mPhone = (TextView) mMeView.findViewById(R.id.hlep_feed_contact_type);
        mFeedBack = (EditText) mMeView.findViewById(R.id.hlep_feed_conter_edit);
        mFeedBackDevice = (EditText) mMeView.findViewById(R.id.hlep_feed_type_edit);
        mFeedBackPhone = (EditText) mMeView.findViewById(R.id.hlep_feed_contact_edit);
        // Contact input starts out digit-only, to match the initial contact index 0. The dialog
        // rows replace this listener whenever the contact method changes.
        mFeedBackPhone.setKeyListener(DigitsKeyListener.getInstance());
        mNoDevice = (Button) mMeView.findViewById(R.id.feedback_airplay);
        mTelecon = (Button) mMeView.findViewById(R.id.feedback_telecon);
        mOther = (Button) mMeView.findViewById(R.id.feedback_other);
        mSubit = (Button) mMeView.findViewById(R.id.feedback_subit);
        mSubit.setTextColor(0xffffffff);
        mSubit.setOnClickListener(this);
        mNoDevice.setOnClickListener(this);
        mTelecon.setOnClickListener(this);
        mOther.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        // Runs only after all three buttons are bound; it would throw on null views if called
        // earlier.
        setChooseButton();
        // One watcher is shared by the feedback and device fields, so an edit in either one
        // re-evaluates the submit button.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                // Reads both fields rather than the edited Editable s, so each check covers both
                // fields. For example, feedback "abc" with device "" disables submit, and typing
                // "x" into device enables it.
                if (mFeedBack.getText().toString().isEmpty()
                        || mFeedBackDevice.getText().toString().isEmpty()) {
                    mSubit.setEnabled(false);
                } else {
                    mSubit.setEnabled(true);
                }
            }
        };
        mFeedBackDevice.addTextChangedListener(textWatcher);
        mFeedBack.addTextChangedListener(textWatcher);
        // A touch on the page background hides the soft keyboard. Returning true consumes the
        // touch, so the background view does no further handling.
        mMeView.findViewById(R.id.id_layout_feed_back).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
        });
        return mMeView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View view) {
        // Fetched before the switch for every click, though only the feedback-field case uses it.
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.feedback_airplay:
                mSelect = 1;
                setChooseButton();
                break;
            case R.id.feedback_telecon:
                mSelect = 2;
                setChooseButton();
                break;
            case R.id.feedback_other:
                mSelect = 3;
                setChooseButton();
                break;
            case R.id.hlep_feed_contact_type:
                showMoreContactDialog();
                break;
            case R.id.hlep_feed_conter_edit:
                imm.showSoftInput(mFeedBack, InputMethodManager.SHOW_IMPLICIT);
                break;
            // The feedback text is checked again here, while the device text is gated only by the
            // watcher that enables this button.
            case R.id.feedback_subit:
                String contry = mFeedBack.getText().toString();
                String computer = mFeedBackDevice.getText().toString();
                String phone = mFeedBackPhone.getText().toString();
                if (contry == null || "".equals(contry)) {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.feed_back_conect_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // Email format is checked only when the mail contact is chosen. Values for the
                    // other two contact methods go through without a format check.
                    if (mContactSelect == 2 && !TextVerify.isEmail(phone)) {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.feedback_input_right_email, Toast.LENGTH_SHORT).show();
                    } else {
                        // Passes the device text, the feedback text, the current contact label
                        // shown in mPhone and the typed contact value, in that order.
                        sendFeedBacknfo(computer, contry, mPhone.getText().toString(), phone);
                    }
                }
                break;
        }
    }

    /**
     * Starts the network request on a NativeRunnable, with this fragment as the receiver of the
     * result and 0 as its second argument. The parameters are final so the anonymous
     * doInBackground can capture them.
     */
    private void sendFeedBacknfo(final String tv, final String content, final String contact, final String add) {
        final int select = mSelect;
        new NativeRunnable(FeedBackFrament.this, 0) {
            @Override
            public Object doInBackground() {
                // The type is taken when submit is tapped, so a later type change does not
                // change what is sent.
                return FeedBackRequest.sendFeedBacknfo(getActivity(), tv, select, content, contact, add);
            }
        };
    }

    @Override
    public void onRefresh(Object object, int commad) {
        // Expects a non-null Boolean; any other object fails the cast, and null fails the
        // unboxing.
        boolean bool = (Boolean) object;
        if (bool) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.feed_back_succeed, Toast.LENGTH_SHORT).show();
            // Success closes the whole host activity, not just this fragment. Failure leaves the
            // form as it is so the user can resubmit.
            getActivity().finish();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), R.string.feed_back_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void load(Context context, int currentPage) {

    }

    /**
     * Builds a new bottom dialog on each call and shows a tick on the row that matches
     * mContactSelect. Each row sets all three ticks, the index and the label, then dismisses the
     * dialog. It also clears the contact field and swaps its key listener, so text typed under the
     * old character set is not kept.
     */
    protected void showMoreContactDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
        final View view = getActivity().getLayoutInflater().inflate(R.layout.contact_choose_dialog, null);
        switch (mContactSelect) {
            case 0:
                view.findViewById(R.id.id_image_feedback_contact_qq_selected).setVisibility(View.VISIBLE);
                break;
            case 1:
                view.findViewById(R.id.id_image_feedback_contact_wx_selected).setVisibility(View.VISIBLE);
                break;
            case 2:
                view.findViewById(R.id.id_image_feedback_contact_mail_selected).setVisibility(View.VISIBLE);
                break;
        }
        view.findViewById(R.id.id_layout_feedback_contact_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.id_image_feedback_contact_qq_selected).setVisibility(View.VISIBLE);
                view.findViewById(R.id.id_image_feedback_contact_wx_selected).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.id_image_feedback_contact_mail_selected).setVisibility(View.INVISIBLE);
                mContactSelect = 0;
                mPhone.setText("QQ");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                mFeedBackPhone.setText("");
                mFeedBackPhone.setKeyListener(DigitsKeyListener.getInstance());
            }
        });
        view.findViewById(R.id.id_layout_feedback_contact_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.id_image_feedback_contact_qq_selected).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.id_image_feedback_contact_wx_selected).setVisibility(View.VISIBLE);
                view.findViewById(R.id.id_image_feedback_contact_mail_selected).setVisibility(View.INVISIBLE);
                mContactSelect = 1;
                mPhone.setText("微信");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                mFeedBackPhone.setText("");
                // This subclass accepts only the characters listed in the weixin_word string
                // resource. It reports an email-address input type so the keyboard offers letters
                // and symbols, not only digits.
                mFeedBackPhone.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        return getResources().getString(R.string.weixin_word).toCharArray();
                    }
                });
            }
        });
        view.findViewById(R.id.id_layout_feedback_contact_mail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.id_image_feedback_contact_qq_selected).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.id_image_feedback_contact_wx_selected).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.id_image_feedback_contact_mail_selected).setVisibility(View.VISIBLE);
                mContactSelect = 2;
                mPhone.setText("邮件");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                mFeedBackPhone.setText("");
                // Same approach as the wx row, but the accepted characters come from the
                // email_word string resource.
                mFeedBackPhone.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        return getResources().getString(R.string.email_word).toCharArray();
                    }
                });
            }
        });
        // Full width and only as tall as the rows, so the dialog reads as a sheet rather than a
        // centred box.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Moves the window down by the full display height, which pushes it as far down as the
        // window manager allows.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the changed position and size to the dialog window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        // Tapping outside closes the dialog without changing the contact selection, label or
        // field.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
