/*
 * Shows the bitmap for a URL in an ImageView. It first looks in the shared memory cache;
 * otherwise, when the network is up, it fetches the bitmap through a NativeRunnable that caches
 * the result and sets it on the view.
 */
package com.hpplay.happycast.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.hpplay.happycast.callinterface.RefreshUIInterface;
import com.hpplay.happycast.netconn.ConnectManager;
import com.hpplay.happycast.threadmanager.NativeRunnable;
import com.hpplay.happycast.util.MemoryCacheUtil;
import com.hpplay.common.util.Utils;

public class ImageLoaderResquest {

	public synchronized static void loaderBitmap(final Context context,
			final String url, final ImageView imageView) {
		// A null URL, or no cached bitmap while offline, leaves the view untouched.
		if (url != null) {
			Bitmap cacheBitmap = MemoryCacheUtil.getInstance().getCacheBitmap(
					url);
			if (cacheBitmap != null) {
				imageView.setImageBitmap(cacheBitmap);
			} else {
				if (Utils.netIsConnect(context)) {
					// 后台加载图片并放入内存缓存，完成后刷新界面
					new NativeRunnable(
							new RefreshUIInterface() {

								@Override
								public void onRefresh(Object object,
										int progress) {
									Bitmap bitmap = (Bitmap) object;
									// A failed fetch yields null, which leaves the current image
									// in place.
									if (bitmap != null) {
										imageView.setImageBitmap(bitmap);
									}
								}
							}, 1) {

						@Override
						public Object doInBackground() {
							Bitmap bitmap = ConnectManager.postImageLoader(url);
							if (bitmap != null) {
								MemoryCacheUtil.getInstance().putCacheBitmap(
										url, bitmap);
							}
							return bitmap;
						}

					};
				}
			}
		}
	}
}
