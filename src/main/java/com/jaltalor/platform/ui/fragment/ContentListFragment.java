/*
 * A base list page: it builds a title bar, a state text and a list, wraps them in a swipe-back
 * frame, then calls the subclass's load, which fills the page through showItems or its helpers.
 * Rows live in two parallel lists, the items and their string labels in the adapter, so a clicked
 * position indexes both. The pending server request held by keep is cancelled when the view is
 * destroyed. Clicks open albums or play the page's tracks, and subclasses override the hooks for
 * other row types.
 */
package com.jaltalor.platform.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.JaltalorActivity;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.channel.ChannelNavigation;
import com.jaltalor.platform.ui.fragment.album.AlbumDetailFragment;
import com.jaltalor.platform.ui.view.CommonTitleView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 模块的列表页：标题栏、状态文字与一列条目（专辑、节目等），条目来自内容服务器或本机
 */
public abstract class ContentListFragment extends Fragment {
    protected static final String ARG_ID = "id";
    protected static final String ARG_TITLE = "title";
    protected static final String ARG_EXTRA = "extra";

    /**
     * Parallel to the adapter's labels: index i of both lists is the same row.
     */
    private final List<Object> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView stateView;
    protected ListView listView;
    protected CommonTitleView titleView;
    /**
     * Holds only the latest request passed to keep; onDestroyView cancels this one.
     */
    private XmlyRequest request;

    /**
     * Packs the three arguments every page reads through arg; any of them may be null.
     */
    protected static Bundle args(String id, String title, String extra) {
        Bundle b = new Bundle();
        b.putString(ARG_ID, id);
        b.putString(ARG_TITLE, title);
        b.putString(ARG_EXTRA, extra);
        return b;
    }

