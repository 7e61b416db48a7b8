package com.jaltalor.platform.ui.skin;

import android.util.SparseIntArray;

/**
 * Maps the skin style codes that the skin views carry ({@code jaltalor_skinColorStyle},
 * {@code jaltalor_skinImageSrc}) to the colours and images of the current {@link SkinPackage}.
 * Codes 1001 and up are the package's slots in their declared order; 8001 is the theme colour.
 * A slot the package leaves 0 keeps its default.
 */
public class SkinManager {
    public static final int STYLE_THEME = 8001;
    private static final SparseIntArray DEFAULTS = new SparseIntArray();
    private static SkinPackage skinPackage;

    static {
        int[] colors = {
                0xFFF7F7F7, // 1001 homePageBg
                0xFFFFFFFF, // 1002 homeNavBg
                0xFF333333, // 1003 homeNavTitle
                0xFF999999, // 1004 homeSearchHint
                0xFFEEEEEE, // 1005 homeSearchBg
                0xFF333333, // 1006 homeBabyNameText
                0xFF666666, // 1007 homeBabyAgeText
                0xFF333333, // 1008 homeBabyFuncTitle
                0,          // 1009 homeBabyBg (image)
                0,          // 1010 homeBabyBgShadow (image)
                0xFF333333, // 1011 homeKnowCardText
                0xFFFFFFFF, // 1012 homeKnowCardSelectedText
                0,          // 1013 homeKnowCardBg (image)
                0,          // 1014 homeKnowCardBgShadow (image)
                0,          // 1015 homeTitleImage (image)
                0xFF333333, // 1016 homeTitleText
                0xFF999999, // 1017 homeTitleMore
                0xFF333333, // 1018 homeCardTitle
                0xFF999999, // 1019 homeCardDesc
                0,          // 1020 homeCardShadow (image)
                0xFFFF6F3C, // 1021 homeTabSelected
                0xFF666666, // 1022 homeTabNormal
                0xFF666666, // 1023 homeCategoryTagText
                0xFFF2F2F2, // 1024 homeCategoryTagBg
                0,          // 1025 homeCategoryTagExpand (image)
        };
        for (int i = 0; i < colors.length; i++) {
            DEFAULTS.put(1001 + i, colors[i]);
        }
        DEFAULTS.put(STYLE_THEME, 0xFFFF6F3C);
    }

    static SkinPackage newSkinPackage() {
        return new SkinPackage();
    }

    public static void setPackage(SkinPackage skinPackage) {
        SkinManager.skinPackage = skinPackage;
    }

    public static int getSkinValue(int style) {
        int value = packageValue(skinPackage, style);
        return value != 0 ? value : DEFAULTS.get(style, 0);
    }

    private static int packageValue(SkinPackage p, int style) {
        if (p == null) {
            return 0;
        }
        switch (style) {
            case 1001: return p.homePageBg;
            case 1002: return p.homeNavBg;
            case 1003: return p.homeNavTitle;
            case 1004: return p.homeSearchHint;
            case 1005: return p.homeSearchBg;
            case 1006: return p.homeBabyNameText;
            case 1007: return p.homeBabyAgeText;
            case 1008: return p.homeBabyFuncTitle;
            case 1009: return p.homeBabyBg;
            case 1010: return p.homeBabyBgShadow;
            case 1011: return p.homeKnowCardText;
            case 1012: return p.homeKnowCardSelectedText;
            case 1013: return p.homeKnowCardBg;
            case 1014: return p.homeKnowCardBgShadow;
            case 1015: return p.homeTitleImage;
            case 1016: return p.homeTitleText;
            case 1017: return p.homeTitleMore;
            case 1018: return p.homeCardTitle;
            case 1019: return p.homeCardDesc;
            case 1020: return p.homeCardShadow;
            case 1021: return p.homeTabSelected;
            case 1022: return p.homeTabNormal;
            case 1023: return p.homeCategoryTagText;
            case 1024: return p.homeCategoryTagBg;
            case 1025: return p.homeCategoryTagExpand;
            default: return 0;
        }
    }
}
