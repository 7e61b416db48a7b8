package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.lanrobex.office.InternalTypefaceProvider;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;
import com.lanrobex.office.powerpoint.util.Key;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	private PresentationPropertiesGetter presentationProperties;
	private final List<Slide> slides = new ArrayList<Slide>();
	private final Map<Key, BlipResource> blips = new HashMap<Key, BlipResource>();
	private final ImageLoader imageLoader = new ImageLoader();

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

	/**
	 * The presentation's settings, or null until the convertor has read them.
	 */
	public PresentationPropertiesGetter getPresentationProperties() {
		return presentationProperties;
	}

	void setPresentationProperties(PresentationPropertiesGetter presentationProperties) {
		this.presentationProperties = presentationProperties;
	}

	/**
	 * The slides the convertor has added so far; the viewing thread reads while it adds.
	 */
	public int getSlideCount() {
		synchronized (slides) {
			return slides.size();
		}
	}

	/**
	 * The slide at that index, or null when there is none (yet).
	 */
	public Slide getSlide(int index) {
		synchronized (slides) {
			return index >= 0 && index < slides.size() ? slides.get(index) : null;
		}
	}

	void addSlide(Slide slide) {
		synchronized (slides) {
			slides.add(slide);
		}
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * The picture that picture fills name by that key, or null when the presentation has none.
	 */
	public BlipResource getBlipResource(Key key) {
		synchronized (blips) {
			return blips.get(key);
		}
	}

	public void addBlipResource(BlipResource blip) {
		synchronized (blips) {
			blips.put(blip.getKey(), blip);
		}
	}
}
