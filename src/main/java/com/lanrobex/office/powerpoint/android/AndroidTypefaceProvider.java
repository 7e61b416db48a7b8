/*
 * Caches one Typeface per InternalTypeface in an EnumMap guarded by the instance lock, so each
 * font file is loaded at most once per provider. getTypeface matches a name case-insensitively
 * against the built-in list before it asks the system.
 */
package com.lanrobex.office.powerpoint.android;

import android.graphics.Typeface;

import com.lanrobex.office.FileStorageProvider;
import com.lanrobex.office.InternalTypefaceProvider;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Loads the built-in symbol fonts from the internal file folder (each under its resource name);
 * a font file that is not there gives the default typeface. Other names are the system's
 * typefaces.
 */
public class AndroidTypefaceProvider implements InternalTypefaceProvider {

	private final FileStorageProvider storage;
	private final Map<InternalTypeface, Typeface> loaded = new EnumMap<InternalTypeface, Typeface>(
			InternalTypeface.class);

	public AndroidTypefaceProvider(FileStorageProvider storage) {
		this.storage = storage;
	}

	@Override
	public synchronized void loadBuildInTypeface(InternalTypeface internalTypeface) {
		// A cached entry is kept even when it is the DEFAULT fallback, so a font file that appears
		// later is not picked up by this instance.
		if (loaded.containsKey(internalTypeface)) {
			return;
		}
		Typeface typeface = Typeface.DEFAULT;
		File file = new File(storage.getInternalFileDir(), internalTypeface.getResourceName());
		if (file.isFile()) {
			try {
				typeface = Typeface.createFromFile(file);
			} catch (RuntimeException e) {
				typeface = Typeface.DEFAULT;
			}
		}
		loaded.put(internalTypeface, typeface);
	}

	@Override
	public void loadAllBuildInTypeface() {
		for (InternalTypeface t : InternalTypeface.values()) {
			loadBuildInTypeface(t);
		}
	}

	@Override
	public synchronized Typeface getInternalTypeface(InternalTypeface internalTypeface) {
		// This reenters the same lock and fills the cache first, so the lookup below finds an
		// entry.
		loadBuildInTypeface(internalTypeface);
		return loaded.get(internalTypeface);
	}

	@Override
	public Typeface getTypeface(String name) {
		for (InternalTypeface t : InternalTypeface.values()) {
			if (t.getTypefaceName().equalsIgnoreCase(name)) {
				return getInternalTypeface(t);
			}
		}
		return Typeface.create(name, Typeface.NORMAL);
	}
}
