package com.zenbetro.filepicker.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A plain Application: the model needs no app start, and the app's singletons stay unset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EssFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A chosen file goes back to the caller in "extra_result_selection" and still reads its file. */
    @Test
    public void selectionCrossesTheResultIntentWithNameSizeAndChoice() throws Exception {
        File doc = tmp.newFile("report.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(new byte[1234]);
        }
        EssFile chosen = new EssFile(doc);
        chosen.setChecked(true);
        ArrayList<EssFile> selection = new ArrayList<>();
        selection.add(chosen);
        Intent result = new Intent().putParcelableArrayListExtra("extra_result_selection", selection);

        Parcel parcel = Parcel.obtain();
        result.getExtras().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        read.setClassLoader(EssFile.class.getClassLoader());
        EssFile back = read.<EssFile>getParcelableArrayList("extra_result_selection").get(0);

        assertEquals(doc.getAbsolutePath(), back.getAbsolutePath());
        assertEquals("report.pdf", back.getName());
        assertEquals(1234L, back.getFileSize());
        assertTrue(back.isChecked());
        assertEquals(0L, new EssFile(new File(tmp.getRoot(), "gone.txt")).getFileSize());
    }
}
