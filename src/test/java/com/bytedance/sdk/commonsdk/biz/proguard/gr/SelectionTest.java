/*
 * Tests the picker selection held by MediaSelection.getInstance(). Each test takes the shared
 * instance, sets its maximum, and then checks toggling, adding by path, removal and the counts.
 * The @After hook clears the selection and sets the maximum back to 1, so the next test starts
 * empty.
 */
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

    /**
     * Builds a MediaInfo with only a path and a MIME type set, which is all these assertions read.
     */
    private static MediaInfo media(String path, String mime) {
        MediaInfo m = new MediaInfo();
        m.setPath(path);
        m.setMimeType(mime);
        return m;
    }

    /**
     * Runs after every test, because the instance and its state outlive a single test.
     */
    @After
    public void clear() {
        MediaSelection.getInstance().clear();
        MediaSelection.getInstance().setMaxCount(1);
    }

    @Test
    public void tapsToggleWithinTheMaximum() {
        MediaSelection selection = MediaSelection.getInstance();
        selection.setMaxCount(2);
        MediaInfo photo = media("/dcim/a.jpg", "image/jpeg");
        MediaInfo clip = media("/dcim/b.mp4", "video/mp4");
        MediaInfo third = media("/dcim/c.jpg", "image/jpeg");

        // toggle returns true whenever it changes the selection, whether it adds or removes.
        assertTrue(selection.toggle(photo));
        assertTrue(selection.toggle(clip));
        assertFalse(selection.canSelectMore());
        // Full: a third is refused, the selection stays as it was.
        assertFalse(selection.toggle(third));
        // An item that is not selected has index -1.
        assertEquals(-1, selection.indexOf(third));
        assertEquals(Arrays.asList("/dcim/a.jpg", "/dcim/b.mp4"), selection.getSelectedPaths());
        // One jpeg and one mp4 are selected, so each half of the pair counts 1.
        assertEquals(Integer.valueOf(1), selection.countImagesAndVideos().first);
        assertEquals(Integer.valueOf(1), selection.countImagesAndVideos().second);

        // Tapping a selected item unselects it, which makes room again.
        assertTrue(selection.toggle(photo));
        assertFalse(selection.isSelected("/dcim/a.jpg"));
        // With the photo gone, the clip sits at index 0 and the appended third item lands at index
        // 1.
        assertTrue(selection.toggle(third));
        assertEquals(1, selection.indexOf(third));
    }

    @Test
    public void pathsWithoutItemsCountAndAreRemovedByPath() {
        MediaSelection selection = MediaSelection.getInstance();
        selection.setMaxCount(3);
        // The duplicated "/x/1.jpg" is taken only once, and the input order is kept, as the next
        // assertion shows.
        selection.addPaths(Arrays.asList("/x/1.jpg", "/x/1.jpg", "/x/2.jpg"));
        selection.addPath("/camera/new.jpg");
        assertEquals(Arrays.asList("/x/1.jpg", "/x/2.jpg", "/camera/new.jpg"), selection.getSelectedPaths());
        // Nothing beyond the maximum is taken.
        selection.addPath("/camera/more.jpg");
        // Three paths are already held at a maximum of 3, so "/camera/more.jpg" is dropped.
        assertEquals(3, selection.getSelectedPaths().size());

        // unselectPath returns true only when the path was held, so a second removal of the same
        // path returns false.
        assertTrue(selection.unselectPath("/x/2.jpg"));
        assertFalse(selection.unselectPath("/x/2.jpg"));
        // Two of three slots are now used, so there is room again.
        assertTrue(selection.canSelectMore());
    }
}
