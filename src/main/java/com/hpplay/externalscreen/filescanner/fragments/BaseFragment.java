package com.hpplay.externalscreen.filescanner.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the file scanner's pages: the argument key under which a page gets its FileType.
 */
public abstract class BaseFragment extends Fragment {
    public static final String ARG_FILE_TYPE = "ARG_FILE_TYPE";
}
