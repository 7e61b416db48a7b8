/*
 * Decides whether any of the four bundled agreement versions (user agreement, privacy policy,
 * personal information list, third-party information list) is newer than the version last stored
 * in shared preferences, and records the bundled versions as accepted. isUpgrade reads each
 * bundled value through PropertiesUtil and compares it with the stored one. mark copies all four
 * bundled values into SpUtils. After mark, isUpgrade compares equal values and returns false until
 * a bundled version rises again.
 */
package com.hpplay.common;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.PropertiesUtil;
import com.hpplay.common.util.SpUtils;

public class AgreementData {
    private static final String TAG = "AgreementData";
    private static AgreementData instance;
    public static final String USER_AGREEMENT_VER = "user_agreement_ver";
    public static final String PRIVACY_AGREEMENT_VER = "privacy_agreement_ver";
    public static final String PERSONAL_INFO_LIST_VER = "personal_info_list_ver";
    public static final String THIRD_INFO_LIST_VER = "third_info_list_ver";

    /**
     * Lazily creates the one shared instance on first call and returns the same object afterwards.
     */
    public static AgreementData getThis() {
        if (instance == null) {
            instance = new AgreementData();
        }
        return instance;
    }


    /**
     * Checks the four agreements in a fixed order and returns true at the first newer one, logging
     * which it was. Any exception, such as a NumberFormatException from a non-numeric version
     * part, is logged and leads to false, the same result as "no upgrade".
     */
    public boolean isUpgrade() {
        try {
            //用户协议
            String agreementVer = PropertiesUtil.getProperties(USER_AGREEMENT_VER);
            String storedVer = SpUtils.getString(USER_AGREEMENT_VER, "5.0");
            // Versions compare by dot-separated integer parts, and a missing stored value counts as
            // "5.0". Bundled "5.1" against nothing stored gives 5.1 > 5.0, an upgrade. "5.10" is
            // above "5.9".
            boolean userAgreementVerUpgrade = compareVersion(agreementVer, storedVer) > 0;
            if (userAgreementVerUpgrade) {
                LePlayLog.online(TAG, "userAgreementVerUpgrade");
                return true;
            }
            //隐私协议
            String privacyAgreementVer = PropertiesUtil.getProperties(PRIVACY_AGREEMENT_VER);
            String storedPrivacyVer = SpUtils.getString(PRIVACY_AGREEMENT_VER, "5.0");
            boolean privacyAgreementVerUpgrade = compareVersion(privacyAgreementVer, storedPrivacyVer) > 0;
            if (privacyAgreementVerUpgrade) {
                LePlayLog.online(TAG, "privacyAgreementVerUpgrade");
                return true;
            }

            //个人信息清单
            String personalInfo = PropertiesUtil.getProperties(PERSONAL_INFO_LIST_VER);
            String storedPersonalInfo = SpUtils.getString(PERSONAL_INFO_LIST_VER, "5.0");
            boolean personalInfoVerUpgrade = compareVersion(personalInfo, storedPersonalInfo) > 0;
            if (personalInfoVerUpgrade) {
                LePlayLog.online(TAG, "personalInfoVerUpgrade");
                return true;
            }
            //第三方信息
            String thirdInfo = PropertiesUtil.getProperties(THIRD_INFO_LIST_VER);
            String storedThirdInfo = SpUtils.getString(THIRD_INFO_LIST_VER, "5.0");
            boolean thirdInfoVerUpgrade = compareVersion(thirdInfo, storedThirdInfo) > 0;
            if (thirdInfoVerUpgrade) {
                LePlayLog.online(TAG, "thirdInfoVerUpgrade");
                return true;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        LePlayLog.i(TAG, "无协议升级");
        return false;
    }

    /**
     * Returns -1, 0 or 1 by comparing integer parts left to right. A part missing from the shorter
     * string counts as 0, so "5" equals "5.0". For "5.1" against "5.0.3", index 0 gives 5 = 5 and
     * index 1 gives 1 > 0, so the result is 1.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }


    /**
     * Writes the four keys one after another. If an exception occurs partway, it is only logged,
     * and the keys already written keep their new values.
     */
    public void mark() {
        try {
            String userAgreement = PropertiesUtil.getProperties(USER_AGREEMENT_VER);
            String userPrivacy = PropertiesUtil.getProperties(PRIVACY_AGREEMENT_VER);
            String personalInfo = PropertiesUtil.getProperties(PERSONAL_INFO_LIST_VER);
            String thirdInfo = PropertiesUtil.getProperties(THIRD_INFO_LIST_VER);
            LePlayLog.i(TAG, "userAgreementVer=" + userAgreement + " privacyAgreementVer=" + userPrivacy + " personalInfoVer=" + personalInfo + " thirdInfoVer=" + thirdInfo);
            SpUtils.putString(USER_AGREEMENT_VER, userAgreement);
            SpUtils.putString(PRIVACY_AGREEMENT_VER, userPrivacy);
            SpUtils.putString(PERSONAL_INFO_LIST_VER, personalInfo);
            SpUtils.putString(THIRD_INFO_LIST_VER, thirdInfo);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

}
