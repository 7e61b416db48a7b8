/*
 * Lets the user view, reorder, delete and create local music playlists. The activity shows an
 * empty-state view when the database holds no playlists. Otherwise it hosts PlayListFragment,
 * which builds a PlayListAdapter from the database and attaches an ItemTouchHelper, so drags from
 * each row's handle and dismiss events reach the adapter. Reordering only changes the adapter's
 * in-memory list. The order is written back when the title's finish text is tapped, through
 * refreshFragment and then saveOrder. Creating a playlist from the activity or the fragment
 * inserts it into the database and opens PlayListActivity for the new list.
 */
package com.hpplay.happycast.localmusicplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.happycast.BaseActivity;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.PlayList;
import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;
import com.hpplay.happycast.util.DialogFactory;
import com.hpplay.happycast.view.draghelper.DragStartListener;
import com.hpplay.happycast.view.draghelper.ItemTouchAdapter;
import com.hpplay.happycast.view.draghelper.ItemTouchHelperCallback;
import com.hpplay.happycast.view.draghelper.ItemTouchViewHolder;

import java.util.Collections;
import java.util.List;

public class MyPlayListEditionActivity extends BaseActivity implements View.OnClickListener {

    private Button createPlayListButton;
    private View emptyPlayListView;
    /**
     * Stays null while the empty-state view is shown, because only showPlayListFragment assigns
     * it; refreshFragment checks for that.
     */
    private PlayListFragment playListFragment = null;
    private TextView titleLeftText;

    protected void initViews() {
        emptyPlayListView = findViewById(R.id.id_no_music_play_list);
        createPlayListButton = (Button) findViewById(R.id.id_button_local_music_create_playlist);
        createPlayListButton.setOnClickListener(this);
        // Shown here and hidden again by the fragment's onViewCreated, so it stays visible only
        // while no playlist list is displayed.
        findViewById(R.id.id_image_playlist_edit_music).setVisibility(View.VISIBLE);
        // The count is read once at creation; with zero playlists no fragment exists until one is
        // created through the dialog.
        if (LocalMusicDBHelperManager.getInstance().countMusicPlayList() == 0) {
            emptyPlayListView.setVisibility(View.VISIBLE);
        } else {
            emptyPlayListView.setVisibility(View.GONE);
            showPlayListFragment();
        }
        findViewById(R.id.activity_title_left_img).setVisibility(View.GONE);
        titleLeftText = (TextView) findViewById(R.id.activity_title_left_tx);
        titleLeftText.setVisibility(View.VISIBLE);
        // The left title slot becomes a text "finish" action in white instead of the usual image.
        titleLeftText.setText(getString(R.string.finish));
        titleLeftText.setTextColor(Color.parseColor("#FFFFFF"));
        titleLeftText.setOnClickListener(this);
    }


