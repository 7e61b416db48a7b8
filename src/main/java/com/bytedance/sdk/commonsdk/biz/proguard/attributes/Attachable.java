/*
 * Term-bytes attribute whose byte source can be replaced from outside through setOwner.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.attributes;

import com.bytedance.sdk.commonsdk.biz.proguard.analysis.ByteSlice;

public interface Attachable extends TermBytes {

   void setOwner(ByteSlice owner);
}
