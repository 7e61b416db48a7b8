/*
 * Declares what page script can call in the app: one query, getUserToken, that returns a string,
 * and one-way calls for actions, payment, sharing, leaving the page, account removal, files and
 * third-party apps.
 */
package com.hpplay.happycast.js;

public interface IJavascript {
    public String getUserToken();

    public void onAction(String value);

    public void orderPay(String value);

    public void contactCustomerService(String value);

    public void unregisterAccountSuccess(boolean value);

    public void nowBuyClick();

    public void webReturnApp(String value);

    public void returnBtnClick();

    public void joinQQGroup(String value);

    public void share(String value);

    public void getWeiXinInfo(String value);

    public void downLoadFile(String value);

    public void openThirdApp(String value);
}
