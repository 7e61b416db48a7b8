/*
 * Full-screen pager preview of the photos the user has picked, with a horizontal strip of the same
 * selection held in PicSelectedRepository. The pager list is a copy of that selection. If the
 * tapped photo is not in it, the photo is appended, and sliding and the strip stay off until it is
 * checked. Items in the pager, the strip and the repository are matched by their position field,
 * not by identity. Tapping a strip item moves the pager, and closing one removes it from the
 * shared selection. The cast button, and player start, stop or error events, set RESULT_OK and
 * leave the screen.
 */
package com.hpplay.happycast.externalscreen.photo;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.BaseActivity;
import com.hpplay.happycast.externalscreen.repository.PicSelectedRepository;
import com.hpplay.happycast.externalscreen.widget.SlidingControlViewPager;
import com.hpplay.picturelib.adapter.PicturePreviewFragmentAdapter;
import com.hpplay.picturelib.adapter.PicturePreviewSelectedAdapter;
import com.hpplay.picturelib.config.PictureSelectionConfig;
import com.hpplay.picturelib.decoration.GridSpacingItemDecoration;
import com.hpplay.picturelib.entity.LocalMedia;
import com.hpplay.picturelib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseActivity {

    private SlidingControlViewPager mPreviewVp;
    private TextView mCountTv;
    /**
     * Pager data: a copy of the repository selection, plus the tapped photo when it is not already
     * selected.
     */
    private ArrayList<LocalMedia> mAllMedias;
    /**
     * 当前选中
     */
    private int mCurrentPosition = -1;

    private TextView mCastingCountBtn;
    private View mCastingBtn;
    private RecyclerView mSelectedRv;
    /**
     * Strip adapter; its data is what getCurrentSelectedPosition and updateBottomView read as the
     * current selection.
     */
    private PicturePreviewSelectedAdapter mSelectedAdapter;
    private View mSelectedLl;

    private PicturePreviewFragmentAdapter mViewPagerdapter;

    /**
     * 点击传递项
     */
    private LocalMedia mClickedItem;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the pager list and chooses the start page before any adapter is bound. The order
     * matters: the listeners must exist before setAdapter and setCurrentItem, so onPageSelected
     * fires for the start page.
     */
    @Override
    protected void initView() {
        mSelectedLl = $(R.id.picture_selected_ll);
        mCastingCountBtn = $(R.id.picture_casting_count_tv);
        mPreviewVp = $(R.id.picture_preview_vp);
        mSelectedRv = $(R.id.picture_casting_choose_rv);
        mCountTv = $(R.id.picture_preview_count_tv);
        mCastingBtn = $(R.id.picture_casting_btn);

        $(R.id.picturePreviewBack).setOnClickListener(this);
        //  当前携带需要照片显示信息
        //  已选择中
        mClickedItem = getIntent().getParcelableExtra("clicked_item");
        ArrayList<LocalMedia> selectedAllList = (ArrayList<LocalMedia>) PicSelectedRepository.getInstance().getNewSelectedList();
        // The copy lets the tapped photo be appended for preview without adding it to the shared
        // selection.
        mAllMedias = new ArrayList<>(selectedAllList);


        if (mClickedItem != null && selectedAllList != null && !selectedAllList.isEmpty()) {
            // Looks for the tapped photo in the selection by its position value; the first match
            // becomes the start page.
            for (int i = 0; i < selectedAllList.size(); i++) {
                LocalMedia localMedia = selectedAllList.get(i);
                if (localMedia.getPosition() == mClickedItem.getPosition()) {
                    mCurrentPosition = i;
                    break;
                }
            }

            // Not selected: it becomes the last page. For example, with 3 selected photos the list
            // grows to 4 and mCurrentPosition becomes 3.
            if (mCurrentPosition == -1) {
                mAllMedias.add(mClickedItem);
                mCurrentPosition = mAllMedias.size() - 1;
                // 当前选中未在列表中，则产生一个新添加，但是禁止滑动控制
                mPreviewVp.setCanSlide(false);
                mSelectedLl.setVisibility(View.GONE);
                // 修改显示state 量
                setFullCount();
            } else {

                mPreviewVp.setCanSlide(true);
                mSelectedLl.setVisibility(View.VISIBLE);
            }
        }

        // Placeholder count; it is overwritten when the start page is selected below.
        mCountTv.setText(getCountText(1, mAllMedias.size()));

        // With an empty selection the block above is skipped, so the pager holds only the tapped
        // photo at index 0, and the count uses the total from the intent.
        if (mAllMedias.isEmpty()) {
            // 没有已选项时只显示点击项
            mAllMedias.add(mClickedItem);
            mCurrentPosition = 0;
            mSelectedLl.setVisibility(View.GONE);
            setFullCount();
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Black.otf");
        if (typeface != null) {
            mCountTv.setTypeface(typeface);
        }

        mCastingBtn.setOnClickListener(this);

        mSelectedRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Items in the horizontal strip are spaced by 8dp, converted to pixels for this screen.
        mSelectedRv.addItemDecoration(new GridSpacingItemDecoration(Integer.MAX_VALUE, ScreenUtils.dip2px(this, 8), false));

        PictureSelectionConfig selectionConfig = PictureSelectionConfig.getInstance();
        mSelectedAdapter = new PicturePreviewSelectedAdapter(selectionConfig);
        mSelectedAdapter.setNewData(selectedAllList);
        mSelectedRv.setAdapter(mSelectedAdapter);
        // 选中照片控制器

        mSelectedAdapter.setItemClickListener(new PicturePreviewSelectedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LocalMedia media, View v) {
                // Moves the pager to the page whose photo has the same position value as the
                // tapped strip item; without a match the pager stays where it is.
                for (int i = 0; i < mAllMedias.size(); i++) {
                    LocalMedia localMedia = mAllMedias.get(i);
                    if (localMedia != null && media.position == localMedia.position) {
                        mPreviewVp.setCurrentItem(i);
                        break;
                    }
                }
            }

            @Override
            public void onItemClickClose(int position, LocalMedia media) {
                // Removes the photo from the shared selection, then clears the check mark on its
                // pager page. The page view is found by the tag equal to its pager index.
                PicSelectedRepository.getInstance().getNewSelectedList().remove(media);

                mCountTv.setText(getCountText(mPreviewVp.getCurrentItem() + 1, mAllMedias.size()));
                for (int i = 0; i < mAllMedias.size(); i++) {
                    LocalMedia localMedia = mAllMedias.get(i);
                    if (localMedia != null && media.position == localMedia.position) {
                        localMedia.setSelected(false);
                        View currentView = mPreviewVp.findViewWithTag(i);
                        if (currentView != null) {
                            View currentSelectIv = currentView.findViewById(R.id.tvCheck);
                            if (currentSelectIv != null) {
                                currentSelectIv.setSelected(false);
                            }
                        }
                        // Redraws the pages so the unchecked state also shows on pages that are
                        // not currently attached.
                        mViewPagerdapter.notifyDataSetChanged();
                        break;
                    }
                }
                updateBottomView();
            }
        });


        // The adapter is built after the strip setup and before its listeners are attached; the
        // back-press callback is left empty.
        mViewPagerdapter = new PicturePreviewFragmentAdapter(selectionConfig, new PicturePreviewFragmentAdapter.OnCallBackActivity() {
            @Override
            public void onActivityBackPressed() {

            }
        });

        mViewPagerdapter.setOnViewClickListener(new PicturePreviewFragmentAdapter.OnViewClickListener() {
            @Override
            public void onClicked(int position) {
                // Tapping the page body closes the preview; exceptions from onBackPressed are
                // logged instead of crashing the screen.
                try {
                    onBackPressed();
                } catch (Exception e) {
                    LePlayLog.w("BaseActivity", e);
                }
            }

            @Override
            public void onChecked(int position, boolean checked) {
                onImageChecked(position, checked);
            }
        });

        mPreviewVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Count shows 1-based page and pager size, for example page index 2 of 5 reads
                // "3/5".
                mCountTv.setText(getCountText(position + 1, mAllMedias.size()));

                // Strip index of the current photo, or -1 when it is not selected. Scrolling only
                // happens for a valid index; the border call still receives -1.
                int index = getCurrentSelectedPosition(position);
                if (index >= 0 && index < mSelectedAdapter.getItemCount()) {
                    mSelectedRv.scrollToPosition(index);
                }
                mSelectedAdapter.setNewItemBorder(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Data must be bound before setAdapter so the pager sees its page count when it is
        // attached.
        mViewPagerdapter.bindData(mAllMedias);
        mPreviewVp.setAdapter(mViewPagerdapter);
        mPreviewVp.setCurrentItem(mCurrentPosition);
        // The page-1 text above and onPageSelected from setCurrentItem replace the count of an
        // appended clicked item, so it is set again here.
        if (!mPreviewVp.isCanSlide()) {
            setFullCount();
        }

        // mCurrentPosition is a pager index used here as a strip index. The two match for selected
        // photos because the pager list starts as a copy of the selection. An appended photo
        // equals the selection size, so the strip scrolls to its last item, for example index 2
        // for 3 selected photos.
        mSelectedAdapter.setNewItemBorder(mCurrentPosition);
        if (mCurrentPosition < selectedAllList.size()) {
            mSelectedRv.scrollToPosition(mCurrentPosition);
        } else {
            mSelectedRv.scrollToPosition(selectedAllList.size() - 1);
        }
        updateBottomView();
    }

    /**
     * 修改选中
     *
     * @param position
     * @param isChecked
     */
    private void onImageChecked(int position, boolean isChecked) {
        // Add or remove is decided by media.isSelected(), which the page adapter is expected to
        // have toggled already. isChecked only gates the unlock below. Removal deletes the first
        // entry with the same position value.
        LocalMedia media = mAllMedias.get(position);
        ArrayList<LocalMedia> selectAllList = (ArrayList<LocalMedia>) PicSelectedRepository.getInstance().getNewSelectedList();
        if (!media.isSelected()) {
            //移除图片
            for (int i = 0; i < selectAllList.size(); i++) {
                LocalMedia item = selectAllList.get(i);
                if (item != null && item.position == media.position) {
                    selectAllList.remove(item);
                    break;
                }
            }
        } else {
            // 增加选中
            selectAllList.add(media);

        }
        // When the appended tapped photo is checked, it has joined the selection, so sliding and
        // the strip are enabled. The count switches from the intent total to the pager size.
        if (isChecked && position < mAllMedias.size()) {
            // 当前预览选择的是否为点击中所在路径
            LocalMedia current = mAllMedias.get(position);
            if (current != null && mClickedItem != null && current.position == mClickedItem.position) {
                // 一致中 则开始滑动
                mPreviewVp.setCanSlide(true);
                mSelectedLl.setVisibility(View.VISIBLE);
                mCountTv.setText(getCountText(position + 1, mAllMedias.size()));
            }

        }
        // Highlights the photo's strip entry, refreshes the strip, and scrolls to its end, where
        // add placed any new entry.
        int index = getCurrentSelectedPosition(position);
        if (index >= 0) {
            mSelectedAdapter.setNewItemBorder(index);
        }
        mSelectedAdapter.notifyDataSetChanged();
        mSelectedRv.scrollToPosition(selectAllList.size() - 1);
        updateBottomView();

    }

    /**
     * 获取当前选中在投屏列表的拖动中便宜
     *
     * @param position
     * @return
     */
    private int getCurrentSelectedPosition(int position) {
        // Returns the index in the strip data of the entry sharing this page's position value, or
        // -1 when the page photo is null, the data is null, or no entry matches.
        LocalMedia localMedia = mAllMedias.get(position);
        List<LocalMedia> selectedAllList = mSelectedAdapter.getData();
        int currentPos = -1;
        if (localMedia != null && selectedAllList != null) {
            for (int i = 0; i < selectedAllList.size(); i++) {
                LocalMedia selected = selectedAllList.get(i);
                if (selected.position == localMedia.position) {
                    currentPos = i;
                    break;
                }
            }
        }
        return currentPos;
    }

    //====================================== 投屏相关逻辑 ================

    private LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl("BaseActivity") {
        // Player start, stop and error events all end the preview with RESULT_OK. Each call is
        // posted with runOnUiThread because startCast sets the activity result and leaves the
        // screen.
        @Override
        public void onStart() {
            super.onStart();
            LePlayLog.i("BaseActivity", "onStart.....");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startCast();
                }
            });

        }

        @Override
        public void onStop() {
            super.onStop();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startCast();
                }
            });
        }

        @Override
        public void onError(int what, int extra) {
            super.onError(what, extra);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startCast();
                }
            });

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered in onStart and removed in onStop, so player events reach this
        // screen only while it is visible.
        SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl);
    }

    @Override
    protected void onStop() {
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
        super.onStop();
    }


    @Override
    protected void setListener() {

    }

    /**
     * 设置文件数量和标题
     */
    private void setFullCount() {
        // Shows the tapped photo's position out of the "count" extra, which defaults to 0. For
        // example, position 4 with count 20 reads "5/20". It requires mClickedItem to be non-null.
        int intExtra = getIntent().getIntExtra("count", 0);
        mCountTv.setText(getCountText(mClickedItem.position + 1, intExtra));
    }


    private String getCountText(int curr, int count) {
        // Joins the values with a slash, for example 3 and 10 give "3/10".
        return curr + "/" + count;
    }

    @Override
    public void widgetClick(View view) {
        // Back closes without setting a result. The cast button returns RESULT_OK through
        // startCast.
        switch (view.getId()) {
            case R.id.picturePreviewBack:
                finish();
                break;
            case R.id.picture_casting_btn:
                startCast();
                break;
        }
    }

    private void startCast() {

        // The result has to be set before onBackPressed finishes the activity, or the caller would
        // not receive it.
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * 更新视图
     */
    private void updateBottomView() {
        // Casting state is only used when nothing is selected, to decide whether the hint is
        // visible or just invisible.
        boolean connected = SDKManager.getInstance().isCastScreening("BaseActivity");
        List<LocalMedia> selectedAllList = mSelectedAdapter.getData();
        if (!selectedAllList.isEmpty()) {
            String count = String.valueOf(selectedAllList.size());
            String msg = getString(R.string.picture_cast_selected_count, count);
            SpannableString spannableString = new SpannableString(msg);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff0080ff"));
            // Colours the number, assuming it starts at character 4 of the formatted string. For
            // example, count "12" colours characters 4 to 6.
            spannableString.setSpan(colorSpan, 4, 4 + count.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            mCastingCountBtn.setText(spannableString);
            mCastingCountBtn.setVisibility(View.VISIBLE);


            mSelectedRv.setVisibility(View.VISIBLE);
            mCastingBtn.setEnabled(true);

        } else {
            mCastingBtn.setEnabled(false);
            mCastingCountBtn.setText(R.string.picture_selected_first);
            mCastingCountBtn.setVisibility(connected ? View.VISIBLE : View.INVISIBLE);
            mSelectedRv.setVisibility(View.GONE);
        }
    }


}
