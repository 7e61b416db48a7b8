/*
 * Shows a first-run guide screen: a ViewPager filled from inflated guide layouts, links that open
 * the privacy policy and user agreement in H5Activity, and a consent popup shown once the window
 * gains focus. onCreate calls initView, which builds mViewList through initViews before the
 * adapter reads it. Agreeing in the popup clears the isFirstUse flag and moves on to
 * HomePageActivity. onDestroy releases the page images and nulls the list, after which the adapter
 * reports zero pages.
 */
package com.hpplay.happycast.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.popWindows.TipsPopupWindow;
import com.hpplay.movies.api.MoviesServerApi;

import java.util.ArrayList;

public class GuideActivity extends Activity {
    private static final String TAG = "GuideActivity";
    private ViewPager mViewPager;
    /**
     * Pages owned by the activity; the adapter adds and removes these same View objects, and
     * onDestroy sets the list to null.
     */
    private ArrayList<View> mViewList;
    private TextView enter_tv;
    private TextView guide_policy_click_tv;
    private TextView guide_user_agreement_click_tv;
    private LinearLayout guide_policy_ll;
    /**
     * Stays null until the first focus gain, so the popup is created and shown only once per
     * activity instance.
     */
    private TipsPopupWindow tipsPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouterUtils.injectActivity(this);
        setContentView(R.layout.activity_guide);
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waiting for focus means the decor view is attached, which showAtLocation needs in order
        // to get a window token.
        if (hasFocus && tipsPopupWindow == null) {
            //弹窗提示弹窗
            tipsPopupWindow = new TipsPopupWindow(GuideActivity.this, R.layout.tips_window_3, getString(R.string.warm_prompt)
                    , getString(R.string.use_before_tip)
                    , getString(R.string.un_agree_and_exit)
                    , getString(R.string.agree_and_continue)
                    , new TipsPopupWindow.ButtonListener() {
                @Override
                public void onOk() {
                    SourceDataReport.getInstance().clickEventReport("21015", "101", "");
                    // Written before HomePageActivity starts, and only on the agree path.
                    SpUtils.putBoolean("isFirstUse", false);
                    ActivityUtils.startActivity(GuideActivity.this, HomePageActivity.class, true);
                }
            });
            // Skipped while the activity is finishing, since showing a popup over a closing window
            // can throw.
            if(!isFinishing()){
                tipsPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }


    private void initViews() {
        mViewList = new ArrayList<>();
        View view;
        // The outer catch keeps an OutOfMemoryError from inflating the page images from crashing
        // the screen; the inner one covers the view lookups and listener setup.
        try {
            view = View.inflate(this, R.layout.guid_page_0, null);
            view = View.inflate(this, R.layout.guid_page_1, null);
            view = View.inflate(this, R.layout.guid_page_2, null);
            view = View.inflate(this, R.layout.guid_page_3, null);
            try {
                if (view != null) {
                    // All four lookups search the last inflated layout, guid_page_3.
                    enter_tv = view.findViewById(R.id.enter_tv);
                    guide_policy_click_tv = view.findViewById(R.id.guide_policy_click_tv);
                    guide_user_agreement_click_tv = view.findViewById(R.id.guide_user_agreement_click_tv);
                    guide_policy_ll = view.findViewById(R.id.guide_policy_ll);
                }

                // Only this one view is added, so getCount returns 1.
                mViewList.add(view);
                // If a findViewById above returned null, this call throws, the inner catch logs
                // it, and installReport below is skipped.
                guide_policy_click_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("h5title",
                                GuideActivity.this.getResources().getString(R.string.policy_text));
                        bundle.putString("h5url", AppUrl.POLICY_URL);
                        ActivityUtils.startActivity(GuideActivity.this, H5Activity.class, bundle,
                                false);
                    }
                });
                // Wraps the title in book-title brackets, so a title X is shown as 《X》.
                String str = "《" + getResources().getString(R.string.user_agreement) + "》";
                guide_user_agreement_click_tv.setText(str);
                guide_user_agreement_click_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("h5title",
                                GuideActivity.this.getResources().getString(R.string.user_agreement));
                        bundle.putString("h5url", AppUrl.PROTOCOL_URL);
                        ActivityUtils.startActivity(GuideActivity.this, H5Activity.class, bundle,
                                false);

                    }
                });
                // Reached only after both link listeners were set without an exception.
                MoviesServerApi.getInstance().installReport();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        } catch (OutOfMemoryError e) {
            LePlayLog.w(TAG, e);
        }
    }

    protected void initView() {
        // Relies on setContentView having run first, which onCreate guarantees by calling this
        // after inflating activity_guide.
        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        initViews();
        // Created after initViews so getCount sees the filled list.
        GuideAdapter guideAdapter = new GuideAdapter();
        mViewPager.setAdapter(guideAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A page without guide_iv makes setImageBitmap throw; the catch logs it and the
            // remaining cleanup lines, including nulling the list, are skipped.
            for (View view : mViewList) {
                ImageView imageView = view.findViewById(R.id.guide_iv);
                imageView.setImageBitmap(null);
                releaseImageViewResouce(imageView);
            }
            mViewList.clear();
            mViewList = null;
            tipsPopupWindow = null;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Recycles the bitmap behind an ImageView's BitmapDrawable, detaching it from the view first
     * so it is not drawn after recycling; null views, other drawable types, null bitmaps and
     * already recycled bitmaps are left alone.
     */
    private void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageDrawable(null);
                imageView.setImageBitmap(null);
                bitmap.recycle();
            }
        }
    }

    class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Returns 0 once onDestroy has nulled the list.
            if (mViewList != null) {
                return mViewList.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViewList and can be added again by
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (mViewList != null) {
                // position ranges from 0 to getCount() - 1, so this lookup stays in bounds.
                view = mViewList.get(position);
                container.addView(view);
            }
            return view;
        }
    }
}
