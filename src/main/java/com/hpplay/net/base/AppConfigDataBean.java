/*
 * Receives the remote-settings answer: BaseBean's envelope plus a data object whose public fields
 * are filled from the JSON.
 */
package com.hpplay.net.base;

/**
 * Answer of get-app-config: the app's remote settings.
 */
public class AppConfigDataBean extends BaseBean {
    public Data data;

    public static class Data {
        public String dongleAppId;
        public String androidMeetingLicense;
        public String certPem;
        public String launcherIcon;
        public int app_Introductory_page;
        public int app_AIassistant_switch;
        /**
         * Boxed, unlike the int switches beside it, so an absent value stays null rather than
         * reading as 0.
         */
        public Integer app_main_thread_a11y_guard_switch;
        public String mob_register_message;
        public String mob_change_message;
        public int corporatemember_switch;
    }
}
