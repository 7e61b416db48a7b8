package com.bytedance.sdk.commonsdk.biz.proguard.jsbridge;

/**
 * The calls a web page of the app makes on its "JavaScriptHandler" object: sign-in and user
 * data, orders and payment, page events and reports, and the app's own pages and apps.
 */
public interface JsBridge {
    void getWeiXinInfo(String info);

    String getUserToken();

    String getAppVersion();

    void unregisterAccountSuccess(boolean isSuccess);

    String returnH5PlayAddress();

    String getTvVersion();

    void saveBaiduToken(String value);

    void orderPay(String val);

    void closePage();

    void nowBuyClick();

    void h5PageViewEvent(String value);

    void h5ButtonClickEvent(String value);

    void onAction(String info);

    void contactCustomerService(String value);

    void joinQQGroup(String value);

    void webReturnApp(String value);

    void playTutorialVideo(String value);

    void returnBtnClick();

    String getBaiduToken();

    void openThirdApp(String value);

    void downLoadFile(String value);

    void share(String value);
}
