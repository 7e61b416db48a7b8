package com.lanrobex.office.word.util;

import com.lanrobex.office.word.content.WordDoc;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The documents read from files, by path, so a file reopened in the same session is not read again.
 * Cleared before another file is checked and opened.
 */
public final class OliveFSCache {

	private static final OliveFSCache INSTANCE = new OliveFSCache();

	private final Map<String, WordDoc> mDocs = new HashMap<>();

	public static OliveFSCache getInstance() {
		return INSTANCE;
	}

	public synchronized WordDoc get(File file) {
		return mDocs.get(file.getAbsolutePath());
	}

	public synchronized void put(File file, WordDoc doc) {
		mDocs.put(file.getAbsolutePath(), doc);
	}

	public synchronized void clear() {
		mDocs.clear();
	}
}
