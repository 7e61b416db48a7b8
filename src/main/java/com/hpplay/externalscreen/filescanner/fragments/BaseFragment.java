package com.hpplay.externalscreen.filescanner.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the file scanner's pages: the argument key under which a page gets its FileType.
 */
public abstract class BaseFragment extends Fragment {
    public static final String ARG_FILE_TYPE = "ARG_FILE_TYPE";
    /** Argument key: whether a folder page opens its "all" entry right away. */
    public static final String IS_DEFAULT = "IS_DEFAULT";
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
