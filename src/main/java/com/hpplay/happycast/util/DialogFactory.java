/*
 * Builds the app's custom-styled dialogs: a source picker that slides in at the bottom, a confirm
 * dialog, a text-entry dialog and a bare request dialog. Each builder inflates a layout into a
 * Dialog with the custom_dialog style. It wires the buttons to a listener interface declared here
 * and returns the dialog without showing it, so callers must call show(). Button results reach
 * listeners as BTN_OK or BTN_CANCEL.
 */
package com.hpplay.happycast.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.happycast.R;

public class DialogFactory {
    /**
     * 创建选择资源的Dialog
     */
    public static Dialog createChooseMovieSourceDialog(Context context,
                                                       final ChooseMoiveSourceListener listener) {
        // Tapping either source marks it as selected, dims the other one, dismisses the dialog and
        // passes the chosen logo drawable id to the listener.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        final View view = View.inflate(context, R.layout.source_choose_dialog, null);
        view.findViewById(R.id.id_layout_detail_source_moli).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        view.findViewById(R.id.id_image_detail_source_moli).setAlpha(1.0f);
                        view.findViewById(R.id.id_text_detail_source_moli_name).setAlpha(1.0f);
                        view.findViewById(R.id.id_image_detail_source_moli_selected).setVisibility(View.VISIBLE);

                        view.findViewById(R.id.id_image_detail_source_youku).setAlpha(0.5f);
                        view.findViewById(R.id.id_text_detail_source_youku_name).setAlpha(0.7f);
                        view.findViewById(R.id.id_image_detail_source_youku_selected).setVisibility(View.GONE);
                        if (dialog.isShowing())
                            dialog.dismiss();
                        if (listener != null)
                            listener.onSourceDialogChooseChanged(R.drawable.movieinfo_source_logo_moli);
                    }
                });

        view.findViewById(R.id.id_layout_detail_source_youku).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        view.findViewById(R.id.id_image_detail_source_moli).setAlpha(0.5f);
                        view.findViewById(R.id.id_text_detail_source_moli_name).setAlpha(0.5f);
                        view.findViewById(R.id.id_image_detail_source_moli_selected).setVisibility(View.GONE);

                        view.findViewById(R.id.id_image_detail_source_youku).setAlpha(1.0f);
                        view.findViewById(R.id.id_text_detail_source_youku_name).setAlpha(1.0f);
                        view.findViewById(R.id.id_image_detail_source_youku_selected).setVisibility(View.VISIBLE);
                        if (dialog.isShowing())
                            dialog.dismiss();
                        if (listener != null)
                            listener.onSourceDialogChooseChanged(R.drawable.movieinfo_source_logo_youku);
                    }
                });
        // The content width is set to MATCH_PARENT here, and the window attributes below also
        // stretch the window across the full screen width.
        dialog.setContentView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window is offset vertically by the full display height. The context must be an
        // Activity, otherwise this cast throws a ClassCastException.
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        // The attributes are changed in place, so this call is needed to push them to the window.
        dialog.onWindowAttributesChanged(wl);
        // Touching outside the dialog closes it without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static final int BTN_OK = 0;
    public static final int BTN_CANCEL = 1;

    /**
     * Shared builder behind the confirm dialogs. The boolean flags hide parts of the
     * dialog_confirm layout, and an empty or null tag leaves the tag view with its layout text.
     */
    private static Dialog createBasicDialog(final Context context, String title, String msg, boolean isNeedTitle, boolean isNeedBody,
                                            boolean isNeedOkBtn, boolean isNeedCancelBtn, String tag, final DialogFactoryListener listener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        dialog.setContentView(view);
        final TextView title_tv = (TextView) view.findViewById(R.id.dialog_confirm_title);
        title_tv.setText(title);
        TextView body_tv = (TextView) view.findViewById(R.id.dialog_confirm_body);
        body_tv.setText(msg);
        Button ok_btn = (Button) view.findViewById(R.id.dialog_cofirm_ok_btn);
        ok_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog as showing.
                if (listener != null)
                    listener.onConfirmDialogClicked(dialog, BTN_OK);
                dialog.dismiss();
            }
        });
        Button cancel_btn = (Button) view.findViewById(R.id.dialog_cofirm_cancel_btn);
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onConfirmDialogClicked(dialog, BTN_CANCEL);
                dialog.dismiss();
            }
        });
        if (!isNeedTitle) {
            title_tv.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the body's space in the layout, while a hidden title collapses with
        // GONE.
        if (!isNeedBody) {
            body_tv.setVisibility(View.INVISIBLE);
        }
        if (!isNeedOkBtn) {
            ok_btn.setVisibility(View.GONE);
        }
        if (!isNeedCancelBtn) {
            ok_btn.setVisibility(View.GONE);
        }
        TextView tagTextView = (TextView) view.findViewById(R.id.dialog_for_tag);

        if (!TextUtils.isEmpty(tag)) {
            tagTextView.setText(tag);
        }
        return dialog;
    }

    public static Dialog confirmDialog(final Context context, final String msg, final DialogFactoryListener listener) {
        // The title is hidden, the body and both buttons are shown, and no tag is set.
        return createBasicDialog(context, "", msg, false, true, true, true, null, listener);
    }

    public static Dialog confirmDialog(final Context context, final String msg, final String tag, final DialogFactoryListener listener) {
        return createBasicDialog(context, "", msg, false, true, true, true, tag, listener);
    }

    public static Dialog createAlbumDialog(final Context context, final DialogWithEditListener listener) {
        return createAlbumDialog(context, listener, true);
    }

    /**
     * autoDismiss only affects Cancel; OK always closes the dialog once the input is valid.
     */
    public static Dialog createAlbumDialog(final Context context, final DialogWithEditListener listener, boolean autoDismiss) {
        return createEditDialog(context, listener, "新建相册", "请为此相册输入名字", autoDismiss);
    }

    public static Dialog createMusicListDialog(final Context context, final DialogWithEditListener listener) {
        return createEditDialog(context, listener, "新建歌单", "请为此歌单输入名称", true);
    }

    /**
     * Text-entry dialog with the given title and message. OK reports the trimmed input, and Cancel
     * reports an empty string.
     */
    public static Dialog createEditDialog(final Context context, final DialogWithEditListener listener, String dialogTitle, String message, final boolean autoDismiss) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = View.inflate(context, R.layout.dialog_create_album, null);
        dialog.setContentView(view);
        final TextView tv_msg = (TextView) view.findViewById(R.id.dialog_title_txt);
        tv_msg.setText(dialogTitle);
        final TextView tv_message = (TextView) view.findViewById(R.id.dialog_message_txt);
        tv_message.setText(message);
        final EditText et = (EditText) view.findViewById(R.id.dialog_edit_txt);
        Button ok = (Button) view.findViewById(R.id.dialog_ok);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);


        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoDismiss) dialog.dismiss();
                if (listener != null) listener.onEditDialogClicked(BTN_CANCEL, "");
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input such as "  " trims to empty, so a toast is shown and the
                // dialog stays open without calling the listener.
                if (TextUtils.isEmpty(et.getText().toString().trim())) {
                    Toast.makeText(context.getApplicationContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                if (listener != null) listener.onEditDialogClicked(BTN_OK, et.getText().toString().trim());
            }
        });
        return dialog;
    }

    /**
     * This dialog has no buttons or listener, so the caller must dismiss it.
     */
    public static Dialog createRequestDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = View.inflate(context, R.layout.dialog_request, null);
        dialog.setContentView(view);
        return dialog;
    }


    public interface DialogFactoryListener {
        void onConfirmDialogClicked(Dialog dialog, int whichBtn);
    }

    public interface DialogWithEditListener {
        void onEditDialogClicked(int whichBtn, String content);
    }

    /**
     * The resource passed to this listener is a logo drawable id, either the moli logo or the
     * youku logo.
     */
    public interface ChooseMoiveSourceListener {
        void onSourceDialogChooseChanged(int resource);
    }
}
