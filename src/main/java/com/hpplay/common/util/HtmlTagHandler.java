/*
 * Handles one custom tag name during Html.fromHtml, and ignores every other tag. On an opening tag
 * it records the output length and the tag's style attribute, which it reads from the parser's
 * fields by reflection. On the closing tag it applies the style's color and font-size as spans
 * over the text in between.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.hpplay.common.logcollector.LePlayLog;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

/**
 * Applies the style attribute's color and font-size of one tag (a renamed span, see HtmlTagUtil)
 * to the text it encloses. Html.TagHandler gets no attributes, so they are read from the parser's
 * current element.
 */
public class HtmlTagHandler implements Html.TagHandler {
    private static final String TAG = "HtmlTagHandler";
    private final String tagName;
    private final Context context;
    /**
     * Pushed together on each opening tag and popped together on each closing tag, so nested tags
     * are matched innermost first.
     */
    private final Deque<int[]> starts = new ArrayDeque<>();
    private final Deque<String> styles = new ArrayDeque<>();

    public HtmlTagHandler(String tagName, Context context) {
        this.tagName = tagName;
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            // The tag's text has not been appended yet, so the current length is where it will
            // start.
            starts.push(new int[]{output.length()});
            String style = getAttribute(xmlReader, "style");
            styles.push(style == null ? "" : style);
            return;
        }
        // A closing tag with no opening tag is ignored.
        if (starts.isEmpty()) {
            return;
        }
        int start = starts.pop()[0];
        String style = styles.pop();
        int end = output.length();
        // A tag that encloses no text gets no span.
        if (start >= end) {
            return;
        }
        // For example, "color:#f00; font-size:14px" gives a colour span and a size span over the
        // same range. Parts with no colon and other properties are skipped.
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = declaration.substring(colon + 1).trim();
            try {
                if ("color".equals(name)) {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(value)), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("font-size".equals(name)) {
                    int px = toPx(value);
                    if (px > 0) {
                        output.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (IllegalArgumentException e) {
                LePlayLog.w(TAG, "bad style " + declaration);
            }
        }
    }

    /**
     * "14px" and plain numbers are taken as dp; "14sp" as sp.
     */
    private int toPx(String value) {
        String v = value.toLowerCase(Locale.ROOT);
        int unit = v.endsWith("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        // Trailing letters are stripped, so "14px" becomes 14 dp and "1.5sp" becomes 1.5 sp; a
        // value with no number throws NumberFormatException.
        float number = Float.parseFloat(v.replaceAll("[a-z]+$", "").trim());
        return Math.round(TypedValue.applyDimension(unit, number, context.getResources().getDisplayMetrics()));
    }

    private static String getAttribute(XMLReader xmlReader, String name) {
        try {
            // Reads the parser's private fields by name; if one is missing, the result is null, or
            // the exception is caught, and the tag gets no style.
            Object element = readField(xmlReader, "theNewElement");
            if (element == null) {
                return null;
            }
            Object atts = readField(element, "theAtts");
            if (atts == null) {
                return null;
            }
            String[] data = (String[]) readField(atts, "data");
            int length = (Integer) readField(atts, "length");
            // AttributesImpl keeps five strings an attribute: uri, local name, qName, type, value.
            for (int i = 0; i < length; i++) {
                // Matches the local name and returns the value, at offsets 1 and 4 of each
                // five-string group.
                if (name.equalsIgnoreCase(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return null;
    }

    private static Object readField(Object target, String name) throws Exception {
        Class<?> cls = target.getClass();
        // Walks up the superclasses because the field may be declared on a parent class; returns
        // null if no class has it.
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }
}
