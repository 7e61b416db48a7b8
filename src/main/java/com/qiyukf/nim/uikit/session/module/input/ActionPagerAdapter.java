/*
 * Splits a list of actions into pages of eight, each page a four-column GridView backed by
 * ActionItemAdapter. It also resizes the host ViewPager depending on the total number of actions.
 * A click on a cell maps the page index and cell position back to the full list and calls that
 * action's onClick.
 */
package com.qiyukf.nim.uikit.session.module.input;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.customization.action.BaseAction;

import java.util.ArrayList;
import java.util.List;

public final class ActionPagerAdapter extends PagerAdapter {
    /**
     * instantiateItem and the click handler multiply by shifting left by 3, which assumes this
     * stays 8.
     */
    private final int pageSize = 8;
    private final Context context;
    private final List<BaseAction> actions;
    private final ViewPager viewPager;
    private final int pageCount;

    public ActionPagerAdapter(ViewPager viewPager, List<BaseAction> list) {
        this.context = viewPager.getContext();
        // The list is copied, so later edits to the caller's list do not shift the contents of
        // pages already built.
        this.actions = new ArrayList<>(list);
        this.viewPager = viewPager;
        // Ceiling division: 10 actions give (10 + 7) / 8 = 2 pages, 8 actions give 1 page, and an
        // empty list gives 0 pages.
        this.pageCount = (((this.actions.size() + this.pageSize) - 1) / this.pageSize);
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i2, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @Override
    public final int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so each notifyDataSetChanged destroys and rebuilds
        // every page.
        return -2;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i2) {
        GridView gridView;
        // The end index (page + 1) * 8 is capped at the list size. With 10 actions, page 1 covers
        // indices 8 up to 10 exclusive, which is two items.
        int i3 = (i2 + 1) << 3;
        if (i3 > this.actions.size()) {
            i3 = this.actions.size();
        }
        List<BaseAction> subList = this.actions.subList(i2 << 3, i3);
        gridView = new GridView(this.context);
        gridView.setAdapter(new ActionItemAdapter(this.context, subList));
        int size = this.actions.size();
        gridView.setNumColumns(4);
        // The choice depends on the total action count across all pages. More than four actions,
        // which is more than one four-column row, uses the taller dimension; otherwise the pager
        // gets half of the list height. The resize runs later, on the container's message queue.
        viewGroup.post(size > 4 ? new Runnable() {
            @Override
            public final void run() {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.ysf_message_action_list_height_modify);
                viewPager.setLayoutParams(layoutParams);
            }
        } : new Runnable() {
            @Override
            public final void run() {
                ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.ysf_message_action_list_height) / 2;
                viewPager.setLayoutParams(layoutParams);
            }
        });
        gridView.setSelector(android.R.color.transparent);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setGravity(Gravity.CENTER);
        // The click listener reads the page index from this tag to recover the absolute action
        // index.
        gridView.setTag(Integer.valueOf(i2));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int i2, long id) {
                // Absolute index = page * 8 + cell position; for example, page 1, cell 2 gives
                // action 10.
                int i3 = (((Integer) parent.getTag()).intValue() << 3) + i2;
                BaseAction baseAction = actions.get(i3);
                baseAction.onClick();
            }
        });
        viewGroup.addView(gridView);
        return gridView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Each page object is the GridView itself, as returned by instantiateItem.
        return view == obj;
    }
}
