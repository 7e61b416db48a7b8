package com.hpplay.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.helper.Glide4Helper;

/**
 * The cloud mirror's control notice from the server: its icon, title and text, closed by the user.
 */
public class CloudControllerDialogFragment extends BaseDialogFragment {

    /**
     * Values travel in the arguments Bundle so they survive fragment recreation.
     */
    public static CloudControllerDialogFragment newInstance(String icon, String title, String content) {
        CloudControllerDialogFragment fragment = new CloudControllerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("icon", icon);
        bundle.putString("title", title);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        LinearLayout root = DialogViews.column(inflater.getContext());
        String icon = args.getString("icon");
        if (!TextUtils.isEmpty(icon)) {
            ImageView iconView = new ImageView(inflater.getContext());
            int size = (int) (48 * inflater.getContext().getResources().getDisplayMetrics().density);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            Glide4Helper.getInstance().loadImageNormal(iconView, icon);
            root.addView(iconView);
        }
        root.addView(DialogViews.title(inflater.getContext(), args.getString("title", "")));
        root.addView(DialogViews.text(inflater.getContext(), args.getString("content", "")));
        TextView ok = DialogViews.button(inflater.getContext(), getString(android.R.string.ok), true);
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
