/*
 * Holds direct references to the seven LinearLayout children of the permission_window layout, all
 * under a RelativeLayout root. The inflate overloads inflate that layout and hand the root to
 * bind, and callers with an existing view call bind directly. bind resolves each child by id in a
 * fixed order and fails on the first absent one, so a returned instance never carries a null
 * field. The fields are public and final, so callers read views straight from the instance after
 * binding.
 */
package com.hpplay.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hpplay.common.R;

public final class PermissionWindowBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot; it is the view passed to bind after a cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bondBluetooth;

    @NonNull
    public final LinearLayout cameraPermissionLl;

    @NonNull
    public final LinearLayout locationPermissionLl;

    @NonNull
    public final LinearLayout micPermissionLl;

    @NonNull
    public final LinearLayout notifyPermissionLl;

    @NonNull
    public final LinearLayout openBluetooth;

    @NonNull
    public final LinearLayout storagePermissionLl;

    private PermissionWindowBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bondBluetooth,
            @NonNull LinearLayout cameraPermissionLl,
            @NonNull LinearLayout locationPermissionLl,
            @NonNull LinearLayout micPermissionLl,
            @NonNull LinearLayout notifyPermissionLl,
            @NonNull LinearLayout openBluetooth,
            @NonNull LinearLayout storagePermissionLl) {
        this.rootView = rootView;
        this.bondBluetooth = bondBluetooth;
        this.cameraPermissionLl = cameraPermissionLl;
        this.locationPermissionLl = locationPermissionLl;
        this.micPermissionLl = micPermissionLl;
        this.notifyPermissionLl = notifyPermissionLl;
        this.openBluetooth = openBluetooth;
        this.storagePermissionLl = storagePermissionLl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionWindowBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned just before each lookup so that, on a break, it still holds the id that
        // was not found. The order here fixes which id is reported: with camera_permission_ll and
        // open_bluetooth both absent, the message names camera_permission_ll.
        missingId: {
            id = R.id.bond_bluetooth;
            // The result is assigned to LinearLayout, so a view with this id of another type fails
            // with ClassCastException instead of yielding null.
            LinearLayout bondBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (bondBluetooth == null) {
                break missingId;
            }

            id = R.id.camera_permission_ll;
            LinearLayout cameraPermissionLl = ViewBindings.findChildViewById(rootView, id);
            if (cameraPermissionLl == null) {
                break missingId;
            }

            id = R.id.location_permission_ll;
            LinearLayout locationPermissionLl = ViewBindings.findChildViewById(rootView, id);
            if (locationPermissionLl == null) {
                break missingId;
            }

            id = R.id.mic_permission_ll;
            LinearLayout micPermissionLl = ViewBindings.findChildViewById(rootView, id);
            if (micPermissionLl == null) {
                break missingId;
            }

            id = R.id.notify_permission_ll;
            LinearLayout notifyPermissionLl = ViewBindings.findChildViewById(rootView, id);
            if (notifyPermissionLl == null) {
                break missingId;
            }

            id = R.id.open_bluetooth;
            LinearLayout openBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (openBluetooth == null) {
                break missingId;
            }

            id = R.id.storage_permission_ll;
            LinearLayout storagePermissionLl = ViewBindings.findChildViewById(rootView, id);
            if (storagePermissionLl == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a RelativeLayout, or it throws
            // ClassCastException.
            return new PermissionWindowBinding((RelativeLayout) rootView, bondBluetooth,
                    cameraPermissionLl, locationPermissionLl, micPermissionLl, notifyPermissionLl,
                    openBluetooth, storagePermissionLl);
        }
        // Only a failed lookup gets here. The id left in id is turned into its full resource name
        // so the exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PermissionWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the inflater is told not to attach, and attaching
        // happens below when asked.
        View root = inflater.inflate(R.layout.permission_window, parent, false);
        if (attachToParent) {
            // Attaching happens before bind. If a child is missing, the root is already in parent
            // when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }
}
