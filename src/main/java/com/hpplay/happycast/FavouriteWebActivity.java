/*
 * Lists saved favourite web pages in a swipeable list, keeps the page store in step with pin and
 * delete actions, and opens a page when a row is tapped. onCreate loads the pages from the store,
 * reverses them for display and attaches an adapter whose view holders each get a menu built by
 * createSwipeMenu. Menu index 0 moves a row to the top and rewrites the store; index 1 removes a
 * row and its store entry by URL. Both set GlobalData.webFavouriteChanged, and closing the screen
 * sends the "update_native_app_ui" broadcast.
 */
package com.hpplay.happycast;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.gxz.library.SwapRecyclerView;
import com.hpplay.happycast.bean.WebViewItemBean;
import com.hpplay.happycast.common.GlobalData;
import com.hpplay.happycast.data.WebPageStore;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

public class FavouriteWebActivity extends BaseActivity {

    private FavouriteWebActivity.WebHistoryAdapter adapter;
    private SwapRecyclerView recyclerView;
    /**
     * Shared by the adapter, the tap handler and the menu handler; every position used in this
     * class indexes this list in display order.
     */
    private List<WebViewItemBean> webItems;

    /**
     * Called once per view holder, so every row gets its own menu.
     */
    public com.gxz.library.b.b createSwipeMenu() {
        com.gxz.library.a.a_2 swipeMenu = new com.gxz.library.a.a_2(this);
        com.gxz.library.a.b topItem = new com.gxz.library.a.b(this);
        topItem.a(getString(R.string.user_favourite_top))
                .a(0xFF000000).a(new ColorDrawable(Color.YELLOW));

        swipeMenu.a(topItem);

        com.gxz.library.a.b item = new com.gxz.library.a.b(this);
        item.a(getString(R.string.user_favourite_delete))
                .a(Color.WHITE).a(new ColorDrawable(Color.RED));

        swipeMenu.a(item);

        com.gxz.library.b.b swipeMenuView = new com.gxz.library.b.b(swipeMenu);
        swipeMenuView.setOnMenuItemClickListener(new com.gxz.library.b.b.a_2() {
            @Override
            public void a(int position, com.gxz.library.a.a_2 menu, int index) {
                Log.i("devtag", "swip menu index = " + index);
                // Index 0 is handled as the pin action and index 1 as delete.
                if (index == 0) {
                    WebViewItemBean webViewItemBean = webItems.get(position);
                    webItems.remove(position);
                    // Moves the row to the front, for example display [C, B, A] with position 1
                    // becomes [B, C, A].
                    webItems.add(0, webViewItemBean);
                    adapter.notifyDataSetChanged();
                    WebPageStore.getInstance().clearPages("web_favourite_page");
                    // The store is cleared and refilled from the last row to the first, the
                    // reverse of display order, matching the reversal applied after loading in
                    // onCreate; for [B, C, A] the pages are added as A, C, B.
                    for (int i = webItems.size() - 1; i > -1; i--) {
                        WebViewItemBean item = webItems.get(i);
                        WebPageStore.getInstance().addPage(item, "web_favourite_page");
                    }
                    // Set after every pin or delete so other screens can tell the favourites
                    // changed.
                    GlobalData.webFavouriteChanged = true;

                }

                if (index == 1) {
                    // The entry is read before removal so its URL is still available for the store
                    // update below.
                    WebViewItemBean webViewItemBean = webItems.get(position);
                    webItems.remove(position);
                    adapter.notifyDataSetChanged();
                    // Deleting the last row switches to the empty view, just as onCreate does for
                    // an empty store.
                    if (webItems.isEmpty()) {
                        recyclerView.setVisibility(View.INVISIBLE);
                        findViewById(R.id.id_favourite_no_content).setVisibility(View.VISIBLE);
                    }
                    WebPageStore.getInstance().removePageByUrl(webViewItemBean.getUrl());
                    GlobalData.webFavouriteChanged = true;

                }
            }
        });
        return swipeMenuView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_web);
        MobclickAgent.onEvent(this, "favourite_page_in");