    /**
     * Each call builds a new fragment and replaces whatever the container holds, so a previous
     * fragment's unsaved drag order is dropped. The type argument matches the default fragmentType
     * used by the fragment and adapter.
     */
    private void showPlayListFragment() {
        playListFragment = new PlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 10000);
        playListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.id_fragment_music_play_list_container, playListFragment).commit();
    }

    private void showCreateDialog() {
        Dialog dialog = DialogFactory.createMusicListDialog(this, new DialogFactory.DialogWithEditListener() {
            @Override
            public void onEditDialogClicked(int result, String name) {
                // Only result 0 creates a playlist; any other result closes without changes.
                if (result == 0) {
                    PlayList playList = new PlayList();
                    playList.setName(name);
                    // The id returned by the insert is what opens the new list below.
                    String playListId = LocalMusicDBHelperManager.getInstance().addMusicPlayList(playList);
                    emptyPlayListView.setVisibility(View.GONE);
                    showPlayListFragment();
                    openPlayList(playListId, name);
                }
            }
        });
        dialog.show();
    }

    private void openPlayList(String playListId, String playListName) {
        Intent intent = new Intent(this, PlayListActivity.class);
        // Flags PlayListActivity to start in add-music mode for the freshly created list.
        intent.putExtra("add_music_to_playlist", true);
        intent.putExtra("playlistid", playListId);
        intent.putExtra("playlistname", playListName);
        startActivity(intent);
    }

    /**
     * Despite its name it refreshes nothing; it persists the fragment's current order, and does
     * nothing when no fragment was ever shown.
     */
    public void refreshFragment() {
        if (playListFragment != null) {
            playListFragment.saveOrder();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_button_local_music_create_playlist:
                showCreateDialog();
                break;
            case R.id.activity_title_left_tx:
                // Saving must come before finish so the dragged order reaches the database.
                refreshFragment();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.music_my_music_playlist));
        setContentView(R.layout.activity_my_music_play_list);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshData();
    }

    /**
     * Hosts the reorderable list and forwards drag starts from row handles to its ItemTouchHelper.
     */
    public static class PlayListFragment extends Fragment implements DragStartListener {

        private PlayListAdapter adapter;
        private ItemTouchHelper itemTouchHelper;

        /**
         * Overwritten in onViewCreated from the "fragment_type" argument.
         */
        private int fragmentType = 10000;

        private void showCreatePlaylistDialog() {
            DialogFactory.DialogWithEditListener nameInputListener = new DialogFactory.DialogWithEditListener() {

                @Override
                public void onEditDialogClicked(int result, String name) {
                    if (result == 0) {
                        PlayList playList = new PlayList();
                        playList.setName(name);
                        String playListId = LocalMusicDBHelperManager.getInstance().addMusicPlayList(playList);
                        // Re-reads every playlist from the database so the new entry shows,
                        // replacing the adapter's in-memory order with the stored one.
                        adapter.reloadPlayLists();
                        ((MyPlayListEditionActivity) getActivity()).openPlayList(playListId, name);
                    }
                }
            };
            Dialog dialog = DialogFactory.createMusicListDialog(getActivity(), nameInputListener);
            dialog.show();
        }

        /**
         * Relies on onViewCreated having created the adapter.
         */
        public void saveOrder() {
            adapter.saveOrder();
        }

        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            // Starts the drag right away rather than waiting for a long press.
            itemTouchHelper.startDrag(viewHolder);
        }

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
            View view = layoutInflater.inflate(R.layout.fragment_music_playlist, null);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();

            // Reloads on return so counts changed in PlayListActivity are shown.
            if (adapter != null) {
                adapter.reloadPlayLists();
            }
        }


        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // getArguments must be non-null, as showPlayListFragment guarantees by always setting
            // a Bundle.
            fragmentType = getArguments().getInt("fragment_type");
            adapter = new PlayListAdapter(getActivity(), this, fragmentType);
            RecyclerView recyclerView = view.findViewById(R.id.id_recyclerview_playlist);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The callback routes moves and dismissals to the adapter's onItemMove and
            // onItemDismiss.
            ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);

            view.findViewById(R.id.id_layout_music_my_new_playlist).setVisibility(View.VISIBLE);
            // Hides the activity's empty-state edit image now that a list exists.
            getActivity().findViewById(R.id.id_image_playlist_edit_music).setVisibility(View.GONE);
            view.findViewById(R.id.id_layout_music_my_new_playlist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCreatePlaylistDialog();
                }
            });
        }
    }

    /**
     * Keeps the playlists in memory; moves change only this list until saveOrder writes positions
     * back.
     */
    public static class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayListViewHolder> implements ItemTouchAdapter {
        private final DragStartListener dragListener;

        private List<PlayList> playLists;
        private Context context;
        private int fragmentType = 10000;

        public PlayListAdapter(Context context, DragStartListener dragListener, int type) {
            this.dragListener = dragListener;
            // Loaded once from the database at construction; reloadPlayLists replaces it later.
            this.playLists = LocalMusicDBHelperManager.getInstance().QueryAllPlayList();
            this.context = context;
            this.fragmentType = type;
        }

        @Override
        public int getItemCount() {
            return playLists.size();
        }

        @Override
        public PlayListAdapter.PlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(PlayListAdapter.PlayListViewHolder viewHolder, int position) {
            bindItem(viewHolder, position);
        }

        public void bindItem(PlayListViewHolder holder, final int position) {
            holder.nameText.setText(playLists.get(position).getName());
            // The playlist's song count is formatted into the count string resource.
            holder.countText.setText(context.getString(R.string.music_music_list_count, playLists.get(position).getCount()));
            holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Starts a drag on the finger-down event; returning false leaves the event to
                    // the view's other handlers.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        dragListener.onStartDrag(holder);
                    }
                    return false;
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the bound position is stale once items have been dragged
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION means the row is being removed or laid out, so the tap is
                    // ignored.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        confirmDelete(currentPosition);
                    }
                }
            });

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(context, PlayListActivity.class);
                    // The id is turned into a string by concatenation, the same way deletion does.
                    intent.putExtra("playlistid", "" + playLists.get(currentPosition).getId());
                    intent.putExtra("playlistname", playLists.get(currentPosition).getName());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Collections.swap exchanges only the two entries: swapping 1 and 2 in [A,B,C] gives
            // [A,C,B].
            Collections.swap(playLists, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        /**
         * Holds a row's views and highlights the row while the touch helper has it selected.
         */
        public class PlayListViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {

            public final TextView nameText;
            public final TextView countText;
            public final ImageView handleView;
            public final ImageView deleteButton;
            public final RelativeLayout itemLayout;

            public PlayListViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.text);
                countText = (TextView) itemView.findViewById(R.id.text_count);
                handleView = (ImageView) itemView.findViewById(R.id.handle);
                deleteButton = (ImageView) itemView.findViewById(R.id.delete_button);
                // Delete buttons are always visible on this editing screen.
                deleteButton.setVisibility(View.VISIBLE);
                itemLayout = itemView.findViewById(R.id.item);
            }

            @Override
            public void onItemSelected() {
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        public PlayListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_list, parent, false);
            return new PlayListViewHolder(view);
        }

        // stores the current list order as each playlist's position
        public void saveOrder() {
            // Positions are zero-based list indices: [A,B,C] gets 0, 1 and 2.
            if (playLists != null) {
                int position = 0;
                for (PlayList playList : playLists) {
                    playList.setPosition(position);
                    position++;
                }
            }
            // Every playlist is written back, not only the ones that moved.
            LocalMusicDBHelperManager.getInstance().updateAllPlayList(playLists);
        }

        @Override
        public void onItemDismiss(int position) {
            // A dismissal only asks for confirmation; nothing is deleted until the user confirms.
            confirmDelete(position);
        }

        public void reloadPlayLists() {
            this.playLists = LocalMusicDBHelperManager.getInstance().QueryAllPlayList();
            notifyDataSetChanged();
        }

        /**
         * The position is captured when the dialog opens and used unchanged when it is answered.
         */
        public void confirmDelete(final int position) {
            Dialog dialog = DialogFactory.confirmDialog(context, context.getString(R.string.music_you_can_delete_music_list),
                    new DialogFactory.DialogFactoryListener() {

                        @Override
                        public void onConfirmDialogClicked(Dialog dialog, int result) {
                            if (result == 0) {
                                // The row is deleted from the database first, then from the
                                // in-memory list.
                                LocalMusicDBHelperManager.getInstance().deleteMusicPlayList("" + playLists.get(position).getId());
                                playLists.remove(position);
                                notifyItemRemoved(position);
                                // Re-reading from the database after the local removal replaces
                                // any unsaved drag order with the stored one.
                                reloadPlayLists();
                            }
                            // On result 1 every row is rebound, so a row dismissed from view but
                            // kept is drawn again.
                            if (result == 1) {
                                notifyDataSetChanged();
                            }
                        }
                    });
            dialog.show();
        }
    }
}
