/*
 * Holds one set of home-page skin values as plain ints, one field per screen element such as
 * backgrounds, text colors, shadows, tabs and category tags. Callers fill it by chaining the
 * setters, since each one stores its argument and returns the same instance. The constructor is
 * package-private, so instances come from createSkinPackage, which hands creation to SkinManager.
 * The fields are package-private and are read directly by other classes in this package. Any field
 * never set keeps Java's default of 0.
 */
package com.jaltalor.platform.ui.skin;

public class SkinPackage {

    //首页整体背景
    int homePageBg;

    //首页导航栏的背景
    int homeNavBg;
    //首页导航栏标题颜色
    int homeNavTitle;

    //首页搜索条颜色
    int homeSearchHint;
    /**
     * Search bar background value, set through setHomeSearchBg alongside the hint value above.
     */
    int homeSearchBg;

    //首页顶部宝宝UI的主少儿文字（宝宝昵称等）
    int homeBabyNameText;
    //首页顶部宝宝UI的次属性文字（宝宝状态等）
    int homeBabyAgeText;
    //首页顶部宝宝UI的功能区标题文字
    int homeBabyFuncTitle;
    //首页顶部宝宝UI的背景图片
    int homeBabyBg;
    /**
     * Shadow value for the baby area background, kept separate from homeBabyBg so each can be set
     * on its own.
     */
    int homeBabyBgShadow;

    //首页今日必知UI的卡片文字
    int homeKnowCardText;
    //首页今日必知UI的选中卡片文字
    int homeKnowCardSelectedText;
    //首页今日必知UI的卡片背景
    int homeKnowCardBg;
    /**
     * Shadow value for the daily-knowledge cards, paired with homeKnowCardBg.
     */
    int homeKnowCardBgShadow;

    //首页推荐容器的标题部分
    int homeTitleImage;
    /**
     * Text value for the recommendation container title, next to the title image above.
     */
    int homeTitleText;
    /**
     * Value for the "more" element in the recommendation title row.
     */
    int homeTitleMore;
    /**
     * Title value for recommendation cards.
     */
    int homeCardTitle;
    /**
     * Description value for recommendation cards.
     */
    int homeCardDesc;
    /**
     * Shadow value for recommendation cards.
     */
    int homeCardShadow;

    //首页推荐切换选中卡片
    int homeTabSelected;
    /**
     * Value for unselected recommendation tabs, the counterpart of homeTabSelected.
     */
    int homeTabNormal;
    //首页分类标签
    int homeCategoryTagText;
    /**
     * Background value for category tags, paired with homeCategoryTagText.
     */
    int homeCategoryTagBg;
    //首页分类标签的展开收起按钮
    int homeCategoryTagExpand;

    /**
     * Package-private so code outside this package must go through createSkinPackage; it sets
     * nothing, so every field starts at 0.
     */
    SkinPackage() {

    }

    /**
     * Every setter follows this shape: it overwrites one field with no check and returns this, so
     * calls can be chained, for example createSkinPackage().setHomePageBg(a).setHomeNavBg(b).
     */
    public SkinPackage setHomePageBg(int homePageBg) {
        this.homePageBg = homePageBg;
        return this;
    }

    public SkinPackage setHomeNavBg(int homeNavBg) {
        this.homeNavBg = homeNavBg;
        return this;
    }

    public SkinPackage setHomeNavTitle(int homeNavTitle) {
        this.homeNavTitle = homeNavTitle;
        return this;
    }

    public SkinPackage setHomeSearchHint(int homeSearchHint) {
        this.homeSearchHint = homeSearchHint;
        return this;
    }

    public SkinPackage setHomeSearchBg(int homeSearchBg) {
        this.homeSearchBg = homeSearchBg;
        return this;
    }

    public SkinPackage setHomeBabyNameText(int homeBabyNameText) {
        this.homeBabyNameText = homeBabyNameText;
        return this;
    }

    public SkinPackage setHomeBabyAgeText(int homeBabyAgeText) {
        this.homeBabyAgeText = homeBabyAgeText;
        return this;
    }

    public SkinPackage setHomeBabyFuncTitle(int homeBabyFuncTitle) {
        this.homeBabyFuncTitle = homeBabyFuncTitle;
        return this;
    }

    public SkinPackage setHomeBabyBg(int homeBabyBg) {
        this.homeBabyBg = homeBabyBg;
        return this;
    }

    public SkinPackage setHomeBabyBgShadow(int homeBabyBgShadow) {
        this.homeBabyBgShadow = homeBabyBgShadow;
        return this;
    }

    public SkinPackage setHomeKnowCardText(int homeKnowCardText) {
        this.homeKnowCardText = homeKnowCardText;
        return this;
    }

    public SkinPackage setHomeKnowCardSelectedText(int homeKnowCardSelectedText) {
        this.homeKnowCardSelectedText = homeKnowCardSelectedText;
        return this;
    }

    public SkinPackage setHomeKnowCardBg(int homeKnowCardBg) {
        this.homeKnowCardBg = homeKnowCardBg;
        return this;
    }

    public SkinPackage setHomeKnowCardBgShadow(int homeKnowCardBgShadow) {
        this.homeKnowCardBgShadow = homeKnowCardBgShadow;
        return this;
    }

    public SkinPackage setHomeTitleImage(int homeTitleImage) {
        this.homeTitleImage = homeTitleImage;
        return this;
    }

    public SkinPackage setHomeTitleText(int homeTitleText) {
        this.homeTitleText = homeTitleText;
        return this;
    }

    public SkinPackage setHomeTitleMore(int homeTitleMore) {
        this.homeTitleMore = homeTitleMore;
        return this;
    }

    public SkinPackage setHomeCardTitle(int homeCardTitle) {
        this.homeCardTitle = homeCardTitle;
        return this;
    }

    public SkinPackage setHomeCardDesc(int homeCardDesc) {
        this.homeCardDesc = homeCardDesc;
        return this;
    }

    public SkinPackage setHomeCardShadow(int homeCardShadow) {
        this.homeCardShadow = homeCardShadow;
        return this;
    }

    public SkinPackage setHomeTabSelected(int homeTabSelected) {
        this.homeTabSelected = homeTabSelected;
        return this;
    }

    public SkinPackage setHomeTabNormal(int homeTabNormal) {
        this.homeTabNormal = homeTabNormal;
        return this;
    }

    public SkinPackage setHomeCategoryTagText(int homeCategoryTagText) {
        this.homeCategoryTagText = homeCategoryTagText;
        return this;
    }

    public SkinPackage setHomeCategoryTagBg(int homeCategoryTagBg) {
        this.homeCategoryTagBg = homeCategoryTagBg;
        return this;
    }

    public SkinPackage setHomeCategoryTagExpand(int homeCategoryTagExpand) {
        this.homeCategoryTagExpand = homeCategoryTagExpand;
        return this;
    }

    /**
     * Delegates to SkinManager.newSkinPackage, so the instance and any setup it gets are decided
     * there, not here.
     */
    public static SkinPackage createSkinPackage() {
        return SkinManager.newSkinPackage();
    }

}
