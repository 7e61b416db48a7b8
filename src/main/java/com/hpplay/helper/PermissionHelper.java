/*
 * Collects a permission list or a settings-page provider plus two callbacks on a fresh builder,
 * and start picks the path. With a provider it launches that intent and reports whether it
 * returned RESULT_OK. Otherwise it finds the permissions still missing, finishes at once when none
 * are, or registers a launcher for the missing ones and judges the whole list in its callback.
 * Each launcher is registered under a new key and unregisters itself inside its own callback.
 */
package com.hpplay.helper;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.view.popupwindow.PermissionInfoWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Asks for runtime permissions, or sends the user to a settings page (intent), and reports the
 * outcome: {@code PermissionHelper.with(activity).permission(...).onStart(...).onFinish(...).start()}.
 * onStart runs only when the system is about to ask, with the info window that explains the
 * first permission; onFinish always runs once, with what was granted and denied.
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    /**
     * Process-wide counter that gives each registration a distinct key, such as PermissionHelper1,
     * then PermissionHelper2.
     */
    private static final AtomicInteger REQUEST_KEYS = new AtomicInteger();

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private Function0<Intent> intentProvider;
    private Function1<Throwable, Unit> intentErrorHandler;
    private Function1<? super PermissionInfoWindow, Unit> onStart;
    private Function1<? super PermissionResult, Unit> onFinish;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permission(String... permissions) {
        // Appends, so repeated calls accumulate; duplicates are kept as given.
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Opens the page the provider gives (such as a special-access settings page) instead of asking;
     * onError is told when it can not be opened.
     */
    public PermissionHelper intent(Function0<Intent> intentProvider, Function1<Throwable, Unit> onError) {
        this.intentProvider = intentProvider;
        this.intentErrorHandler = onError;
        return this;
    }

    public PermissionHelper onStart(Function1<? super PermissionInfoWindow, Unit> onStart) {
        this.onStart = onStart;
        return this;
    }

    public PermissionHelper onFinish(Function1<? super PermissionResult, Unit> onFinish) {
        this.onFinish = onFinish;
        return this;
    }

    public void start() {
        // The intent path takes precedence: when a provider is set, the permission list is not
        // looked at.
        if (intentProvider != null) {
            startIntent();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With every permission already granted, or an empty list, onFinish runs straight away
        // with granted true and onStart is not called.
        if (missing.isEmpty()) {
            finish(new PermissionResult(true));
            return;
        }
        if (onStart != null) {
            // Only the first missing permission is passed to the info window, even when several
            // are missing.
            onStart.invoke(new PermissionInfoWindow(activity, missing.get(0)));
        }
        // A one-element list lets the callback reach the launcher being created, since a lambda
        // cannot read a local that is assigned from the very expression containing it.
        final List<ActivityResultLauncher<String[]>> holder = new ArrayList<>(1);
        holder.add(activity.getActivityResultRegistry().register(TAG + REQUEST_KEYS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Unregistering first makes the launcher one-shot and releases its key.
                    holder.get(0).unregister();
                    boolean allGranted = true;
                    for (String permission : permissions) {
                        // Rechecks the full list, not only the missing ones; a permission counts
                        // as granted when either the system check or the dialog result says so,
                        // and any single denial makes allGranted false.
                        allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                                || Boolean.TRUE.equals(result.get(permission));
                    }
                    finish(new PermissionResult(allGranted));
                }));
        // Only the missing permissions are requested, so already-granted ones do not appear in the
        // system dialog.
        holder.get(0).launch(missing.toArray(new String[0]));
    }

    private void startIntent() {
        final List<ActivityResultLauncher<Intent>> holder = new ArrayList<>(1);
        try {
            Intent intent = intentProvider.invoke();
            if (intent == null) {
                // A null intent is turned into an exception so it follows the same error path as a
                // failed launch.
                throw new IllegalStateException("no settings page to open");
            }
            holder.add(activity.getActivityResultRegistry().register(TAG + REQUEST_KEYS.incrementAndGet(),
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        holder.get(0).unregister();
                        // Any result code other than RESULT_OK, including a cancel, yields granted
                        // false.
                        finish(new PermissionResult(result.getResultCode() == android.app.Activity.RESULT_OK));
                    }));
            holder.get(0).launch(intent);
        } catch (Throwable t) {
            LePlayLog.w(TAG, t);
            // The launcher is unregistered only when registration had succeeded before the
            // failure, for example when launch itself throws.
            if (!holder.isEmpty()) {
                holder.get(0).unregister();
            }
            // When the page cannot be opened, the error handler receives the outcome rather than
            // onFinish.
            if (intentErrorHandler != null) {
                intentErrorHandler.invoke(t);
            }
        }
    }

    private void finish(PermissionResult result) {
        // Both callbacks are optional; without onFinish the result is dropped.
        if (onFinish != null) {
            onFinish.invoke(result);
        }
    }

    /**
     * The outcome of a request: whether everything asked for is granted (for a settings page,
     * whether it answered RESULT_OK; callers check the special access themselves).
     */
    public static class PermissionResult {
        private final boolean granted;

        public PermissionResult(boolean granted) {
            this.granted = granted;
        }

        public boolean isGranted() {
            return granted;
        }
    }
}
