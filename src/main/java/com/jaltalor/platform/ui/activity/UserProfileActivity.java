/*
 * Shows the signed-in user's profile page as a RecyclerView list: a head row (plain or VIP), an
 * optional logout button and spacer rows. onCreate builds the title bar and list first, then fills
 * the head from the app session profile or, when there is none, from the third-party session.
 * Later refreshes come from onResume and from two EventCenter subscriptions, which all write into
 * the same UserItem at adapter position 0 and redraw the list. Clicks inside the head rows are
 * tagged with ClickInfo codes, and the activity's view-click listener turns them into screen jumps
 * and tracking calls. Subscriptions are collected in one CompositeSubscription that onDestroy
 * releases.
 */
package com.jaltalor.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.common.player.PlayerHelper;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.dynamicpage.model.ClickInfo;
import com.jaltalor.platform.dynamicpage.model.SpaceItem;
import com.jaltalor.platform.dynamicpage.view.BaseItemView;
import com.jaltalor.platform.dynamicpage.view.DividerView;
import com.jaltalor.platform.statistics.PageTracker;
import com.jaltalor.platform.statistics.PageType;
import com.jaltalor.platform.statistics.TrackEvent;
import com.jaltalor.platform.utils.AppContext;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.ProfileHelper;
import com.jaltalor.platform.sdk.event.Event;
import com.jaltalor.platform.sdk.event.EventCenter;
import com.jaltalor.platform.sdk.login.check.LoginChecker;
import com.jaltalor.platform.ui.base.adapter.BaseRecyclerAdapter;
import com.jaltalor.platform.ui.base.adapter.ClickListeners;
import com.jaltalor.platform.ui.base.adapter.ItemAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemHolder;
import com.jaltalor.platform.ui.base.adapter.ListItem;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.view.PlayerCircleImageView;
import com.jaltalor.platform.user.UserAccount;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.user.UserSession;
import com.jaltalor.platform.user.third.ThirdUserManager;
import com.jaltalor.platform.user.third.XMThirdUser;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

import java.text.SimpleDateFormat;

