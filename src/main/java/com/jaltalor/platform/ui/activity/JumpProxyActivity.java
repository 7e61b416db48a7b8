/*
 * Opens one page chosen by the launching intent and then manages further pages pushed on top of it
 * inside the same activity. onCreate first maps a JumpParams extra to a fragment by its numeric
 * type. It falls back to creating a fragment from a class name and finishes when neither yields
 * one. The first fragment becomes the base of FragmentStackHelper's stack, and later pages come
 * through startFragment, which adds them to the FragmentManager back stack and hides the page
 * below. Back presses go through the helper, which keeps its own stack in step with the back
 * stack, and the status bar theme follows the top page.
 */
package com.jaltalor.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.helper.BackInterceptor;
import com.jaltalor.platform.helper.Log2;
import com.jaltalor.platform.helper.router.PageRouter;
import com.jaltalor.platform.sdk.JaltalorActivity;
import com.jaltalor.platform.sdk.JaltalorActivityHelper;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.ui.fragment.BatchEditAlbumFragment;
import com.jaltalor.platform.ui.fragment.album.AggregateFragment;
import com.jaltalor.platform.ui.fragment.album.AlbumDetailFragment;
import com.jaltalor.platform.ui.fragment.album.MonthlyVipFragment;
import com.jaltalor.platform.ui.fragment.album.mine.DownloadFragment;
import com.jaltalor.platform.ui.fragment.album.mine.PointListFragment;
import com.jaltalor.platform.ui.fragment.message.MessageListFragment;
import com.jaltalor.platform.ui.fragment.mine.EditFavoriteFragment;
import com.jaltalor.platform.ui.fragment.mine.MusicListFragment;
import com.jaltalor.platform.ui.fragment.mine.RadioFragment;
import com.jaltalor.platform.ui.fragment.mine.RecentAlbumFragment;
import com.jaltalor.platform.ui.fragment.mine.RecentTrackFragment;
import com.jaltalor.platform.ui.fragment.mine.SubscribedAlbumFragment;
import com.jaltalor.platform.ui.fragment.music.MusicEditFragment;
import com.jaltalor.platform.ui.fragment.prize.PrizeFragment;
import com.jaltalor.platform.ui.fragment.vip.VipContentFragment;
import com.jaltalor.reflect.ClassAvailability;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 根据跳转参数或Fragment类名打开页面的代理Activity
 */
public class JumpProxyActivity extends SwipeBackActivity implements JaltalorActivity {

