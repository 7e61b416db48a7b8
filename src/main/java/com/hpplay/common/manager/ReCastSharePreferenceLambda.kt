/*
 * Returns the private "recast_info" SharedPreferences from the app context on each call.
 */
package com.hpplay.common.manager

import android.content.Context
import android.content.SharedPreferences
import com.hpplay.common.util.Utils

internal val sharePreferenceLambda: () -> SharedPreferences = {
    Utils.getContext()
        .getSharedPreferences("recast_info", Context.MODE_PRIVATE)
}
