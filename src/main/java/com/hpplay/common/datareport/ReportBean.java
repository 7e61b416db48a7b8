/*
 * Groups one report's HTTP parameters and result listener with an encryption version, which stays
 * empty unless set.
 */
package com.hpplay.common.datareport;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;

public class ReportBean {
    public String encryptVersion = "";
    public AsyncHttpParameter httpParameter;
    public AsyncHttpRequestListener listener;
}
