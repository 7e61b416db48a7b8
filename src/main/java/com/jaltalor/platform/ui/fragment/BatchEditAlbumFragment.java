/*
 * Shows the subscribed albums as a multiple-choice list and unsubscribes every checked one when
 * the title bar's more button is pressed. load sets up the list and button before requesting the
 * albums; each successful unsubscribe answer removes its album and shifts the check marks so the
 * remaining rows keep their state.
 */
package com.jaltalor.platform.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.user.SubscribeRequest;
import com.jaltalor.platform.sdk.user.SubscribedAlbum;
import com.jaltalor.platform.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量编辑专辑：在已订阅的专辑中多选，标题栏右侧按钮一并取消订阅
 */
public class BatchEditAlbumFragment extends ContentListFragment {

    public static BatchEditAlbumFragment newInstance(String id, String title) {
        BatchEditAlbumFragment f = new BatchEditAlbumFragment();
        f.setArguments(args(id, title, null));
        return f;
    }

    @Override
    protected String getDefaultTitle() {
        return "批量编辑";
    }

    @Override
    protected void load() {
        // Multiple choice lets each row hold its own check mark, which unsubscribeChecked reads by
        // position.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        titleView.getMoreView().setVisibility(View.VISIBLE);
        titleView.getMoreView().setContentDescription("取消订阅");
        titleView.getMoreView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsubscribeChecked();
            }
        });
        loadAlbums("subscribe/albums", "access_token", accessToken());
    }

    @Override
    protected int getRowLayout() {
        return android.R.layout.simple_list_item_multiple_choice;
    }

    /**
     * A click only checks or unchecks the album.
     */
    @Override
    protected void onItemClick(Object item, int position) {
    }

    void unsubscribeChecked() {
        // The checked albums are gathered first because successful answers remove rows and would
        // shift the positions being scanned.
        final List<XmlyAlbum> checked = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            if (listView.isItemChecked(i)) {
                checked.add((XmlyAlbum) getItems().get(i));
            }
        }
        for (final XmlyAlbum album : checked) {
            new SubscribeRequest().unsubscribe(album, new SubscribedAlbum.SubscribeCallback() {
                @Override
                public void onSuccess(boolean ok) {
                    // The position is looked up again when the answer arrives, since earlier
                    // removals may have moved the album; -1 means it is no longer listed.
                    int position = getItems().indexOf(album);
                    if (isAdded() && position >= 0) {
                        int last = getItems().size() - 1;
                        // ListView check marks belong to positions, not items, so each mark below
                        // the removed row moves up one. Example: marks F,T,F,T with position 1
                        // become F,F,T,F, and after removal rows 0..2 keep F,F,T.
                        for (int i = position; i < last; i++) {
                            listView.setItemChecked(i, listView.isItemChecked(i + 1));
                        }
                        listView.setItemChecked(last, false);
                        removeItem(position);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.showToast("取消订阅失败");
                }
            });
        }
    }
}
