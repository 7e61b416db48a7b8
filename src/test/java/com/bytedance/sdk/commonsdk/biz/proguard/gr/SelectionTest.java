package com.bytedance.sdk.commonsdk.biz.proguard.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.commonsdk.biz.proguard.br.MediaInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The image picker's selection: taps toggle within the maximum, removal by path, the counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectionTest {

    private static MediaInfo media(String path, String mime) {
        MediaInfo m = new MediaInfo();
        m.setPath(path);
        m.setMimeType(mime);
        return m;
    }

    @After
    public void clear() {
        b.d().o();
        b.d().r(1);
    }

    @Test
    public void tapsToggleWithinTheMaximum() {
        b selection = b.d();
        selection.r(2);
        MediaInfo photo = media("/dcim/a.jpg", "image/jpeg");
        MediaInfo clip = media("/dcim/b.mp4", "video/mp4");
        MediaInfo third = media("/dcim/c.jpg", "image/jpeg");

        assertTrue(selection.c(photo));
        assertTrue(selection.c(clip));
        assertFalse(selection.l());
        // Full: a third is refused, the selection stays as it was.
        assertFalse(selection.c(third));
        assertEquals(-1, selection.i(third));
        assertEquals(Arrays.asList("/dcim/a.jpg", "/dcim/b.mp4"), selection.h());
        assertEquals(Integer.valueOf(1), selection.f().first);
        assertEquals(Integer.valueOf(1), selection.f().second);

        // Tapping a selected item unselects it, which makes room again.
        assertTrue(selection.c(photo));
        assertFalse(selection.m("/dcim/a.jpg"));
        assertTrue(selection.c(third));
        assertEquals(1, selection.i(third));
    }

    @Test
    public void pathsWithoutItemsCountAndAreRemovedByPath() {
        b selection = b.d();
        selection.r(3);
        selection.a(Arrays.asList("/x/1.jpg", "/x/1.jpg", "/x/2.jpg"));
        selection.b("/camera/new.jpg");
        assertEquals(Arrays.asList("/x/1.jpg", "/x/2.jpg", "/camera/new.jpg"), selection.h());
        // Nothing beyond the maximum is taken.
        selection.b("/camera/more.jpg");
        assertEquals(3, selection.h().size());

        assertTrue(selection.q("/x/2.jpg"));
        assertFalse(selection.q("/x/2.jpg"));
        assertTrue(selection.l());
    }
}
