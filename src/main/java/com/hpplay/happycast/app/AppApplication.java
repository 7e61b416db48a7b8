package com.hpplay.happycast.app;

import android.content.Context;
import android.content.ContextWrapper;

import com.hpplay.common.util.Utils;
import com.hpplay.happycast.entity.ReportEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app as the happycast helpers reach it under this name: a Context over the running
 * application (the manifest's {@link com.hpplay.common.base.BaseApplication}, which Utils holds
 * from its start), with the app-wide state those helpers keep across screens.
 */
public class AppApplication extends ContextWrapper {
    /**
     * The terminal id sent with the ad requests.
     */
    public static String mTid = "1";
    private static AppApplication instance;

    private long comeTocastTime = 0;
    /**
     * Download reports; an entry equal to one already kept is not added again.
     */
    private final List<ReportEntity> mReports = new ArrayList<>();

    private AppApplication(Context application) {
        super(application);
    }

    /**
     * Created on first use over the application context, so the app must have started.
     */
    public static synchronized AppApplication getInstance() {
        if (instance == null) {
            instance = new AppApplication(Utils.getContext().getApplicationContext());
        }
        return instance;
    }

    public long getComeTocastTime() {
        return comeTocastTime;
    }

    public void setComeTocastTime(long comeTocastTime) {
        this.comeTocastTime = comeTocastTime;
    }

    public void addReport(ReportEntity report) {
        if (!mReports.contains(report)) {
            mReports.add(report);
        }
    }
}
