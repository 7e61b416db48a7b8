/* Stand-in for AndroidX ViewBinding's runtime helper (androidx.databinding:viewbinding is not served here). */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/** Lookups that the binding classes use. */
public final class ViewBindings {

    private ViewBindings() {
    }

    /** Like {@link View#findViewById}, but looks only among the root's descendants, never at the root itself. */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
