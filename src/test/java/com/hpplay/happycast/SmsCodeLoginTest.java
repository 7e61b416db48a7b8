package com.hpplay.happycast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.hpplay.appserver.AppServer;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.manager.ServerAddress;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.BaseEntity;
import com.hpplay.happycast.entity.MsgLoginEntity;
import com.hpplay.happycast.entity.UserInfoEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Sign-in by SMS code, through the app's own request class and entities, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmsCodeLoginTest {
    private static final String MOBILE = "13800000000";
    private AppServer server;
    private String setting;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start(Paths.get(AppServer.DATA_DIR));
        setting = System.getProperty(ServerAddress.PROPERTY);
        System.setProperty(ServerAddress.PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        if (setting == null) System.clearProperty(ServerAddress.PROPERTY);
        else System.setProperty(ServerAddress.PROPERTY, setting);
    }

    /** The code texted to the phone signs in a new account, whose token then reads its profile; the code is spent. */
    @Test
    public void signsInWithTheTextedCode() throws Exception {
        assertTrue(call(AppUrl.NEW_MOBILE_LOGIN_CODE + "t/uid/d1/appid/1/mobile/" + MOBILE, null, BaseEntity.class).isSuccess());
        String code = server.sentCode(MOBILE);

        MsgLoginEntity login = call(AppUrl.MOBILE_LOGIN, loginBody(code), MsgLoginEntity.class);
        assertTrue(login.isSuccess());
        assertEquals(MOBILE, login.getData().getMobile());
        UserInfoEntity info = call(AppUrl.GET_USER_INFO + login.getData().getToken(), null, UserInfoEntity.class);
        assertTrue(info.isSuccess());
        assertEquals(MOBILE, info.getData().getMobile());

        assertFalse(call(AppUrl.MOBILE_LOGIN, loginBody(code), MsgLoginEntity.class).isSuccess());
    }

    /** A code other than the one texted is refused with the server's message, and no token comes back. */
    @Test
    public void aWrongCodeIsRefused() throws Exception {
        call(AppUrl.NEW_MOBILE_LOGIN_CODE + "t/uid/d1/appid/1/mobile/" + MOBILE, null, BaseEntity.class);
        String wrong = server.sentCode(MOBILE).equals("000000") ? "111111" : "000000";

        MsgLoginEntity login = call(AppUrl.MOBILE_LOGIN, loginBody(wrong), MsgLoginEntity.class);
        assertFalse(login.isSuccess());
        assertNotEquals(200, login.code);
        assertEquals(null, login.getData());
    }

    private static String loginBody(String code) throws Exception {
        // the fields PhoneCodeActivity.msgLogin sends
        return new JSONObject().put("mobile", MOBILE).put("uid", "d1").put("appid", "1")
                .put("username", MOBILE).put("validcode", code).toString();
    }

    /** Runs the request as the app does (AsyncManager, AsyncHttpParameter) and parses the answer into the app's entity. */
    private static <T> T call(String url, String body, Class<T> type) throws Exception {
        // AppUrl keeps the address of the first server it saw in this sandbox: point it at this test's server.
        AsyncHttpParameter parameter = new AsyncHttpParameter(ServerAddress.of(url), body);
        if (body != null) parameter.in.requestMethod = 1;
        CountDownLatch done = new CountDownLatch(1);
        AsyncManager.getInstance().exeHttpTask(parameter, result -> done.countDown());
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        assertNotEquals("request failed", 1, parameter.out.resultType);
        return Utils.parseResult(parameter, type);
    }
}
