/*
 * Guards DialogFragment show and dismiss against a FragmentManager that has already saved its
 * state, because committing the fragment transaction then would throw IllegalStateException. Such
 * calls are silently dropped.
 */
package com.hpplay.view.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {
    private FragmentManager manager;

    protected boolean checkActivityIsActive(FragmentManager manager) {
        return !manager.isStateSaved();
    }

    @Override
    public void dismiss() {
        if (manager != null) {
            // 判断当前Activity是否已经保存状态，如果是就不能进行Fragment真正的Dismiss
            if (!checkActivityIsActive(manager)) {
                return;
            }
        }
        super.dismiss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Stored before the check so that a later dismiss can test the same manager.
        this.manager = manager;
        if (!checkActivityIsActive(manager)) {
            // 判断当前Activity是否已经保存状态，如果是就不能进行Dialog的Show
            return;
        }
        super.show(manager, tag);
    }
}
