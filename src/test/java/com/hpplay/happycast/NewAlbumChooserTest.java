/*
 * Drives the older local photo page, hosted on MainActivity, from naming a new album through
 * choosing one picture in AllImageChooseActivity to the album page opening. Each step taps a view,
 * reads the intent Robolectric recorded, and builds the next page from that intent.
 */
package com.hpplay.happycast;

import static com.hpplay.happycast.PageSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.hpplay.happycast.fragment.LocalPhotoMainFragment;
import com.hpplay.happycast.sqlite.LocalPictureDBHelperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The picture chooser `AllImageChooseActivity`, which only the older local photo page opens (hosted, as in
 * LocalPhotoPageTest, on the older home that nothing puts it in; a class of its own, as the picture table is kept
 * in the process): a new album named in edit mode gets the picture chosen there, and opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAlbumChooserTest {

    @Test
    public void aNewAlbumIsFilledWithThePictureChosen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers LocalPhotoPageTest's PhotoStore under the media-store authority, so the photo
        // page and the chooser read their pictures from its rows.
        Robolectric.setupContentProvider(LocalPhotoPageTest.PhotoStore.class, MediaStore.AUTHORITY);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_main_container, new LocalPhotoMainFragment()).commitNow();
        ListView list = home.findViewById(R.id.f_local_phot_list);
        // Polls until the photo list has loaded more than two rows, so the tap at position 0 below
        // lands on a loaded row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

        // The search icon tapped before row 0 leads to the name dialog read on the next lines.
        home.getMainSearchIV().performClick();
        list.performItemClick(null, 0, 0);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_edit_txt)).setText("Trip");
        name.findViewById(R.id.dialog_ok).performClick();
        // Confirming the name starts the chooser for a result; the recorded intent is checked and
        // then reused to build the chooser.
        Intent choose = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(AllImageChooseActivity.class.getName(), choose.getComponent().getClassName());
        AllImageChooseActivity chooser = Robolectric.buildActivity(AllImageChooseActivity.class, choose).setup().get();
        GridView grid = chooser.findViewById(R.id.f_local_all_grid);
        // The grid fills after it is created, so the test waits for at least one picture before
        // tapping the first.
        await(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        chooser.rightTextView.performClick();
        // Robolectric does not pass a result between activities built separately, so the chooser's
        // recorded result code and intent are handed to home by hand.
        shadowOf(home).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(LocalAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("Trip", album.getStringExtra("album"));
        // Exactly the one picture chosen must be stored under "Trip" in the process-wide picture
        // table.
        assertEquals(1, LocalPictureDBHelperManager.getInstance().getAlbumVisibleImageList("Trip").size());
    }
}
