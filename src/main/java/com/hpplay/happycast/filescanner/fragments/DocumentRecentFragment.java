/*
 * Lists recently opened documents, newest first, reloading from the app database each time the
 * fragment resumes. The query result passes through a sort and a pass that removes entries whose
 * file has vanished from disk, deleting those rows from the database as well, before a new adapter
 * is set on the RecyclerView.
 */
package com.hpplay.happycast.filescanner.fragments;

import com.hpplay.externalscreen.filescanner.fragments.BaseFragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;
import com.hpplay.happycast.filescanner.adapters.DocRecentAdapter;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.dao.AppDatabase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DocumentRecentFragment extends BaseFragment {

    private static final String TAG = "DocumentRecentFragment";
    private RecyclerView mRecentRv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_recent, container, false);
        mRecentRv = view.findViewById(R.id.document_recent_rv);
        mRecentRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {

        // subscribeOn(io) runs the query, the sort, the file checks and the DAO deletes off the
        // main thread; observeOn(main) then sets the adapter on the UI thread, and any error is
        // only logged.
        AppDatabase.getInstance().getDocumentDao()
                .getAll()
                .map(list -> {
                    // most recently opened first
                    Collections.sort(list, new Comparator<Document>() {
                        @Override
                        public int compare(Document o1, Document o2) {
                            // Descending by lastOpenedTime: with times 9 and 5, the document at 9
                            // returns -1 and comes first.
                            if (o1.lastOpenedTime > o2.lastOpenedTime) {
                                return -1;
                            } else if (o1.lastOpenedTime < o2.lastOpenedTime) {
                                return 1;
                            } else {
                                return 0;
                            }

                        }
                    });
                    return list;
                })
                .map(documents -> {
                    // drop records whose file no longer exists
                    for (int i = 0; i < documents.size(); i++) {
                        Document c = documents.get(i);
                        // A missing file is removed from both the shown list and the database, so
                        // it does not reappear on the next resume.
                        if (!new File(c.filePath).exists()) {
                            documents.remove(c);
                            AppDatabase.getInstance().getDocumentDao().delete(c);
                            // Removing shifts later items down one slot, so i is stepped back to
                            // re-check the same index: in [a, b, c] with b missing, c moves to
                            // index 1 and is examined next.
                            i--;
                        }
                    }
                    return documents;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(documents -> mRecentRv.setAdapter(new DocRecentAdapter(getActivity(), documents))
                        , throwable -> LePlayLog.w(TAG, throwable.getMessage()));

    }
}
