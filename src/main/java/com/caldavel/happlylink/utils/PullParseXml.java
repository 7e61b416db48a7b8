/*
 * Turns a receiver's playback-state message into a MoLiVideoInfo by picking known keys such as
 * state, Duration, Position and the volume values out of a property list. The String overload
 * hands the bytes to PropertyListParser and reads the resulting dictionary. The two stream
 * overloads walk the XML form with a pull parser and pair each key element with the value element
 * that follows it. All three start from an empty MoLiVideoInfo and return it even when parsing
 * fails, so callers get the fields set before the error and defaults for the rest. The third
 * overload also stores the raw text it is given.
 */
package com.caldavel.happlylink.utils;

import com.caldavel.happlylink.bean.MoLiVideoInfo;
import com.caldavel.happlylink.netlist.NSDictionary;
import com.caldavel.happlylink.netlist.PropertyListParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PullParseXml {

    /**
     * Keys are matched ignoring case, and each value is read through its toString. Any exception
     * stops the loop, including a non-numeric number or a root that is not a dictionary, and
     * fields set before it are kept.
     */
    public static MoLiVideoInfo PullParseXML(String content) {
        int nlen = 0;
        MoLiVideoInfo vinfo = new MoLiVideoInfo();
        // Uses the platform default charset. arr below is a same-length copy of these bytes, and
        // it is what the parser reads.
        byte[] contentBytes = content.getBytes();
        nlen = contentBytes.length;

        LogCat.i("PullParseXml", "scontent=" + content);
        byte[] arr = new byte[nlen];
        System
                .arraycopy(contentBytes, 0, arr, 0, nlen);

        try {

            NSDictionary rootDict = (NSDictionary) PropertyListParser
                    .parse(arr);

            // Unknown keys are ignored. The order of allKeys decides which fields are already set
            // when a later value fails.
            String[] keys = rootDict.allKeys();
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];

                if ("category".equalsIgnoreCase(key)) {
                    vinfo.setCategory(rootDict.objectForKey(key).toString());
                } else if ("sessionID".equalsIgnoreCase(key)) {
                    // sessionID, Duration, Position, volumemax and currentvolume are parsed as
                    // int, so a value such as 12.5 throws and ends the loop.
                    vinfo.setSessionID(Integer.parseInt(rootDict.objectForKey(
                            key).toString()));
                } else if ("state".equalsIgnoreCase(key)) {
                    vinfo.setState(rootDict.objectForKey(key).toString());
                } else if ("Duration".equalsIgnoreCase(key)) {
                    vinfo.setDuration(Integer.parseInt(rootDict.objectForKey(
                            key).toString()));
                } else if ("vdlist".equalsIgnoreCase(key)) {
                    // vdlist, vdnumber, vdeid, reason and the other text fields take the value's
                    // toString as it is, with no number check.
                    vinfo.setVdlist(rootDict.objectForKey(key).toString());
                } else if ("vdnumber".equalsIgnoreCase(key)) {
                    vinfo.setVdnumber(rootDict.objectForKey(key).toString());
                } else if ("Position".equalsIgnoreCase(key)) {
                    vinfo.setPosition(Integer.parseInt(rootDict.objectForKey(
                            key).toString()));
                } else if ("reason".equalsIgnoreCase(key)) {
                    vinfo.setReason(rootDict.objectForKey(key).toString());
                } else if ("packagename".equalsIgnoreCase(key)) {
                    vinfo.setPackagename(rootDict.objectForKey(key).toString());
                } else if ("vdeid".equalsIgnoreCase(key)) {
                    vinfo.setVdeid(rootDict.objectForKey(key).toString());
                } else if ("stoptype".equalsIgnoreCase(key)) {
                    vinfo.setStoptype(rootDict.objectForKey(key).toString());
                    LogCat.i("PullParseXml", "stoptype="+vinfo.getStoptype());
                } else if ("volumemax".equalsIgnoreCase(key)) {
                    vinfo.setMaxvol(Integer.parseInt(rootDict.objectForKey(
                            key).toString()));
                } else if ("currentvolume".equalsIgnoreCase(key)) {
                    vinfo.setCurrvol(Integer.parseInt(rootDict.objectForKey(
                            key).toString()));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vinfo;
    }

	/*
	 * parse xml from an input stream
	 */
    public static MoLiVideoInfo PullParseXML(InputStream inStream) {

        // Expects plist-style XML where each key element is followed by its value element, e.g.
        // <key>Duration</key><integer>120</integer> sets Duration to 120. Matching is
        // case-sensitive, and the value element's name must fit the key, so a Position given as
        // <string> is skipped.
        MoLiVideoInfo vinfo = new MoLiVideoInfo();
        XmlPullParserFactory pullParserFactory;
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // Reads the stream as UTF-8.
            parser.setInput(inStream, "UTF-8");

            int eventType = parser.getEventType();
            // Name of the most recent key element. It stays set until the next key, so every later
            // element of the matching type is read into the same field.
            String keyname = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                try {
                    name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // nextText leaves the parser on the key's end tag. Because name is
                            // still key, none of the value branches below fire in this same pass.
                            if ("key".equals(name)) {
                                keyname = parser.nextText();
                            }

                            if ("category".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setCategory(parser.nextText());
                                }
                            } else if ("sessionID".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setSessionID(Integer.valueOf(parser
                                            .nextText()));
                                }
                            } else if ("state".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setState(parser.nextText());
                                }
                            } else if ("Duration".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setDuration(Integer.valueOf(parser
                                            .nextText()));
                                }
                            } else if ("vdlist".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setVdlist(parser.nextText());
                                }
                            } else if ("vdnumber".equals(keyname)) {
                                // vdnumber and vdeid require an integer element but are stored as
                                // text, so no number conversion can fail for them.
                                if ("integer".equals(name)) {
                                    vinfo.setVdnumber(parser.nextText());
                                }
                            } else if ("Position".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setPosition(Integer.valueOf(parser.nextText()));
                                }
                            } else if ("reason".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setReason(parser.nextText());
                                }
                            } else if ("packagename".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setPackagename(parser.nextText());
                                }
                            } else if ("vdeid".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setVdeid(parser.nextText());
                                }
                            } else if ("stoptype".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setStoptype(parser.nextText());
                                }
                            } else if ("volumemax".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setMaxvol(Integer.valueOf(parser.nextText()));
                                }
                            } else if ("currentvolume".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setCurrvol(Integer.valueOf(parser.nextText()));
                                }
                            }
                            break;

                        // End tags need no action, and the key stays in keyname for the value that
                        // follows.
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    // Advancing here, after any nextText call, moves past the element just read.
                    // The loop stops at END_DOCUMENT.
                    eventType = parser.next();
                } catch (NumberFormatException e) {
                    // A non-numeric integer value or a read failure ends parsing at once and
                    // returns the fields set so far.
                    e.printStackTrace();
                    return vinfo;
                } catch (IOException e) {
                    e.printStackTrace();
                    return vinfo;
                }
            }
        } catch (XmlPullParserException e1) {
            // Malformed XML or a failure to create the parser also ends parsing, and vinfo is
            // returned with whatever it holds.
            e1.printStackTrace();
        }
        return vinfo;
    }

    /**
     * Same walk as the single-argument stream overload, but rawdata is stored on the result first,
     * so the caller gets the raw text back even when parsing fails at once.
     */
    public static MoLiVideoInfo PullParseXML(InputStream inStream, String rawdata) {

        MoLiVideoInfo vinfo = new MoLiVideoInfo();
        vinfo.setRawdata(rawdata);
        XmlPullParserFactory pullParserFactory;
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(inStream, "UTF-8");

            int eventType = parser.getEventType();
            String keyname = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                try {
                    name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("key".equals(name)) {
                                keyname = parser.nextText();
                            }

                            // These value branches mirror the single-argument stream overload
                            // exactly, including the integer-element requirement for vdnumber and
                            // vdeid.
                            if ("category".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setCategory(parser.nextText());
                                }
                            } else if ("sessionID".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setSessionID(Integer.valueOf(parser
                                            .nextText()));
                                }
                            } else if ("state".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setState(parser.nextText());
                                }
                            } else if ("Duration".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setDuration(Integer.valueOf(parser
                                            .nextText()));
                                }
                            } else if ("vdlist".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setVdlist(parser.nextText());
                                }
                            } else if ("vdnumber".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setVdnumber(parser.nextText());
                                }
                            } else if ("Position".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setPosition(Integer.valueOf(parser.nextText()));
                                }
                            } else if ("reason".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setReason(parser.nextText());
                                }
                            } else if ("packagename".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setPackagename(parser.nextText());
                                }
                            } else if ("vdeid".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setVdeid(parser.nextText());
                                }
                            } else if ("stoptype".equals(keyname)) {
                                if ("string".equals(name)) {
                                    vinfo.setStoptype(parser.nextText());
                                }
                            } else if ("volumemax".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setMaxvol(Integer.valueOf(parser.nextText()));
                                }
                            } else if ("currentvolume".equals(keyname)) {
                                if ("integer".equals(name)) {
                                    vinfo.setCurrvol(Integer.valueOf(parser.nextText()));
                                }
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = parser.next();
                } catch (NumberFormatException e) {
                    // As in the other stream overload, a bad number or a read error returns early
                    // with rawdata and any fields already set.
                    e.printStackTrace();
                    return vinfo;
                } catch (IOException e) {
                    e.printStackTrace();
                    return vinfo;
                }
            }
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        }
        return vinfo;
    }

}
