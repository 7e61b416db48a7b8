/*
 * Shows a full-screen warning before cloud mirroring, with a continue button that stays disabled
 * during a three-second countdown, a cancel button and a do-not-show-again checkbox. onCreate
 * reads the title from the arguments built by newInstance. onCreateView fills the fixed layout,
 * starts the countdown and then lets cached server content override the image, title and text.
 * Both buttons, and releasing the back key, report to an optional ConfirmOnclickListener. The
 * buttons also save the checkbox choice under cloud_mirror_cheat_tips_not_show before dismissing
 * through the state check in BaseDialogFragment.
 */
package com.hpplay.view.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.hpplay.common.DataCacheUtil;
import com.hpplay.common.R;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.common.util.HtmlTagHandler;
import com.hpplay.common.util.HtmlTagUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.view.widget.MyScrollView;

public class CloudCheatDialogFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener {

    private String title;
    private String content;
    private int type;

    /**
     * Mirrors the checkbox. Only a true value is ever written to preferences, so unchecking never
     * clears a choice saved earlier.
     */
    private boolean nextNotShow = false;

    private ImageView mTopIv;
    private TextView mTitleTv;
    private TextView mContentTv;
    private MyScrollView mScrollview;

    ConfirmOnclickListener confirmOnclickListener;

    /**
     * Looks up the cached ResourceDataBaseBean under app_cloud_mirror. Each non-empty field
     * replaces the matching default, so with no cache entry the title from the arguments and the
     * built-in warning text remain.
     */
    private void getResourceFromCache() {
        ResourceDataBaseBean resourceDataBaseBean = DataCacheUtil.getInstance().getCacheDataByKey("app_cloud_mirror", ResourceDataBaseBean.class);
        if (resourceDataBaseBean != null) {
            if (!TextUtils.isEmpty(resourceDataBaseBean.image)) {
                Glide4Helper.getInstance().loadImageNormal(mTopIv, resourceDataBaseBean.image);
            }
            if (!TextUtils.isEmpty(resourceDataBaseBean.title)) {
                mTitleTv.setText(resourceDataBaseBean.title);
            }
            if (!TextUtils.isEmpty(resourceDataBaseBean.richText)) {
                String htmlString = resourceDataBaseBean.richText;
                htmlString = HtmlTagUtil.INSTANCE.replaceSpan(htmlString);
                // Parsed in compact mode with a custom tag handler, so markup that HtmlCompat does
                // not support is passed to HtmlTagHandler.
                Spanned spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT, null, new HtmlTagHandler("newSpan", Utils.getContext()));
                mContentTv.setText(spanned);
            }
        }
    }

    /**
     * Only title and content are stored; onCreate reads them back, with empty strings as the
     * default.
     */
    public static CloudCheatDialogFragment newInstance(String title, String content) {
        CloudCheatDialogFragment fragment = new CloudCheatDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Disables the button and counts down three seconds in one-second ticks. The seconds shown are
     * truncated, so 2400 ms left displays (2). onFinish restores the plain label and re-enables
     * the button.
     */
    private void quitDownTime(final TextView mOkTv) {
        mOkTv.setEnabled(false);
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String downTime = Utils.getContext().getString(R.string.go_on_cast) + "(" + (int) (millisUntilFinished / 1000) + ")";
                mOkTv.setText(downTime);
            }

            @Override
            public void onFinish() {
                mOkTv.setText(R.string.go_on_cast);
                mOkTv.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // Puts semi-transparent black behind the content and stretches the window to match its
        // parent in both directions (-1).
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -1;
        window.setAttributes(lp);
        // The dialog exists only after onCreateDialog, so the key listener is attached here rather
        // than in onCreate.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title", "");
        content = getArguments().getString("content", "");
        type = getArguments().getInt("type", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cast_tips, container);
        mScrollview = view.findViewById(R.id.scroll_view);
        // Limits the height of the scroll area to 160 dp, converted to pixels for the current
        // density.
        mScrollview.setMaxHeight(DesityUtils.dip2px(Utils.getContext(), 160));
        mTopIv = view.findViewById(R.id.dialog_cast_iv);
        mTitleTv = view.findViewById(R.id.dialog_cast_title_tv);
        mContentTv = view.findViewById(R.id.dialog_cast_content_tv);
        mTitleTv.setText(title);
        // Built-in warning text; getResourceFromCache may replace it with cached rich text at the
        // end of this method.
        mContentTv.setText(Html.fromHtml("<font color=\"#17181A\">如遇陌生人引导使用屏幕镜像</font><font color=\"#6D7480\">(自称购物平台人员、银行工作人员等)</font>,<font color=\"#FF4433\">都是诈骗!</font>"));
        TextView mOkTv = view.findViewById(R.id.dialog_cast_ok);
        quitDownTime(mOkTv);
        TextView mCancelTv = view.findViewById(R.id.dialog_cast_cancel);
        CheckBox mCheckBox = view.findViewById(R.id.dialog_cast_check);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                nextNotShow = isChecked;
            }
        });
        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmOnclickListener != null) {
                    confirmOnclickListener.onOk();
                }
                // The preference is written after the listener runs and before the dialog is
                // dismissed; the cancel button below follows the same order.
                if (nextNotShow) {
                    SpUtils.putBoolean("cloud_mirror_cheat_tips_not_show", true);
                }
                dismiss();
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmOnclickListener != null) {
                    confirmOnclickListener.onCancel();
                }
                if (nextNotShow) {
                    SpUtils.putBoolean("cloud_mirror_cheat_tips_not_show", true);
                }
                dismiss();
            }
        });
        getResourceFromCache();
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of the back key, which closes the dialog, calls onCancel, once per
        // press. Returning false lets the dialog still handle the key.
        if (confirmOnclickListener != null && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            confirmOnclickListener.onCancel();
        }
        return false;
    }

    public interface ConfirmOnclickListener {

        void onOk();

        void onCancel();
    }

    /**
     * The listener is not kept when the fragment is recreated, so a restored fragment has no
     * listener until this is called again.
     */
    public void setConfirmOnclickListener(ConfirmOnclickListener confirmOnclickListener) {
        this.confirmOnclickListener = confirmOnclickListener;
    }
}
