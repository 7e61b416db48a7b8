/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the authorization page's look, kept as set. */
package com.mob.secverify.datatype;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UiSettings {
    private final Map<String, Object> values;

    private UiSettings(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public UiSettings build() {
            return new UiSettings(values);
        }

        public Builder setAgreementUncheckHintType(int value) {
            return put("agreementUncheckHintType", value);
        }

        public Builder setNavColorId(int value) {
            return put("navColorId", value);
        }

        public Builder setNavHidden(boolean value) {
            return put("navHidden", value);
        }

        public Builder setNavTextId(int value) {
            return put("navTextId", value);
        }

        public Builder setNavTextColorId(int value) {
            return put("navTextColorId", value);
        }

        public Builder setNavTextSize(int value) {
            return put("navTextSize", value);
        }

        public Builder setNavCloseImgId(int value) {
            return put("navCloseImgId", value);
        }

        public Builder setNavCloseImgHidden(boolean value) {
            return put("navCloseImgHidden", value);
        }

        public Builder setLogoImgId(int value) {
            return put("logoImgId", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("logoHidden", value);
        }

        public Builder setLogoWidth(int value) {
            return put("logoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return put("logoHeight", value);
        }

        public Builder setNumberColorId(int value) {
            return put("numberColorId", value);
        }

        public Builder setNumberSizeId(int value) {
            return put("numberSizeId", value);
        }

        public Builder setNumberOffsetY(int value) {
            return put("numberOffsetY", value);
        }

        public Builder setSwitchAccColorId(int value) {
            return put("switchAccColorId", value);
        }

        public Builder setSwitchAccTextSize(int value) {
            return put("switchAccTextSize", value);
        }

        public Builder setSwitchAccHidden(boolean value) {
            return put("switchAccHidden", value);
        }

        public Builder setLoginBtnImgId(int value) {
            return put("loginBtnImgId", value);
        }

        public Builder setLoginBtnTextId(int value) {
            return put("loginBtnTextId", value);
        }

        public Builder setLoginBtnTextColorId(int value) {
            return put("loginBtnTextColorId", value);
        }

        public Builder setLoginBtnTextSize(int value) {
            return put("loginBtnTextSize", value);
        }

        public Builder setLoginBtnOffsetY(int value) {
            return put("loginBtnOffsetY", value);
        }

        public Builder setCheckboxHidden(boolean value) {
            return put("checkboxHidden", value);
        }

        public Builder setCheckboxImgId(int value) {
            return put("checkboxImgId", value);
        }

        public Builder setCheckboxDefaultState(boolean value) {
            return put("checkboxDefaultState", value);
        }

        public Builder setCusAgreementNameId1(int value) {
            return put("cusAgreementNameId1", value);
        }

        public Builder setCusAgreementUrl1(String value) {
            return put("cusAgreementUrl1", value);
        }

        public Builder setCusAgreementColor1(int value) {
            return put("cusAgreementColor1", value);
        }

        public Builder setCusAgreementNameId2(int value) {
            return put("cusAgreementNameId2", value);
        }

        public Builder setCusAgreementUrl2(String value) {
            return put("cusAgreementUrl2", value);
        }

        public Builder setCusAgreementColor2(int value) {
            return put("cusAgreementColor2", value);
        }

        public Builder setCusAgreementNameId3(String value) {
            return put("cusAgreementNameId3", value);
        }

        public Builder setCusAgreementUrl3(String value) {
            return put("cusAgreementUrl3", value);
        }

        public Builder setCusAgreementColor3(int value) {
            return put("cusAgreementColor3", value);
        }

        public Builder setAgreementTextAnd3(String value) {
            return put("agreementTextAnd3", value);
        }

        public Builder setAgreementTextSize(int value) {
            return put("agreementTextSize", value);
        }

        public Builder setAgreementGravityLeft(boolean value) {
            return put("agreementGravityLeft", value);
        }

        public Builder setSloganTextSize(int value) {
            return put("sloganTextSize", value);
        }

        public Builder setSloganTextColor(int value) {
            return put("sloganTextColor", value);
        }

        public Builder setSloganOffsetY(int value) {
            return put("sloganOffsetY", value);
        }

        public Builder setImmersiveTheme(boolean value) {
            return put("immersiveTheme", value);
        }

        public Builder setImmersiveStatusTextColorBlack(boolean value) {
            return put("immersiveStatusTextColorBlack", value);
        }

        public Builder setStartActivityTransitionAnim(int enterAnim, int exitAnim) {
            return put("startActivityTransitionAnim", new int[]{enterAnim, exitAnim});
        }

        public Builder setFinishActivityTransitionAnim(int enterAnim, int exitAnim) {
            return put("finishActivityTransitionAnim", new int[]{enterAnim, exitAnim});
        }

        public Builder setAgreementText(CharSequence value) {
            return put("agreementText", value);
        }

        public Builder setAgreementOffsetY(int value) {
            return put("agreementOffsetY", value);
        }

        public Builder setLoginBtnHidden(boolean value) {
            return put("loginBtnHidden", value);
        }
    }
}
