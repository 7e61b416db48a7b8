/*
 * Checks that HtmlTagUtil.replaceSpan and HtmlTagHandler together turn a span's inline colour into
 * one ForegroundColorSpan over the enclosed text. replaceSpan rewrites the markup, then
 * HtmlCompat.fromHtml parses it with a handler built for the tag name "newSpan".
 */
package com.hpplay.common.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.text.HtmlCompat;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The manifest's BaseApplication waits on the casting SDK's LelinkSourceSDK.
@Config(application = android.app.Application.class)
public class HtmlTagHandlerTest {
    /** The cloud dialog's rich text: a span's style colour reaches the text it encloses. */
    @Test
    public void spanColourIsApplied() {
        String html = HtmlTagUtil.INSTANCE.replaceSpan("Free <span style=\"color:#FF0000\">10 min</span> left");
        Spanned spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT, null,
                new HtmlTagHandler("newSpan", ApplicationProvider.getApplicationContext()));

        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        // Exactly one colour span, red from #FF0000, covering "10 min" and nothing around it.
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals("10 min", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
    }
}
