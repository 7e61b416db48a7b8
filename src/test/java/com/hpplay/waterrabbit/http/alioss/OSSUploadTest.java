/*
 * Uploads a temp file through the OSS client that OSSConfig builds against a local app server,
 * then checks the progress report, the server callback's JSON data and the ETag, and reads the
 * object back. The client works asynchronously, so a latch with a 20 second limit joins the
 * callback to the test thread, and atomic references carry the result or the error out. A second
 * test checks the object name split on "/".
 */
package com.hpplay.waterrabbit.http.alioss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.ObjectMetadata;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.PutObjectRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.PutObjectResult;
import com.bytedance.sdk.commonsdk.biz.proguard.x5.OSSCompletedCallback;
import com.hpplay.appserver.AppServer;
import com.hpplay.common.manager.ServerAddress;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An upload through the app's OSS client: credential from the app's server, PUT of the file, the
 * server callback's answer and the ETag back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class OSSUploadTest {
    private AppServer server;

    @After
    public void tearDown() {
        // Runs even when the test failed before the server started; the null check covers a
        // failure inside AppServer.start.
        System.clearProperty(ServerAddress.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void fileReachesTheServerAndCallbackAnswers() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        // Set before initOss, so the client's addresses resolve to this server's URL.
        System.setProperty(ServerAddress.PROPERTY, server.url());
        byte[] content = "photo bytes".getBytes(StandardCharsets.UTF_8);
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), content);

        String objectName = OSSUtils.createObjectName(OSSConfig.PROFILE_PHOTO, "u1.jpg");
        PutObjectRequest request = new PutObjectRequest(OSSConfig.BUCKET_USER, objectName, file.getAbsolutePath());
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentDisposition("inline");
        request.setMetadata(metadata);
        Map<String, String> callback = new HashMap<>();
        callback.put("callbackUrl", OSSConfig.CALLBACK_SERVER);
        // The ${bucket}, ${object} and ${etag} placeholders are filled in on the storage side; the
        // callback's answer returns them as data.object and data.eTag, which are checked below.
        callback.put("callbackBody", "bucket=${bucket}&object=${object}&eTag=${etag}&fileName=u1.jpg&md5=m1");
        request.setCallbackParam(callback);
        AtomicLong progress = new AtomicLong();
        // Each report where current differs from total stores -1, and a report where they are
        // equal stores total; so after completion the value equals the file length (11 bytes for
        // "photo bytes") only if the last report was the full one.
        request.setProgressCallback((r, current, total) -> progress.set(current == total ? total : -1));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<PutObjectResult> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        new OSSConfig().initOss(ApplicationProvider.getApplicationContext(), OSSConfig.BUCKET_USER)
                .asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult r) {
                        result.set(r);
                        done.countDown();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException c, ServiceException s) {
                        // Whichever exception is present is kept, and the latch is released in
                        // both callbacks, so the await never waits out its full limit after an
                        // answer.
                        error.set(c != null ? c : s);
                        done.countDown();
                    }
                });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNull(error.get());
        assertEquals(content.length, progress.get());

        JSONObject data = new JSONObject(result.get().getServerCallbackReturnBody()).getJSONObject("data");
        assertEquals(objectName, data.getString("object"));
        // The ETag response header arrives wrapped in double quotes; with them removed it must
        // match the eTag in the callback's data.
        assertEquals(data.getString("eTag"), result.get().getResponseHeader().get("ETag").replace("\"", ""));
        // data.domain plus "/" plus the object name gives the object's URL, and reading it must
        // return exactly the written bytes.
        try (InputStream in = new URL(data.getString("domain") + "/" + data.getString("object")).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }

    @Test
    public void fileWithoutExtensionGetsAnObjectName() {
        // Taking index 1 after splitting on "/" requires the name to contain a slash, with "x1"
        // right after the first one.
        assertEquals("x1", OSSUtils.createObjectName(OSSConfig.WR, "notes", "x1").split("/")[1]);
    }
}
