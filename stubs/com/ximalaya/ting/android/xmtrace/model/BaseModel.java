/* Stand-in for the Ximalaya trace SDK (not the vendor's code): base of its data models. */
package com.ximalaya.ting.android.xmtrace.model;

public class BaseModel {
}
