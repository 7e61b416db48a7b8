/*
 * getUrlFromText pulls a link out of pasted text; the expected link ends just before the
 * full-width comma. getLeboMeetingIdFromUrl reads meetingId only from a share link shaped like the
 * first test's.
 */
package com.hpplay.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** What the search box makes of pasted text: a link to cast, or a meeting to join. */
public class UrlUtilsTest {
    @Test
    public void pastedShareMessageGivesItsLinkAndMeeting() {
        String text = "张三邀请你加入会议：https://h5.share.example/#/meeting?meetingId=8812&from=leboApp&source=copyUrl，点击加入";
        String url = UrlUtils.getUrlFromText(text);
        assertEquals("https://h5.share.example/#/meeting?meetingId=8812&from=leboApp&source=copyUrl", url);
        assertEquals("8812", UrlUtils.getLeboMeetingIdFromUrl(url));
    }

    @Test
    public void otherLinksAndPlainTextJoinNoMeeting() {
        // A meetingId parameter alone is not enough; on a link without the share host and
        // #/meeting route it gives null.
        assertNull(UrlUtils.getLeboMeetingIdFromUrl("https://video.example/play?meetingId=8812"));
        assertNull(UrlUtils.getLeboMeetingIdFromUrl("https://video.example/play"));
        // Text without any link gives null rather than an empty string.
        assertNull(UrlUtils.getUrlFromText("电视剧 第一集"));
    }
}
