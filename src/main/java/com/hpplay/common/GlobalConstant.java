package com.hpplay.common;

import com.hpplay.entity.AgreementBean;

import java.util.List;

/**
 * App-wide state set from the server config, the connected receiver and the login page.
 */
public class GlobalConstant {
    /**
     * App ids of the dongle receivers, comma separated, from the app config.
     */
    public static String DONGLE_APP_ID = "";
    public static String LAUNCHER_ICON;
    // The connected receiver is a lebo dongle
    public static boolean IS_LEBO_DONGLE = false;
    // The connected receiver runs in hotel mode
    public static boolean IS_HOTEL_MODEL = false;
    // The agreement box on the login page is ticked
    public static boolean isAgreement = false;
    // The agreements shown on the login page, null until loaded
    public static List<AgreementBean> loginAgreements;
}