        initTitleBar();
        setTitleText(getString(R.string.user_favourite_web));
        recyclerView = (SwapRecyclerView) findViewById(R.id.id_recyclerview_web_favourite);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The empty check here covers the initial state; deleting the last item later brings back
        // the "no content" view from the swipe menu handler.
        webItems = WebPageStore.getInstance().getPages("web_favourite_page");
        if (webItems.isEmpty()) {
            recyclerView.setVisibility(View.INVISIBLE);
            findViewById(R.id.id_favourite_no_content).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.id_favourite_no_content).setVisibility(View.GONE);
        }
        // Reversed after the empty check; the display order is the reverse of the store's order,
        // which the pin handler's backward loop depends on.
        Collections.reverse(webItems);

        adapter = new FavouriteWebActivity.WebHistoryAdapter();

        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {

                // Opens the tapped page in another web view screen, passing title, URL and page
                // type 2.
                Intent intent = new Intent(FavouriteWebActivity.this, OtherWebViewActivity.class);
                intent.putExtra("title", webItems.get(position).getTitle());
                intent.putExtra("url", webItems.get(position).getUrl());
                intent.putExtra("webview_page_type", 2);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent after super.onDestroy so listeners can refresh once this screen is gone.
        Intent intent = new Intent("update_native_app_ui");
        sendBroadcast(intent);
    }


    /**
     * Gives each callback the view, its holder, the bound item and its adapter position.
     */
    public static interface ItemClickListener<T> {

        public void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);

        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position);

    }

    private class WebHistoryAdapter extends RecyclerView.Adapter<FavouriteWebActivity.WebHistoryViewHolder> {

        public ItemClickListener<WebViewItemBean> clickListener;

        @Override
        public int getItemCount() {
            return webItems.size();
        }

        @Override
        public FavouriteWebActivity.WebHistoryViewHolder onCreateViewHolder(ViewGroup parent, int index) {

            return buildViewHolder(parent, index);
        }

        @Override
        public void onBindViewHolder(FavouriteWebActivity.WebHistoryViewHolder historyViewHolder, int index) {
            bindItem(historyViewHolder, index);
        }

        protected void bindClickListeners(ViewGroup root, final FavouriteWebActivity.WebHistoryViewHolder holder, int viewType) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // getAdapterPosition gives NO_POSITION while a row is being removed or
                        // relaid out; returning early avoids webItems.get(-1) after a swipe
                        // delete.
                        final int itemPosition = holder.getAdapterPosition();
                        if (itemPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        clickListener.onItemClick(view, holder,  webItems.get(itemPosition),
                                itemPosition);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    boolean handled =false;
                    if (clickListener != null) {
                        final int itemPosition = holder.getAdapterPosition();
                        handled= clickListener.onItemLongClick(view, holder,   webItems.get(itemPosition),
                                itemPosition);
                    }

                    return handled;
                }
            });
        }

        public void bindItem(FavouriteWebActivity.WebHistoryViewHolder holder, int position) {
            // Title and URL are read from webItems at bind time, so notifyDataSetChanged refreshes
            // them after a pin or delete.
            holder.titleView.setText(webItems.get(position).getTitle());
            holder.urlView.setText(webItems.get(position).getUrl());
        }

        public void setClickListener(ItemClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public long getItemId(int i) {
            return super.getItemId(i);
        }

        /**
         * Each new holder gets its own menu from createSwipeMenu; its handler works on the
         * activity's webItems and adapter, not on this holder.
         */
        public FavouriteWebActivity.WebHistoryViewHolder buildViewHolder(ViewGroup root, int viewType) { //创建视图
            com.gxz.library.b.a_2 view = com.gxz.library.a_2.a(root, R.layout.item_webview_history, createSwipeMenu(), new BounceInterpolator(),
                    new LinearInterpolator());
            FavouriteWebActivity.WebHistoryViewHolder holder = new FavouriteWebActivity.WebHistoryViewHolder(view);
            bindClickListeners(root, holder, viewType);
            return holder;

        }
    }

    /**
     * Looks up the title and URL views once, so binding does not search the row again.
     */
    private class WebHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView urlView;

        public WebHistoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.id_text_web_page_title);
            urlView = (TextView) itemView.findViewById(R.id.id_text_web_page_url);
        }
    }

}
