/*
 * Groups channel id strings into three public lists that the static initializer fills once, when
 * the class first loads. It also holds two sets of string constants: channel ids and event codes.
 * The lists keep insertion order, not numeric order, and nothing shown adds to or removes from
 * them after initialization. A channel id belongs to a group only if the static block explicitly
 * adds its ChannelIds constant to that list.
 */
package com.lantedex.constant;

import java.util.ArrayList;
import java.util.List;

public class AdSourceLists {

    /**
     * Insertion order here is 1000, 1200, 1100, 1300, so code that walks this list sees 1200
     * before 1100.
     */
    public static List<String> typeOneIds = new ArrayList<>();
    /**
     * Holds the 2000 to 2300 ids plus 4100. Grouping is by explicit add, not by leading digit, so
     * 4100 lands here while every other 4xxx id goes to typeThreeIds.
     */
    public static List<String> typeTwoIds = new ArrayList<>();
    /**
     * This is the largest group: 3000, 3100, 3300 through 3930, then 4000 and 4200 through 4930.
     * 3200 has no constant and appears in no list.
     */
    public static List<String> typeThreeIds = new ArrayList<>();

    static {
        // Runs once, during class initialization. The JVM makes another thread that touches the
        // class wait until initialization finishes, so ordinary reads never see a partly filled
        // list.
        typeOneIds.add(ChannelIds.CHANNEL_1000);
        typeOneIds.add(ChannelIds.CHANNEL_1200);
        typeOneIds.add(ChannelIds.CHANNEL_1100);
        typeOneIds.add(ChannelIds.CHANNEL_1300);
        typeTwoIds.add(ChannelIds.CHANNEL_2000);
        typeTwoIds.add(ChannelIds.CHANNEL_2100);
        typeTwoIds.add(ChannelIds.CHANNEL_2200);
        typeTwoIds.add(ChannelIds.CHANNEL_2300);
        typeTwoIds.add(ChannelIds.CHANNEL_4100);
        typeThreeIds.add(ChannelIds.CHANNEL_3000);
        typeThreeIds.add(ChannelIds.CHANNEL_3100);
        typeThreeIds.add(ChannelIds.CHANNEL_3300);
        typeThreeIds.add(ChannelIds.CHANNEL_3400);
        typeThreeIds.add(ChannelIds.CHANNEL_3500);
        typeThreeIds.add(ChannelIds.CHANNEL_3600);
        typeThreeIds.add(ChannelIds.CHANNEL_3700);
        typeThreeIds.add(ChannelIds.CHANNEL_3800);
        typeThreeIds.add(ChannelIds.CHANNEL_3900);
        typeThreeIds.add(ChannelIds.CHANNEL_3910);
        typeThreeIds.add(ChannelIds.CHANNEL_3920);
        typeThreeIds.add(ChannelIds.CHANNEL_3930);
        typeThreeIds.add(ChannelIds.CHANNEL_4000);
        typeThreeIds.add(ChannelIds.CHANNEL_4200);
        typeThreeIds.add(ChannelIds.CHANNEL_4300);
        typeThreeIds.add(ChannelIds.CHANNEL_4400);
        typeThreeIds.add(ChannelIds.CHANNEL_4500);
        typeThreeIds.add(ChannelIds.CHANNEL_4600);
        typeThreeIds.add(ChannelIds.CHANNEL_4700);
        typeThreeIds.add(ChannelIds.CHANNEL_4800);
        typeThreeIds.add(ChannelIds.CHANNEL_4900);
        typeThreeIds.add(ChannelIds.CHANNEL_4910);
        typeThreeIds.add(ChannelIds.CHANNEL_4920);
        typeThreeIds.add(ChannelIds.CHANNEL_4930);

    }


    /**
     * 渠道Id常量
     */
    public static class ChannelIds {
        /**
         * Each value is the digits of its own name, so a constant compares equal to a raw id
         * string such as "1100".
         */
        public static final String CHANNEL_1000 = "1000";
        public static final String CHANNEL_1100 = "1100";
        public static final String CHANNEL_1200 = "1200";
        public static final String CHANNEL_1300 = "1300";
        public static final String CHANNEL_2000 = "2000";
        public static final String CHANNEL_2100 = "2100";
        public static final String CHANNEL_2200 = "2200";
        public static final String CHANNEL_2300 = "2300";
        public static final String CHANNEL_4100 = "4100";
        public static final String CHANNEL_3000 = "3000";
        public static final String CHANNEL_3100 = "3100";
        public static final String CHANNEL_3300 = "3300";
        public static final String CHANNEL_3400 = "3400";
        public static final String CHANNEL_3500 = "3500";
        public static final String CHANNEL_3600 = "3600";
        public static final String CHANNEL_3700 = "3700";
        public static final String CHANNEL_3800 = "3800";
        public static final String CHANNEL_3900 = "3900";
        public static final String CHANNEL_3910 = "3910";
        public static final String CHANNEL_3920 = "3920";
        public static final String CHANNEL_3930 = "3930";
        public static final String CHANNEL_4000 = "4000";
        public static final String CHANNEL_4200 = "4200";
        public static final String CHANNEL_4300 = "4300";
        public static final String CHANNEL_4400 = "4400";
        public static final String CHANNEL_4500 = "4500";
        public static final String CHANNEL_4600 = "4600";
        public static final String CHANNEL_4700 = "4700";
        public static final String CHANNEL_4800 = "4800";
        public static final String CHANNEL_4900 = "4900";
        public static final String CHANNEL_4910 = "4910";
        public static final String CHANNEL_4920 = "4920";
        public static final String CHANNEL_4930 = "4930";
    }

    /**
     * 事件埋点常量
     */
    public static class EventCodes {
        /**
         * Codes are six-digit strings in blocks by leading digit (1, 2, 3, 5, 6). Order within a
         * block is not numeric: for example, 300409 precedes 300408 and 300407.
         */
        public static final String EVENT_100000 = "100000";
        public static final String EVENT_100200 = "100200";
        public static final String EVENT_100300 = "100300";
        public static final String EVENT_100401 = "100401";
        public static final String EVENT_100402 = "100402";

        public static final String EVENT_200000 = "200000";

        public static final String EVENT_300200 = "300200";
        public static final String EVENT_300409 = "300409";
        public static final String EVENT_300408 = "300408";
        public static final String EVENT_300407 = "300407";

        public static final String EVENT_500010 = "500010";
        public static final String EVENT_500020 = "500020";
        public static final String EVENT_500040 = "500040";
        public static final String EVENT_500041 = "500041";
        public static final String EVENT_500000 = "500000";
        public static final String EVENT_500210 = "500210";
        public static final String EVENT_500400 = "500400";
        public static final String EVENT_500200 = "500200";
        public static final String EVENT_500500 = "500500";
        public static final String EVENT_500220 = "500220";
        public static final String EVENT_500230 = "500230";

        /**
         * 600210 also appears as the int code of ErrorConstant.VIDEO_ERROR. The two are separate
         * values of different types, a String here and an int there.
         */
        public static final String EVENT_600000 = "600000";
        public static final String EVENT_600100 = "600100";
        public static final String EVENT_600110 = "600110";
        public static final String EVENT_600200 = "600200";
        public static final String EVENT_600201 = "600201";
        public static final String EVENT_600206 = "600206";
        public static final String EVENT_600207 = "600207";
        public static final String EVENT_600220 = "600220";
        public static final String EVENT_600208 = "600208";
        public static final String EVENT_600209 = "600209";
        public static final String EVENT_600210 = "600210";
    }

}
