/*
 * Keeps the account's user in a small XML file. save writes the account manager's current user as
 * a UserInfo element with optional name and token children, and load reads those two texts back
 * into a new LocalUserInfo. The two methods share only the file layout, so a changed tag name must
 * be changed in both.
 */
package com.draletro.play.manager;

import android.util.Xml;

import com.draletro.core.datacenter.entity.LocalUserInfo;

import org.xmlpull.v1.XmlPullParser;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves and reads the account's user (UserInfo.xml: &lt;UserInfo&gt;&lt;name&gt;..&lt;/name&gt;&lt;token&gt;..&lt;/token&gt;&lt;/UserInfo&gt;).
 */
public class UserInfoStorage {
    private static final UserInfoStorage INSTANCE = new UserInfoStorage();

    public static UserInfoStorage getInstance() {
        return INSTANCE;
    }

    /** The user of the file, or null when it has no name. */
    public LocalUserInfo load(String path) throws Exception {
        String name = null;
        String token = null;
        // The stream is closed on leaving the block, whether parsing ends normally or throws; a
        // missing file or malformed XML reaches the caller as an exception.
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Tags are matched by name at any depth, so a later name or token element
                // overwrites an earlier one.
                if ("name".equals(parser.getName())) {
                    name = parser.nextText();
                } else if ("token".equals(parser.getName())) {
                    token = parser.nextText();
                }
            }
        }
        // A token without a name still counts as no user.
        if (name == null) {
            return null;
        }
        LocalUserInfo info = new LocalUserInfo();
        info.setName(name);
        if (token != null) {
            info.setToken(token);
        }
        return info;
    }

    /** Writes the account manager's user to the file; false when it can't be written. */
    public boolean save(String path) {
        LocalUserInfo info = AccountManager.getInstance().getUserInfo();
        try (OutputStream out = new FileOutputStream(path)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "UserInfo");
            // A null field is left out rather than written empty, so load sees it as absent again.
            if (info.getName() != null) {
                serializer.startTag(null, "name").text(info.getName()).endTag(null, "name");
            }
            if (info.getToken() != null) {
                serializer.startTag(null, "token").text(info.getToken()).endTag(null, "token");
            }
            serializer.endTag(null, "UserInfo");
            serializer.endDocument();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
