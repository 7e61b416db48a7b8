/*
 * Result of rendering a template feed ad: success, or failure with error details.
 */
package com.lantedex.api.bean;

public abstract class UMTFeedRenderListener {

    public abstract void onAdRenderSucc();

    public abstract void onAdRenderFail(UMTErrorInfo errorInfo);
}
