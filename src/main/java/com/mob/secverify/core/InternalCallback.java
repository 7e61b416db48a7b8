/*
 * Result interface for internal async work: onSuccess carries the typed value, onFailure a
 * VerifyException.
 */
package com.mob.secverify.core;

import com.mob.secverify.exception.VerifyException;

public interface InternalCallback<T> {
	
	
	public void onSuccess(T obj);
	
	public void onFailure(VerifyException e);
	 
}