public class UserProfileActivity extends SwipeBackActivity
        implements SubscriptionEnable {

    /**
     * Set in setupRecyclerView, which onCreate calls before any head update, so the update methods
     * can rely on it being present.
     */
    private RecyclerView recyclerView;
    /**
     * Position 0 always holds a UserItem or VipUserItem; the head update methods cast getItem(0)
     * to UserItem on that basis.
     */
    private ProfileAdapter adapter;
    /**
     * Created lazily by addSubscription, so it stays null when no events were subscribed, as on
     * the third-party path.
     */
    private CompositeSubscription subscriptions;
    private CommonTitleView titleView;

    /**
     * setupRecyclerView must run before the session checks below, because both head update methods
     * write into adapter item 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setFullScreen(this);
        setContentView(R.layout.jaltalor_activity_baby_profile);

        setupTitleBar();
        setupRecyclerView();

        //既没有登录也没有第三方登录，则关闭页面
        UserProfile profile = UserSession.getInstance().getProfile();
        // With no session profile and no third-party login the page has nothing to show and
        // closes. Event subscription is needed only for the app-session branch.
        if (profile == null && !ThirdUserManager.isLoggedIn()) {
            finish();
        } else if (profile != null){
            //订阅事件，收到后刷新用户头部信息
            subscribeUserEvents();
            PlayerHelper.stop();
            updateUserHead(profile);
        } else {
            // Third-party path: the head is filled from the third-party profile and UserItem.user
            // stays null.
            updateThirdUserHead(ThirdUserManager.getSession().getProfile());
        }
    }

    /**
     * Re-reads the session profile on each resume so edits made on other screens appear.
     * updateUserHead ignores null, so a third-party head is left as it is.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUserHead(UserSession.getInstance().getProfile());

        PageTracker.enterPage(PageType.USER_PROFILE_PAGE);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.exitPage(PageType.USER_PROFILE_PAGE);
    }

    /**
     * Both handlers re-read the current session profile instead of using the event payload, and
     * skip the update once the session has no profile.
     */
    private void subscribeUserEvents() {
        addSubscription(EventCenter.getInstance().observe(513, Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        UserProfile profile = UserSession.getInstance().getProfile();
                        if (profile == null) return;
                        updateUserHead(profile);
                    }
                })
        );
        addSubscription(EventCenter.getInstance().observe(4, Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        UserProfile profile = UserSession.getInstance().getProfile();
                        if (profile == null) return;
                        updateUserHead(profile);
                    }
                })
        );
    }

    /**
     * Builds the row list. Position 0 is the head, a spacer plus logout button follow only when a
     * session profile exists, and a 30-high spacer always ends the list.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new ProfileAdapter(this);
        int height;
        // The supportVipShow extra picks the VIP head (item type 2) with a 100-high spacer, or the
        // plain head (type 1) with a 150-high spacer. The spacer is added only for a logged-in
        // session.
        if (getIntent().getBooleanExtra("supportVipShow", false)) {
            adapter.addItem(new VipUserItem());
            height = 100;
        } else {
            adapter.addItem(new UserItem());
            height = 150;
        }
        if (UserSession.getInstance().getProfile() != null) {
            adapter.addItem(new SpaceItem(height));
            adapter.addItem(new LogoutItem("退出登录"));
        }
        adapter.addItem(new SpaceItem(30));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //除第一项外，每项顶部留出1dp间隔
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The head row sits flush at the top; every later row gets a 1dp gap above it.
                if (parent.getChildAdapterPosition(view) == 0)
                    return;
                outRect.top = CommonUtils.dp(1.0F);
            }
        });

        // Only LogoutItem rows react to a row click; other rows are ignored here.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(int position, View convertView, Object item) {
                if (item instanceof LogoutItem) {
                    // A third-party login just closes the page and is tracked as an exit, with no
                    // session logout or event post.
                    boolean isThirdLogin = LoginChecker.isThirdPartyLogin(UserProfileActivity.this);
                    if (isThirdLogin) {
                        finish();
                        PageTracker.trackClick(TrackEvent.USER_PROFILE_BTN_EXIT, null);
                        return;
                    }
                    // Clears the app session, then posts an Event on EventCenter before the page
                    // closes and the exit click is tracked.
                    UserSession.getInstance().logout();
                    EventCenter.getInstance().post(1, new Event(4, null));
                    finish();
                    PageTracker.trackClick(TrackEvent.USER_PROFILE_BTN_EXIT, null);
                }
            }
        });

        // Receives clicks forwarded by the head view holders through notifyClick. The ClickInfo
        // tag set on the clicked view decides the action, and views without one are ignored.
        adapter.setOnViewClickListener(new ClickListeners.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                if (view.getTag(R.id.jaltalor_dynpage_click_item) instanceof ClickInfo) {
                    ClickInfo info = (ClickInfo) view.getTag(R.id.jaltalor_dynpage_click_item);
                    switch (info.getType()) {
                        // The profile edit screen opens only when ProfileHelper reports the
                        // feature enabled; otherwise the logo click does nothing.
                        case 1:
                            //点击用户头像跳到宝宝信息修改页面
                            if (ProfileHelper.of(getActivityContext()).isEnabled()) {
                                Intent intent = new Intent(UserProfileActivity.this, BabyProfileActivity.class);
                                intent.putExtra("onlyProfileEdit", true);
                                startActivity(intent);
                            }
                            break;
                        // The codes 3074 to 3077 match the ClickInfo codes sent by
                        // HeadViewHolder.onClick and by the VIP button. Each one is mapped to a
                        // JumpParams type for JumpProxyActivity and then tracked.
                        case 3074:
                            jumpToProxy(3);
                            PageTracker.trackExposure(TrackEvent.USER_PROFILE_BTN_SUBSCRIBE, null);
                            break;
                        case 3075:
                            jumpToProxy(4);
                            PageTracker.trackExposure(TrackEvent.USER_PROFILE_BTN_BUY, null);
                            break;
                        case 3076:
                            jumpToProxy(5);
                            PageTracker.trackExposure(TrackEvent.USER_PROFILE_BTN_RECENT_PLAY, null);
                            break;
                        case 3077:
                            jumpToProxy(23);
                            PageTracker.trackExposure(TrackEvent.USER_PROFILE_BTN_BUY_VIP, null);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Wraps the type in JumpParams and hands it to JumpProxyActivity under the "jumpProxy" extra;
     * that activity decides the destination.
     */
    final void jumpToProxy(int type) {
        JumpParams jumpParams = new JumpParams(type);
        Intent intent = new Intent(this, JumpProxyActivity.class);
        intent.putExtra("jumpProxy", jumpParams);
        startActivity(intent);
    }

    /**
     * Shows the third-party nickname followed by its uid in brackets, e.g. nickname "nick" and uid
     * "42" give "nick(42)". The user field is not set, so the like entry stays hidden and the VIP
     * block is not filled.
     */
    private void updateThirdUserHead(XMThirdUser user) {
        // Guards a call made before setupRecyclerView has run.
        if (adapter == null) return;
        ((UserItem) adapter.getItem(0)).avatarUrl = user.getAvatarUrl();
        ((UserItem) adapter.getItem(0)).nickname = String.format("%s(%s)", user.getNickName(), user.getThirdUid());
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts from the session profile's avatar and nickname, but when ProfileHelper is enabled and
     * an account exists, the account's avatar and nickname replace them. The profile is still
     * stored as user so the head can show the like entry and VIP state.
     */
    private void updateUserHead(UserProfile profile) {
        if (profile == null) return;
        String avatar = profile.getAvatarUrl();
        String nickname = profile.getNickname();
        if (ProfileHelper.of(AppContext.getContext()).isEnabled()) {
            UserAccount account = UserSession.getInstance().getAccount();
            if (account != null) {
                avatar = account.getAvatarUrl();
                nickname = account.getNickname();
            }
        }
        // A null profile returns earlier, so neither a null profile nor a missing adapter ever
        // touches item 0.
        if (adapter == null) return;
        ((UserItem) adapter.getItem(0)).avatarUrl = avatar;
        ((UserItem) adapter.getItem(0)).nickname = nickname;
        ((UserItem) adapter.getItem(0)).user = profile;
        // notifyDataSetChanged redraws every row, including the head bound from item 0.
        adapter.notifyDataSetChanged();
    }

    /**
     * The title bar keeps only the back action: background and title are transparent, the side
     * icons are cleared and the divider is hidden.
     */
    protected void setupTitleBar() {
        titleView = (CommonTitleView) findViewById(R.id.music_title_view);
        titleView.setActivity(this);
        CommonTitleView.Config config = CommonTitleView.create("我的");
        config.backgroundColor = Color.TRANSPARENT;
        config.titleColor = Color.TRANSPARENT;
        config.rightIconRes = 0;
        config.showDivider = false;
        config.leftIconRes = 0;
        titleView.setConfig(config);

        // Back goes through onBackPressed, so it behaves like the system back key.
        titleView.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Part of SubscriptionEnable; creates the composite on first use so every subscription can be
     * released together in onDestroy.
     */
    @Override
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null)
            subscriptions = new CompositeSubscription();
        subscriptions.add(subscription);
    }

    /**
     * Unsubscribes only when something was added, which also covers the case where no composite
     * was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Has the same fields as UserItem; item type 2 makes ProfileAdapter create a VipHeadViewHolder
     * for it.
     */
    class VipUserItem extends UserItem {

        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * Mutable model for the head row, filled in place by the head update methods and read by
     * HeadViewHolder.bind. Item type 1 maps to HeadViewHolder.
     */
    class UserItem implements ListItem {

        public String avatarUrl;
        public String nickname;
        /**
         * Null for third-party sessions; HeadViewHolder hides the like layout and
         * VipHeadViewHolder skips the VIP block when it is null.
         */
        public UserProfile user;

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Shows an icon and title from a MoreItem, for view type 4.
     */
    class MoreViewHolder extends BaseItemView implements ItemHolder<MoreItem> {

        private ImageView icon;
        private TextView title;

        public MoreViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_vip_profile_more;
        }

        @Override
        protected void initViews() {
            icon = (ImageView) findViewById(R.id.iv_icon);
            title = (TextView) findViewById(R.id.tv_title);
        }

        @Override
        protected void releaseViews() {

        }

        @Override
        public void bind(int position, MoreItem item) {
            icon.setImageResource(item.iconRes);
            title.setText(item.title);
        }
    }

    /**
     * Item type 4 maps to MoreViewHolder in ProfileAdapter.
     */
    class MoreItem implements ListItem {

        public int iconRes;
        public String title;

        @Override
        public int getItemType() {
            return 4;
        }
    }

    /**
     * Uses the VIP head layout, which must still contain every view HeadViewHolder looks up, since
     * super.initViews runs first.
     */
    static class VipHeadViewHolder extends HeadViewHolder {

        private TextView vipStatusText, vipButton;
        private ImageView vipStatusIcon;

        public VipHeadViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_user_profile_head_vip;
        }

        @Override
        protected void initViews() {
            super.initViews();
            vipStatusText = (TextView) findViewById(R.id.tv_vip_status);
            vipButton = (TextView) findViewById(R.id.btn_vip);
            vipStatusIcon = (ImageView) findViewById(R.id.iv_vip_status);

            // The VIP button reports code 3077, which the activity maps to jump type 23.
            vipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClick(v, new ClickInfo(3077, null, null));
                }
            });
        }

        /**
         * Adds code 1 for the logo on top of the three codes handled by HeadViewHolder.onClick;
         * the activity opens the profile editor for it.
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (v.getId() == R.id.iv_logo) {
                notifyClick(v, new ClickInfo(1, null, null));
            }
        }

        /**
         * The cast to VipUserItem holds because view type 2 is only produced by VipUserItem.
         */
        @Override
        public void bind(int position, UserItem item) {
            super.bind(position, item);

            UserProfile userProfile = ((VipUserItem) item).user;
            if (userProfile == null) return;

            // A non-VIP user with no expiry time (zero or less) gets the "open VIP" state and no
            // date.
            if (!userProfile.isVip() && userProfile.getVipExpireTime() <= 0) {
                vipStatusText.setText("开通即享四大权益");
                vipButton.setText("开通VIP");
                vipStatusIcon.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_nor);
            } else {
                // The expiry time is passed as epoch milliseconds, which DateFormat.format accepts
                // as a Number.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateText = sdf.format(userProfile.getVipExpireTime());
                // A past expiry shows the expired text with an open button and the inactive icon;
                // a future one shows the expiry date with a renew button and the active icon. A
                // VIP with an expiry of 0 also lands in the expired branch.
                if (userProfile.getVipExpireTime() < System.currentTimeMillis()) {
                    vipStatusText.setText("会员于" + dateText + "已过期");
                    vipButton.setText("开通VIP");
                    vipStatusIcon.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_nor);
                } else {
                    vipStatusText.setText(dateText + "到期");
                    vipButton.setText("立即续费");
                    vipStatusIcon.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_on);
                }
            }
        }
    }

    /**
     * Binds the common head row: avatar, nickname and three entry layouts. It forwards their
     * clicks as ClickInfo codes that the activity's view-click listener handles.
     */
    static class HeadViewHolder extends BaseItemView implements ItemHolder<UserItem> {

        private PlayerCircleImageView logoImage;
        private TextView nameText;
        private View likeLayout;

        public HeadViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_user_profile_head;
        }

        @Override
        protected void initViews() {
            logoImage = (PlayerCircleImageView) findViewById(R.id.iv_logo);
            // Gives the avatar a 6dp translucent white border (alpha 0x22).
            logoImage.setBorder(0, CommonUtils.dp(6.0F), Color.argb(0x22, 0xFF, 0xFF, 0xFF));
            logoImage.setOnClickListener(this);
            nameText = (TextView) findViewById(R.id.tv_name);
            likeLayout = findViewById(R.id.layout_like);
            likeLayout.setOnClickListener(this);
            findViewById(R.id.layout_bought).setOnClickListener(this);
            findViewById(R.id.layout_recent_play).setOnClickListener(this);
        }

        @Override
        protected void releaseViews() {
        }

        /**
         * The same default head image is used when the URL is empty, while loading and on a load
         * error.
         */
        @Override
        public void bind(int position, UserItem item) {
            likeLayout.setVisibility(item.user == null ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(item.avatarUrl)) {
                logoImage.setImageResource(R.mipmap.jaltalor_bg_default_load_head_a);
            } else {
                ImageLoader.with(getContext())
                        .load(item.avatarUrl)
                        .placeholder(R.mipmap.jaltalor_bg_default_load_head_a)
                        .error(R.mipmap.jaltalor_bg_default_load_head_a)
                        .into(new ImageLoader.Target() {
                            @Override
                            public void onResourceReady(Drawable drawable) {
                                logoImage.setImageDrawable(drawable);
                            }
                        });
            }
            nameText.setText(item.nickname);
        }

        /**
         * Like, bought and recent play send 3074, 3075 and 3076. The activity maps them to jump
         * types 3, 4 and 5.
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.layout_like) {
                notifyClick(v, new ClickInfo(3074, null, null));
            } else if (id == R.id.layout_bought) {
                notifyClick(v, new ClickInfo(3075, null, null));
            } else if (id == R.id.layout_recent_play) {
                notifyClick(v, new ClickInfo(3076, null, null));
            }
        }
    }

    /**
     * Item type 3 maps to ButtonViewHolder. Clicks are handled by the row click listener in
     * setupRecyclerView, which checks for this class.
     */
    class LogoutItem implements ListItem {

        public String text;

        public LogoutItem(String text) {
            this.text = text;
        }

        @Override
        public int getItemType() {
            return 3;
        }
    }

    /**
     * Shows the LogoutItem text on a single button row.
     */
    class ButtonViewHolder extends BaseItemView implements ItemHolder<LogoutItem> {

        private TextView button;

        public ButtonViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_baby_profile_button;
        }

        @Override
        protected void initViews() {
            button = (TextView) findViewById(R.id.tv_button);
        }

        @Override
        protected void releaseViews() {

        }

        @Override
        public void bind(int position, LogoutItem item) {
            button.setText(item.text);
        }
    }

    /**
     * Turns each item type into its row view. Types without a case fall back to an empty View, so
     * such rows show nothing.
     */
    class ProfileAdapter extends ItemAdapter {

        public ProfileAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseRecyclerAdapter.ViewFactory createViewFactory() {
            return new BaseRecyclerAdapter.SimpleViewFactory() {
                @Override
                public View createView(int viewType) {
                    switch (viewType) {
                        case 1:
                            return new HeadViewHolder(ProfileAdapter.this.context);
                        case 2:
                            return new VipHeadViewHolder(ProfileAdapter.this.context);
                        case 3:
                            return new ButtonViewHolder(ProfileAdapter.this.context);
                        case 4:
                            return new MoreViewHolder(ProfileAdapter.this.context);
                        case 1538:
                            return new DividerView(ProfileAdapter.this.context);
                    }
                    return new View(ProfileAdapter.this.context);
                }
            };
        }
    }

    /**
     * Returns the activity itself; used for the ProfileHelper check on a logo click, while
     * updateUserHead uses the application context.
     */
    public Context getActivityContext() {
        return this;
    }
}
