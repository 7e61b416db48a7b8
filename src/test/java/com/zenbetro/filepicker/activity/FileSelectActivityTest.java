package com.zenbetro.filepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.eventbus.EventBus;
import com.bytedance.sdk.commonsdk.biz.proguard.filepicker.FilePicker;
import com.bytedance.sdk.commonsdk.biz.proguard.selectable.FileSelectEvent;
import com.hpplay.happycast.PageSteps;
import com.zenbetro.filepicker.FilePickerConfig;
import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.FilePickerOptions;
import com.zenbetro.filepicker.model.EssFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** A plain Application: the picker needs no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileSelectActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File file(String name, int bytes) throws Exception {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /** The launcher opens the screen; a picked file comes back under "extra_result_selection". */
    @Test
    public void pickedFileGoesBackToTheLauncher() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FilePicker.from(host).allTypes().setMaxCount(9).setSuffixes("pdf").requestCode(100).start();
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(FileSelectActivity.class.getName(), started.getComponent().getClassName());

        File pdf = file("a.pdf", 10);
        try (ActivityController<FileSelectActivity> controller =
                     Robolectric.buildActivity(FileSelectActivity.class, started).setup()) {
            FileSelectActivity activity = controller.get();
            EventBus.getDefault().post(new FileSelectEvent(new EssFile(pdf), true));
            activity.findViewById(R.id.tv_actionBar_commit).performClick();

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            ArrayList<EssFile> picked = shadowOf(activity).getResultIntent()
                    .getParcelableArrayListExtra("extra_result_selection");
            assertEquals(1, picked.size());
            assertEquals(pdf.getAbsolutePath(), picked.get(0).getAbsolutePath());
        }
    }

    /** With the launcher's preview on (the app's launchers keep it off), a row's icon opens the preview: name and text shown. */
    @Test
    public void aRowsIconOpensThePreviewOfItsFile() throws Exception {
        File txt = new File(Environment.getExternalStorageDirectory(), "Android/data/com.tencent.mm/MicroMsg/Download/notes.txt");
        txt.getParentFile().mkdirs();
        Files.write(txt.toPath(), "agenda".getBytes("UTF-8"));
        ShadowEnvironment.addExternalDir("emulated");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FilePicker.from(host).scanOnly().setMaxCount(9).enableX5(host, true).setSuffixes("txt").requestCode(100).start();
        FileSelectActivity files = Robolectric.buildActivity(FileSelectActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = files.findViewById(R.id.rcv_file_list_scan);
        PageSteps.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_file_select_left).performClick();

        Intent preview = PageSteps.started(files, DocPreviewActivity.class);
        DocPreviewActivity page = Robolectric.buildActivity(DocPreviewActivity.class, preview).setup().get();
        assertEquals("notes.txt", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        ViewGroup reader = (ViewGroup) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        assertEquals("file://" + txt.getAbsolutePath(), shadowOf((WebView) reader.getChildAt(0)).getLastLoadedUrl());
    }

    /** The suffixes decide the list: "ppt" takes .pptx too, a type tab lists its own, others drop out. */
    @Test
    public void suffixesFilterTheListAndTheTypeTabs() throws Exception {
        FilePickerOptions options = FilePickerOptions.getCleanInstance();
        options.suffixes = new String[]{"ppt", "pdf"};
        FilePickerConfig config = FilePickerConfig.getInstance();
        config.load(options);
        EssFile pptx = new EssFile(file("talk.PPTX", 10));
        EssFile pdf = new EssFile(file("book.pdf", 10));
        EssFile png = new EssFile(file("photo.png", 10));

        assertEquals(Arrays.asList("PPT", "PDF"), config.fileTypes);
        List<EssFile> listed = config.filterFiles(Arrays.asList(pptx, pdf, png));
        assertEquals(Arrays.asList(pptx, pdf), listed);
        assertEquals(Arrays.asList(pptx), config.filesOfType(listed, "PPT"));
        assertTrue(config.isFileRejected(null, png.getAbsolutePath()));
        assertTrue(config.isFileRejected(null, file("empty.pdf", 0).getAbsolutePath()));
    }
}
