/*
 * Shows the recently opened documents. On every resume it reads all stored documents from the
 * database, sorts them by last-opened time newest first, and drops and deletes entries whose files
 * no longer exist. The rest go into a new DocRecentAdapter. The read, the sort and the cleanup run
 * on the io scheduler, and only setting the adapter happens on the main thread. Errors are logged
 * by message only.
 */
package com.hpplay.externalscreen.filescanner.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.filescanner.adapters.DocRecentAdapter;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.dao.AppDatabase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 这是一个简单的{@link Fragment}子类。
 */
public class DocumentRecentFragment extends BaseFragment {
    private static final String TAG = "DocumentRecentFragment";
    private RecyclerView recyclerView;
    public DocumentRecentFragment() {
        // 需要一个空的公共构造函数
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull  LayoutInflater inflater,
            @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        // 膨胀此片段的布局
        View view = inflater.inflate(R.layout.fragment_document_recent, container, false);
        recyclerView = view. findViewById(R.id.document_recent_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
       recyclerView. setLayoutManager(layoutManager);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means documents opened from another screen appear with their
        // new time.
        loadDocuments();
    }
    private void loadDocuments() {
        // subscribeOn moves the query, the sort, the file checks and the deletes off the main
        // thread. observeOn brings the result back to the main thread for showDocuments.
        AppDatabase.getInstance().getDocumentDao().getAll().map(this::sortByRecent).map(DocumentRecentFragment::removeMissingFiles).subscribeOn(Schedulers. io()).observeOn(AndroidSchedulers.mainThread()).subscribe( this::showDocuments, DocumentRecentFragment::logError);
    }
    /**
     * Sorts the list in place and returns it. For example, opened times 500, 900 and 700 come out
     * as 900, 700, 500.
     */
    private List sortByRecent(List< Document> documents) throws Throwable { Collections.sort(documents, new Comparator<Document>(){
        @Override
        public int compare(Document o1, Document o2) {long s1 = o1.lastOpenedTime;
            long s2 = o2.lastOpenedTime;
            if (s1 > s2) {
                return -1;
            } else if (s1 < s2) {
                return 1;
            } else {
                return 0;
            }
        }
    });
        return documents;
    }
    private static List removeMissingFiles(List<Document> list) throws Throwable {
        // For the list [a, b missing, c], at i=1 b is removed and c shifts to index 1. i-- then
        // the loop's ++ checks index 1 again, so c is not skipped.
        for (int i = 0; i < list.size(); i++) {
            Document document = list.get(i);
            String filePath = document.filePath;
            // A null path makes File throw NullPointerException, which ends the stream in
            // logError.
            File file = new File(filePath);
            if (!file.exists()) {
                list.remove(document);
                 // The database row is deleted synchronously on the io thread for each missing
                 // file.
                 AppDatabase.getInstance().getDocumentDao().delete(document);
                // the next element has shifted into this index
                i--;
            }
        }
        return list;

    }

    /**
     * A new adapter each time replaces the previous one along with all its rows.
     */
    private void showDocuments(List<Document> documents) throws Throwable {
        DocRecentAdapter adapter = new DocRecentAdapter(getActivity(), documents);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only the message is logged, without the stack trace.
     */
    private static void logError(Throwable e) throws Throwable {
        LePlayLog.w(TAG, e.getMessage());
    }
}
