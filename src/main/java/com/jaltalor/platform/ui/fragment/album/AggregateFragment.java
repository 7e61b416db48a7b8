/*
 * Lists the albums of one subject: the subject id given to newInstance is sent as subject_id, and
 * the answer's albums open their pages on click.
 */
package com.jaltalor.platform.ui.fragment.album;

import com.jaltalor.platform.ui.fragment.ContentListFragment;

/**
 * 聚合页：专题下的专辑
 */
public class AggregateFragment extends ContentListFragment {

    public static AggregateFragment newInstance(String subjectId, String title) {
        AggregateFragment f = new AggregateFragment();
        f.setArguments(args(subjectId, title, null));
        return f;
    }

    @Override
    protected String getDefaultTitle() {
        return "专题";
    }

    @Override
    protected void load() {
        loadAlbums("albums/by_subject", "subject_id", arg(ARG_ID));
    }
}
