/*
 * Lists the albums from subscribe/albums for the current access token. A tap sends an unsubscribe
 * request for that album, and the row is removed only after the request succeeds. A failure leaves
 * the row in place and shows a toast.
 */
package com.jaltalor.platform.ui.fragment.mine;

import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.user.SubscribeRequest;
import com.jaltalor.platform.sdk.user.SubscribedAlbum;
import com.jaltalor.platform.ui.fragment.ContentListFragment;
import com.jaltalor.platform.utils.ToastUtil;

/**
 * 编辑收藏：已订阅的专辑，点一条即取消订阅并移出列表
 */
public class EditFavoriteFragment extends ContentListFragment {

    public static EditFavoriteFragment newInstance(String id, String extra, String title) {
        EditFavoriteFragment f = new EditFavoriteFragment();
        // The arguments are passed on as id, title, extra, which is the order args takes, so the
        // parameter order of newInstance is not copied straight through.
        f.setArguments(args(id, title, extra));
        return f;
    }

    public static EditFavoriteFragment newInstance(String id, String title) {
        return newInstance(id, null, title);
    }

    @Override
    protected String getDefaultTitle() {
        return "编辑收藏";
    }

    @Override
    protected void load() {
        loadAlbums("subscribe/albums", "access_token", accessToken());
    }

    @Override
    protected void onItemClick(Object item, final int position) {
        final XmlyAlbum album = (XmlyAlbum) item;
        // The item's position is captured when it is tapped, but the reply comes later, after the
        // list may have been reloaded or shortened.
        keep(new SubscribeRequest().unsubscribe(album, new SubscribedAlbum.SubscribeCallback() {
            @Override
            public void onSuccess(boolean ok) {
                // The bounds check plus the identity check (==) confirm that the same album still
                // sits at that index. For example, if row 2 was removed while this request was
                // pending, a different album now sits at 2 and nothing is removed.
                if (isAdded() && position < getItems().size() && getItems().get(position) == album) {
                    removeItem(position);
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.showToast("取消订阅失败");
            }
        }));
    }
}