    /**
     * Created in onCreate before any fragment is pushed; pages reach it through
     * getJaltalorActivityHelper.
     */
    private JaltalorActivityHelper activityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_jump_proxy);
        StatusBarUtils.setFullScreen(this);
        activityHelper = new FragmentStackHelper(this);
        // A JumpParams extra takes priority; a missing extra or a type without a case yields null
        // and falls through to the class-name path.
        Fragment fragment = parseJumpFragment2(getIntent().getParcelableExtra("jumpProxy"));
        if (fragment == null) {
            fragment = (Fragment) ClassAvailability.create(getIntent().getStringExtra("fragmentClass"));
            if (fragment != null) {
                // The whole intent extras bundle becomes the fragment's arguments, so the page
                // sees every value the caller put in the intent.
                fragment.setArguments(getIntent().getExtras());
            }
        }

        if (fragment == null) {
            finish();
            return;
        }
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // The flag is added to whatever arguments the fragment already has, with a new bundle
        // created when it had none, so every first page hosted here carries it.
        args.putBoolean("isJumpProxyActivity", true);
        fragment.setArguments(args);
        // The first page is put in with replace and without addToBackStack, so it never becomes a
        // back stack entry; this is why the helper expects its stack to be one larger than the
        // back stack count.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_jump_proxy_root, fragment)
                .commitAllowingStateLoss();
        // Pushed directly rather than through startFragment, which returns early on an empty
        // stack.
        activityHelper.addFragmentToStack(fragment);
        applyStatusBarTheme(fragment);
    }


    /**
     * Returns null for a null params object and for any type without a case, such as 0 or 14,
     * letting onCreate try the class-name fallback.
     */
    private Fragment parseJumpFragment2(JumpParams jumpParams) {
        if (jumpParams == null) {
            return null;
        }
        Log2.log("parseJumpFragment() type =", jumpParams.type);
        // 按跳转类型创建对应页面
        switch (jumpParams.type) {
            case 1:
                return PageRouter.getInstance().createPage(this, jumpParams.getId(), jumpParams.extra);
            case 2:
                return AlbumDetailFragment.newInstance(jumpParams.getId(), jumpParams.getTitle());
            case 3:
                return new MonthlyVipFragment();
            case 4: {
                // Type 4 prefers the page the router builds without arguments and uses
                // DownloadFragment only when the router returns null.
                Fragment fragmentXmly = PageRouter.getInstance().createPage();
                if (fragmentXmly != null) {
                    return fragmentXmly;
                }
                return new DownloadFragment();
            }
            case 5:
                return new SubscribedAlbumFragment();
            case 6:
                return EditFavoriteFragment.newInstance(jumpParams.getId(), jumpParams.extra, jumpParams.getTitle());
            case 7:
                return PageRouter.getInstance().createPage(this, jumpParams.getId(), jumpParams.getTitle(), false);
            case 8:
                return RecentTrackFragment.newInstance(jumpParams.getId(), jumpParams.getTitle(), false);
            case 9:
                return RecentAlbumFragment.newInstance(jumpParams.getId(), jumpParams.getTitle(), false);
            case 10:
                return RadioFragment.newInstance(jumpParams.getId(), jumpParams.getTitle());
            case 11:
                return EditFavoriteFragment.newInstance(jumpParams.getId(), jumpParams.getTitle());
            case 12:
                return MusicListFragment.newInstance(jumpParams.data);
            case 13:
                return MusicEditFragment.newInstance(jumpParams.data, jumpParams.extra, jumpParams.key);
            case 15:
                return PrizeFragment.newInstance(jumpParams.data);
            case 16:
                return PageRouter.getInstance().createPage(this, jumpParams.key, jumpParams.extra, jumpParams.flag);
            case 17:
                return AggregateFragment.newInstance(jumpParams.getId(), jumpParams.getTitle());
            case 18:
                return PageRouter.getInstance().createPage(this, jumpParams.getId(), jumpParams.extra, jumpParams.flag);
            case 19:
                return PointListFragment.newInstance(jumpParams.getId(), jumpParams.getTitle());
            case 20:
                return VipContentFragment.newInstance(jumpParams.getId());
            case 21:
                return PageRouter.getInstance().createCategoryPage(this, jumpParams.getId(), jumpParams.getTitle());
            case 22:
                return PageRouter.getInstance().createPage(this, jumpParams.getId(), "", jumpParams.getId(), jumpParams.extra);
            case 23:
                return new MessageListFragment();
            case 24:
                return BatchEditAlbumFragment.newInstance(jumpParams.getId(), jumpParams.getTitle());
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // FragmentStackHelper returns true on every path, either consuming the press or finishing
        // the activity itself.
        if (!activityHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityHelper.destroyAll();
    }

    @Override
    public JaltalorActivityHelper getJaltalorActivityHelper() {
        return activityHelper;
    }

    /**
     * Pages default to a dark status bar theme unless they implement StatusFontIcon and report
     * otherwise.
     */
    private void applyStatusBarTheme(Fragment currentFragment) {
        boolean darkTheme = true;
        if (currentFragment instanceof StatusBarCompat.StatusFontIcon) {
            darkTheme = ((StatusBarCompat.StatusFontIcon) currentFragment).isDarkTheme();
        }

        StatusBarCompat.renderStatusBarTheme(this, darkTheme);
    }

    /**
     * Builds the params from the type alone; cases such as 3, 5 and 23 read nothing else from
     * them.
     */
    public static void startJumpProxy(Context context, int jumpType) {
        JumpParams jumpParams = new JumpParams(jumpType);
        Intent intent = new Intent(context, JumpProxyActivity.class);
        intent.putExtra("jumpProxy", jumpParams);
        context.startActivity(intent);
    }

    /**
     * Keeps its own stack of the pages shown in the activity, with the base page at the bottom and
     * each startFragment page above it. It also holds a key-value store for data passed between
     * pages.
     */
    static class FragmentStackHelper implements JaltalorActivityHelper {

        private final JumpProxyActivity activity;
        private Stack<Fragment> fragmentStack;
        /**
         * Values shared between pages by key; entries live as long as the helper, and a put with
         * an existing key replaces the old value.
         */
        private Map<String, Object> tempData;

        @Override
        public boolean isChildPageFullScreen() {
            // Pages here are always treated as full screen, whatever the setter is given.
            return true;
        }

        @Override
        public void setChildPageFullScreen(boolean childPageFullScreen) {

        }

        @Override
        public boolean showPageBackKey() {
            return false;
        }

        @Override
        public void setShowPageBackKey(boolean showPageBackKey) {

        }

        @Override
        @Deprecated
        public Fragment getFragment() {
            // Always null; pages are reached through the stack instead.
            return null;
        }

        public FragmentStackHelper(JumpProxyActivity activity) {
            this.fragmentStack = new Stack<>();
            this.activity = activity;
            this.tempData = new HashMap<>();
        }

        @Override
        public boolean onBackPressed() {
            int backStackEntryCount = activity.getSupportFragmentManager().getBackStackEntryCount();
            Log2.log("JaltalorActivityHelper onBackPressed() backStackEntryCount = ", backStackEntryCount,
                    fragmentStack.size());
            // Normally the stack holds the base page plus one page per back stack entry, for
            // example 3 pages with a count of 2. Any other pairing means the two have drifted
            // apart, so the activity closes rather than pop the wrong page.
            if (fragmentStack.size() != backStackEntryCount + 1) {
                //页面栈与FragmentManager的回退栈不一致时直接关闭
                activity.finish();
                return true;
            }

            if (fragmentStack.isEmpty()) {
                activity.finish();
                return true;
            }

            // A top page that implements BackInterceptor can consume the press, which leaves both
            // stacks unchanged.
            if (fragmentStack.peek() instanceof BackInterceptor && ((BackInterceptor) fragmentStack.peek()).interceptBack()) {
                return true;
            }

            // With a count above 0 the stack holds at least 2 pages, so peek still finds a page
            // after the pop. For example, 2 pages with a count of 1 leave the base page on top
            // with its theme applied.
            if (backStackEntryCount > 0) {
                activity.getSupportFragmentManager().popBackStack();
                fragmentStack.pop();
                activity.applyStatusBarTheme(fragmentStack.peek());
                return true;
            }

            // A count of 0 means only the base page is left, so back closes the activity.
            activity.finish();
            return true;
        }

        @Override
        public void destroyAll() {

        }

        @Override
        public void startFragment(Fragment fragment) {
            // Nothing is pushed before onCreate has placed the base page, because there would be
            // no page beneath the new one to hide.
            if (fragmentStack.isEmpty()) {
                return;
            }

            int triedAge = R.anim.jaltalor_slide_in_from_right;
            int GreatGrandma = R.anim.jaltalor_slide_out_to_right;
            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
            // The new page is added rather than swapped in, so the page below keeps its state and
            // is only hidden; addToBackStack lets popBackStack undo the add and the hide together.
            beginTransaction.setCustomAnimations(triedAge, R.anim.jaltalor_open_fragment_cache, 0, GreatGrandma).
                    add(R.id.layout_jump_proxy_root, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack("");
            beginTransaction.hide(fragmentStack.peek());
            beginTransaction.commitAllowingStateLoss();
            // Pushed alongside the back stack entry this transaction adds, keeping the stack size
            // equal to the count plus 1.
            fragmentStack.add(fragment);
            activity.applyStatusBarTheme(fragment);
        }

        @Override
        public void putTempData(String key, Object value) {
            tempData.put(key, value);
        }

        @Override
        public <T> T getTempData(String key) {
            // The cast is unchecked, so a value of another type fails with ClassCastException only
            // where the caller uses it as T; a missing key gives null.
            return (T) tempData.get(key);
        }

        @Override
        public <T> T removeTempData(String key) {
            // Returns the value and drops it from the store, or gives null when the key is absent.
            return (T) tempData.remove(key);
        }

        @Override
        public void showLastFragment() {
            // Shows the page just under the top, at index size minus 2 (for example index 1 of 3
            // pages), if it is hidden; with fewer than 2 pages there is nothing below to show.
            if (fragmentStack.size() > 1) {
                final Fragment fragment = fragmentStack.get(fragmentStack.size() - 2);
                Log2.log("SwipeTAG", "showLastFragment() isHidden = " + fragment.isHidden());
                if (fragment.isHidden()) {
                    activity.getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
                }
            }
        }

        @Override
        public void addFragmentToStack(Fragment fragment) {
            // Pushes without any transaction; onCreate uses it for the base page it has already
            // committed.
            fragmentStack.add(fragment);
        }
    }
}
