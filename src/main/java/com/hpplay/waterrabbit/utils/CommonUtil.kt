package com.hpplay.waterrabbit.utils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hpplay.waterrabbit.R

object CommonUtil {

    private val MEETING_NAME = Regex("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$")

    /**
     * A meeting name holds only Chinese characters, letters and digits, and at least one of them.
     */
    fun isValidMeetingName(name: String?): Boolean = name != null && MEETING_NAME.matches(name)

    /**
     * Whether the screen point (x, y) lies inside the view's on-screen bounds; a missing view
     * contains nothing.
     */
    fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        return x >= left && x <= left + view.measuredWidth && y >= top && y <= top + view.measuredHeight
    }

    /**
     * A copy of the bitmap with each corner rounded by its own radius (top left, top right, bottom
     * right, bottom left).
     */
    fun getRoundedCornerBitmap(bitmap: Bitmap, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val path = Path()
        val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        path.addRoundRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), radii, Path.Direction.CW)
        canvas.drawPath(path, paint)
        paint.xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return output
    }

    /**
     * Tells the user that the album permission is off and offers the app's settings page; when
     * the user comes back from there, onBack runs once to try again.
     */
    fun showAlbumPermissionDeniedDialog(activity: FragmentActivity, onBack: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.album_permission_denied_title)
            .setMessage(R.string.album_permission_denied_message)
            .setNegativeButton(R.string.album_permission_denied_cancel, null)
            .setPositiveButton(R.string.album_permission_denied_settings) { _, _ ->
                activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    private var left = false

                    override fun onPause(owner: LifecycleOwner) {
                        left = true
                    }

                    override fun onResume(owner: LifecycleOwner) {
                        if (left) {
                            activity.lifecycle.removeObserver(this)
                            onBack.invoke()
                        }
                    }
                })
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.packageName))
                activity.startActivity(intent)
            }
            .show()
    }
}
