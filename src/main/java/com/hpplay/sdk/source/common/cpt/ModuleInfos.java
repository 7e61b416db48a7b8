/*
 * Registers a fixed table of component class IDs against fully qualified implementation class
 * names with the shared ModuleLinker, through the ILinker callback putLinkInfo. The class also
 * carries three public string fields, CLAZZS, METHODS and FIELDS, which putLinkInfo never reads.
 * Each call of putLinkInfo repeats the same thirteen registrations in the same order and keeps no
 * state between calls.
 */
package com.hpplay.sdk.source.common.cpt;

import com.hpplay.component.modulelinker.ILinker;
import com.hpplay.component.modulelinker.api.ModuleLinker;

/**
 * No instance field feeds putLinkInfo, so any instance registers exactly the same mappings.
 */
public class ModuleInfos implements ILinker {
    /**
     * A '#'-separated list of opaque tokens, each entry ending with '#', including the last; it
     * has thirteen entries, matching the number of registrations below by count. Being a public
     * non-final instance field, it can be reassigned per instance.
     */
    public String CLAZZS = "WyI3NzcxMTFGQzFEMEUwQTc1NDYzMTAxNEE2ODAwODQ3NCIsImdldEluc3RhbmNlIl0=#WyJGOUQwM0NERkFDNzc3QkUyNUM1Q0U0MUVDQkJEN0QzRiIsIm5ldyJd#WyI4RUIxRThEQUY2OThGOTNFMDE5MDAyRjMwMTkyNDhFQiIsIm5ldyJd#WyIyQ0RCRDgxMjNGMkNCODE4M0EwQkIzOTBDQjM2NERENiIsIm5ldyJd#WyIzNzA4OEFDNzU4RUM3RUQyQ0M4NzA3Q0UxNDg2NDE4OSIsImdldEluc3RhbmNlIl0=#WyIwRkQ2ODQ4RkI5MzJFRkNDNDkwQTVFNTAxNTk4NkE1OCIsImdldEluc3RhbmNlIl0=#WyIwRTQ4NzczQjFFRUFBQTlENDZGODdEREFFRjZGNzc4NiIsIm5ldyJd#WyI5NUE2NEEyQUMyNTlFMkJDQUJGRjFBNjJFNkM3MjQyMyIsImdldEluc3RhbmNlIl0=#WyIzRURGM0EyNjExQUYxNkU0MkZBQ0VBRjlCM0U4QjY5MSIsImdldEluc3RhbmNlIl0=#WyIyRDY2MTM2QkMwMkZGMzY5QjdDREQ5MDM0QjkyRThCRiIsIm5ldyJd#WyJCRTQ1NTlBOEI5MTg4N0Q1OTVGNDJFQjczM0QzMjQwMiIsIm5ldyJd#WyJGQ0E0RTM1ODQ2OUFDQkJFOTYzNjU2MkJDNjE3NjAzMCIsIm5ldyJd#WyIxMjE3RTQ5ODExNUFCRkVEMjM0MkExNzRFODczNDgzOSIsImdldEluc3RhbmNlIl0=#";
    /**
     * Uses the same '#'-terminated layout as CLAZZS; nothing in this class parses or checks these
     * entries.
     */
    public String METHODS = "WyJBMDBEOUY4NDFERDg4MTE2RTk5RThBQTgyRTgwRDQ4MiIsInVuSW5pdCIsImR5bmFtaWMiLCIyRDY2MTM2QkMwMkZGMzY5QjdDREQ5MDM0QjkyRThCRiJd#WyI5RjVEQUZBNDZEMTJCQjlFNTFENDNBRTg2OTY5QjIyMSIsImxlYXZlTWVldGluZyIsImR5bmFtaWMiLCIyQ0RCRDgxMjNGMkNCODE4M0EwQkIzOTBDQjM2NERENiJd#WyJBMzQ2MzI1QjYwN0NEOEM3OTk5REI5OTQwMkM3N0E5OCIsImNoYW5nZUNvbnRyb2xsZXIiLCJkeW5hbWljIiwiMTIxN0U0OTgxMTVBQkZFRDIzNDJBMTc0RTg3MzQ4MzkiXQ==#WyJDNUFGOTUyREE4QzIzOTgwNDhDODY1QzRFN0M1MTQzMSIsImdldFplZ29FbmdpbmUiLCJkeW5hbWljIiwiMkNEQkQ4MTIzRjJDQjgxODNBMEJCMzkwQ0IzNjRERDYiXQ==#WyJFMDVFODk3QTNCQTMxOTYwODhCMUU1REZFQjYzMjBBOCIsImxlYXZlTWVldGluZyIsImR5bmFtaWMiLCIyRDY2MTM2QkMwMkZGMzY5QjdDREQ5MDM0QjkyRThCRiJd#WyIzMzY0QjAwMzMzQjlDMjVFODZDMTQ0QjMwMkU3ODE2QiIsInNka0lzSW5pdCIsImR5bmFtaWMiLCIyQ0RCRDgxMjNGMkNCODE4M0EwQkIzOTBDQjM2NERENiJd#WyJCMUI0RjIwQjA4MjkxODNBQzAzN0Y2QkFGMjYwMjRFMiIsImluaXRTREsiLCJkeW5hbWljIiwiMkQ2NjEzNkJDMDJGRjM2OUI3Q0REOTAzNEI5MkU4QkYiXQ==#WyJENUIyRURDNUYzQzFEOUIzNEMwQzQ5M0QyMkQwQ0Y5MCIsImNoYW5nZUlNQ29udHJvbGxlciIsImR5bmFtaWMiLCIzNzA4OEFDNzU4RUM3RUQyQ0M4NzA3Q0UxNDg2NDE4OSJd#WyJFNjMxRENEOUY2MzQ0RTJCQjQ5RTVCOEFEQkY5MjA3QiIsInNka0lzSW5pdCIsImR5bmFtaWMiLCIyRDY2MTM2QkMwMkZGMzY5QjdDREQ5MDM0QjkyRThCRiJd#WyI1NkRGREU1NDNCRDAxRTlGODlCRkVCRkQzRDc0NzY0OCIsImluaXRTREsiLCJkeW5hbWljIiwiMkNEQkQ4MTIzRjJDQjgxODNBMEJCMzkwQ0IzNjRERDYiXQ==#WyJDMTBGRkE5MzE5MDNEM0YzMDU4NjU5NUU0NzFFODk0MCIsInNka0lzSW5pdCIsImR5bmFtaWMiLCJGQ0E0RTM1ODQ2OUFDQkJFOTYzNjU2MkJDNjE3NjAzMCJd#WyIyMDA2NjQ5N0U3QkVDNTdDOTJENTg3QkYyRjkxNDg1MiIsImxlYXZlTWVldGluZyIsImR5bmFtaWMiLCJGQ0E0RTM1ODQ2OUFDQkJFOTYzNjU2MkJDNjE3NjAzMCJd#WyI3RTc4QzRBQzBFMDc4QTI3QjBBMUQ5NTJFQjE1NzdGQyIsInVuSW5pdCIsImR5bmFtaWMiLCJGQ0E0RTM1ODQ2OUFDQkJFOTYzNjU2MkJDNjE3NjAzMCJd#WyI3NzdBMDQ5QUIwREMyQzEwQkQ2M0ZCNkRGRDNFQUIwRSIsInVuSW5pdCIsImR5bmFtaWMiLCIyQ0RCRDgxMjNGMkNCODE4M0EwQkIzOTBDQjM2NERENiJd#WyIzMjZDMUFERThFNzdDOTExN0M1REFDQUIxMjYwRkE1MiIsImluaXRTREsiLCJkeW5hbWljIiwiRkNBNEUzNTg0NjlBQ0JCRTk2MzY1NjJCQzYxNzYwMzAiXQ==#";
    public String FIELDS = "";

