/*
 * Implements the image picker's ImageLoader by handing every load to Glide with one of two preset
 * option sets. Grid images are center-cropped to 480x480 and decoded as RGB_565. Preview images
 * skip the memory cache and are downsampled to fit within 1080x1920. Each request binds to the
 * ImageView's context, and the clear methods release a single view's request or Glide's whole
 * memory cache.
 */
package com.hpplay.waterrabbit

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.valbelix.library.imagepicker.utils.ImageLoader

class GlideLoader : ImageLoader {
    private val mOptions: RequestOptions = RequestOptions()
        .centerCrop().override(480, 480)
        .format(DecodeFormat.PREFER_RGB_565)

    private val mPreOptions: RequestOptions = RequestOptions()
        .skipMemoryCache(true)
        .downsample(DownsampleStrategy.FIT_CENTER)
        .override(1080, 1920)

    override fun loadPreImage(imageView: ImageView, imagePath: String?) {
        Glide.with(imageView.context)
            .load(imagePath)
            .apply(mPreOptions)
            .into(imageView)
    }

    override fun loadImage(imageView: ImageView, imagePath: String?) {
        Glide.with(imageView.context)
            .load(imagePath)
            .apply(mOptions)
            .into(imageView)
    }

    /**
     * A null imageView throws at the !! before any Glide call is made.
     */
    override fun loadImage(imageView: ImageView?, rid: Int) {
        Glide.with(imageView!!.context)
            .load(rid)
            .apply(mOptions)
            .into(imageView)
    }

    override fun clear(imageView: ImageView) {
        Glide.with(imageView.context).clear(imageView)
    }

    override fun clearMemoryCache() {
        // Uses WrApplication's stored Application, so this must run after WrApplication.onCreate
        // has assigned it.
        Glide.get(WrApplication.getApplication()).clearMemory()
    }
}
