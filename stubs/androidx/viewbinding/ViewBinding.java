/* Stand-in for AndroidX ViewBinding's runtime interface (androidx.databinding:viewbinding is not served here). */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class generated for a layout: it holds the layout's root view and the views that have an id. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