    /**
     * Overrides the ILinker hook and calls ModuleLinker.getInstance() afresh for each
     * registration, passing a ModuleIds constant paired with a class name string.
     */
    @Override
    public void putLinkInfo() {
        //模块或类ID
        //CLAZZS
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID961_ALIYUNDESKTOPCONTROLLER, "com.hpplay.sdk.source.desktop.ALiYunDesktopController");
        // Class names here are plain strings, so the compiler does not catch a renamed or moved
        // class; the matching string must be edited by hand, or this ID will point at a name that
        // no longer resolves.
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID1054_BLEFEATURECONTROLLER, "com.hpplay.sdk.source.ble.BleFeatureController");
        // Entries span the sdk.source, sdk.sink and sdk.meeting packages, so one linker table
        // covers classes across several modules.
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID770_DESKTOPPLAYER, "com.hpplay.sdk.sink.player.DeskTopPlayer");
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID826_ZEGOMEETINGCONTROLLER, "com.hpplay.sdk.meeting.zego.ZegoMeetingController");
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID1074_MEETINGIMCONTROLLER, "com.hpplay.sdk.source.meeting.MeetingIMController");
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID1060_DESKTOPCONTROLLER, "com.hpplay.sdk.source.meeting.DesktopController");
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID1111_NEIMCONTROLLER, "com.hpplay.sdk.source.ne.im.NeIMController");
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID926_WELLERDESKTOPCONTROLLER, "com.hpplay.sdk.source.desktop.WellerDeskTopController");
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID785_TENCENTDESKTOPCONTROLLER, "com.hpplay.sdk.source.desktop.TencentDesktopController");
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID942_NEMEETINGCONTROLLER, "com.hpplay.sdk.meeting.ne.NeMeetingController");
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID943_ZEGOIMCONTROLLER, "com.hpplay.sdk.source.zego.im.ZegoIMController");
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID1018_TRTCMEETINGCONTROLLER, "com.hpplay.sdk.meeting.trtc.TrtcMeetingController");
        // A new component needs its own ModuleIds constant and one more call like these; reusing
        // an existing ID with another name would give that ID two different class names across
        // calls.
        ModuleLinker.getInstance().putLinkInfo(ModuleIds.CLAZZ_ID944_MEETINGCONTROLLER, "com.hpplay.sdk.source.meeting.MeetingController");
    }
}
