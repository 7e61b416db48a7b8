/*
 * Shows a full-width, centred dialog that reports a failed read or write. The result type travels
 * in the fragment arguments under "resultType". onCreate reads it, inflates the layout once and
 * fills the title through initView. onCreateDialog later wraps that same inflated view in a
 * Dialog, and both the bottom button and the top-right button just dismiss it.
 */
package com.hpplay.happycast.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.hpplay.happycast.R;

import java.util.Objects;

@SuppressLint("ValidFragment")
public class NfcResultDialogFragment extends DialogFragment {

    private LayoutInflater inflater;
    private String resultType;
    /**
     * Built in onCreate and reused by onCreateDialog, which a DialogFragment calls after onCreate,
     * so the view already exists there.
     */
    private View rootView;
    private TextView titleView;

    /**
     * Leaves the arguments empty, so requireArguments in onCreate throws unless a Bundle holding
     * "resultType" is set before the fragment is created.
     */
    public NfcResultDialogFragment() {
    }

    /**
     * Only "r" and "w" change the title in initView; any other value, null included, leaves the
     * layout's own title text.
     */
    public NfcResultDialogFragment(String resultType) {
        Bundle args = new Bundle();
        args.putString("resultType", resultType);
        setArguments(args);
    }

    /**
     * Needs rootView already inflated; onCreate calls it right after inflation.
     */
    public void initView() {
        titleView = rootView.findViewById(R.id.tv_result_title);
        // The literal is on the left, so a null resultType falls through both branches without
        // throwing.
        if ("r".equals(resultType)) {
            //读取失败
            titleView.setText(getActivity().getResources().getString(R.string.title_text_nfc_result_dialog_r_faiule));
        } else if ("w".equals(resultType)) {
            //写入失败
            titleView.setText(getActivity().getResources().getString(R.string.title_text_nfc_result_dialog_w_faiule));
        }
        rootView.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.btn_right_top_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the arguments, so a dialog the system re-creates (rotation, process restore) shows the same result.
        resultType = requireArguments().getString("resultType");
        inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, so the layout root's size params are dropped; width and height
        // are set on the dialog window in onCreateDialog instead.
        rootView = inflater.inflate(R.layout.fragment_nfc_result_dialog, null);
        this.initView();
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment is no longer attached to an activity.
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.Dialog);
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Clearing the decor padding and using a MATCH_PARENT width lets the content span the
            // screen edge to edge, and the transparent background leaves only the layout's own
            // drawing visible.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Builds the dialog's views now without showing it; the DialogFragment shows it later.
        dialog.create();
        return dialog;
    }
}
