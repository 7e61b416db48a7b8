package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.InternalTypefaceProvider;
import com.lanrobex.office.TempFileManager;

import java.io.File;

/**
 * The running environment of one opened presentation: the file, the Android context, the
 * providers the session builder sets, and the lock that the extracting and converting threads
 * wait on for each other.
 */
public class PPTContext {

	private final File targetFile;
	private final Context androidContext;
	private final Object syncObject = new Object();

	private IMessageProvider messageProvider;
	private TempFileManager tempFileManager;
	private InternalTypefaceProvider internalTypefaceProvider;
	private ISystemColorProvider systemColorProvider;

	public PPTContext(File targetFile, Context androidContext) {
		this.targetFile = targetFile;
		this.androidContext = androidContext;
	}

	public File getTargetFile() {
		return targetFile;
	}

	public Context getAndroidContext() {
		return androidContext;
	}

	/**
	 * The lock the session's threads synchronize and wait on when resources are added or
	 * removed.
	 */
	public Object getSyncObject() {
		return syncObject;
	}

	public IMessageProvider getMessageProvider() {
		return messageProvider;
	}

	public void setMessageProvider(IMessageProvider messageProvider) {
		this.messageProvider = messageProvider;
	}

	public TempFileManager getTempFileManager() {
		return tempFileManager;
	}

	public void setTempFileManager(TempFileManager tempFileManager) {
		this.tempFileManager = tempFileManager;
	}

	public InternalTypefaceProvider getInternalTypefaceProvider() {
		return internalTypefaceProvider;
	}

	public void setInternalTypefaceProvider(InternalTypefaceProvider internalTypefaceProvider) {
		this.internalTypefaceProvider = internalTypefaceProvider;
	}

	public ISystemColorProvider getSystemColorProvider() {
		return systemColorProvider;
	}

	public void setSystemColorProvider(ISystemColorProvider systemColorProvider) {
		this.systemColorProvider = systemColorProvider;
	}
}