    protected String arg(String key) {
        // Returns null when the page has no arguments or the key is absent.
        return getArguments() == null ? null : getArguments().getString(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createContentView must have called bindViews by now, since listView and stateView are
        // used right below.
        View root = attachSwipe(createContentView(inflater, container));
        adapter = new ArrayAdapter<>(inflater.getContext(), getRowLayout());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContentListFragment.this.onItemClick(items.get(position), position);
            }
        });
        initTitleView();
        // Set before load because local pages fill the list synchronously inside load, and
        // showItems then replaces this text.
        stateView.setText("加载中…");
        load();
        return root;
    }

    /**
     * Builds the page's views (title bar, state text, list) and hands them to {@link #bindViews}.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        CommonTitleView title = new CommonTitleView(inflater.getContext());
        title.setBackgroundColor(getResources().getColor(R.color.jaltalorColorTheme));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        TextView state = new TextView(inflater.getContext());
        state.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        state.setPadding(padding, padding, padding, padding);
        state.setTextColor(getResources().getColor(R.color.jaltalor_item_desc));
        root.addView(state);
        ListView list = new ListView(inflater.getContext());
        // Height 0 with weight 1 lets the list take all the space left under the title bar and
        // state text.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bindViews(title, state, list);
        return root;
    }

    protected void bindViews(CommonTitleView title, TextView state, ListView list) {
        titleView = title;
        stateView = state;
        listView = list;
    }

    /**
     * The page is swiped away to the right like its screen: a swipe from the left edge goes back.
     */
    protected View attachSwipe(View rootView) {
        SwipeBackFrame frame = new SwipeBackFrame(rootView.getContext());
        frame.addView(rootView);
        return frame;
    }

    /**
     * The more button is hidden by default; a page that needs it, such as batch editing, shows it
     * in load, which runs after this.
     */
    protected void initTitleView() {
        titleView.setTitle(getPageTitle());
        titleView.getMoreView().setVisibility(View.GONE);
        titleView.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * @return the title bar's text: the title argument, else the page's own name
     */
    protected String getPageTitle() {
        String title = arg(ARG_TITLE);
        // An empty title argument counts as missing too.
        return title == null || title.isEmpty() ? getDefaultTitle() : title;
    }

    protected abstract String getDefaultTitle();

    protected int getRowLayout() {
        return android.R.layout.simple_list_item_1;
    }

    /**
     * Loads the page's items and shows them with {@link #showItems}.
     */
    protected abstract void load();

    /**
     * An album opens its page; a track plays the list from it.
     */
    protected void onItemClick(Object item, int position) {
        // Rows of other types do nothing here; pages with such rows override this method.
        if (item instanceof XmlyAlbum) {
            openAlbum((XmlyAlbum) item);
        } else if (item instanceof Playable) {
            // No extra data is passed here; a subclass that needs some overrides this method and
            // calls playTracks itself.
            playTracks(position, getPlaylistType(), null);
        }
    }

    /**
     * @return the player's list type of this page's tracks (2 = tracks)
     */
    protected int getPlaylistType() {
        return 2;
    }

    /**
     * data and labels must have the same length and order, since clicks index items with the
     * adapter's row position. An empty list shows the no-content text; otherwise the state text is
     * hidden.
     */
    protected void showItems(List<?> data, List<String> labels) {
        items.clear();
        items.addAll(data);
        adapter.clear();
        adapter.addAll(labels);
        stateView.setText(items.isEmpty() ? "暂无内容" : "");
        stateView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void removeItem(int position) {
        // Rebuilds the labels without the removed row; for example labels A,B,C with position 1
        // become A,C. The state text appears again only once the last row is gone.
        items.remove(position);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i != position) {
                labels.add(adapter.getItem(i));
            }
        }
        adapter.clear();
        adapter.addAll(labels);
        if (items.isEmpty()) {
            stateView.setText("暂无内容");
            stateView.setVisibility(View.VISIBLE);
        }
    }

    protected List<Object> getItems() {
        return items;
    }

    protected void showFailure() {
        // The list keeps whatever it showed before; only the state text changes.
        stateView.setText("加载失败");
        stateView.setVisibility(View.VISIBLE);
    }

    protected void keep(XmlyRequest xmlyRequest) {
        // A later call replaces the held request, so only the newest one is cancelled when the
        // view goes.
        request = xmlyRequest;
    }

    /**
     * Shows the albums of the answer under {@code albums}; a click opens the album.
     */
    protected void loadAlbums(String path, Object... params) {
        keep(XmlyRequest.get(path, new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                // The parsed albums are stored as items, so the default click handler opens them.
                List<XmlyAlbum> albums = XmlyRequest.albums(json, "albums");
                List<String> labels = new ArrayList<>();
                for (XmlyAlbum album : albums) {
                    labels.add(album.getAlbumTitle());
                }
                showItems(albums, labels);
            }

            @Override
            public void onFailure(Exception e) {
                showFailure();
            }
        }, params));
    }

    /**
     * Shows the tracks; a click plays the list from the track and opens the player.
     */
    protected void showTracks(final List<Playable> tracks) {
        List<String> labels = new ArrayList<>();
        for (Playable p : tracks) {
            labels.add(p.getTitle());
        }
        showItems(tracks, labels);
    }

    protected void playTracks(int position, int type, Serializable extra) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Every item must be a Playable; the whole page becomes the playlist and position marks
        // where play starts.
        List<Playable> tracks = new ArrayList<>();
        for (Object item : items) {
            tracks.add((Playable) item);
        }
        LocalAudioPlayer.getInstance(activity).play(tracks, position, type, extra);
        ChannelNavigation.Navigator.activityNavigator.openMusicPlayer(activity);
    }

    protected void openAlbum(XmlyAlbum album) {
        openPage(AlbumDetailFragment.newInstance(String.valueOf(album.getAlbumId()), album.getAlbumTitle()));
    }

    /**
     * Opens the page above this one in the module's page stack.
     */
    protected void openPage(Fragment fragment) {
        // Nothing opens when the host activity is not a JaltalorActivity.
        if (getActivity() instanceof JaltalorActivity) {
            ((JaltalorActivity) getActivity()).getJaltalorActivityHelper().startFragment(fragment);
        }
    }

    protected static String accessToken() {
        com.jaltalor.platform.common.cache.CacheValue token = com.jaltalor.platform.user.UserSession.getInstance().getToken();
        // Null when the session holds no token, which MonthlyVipFragment checks before ordering.
        return token == null ? null : token.getAccessToken();
    }

    /**
     * Goes back when a touch starting at the left edge moves right by a third of the width.
     */
    class SwipeBackFrame extends android.widget.FrameLayout {
        /**
         * -1 marks that the current touch did not start at the left edge.
         */
        private float downX = -1;

        SwipeBackFrame(android.content.Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case android.view.MotionEvent.ACTION_DOWN:
                    // Only a press within the left tenth of the width arms the swipe; for a width
                    // of 1080 px that is x up to 108.
                    downX = ev.getX() <= getWidth() * 0.1f ? ev.getX() : -1;
                    break;
                case android.view.MotionEvent.ACTION_UP:
                    // With width 1080 and a start at x 50, lifting at x 410 or beyond (50 + 360)
                    // goes back. Returning true keeps that release from reaching the children.
                    if (downX >= 0 && getWidth() > 0 && ev.getX() - downX >= getWidth() / 3f && getActivity() != null) {
                        downX = -1;
                        getActivity().onBackPressed();
                        return true;
                    }
                    // Any other release disarms the swipe and is passed on normally.
                    downX = -1;
                    break;
                default:
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
