/*
 * Page transformer that acts only in e and leaves c and d empty. In e it looks up the page's
 * R.id.iv_foreground view and shows, slides or hides it according to the page position.
 */
package com.hpplay.happycast.view.banner;

import android.view.View;

import com.hpplay.happycast.R;
import com.stx.xhb.xbanner.transformers.BasePageTransformer;

public class LayerTransformer extends BasePageTransformer {
    @Override
    public void c(View view, float v) {

    }

    @Override
    public void d(View view, float v) {

    }

    @Override
    public void e(View page, float position) {
        View foreground = page.findViewById(R.id.iv_foreground);
        // Below 0.5 the foreground is shown and shifted by width times position. For example, a
        // 1000 px page at -0.3 gives -300 and at 0.2 gives 200. At exactly 1 it is shown with its
        // last translation, and any other position hides it.
        if (position < 0.5f) {
            foreground.setVisibility(View.VISIBLE);
            foreground.setTranslationX(page.getWidth() * position);
        } else if (position == 1f) {
            foreground.setVisibility(View.VISIBLE);
        } else {
            foreground.setVisibility(View.INVISIBLE);
        }
    }
}
