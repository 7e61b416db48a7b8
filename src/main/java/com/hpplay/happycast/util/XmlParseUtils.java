/*
 * Reads a UTF-8 XML stream of key and string elements into an ApkDownBean using a pull parser. The
 * text of each key element is remembered, and the next string elements are read according to that
 * key. Three keys are read: an iOS game URL gives the game id, an Android URL gives the APK URL,
 * and a title gives the APK name. Parse, IO and number errors return null instead of a partly
 * filled bean.
 */
package com.hpplay.happycast.util;

import android.text.TextUtils;

import com.hpplay.happycast.bean.ApkDownBean;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParseUtils {

    public static ApkDownBean parseTVGameXml(InputStream inputStream) {

        ApkDownBean apkBean = new ApkDownBean();
        try {
            //创建一个工厂类
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            //创建一个解析器类
            XmlPullParser xmlPullParser;
            xmlPullParser = pullParserFactory.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");
            //开始事件
            int type = xmlPullParser.getEventType();
            // Holds the text of the latest key element and stays set until another key replaces
            // it, so later string elements are matched against it.
            String keyName = null;

            while (type != XmlPullParser.END_DOCUMENT) {
                try {
                    String tagName = xmlPullParser.getName();
                    switch (type) {
                        case XmlPullParser.START_DOCUMENT:
                            break;

                        case XmlPullParser.START_TAG:
                            if ("key".equals(tagName)) {
                                // nextText moves the parser to the key's end tag, so the next()
                                // call at the end of the loop goes on from there.
                                keyName = xmlPullParser.nextText();
                            }
                            if ("game_url_ios".equals(keyName)) {
                                if ("string".equals(tagName)) {
                                    String game_url_ios = xmlPullParser.nextText();
                                    if (!TextUtils.isEmpty(game_url_ios)) {
                                        // Example: "x?id=123" splits into "x?id" and "123", so the
                                        // last piece, "123", becomes the game id; a value with no
                                        // "=" gives one piece and is skipped.
                                        String[] splits = game_url_ios.split("=");
                                        // Only the first matching iOS URL sets the game id,
                                        // because later ones see a gameId that is already filled.
                                        if (splits != null && splits.length > 1 && TextUtils.isEmpty(apkBean.getGameId())) {
                                            String mGameId = splits[splits.length - 1];
                                            apkBean.setGameId(mGameId);
                                        }
                                    }
                                }
                            } else if ("game_url_android".equals(keyName)) {
                                if ("string".equals(tagName)) {
                                    String game_url_android = xmlPullParser.nextText();
                                    // Each string under this key replaces the earlier value, so
                                    // the last one wins.
                                    apkBean.setApkUrl(game_url_android);
                                }
                            } else if ("game_title".equals(keyName)) {
                                if ("string".equals(tagName)) {
                                    String game_title = xmlPullParser.nextText();
                                    apkBean.setApkName(game_title);
                                }
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            break;
                    }
                    type = xmlPullParser.next();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Returning inside the loop drops the bean built so far.
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        }
        return apkBean;
    }
}
