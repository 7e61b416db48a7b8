/*
 * Offers three entries that open a document browser, a photo browser or a video browser. Photo and
 * video both open MediaActivity, told apart by EXTRA_FILE_TYPE 1 or 2. Each click reports its own
 * click event before the screen starts.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.DocumentActivity;
import com.hpplay.happycast.filescanner.MediaActivity;

public class LocalContentFragment extends BaseFragment {
    private TextView mCastDocTv;
    private TextView mCastPhotoTv;
    private TextView mCastVideoTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_content;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mCastDocTv = $(R.id.cast_doc_tv);
        mCastPhotoTv = $(R.id.cast_photo_tv);
        mCastVideoTv = $(R.id.cast_video_tv);
    }

    @Override
    protected void setListener() {
        mCastDocTv.setOnClickListener(this);
        mCastPhotoTv.setOnClickListener(this);
        mCastVideoTv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Each case sends its report first, then starts the screen with the fragment's activity
        // and false as the final argument.
        switch (v.getId()) {
            case R.id.cast_doc_tv:
                SourceDataReport.getInstance().clickEventReport("709", "2");
                ActivityUtils.startActivity(getActivity(), DocumentActivity.class, false);
                break;
            case R.id.cast_photo_tv:
                SourceDataReport.getInstance().clickEventReport("709", "3");
                Bundle bundle = new Bundle();
                bundle.putInt("EXTRA_FILE_TYPE", 1);
                ActivityUtils.startActivity(getActivity(), MediaActivity.class, bundle, false);
                break;
            case R.id.cast_video_tv:
                SourceDataReport.getInstance().clickEventReport("709", "4");
                // Reuses the bundle variable declared in the photo case, since switch cases share
                // one scope. A fresh Bundle is still created, so the two cases never share extras.
                bundle = new Bundle();
                bundle.putInt("EXTRA_FILE_TYPE", 2);
                ActivityUtils.startActivity(getActivity(), MediaActivity.class, bundle, false);
                break;
        }
    }
}
