/*
 * A collapsible card that lists documents and opens one when it is tapped. Whether the list
 * section is expanded is stored in the default shared preferences under STATE_KEY. initView
 * restores it, and documentShowState and documentHideState write it again each time they run. The
 * toggle's view tag records which action the next click performs. Tapping an item drops it if its
 * file is gone; otherwise the item's last-opened time is stamped and saved on an io thread, and
 * the file opens in the external-screen document activity while a cast is active, or in the local
 * preview activity otherwise.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.DocumentActivity;
import com.hpplay.happycast.activitys.PreViewDocumentActivity;
import com.hpplay.happycast.adapter.DocumentCastAdapter;
import com.hpplay.externalscreen.doc.DocExternalScreenActivity;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.dao.AppDatabase;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DocumentCastView extends LinearLayout implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {
    private static final String TAG = "DocumentCastView";
    private LinearLayout mDocumentMore, mDocumentHide;
    private DocumentCastAdapter mDocumentAdapter;
    private RecyclerView mDocumentRV;
    private TextView mDocumentHideShow;
    private static final String STATE_KEY = "DocumentState";

    public DocumentCastView(Context context) {
        this(context, null);
    }

    public DocumentCastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DocumentCastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.cast_document_layout, this);
        mDocumentHideShow = findViewById(R.id.document_hide_show_cast);
        mDocumentHideShow.setOnClickListener(this);
        mDocumentRV = findViewById(R.id.document_rv_cast);
        mDocumentRV.setLayoutManager(new LinearLayoutManager(context));
        mDocumentMore = findViewById(R.id.document_more_cast);
        mDocumentMore.setOnClickListener(this);

        mDocumentHide = findViewById(R.id.document_hide_layout);
        mDocumentHide.setOnClickListener(this);
        // A missing preference reads as false, so the section starts collapsed; either branch
        // writes the value back.
        if (PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getBoolean(STATE_KEY, false)) {
            documentShowState();
        } else {
            documentHideState();
        }
    }

    /**
     * Each call builds a fresh adapter and sets the item listener on it; onItemClick reads and
     * removes entries through that adapter's mData.
     */
    public void setData(List<Document> data) {
        if (getContext() != null) {
            mDocumentAdapter = new DocumentCastAdapter(getContext(), data);
            mDocumentRV.setAdapter(mDocumentAdapter);
            mDocumentAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.document_hide_show_cast:
                // The tag is "hide" while the section is shown, so a click collapses it, and
                // "show" while it is collapsed, so a click expands it.
                if (mDocumentHideShow.getTag().equals("hide")) {
                    documentHideState();
                } else {
                    documentShowState();
                }
                break;
            case R.id.document_more_cast:
                getContext().startActivity(new Intent(getContext(), DocumentActivity.class));
                break;
        }
    }

    private void documentHideState() {
        mDocumentHideShow.setTag("show");
        mDocumentHideShow.setText(R.string.document_hide);
        mDocumentHideShow.setCompoundDrawables(getDrawable(R.drawable.app_icon_document_hide), null, null, null);
        // INVISIBLE keeps the hidden section's space in the layout, unlike GONE.
        mDocumentHide.setVisibility(INVISIBLE);
        // commit writes the flag synchronously before returning.
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putBoolean(STATE_KEY, false).commit();
    }

    private void documentShowState() {
        mDocumentHideShow.setTag("hide");
        mDocumentHideShow.setText(R.string.document_show);
        mDocumentHideShow.setCompoundDrawables(getDrawable(R.drawable.app_icon_document_show), null, null, null);
        mDocumentHide.setVisibility(VISIBLE);
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putBoolean(STATE_KEY, true).commit();
    }

    private Drawable getDrawable(int id) {
        Drawable draw = getContext().getResources().getDrawable(id);
        // setCompoundDrawables does not size the drawable itself, so its bounds are set here to
        // the minimum size or nothing would be drawn.
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        return draw;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        List<Document> list = mDocumentAdapter.mData;
        // Guards against a position outside the current list, for instance after entries were
        // removed.
        if (list != null && position >= 0 && list.size() > position) {
            Document document = mDocumentAdapter.mData.get(position);
            String filePath = document.getPath();
            // A document whose file no longer exists is removed from the shown list and a toast
            // tells the user, and nothing is opened.
            if (!new File(filePath).exists()) {
                list.remove(document);
                mDocumentAdapter.notifyDataSetChanged();
                Toast.makeText(Utils.getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            document.lastOpenedTime = System.currentTimeMillis();
            // The stored date string has minute precision, following the pattern year-month-day
            // hour:minute.
            document.lastOpenedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(document.lastOpenedTime));
            // observeOn moves the subscriber onto the io scheduler, so the database insert runs
            // off the calling thread.
            Observable.just(document).observeOn(Schedulers.io()).subscribe(item -> AppDatabase.getInstance().getDocumentDao().insert(document));
            // While a cast is running the file goes to the external-screen activity with
            // needExitExternal set; otherwise it opens in the in-app preview.
            if (SDKManager.getInstance().isCastScreening(TAG)) {
                Intent intent = new Intent(getContext(), DocExternalScreenActivity.class);
                intent.putExtra("needExitExternal", true);
                intent.putExtra("filePath", filePath);
                getContext().startActivity(intent);
            } else {
                Intent documentIntent = new Intent(getContext(), PreViewDocumentActivity.class);
                documentIntent.putExtra("filePath", filePath);
                getContext().startActivity(documentIntent);
            }
        }
    }
}
