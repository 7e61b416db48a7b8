/*
 * Holds a storage's entries in insertion order and creates, looks up and deletes them by name.
 * Public creation checks names first, while the package-private add and setClassId let the file
 * reader rebuild a tree without those checks. Stream contents are served from the bytes each
 * DocumentNode holds in memory.
 */
package com.lanrobex.office.compound.olivefs.filesystem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A storage of a compound file: holds streams and further storages.
 */
public class DirectoryNode extends EntryNode {

	/**
	 * Insertion order; the writer sorts its own copy.
	 */
	private final List<EntryNode> entries = new ArrayList<EntryNode>();
	/**
	 * Sixteen bytes by default; getClassId returns this array itself, so changes made to it are
	 * what the writer copies out.
	 */
	private byte[] classId = new byte[16];

	DirectoryNode(String name, DirectoryNode parent) {
		super(name, parent);
	}

	public List<EntryNode> getEntries() {
		// A read-only view: changes go through the create, delete and add methods and then show in
		// the view.
		return Collections.unmodifiableList(entries);
	}

	public EntryNode getEntry(String name) {
		// Linear, case-sensitive search where the first match wins; checkNewName keeps the names
		// of created entries unique.
		for (EntryNode entry : entries) {
			if (entry.getName().equals(name)) {
				return entry;
			}
		}
		return null;
	}

	public boolean hasEntry(String name) {
		return getEntry(name) != null;
	}

	public DirectoryNode createDirectory(String name) throws IOException {
		checkNewName(name);
		DirectoryNode dir = new DirectoryNode(name, this);
		entries.add(dir);
		return dir;
	}

	public DocumentNode createDocument(String name, InputStream data) throws IOException {
		checkNewName(name);
		// Reads the input to its end into memory before the entry is added; the input is left
		// open.
		DocumentNode doc = new DocumentNode(name, this, DocumentNode.readAll(data));
		entries.add(doc);
		return doc;
	}

	public boolean delete(EntryNode entry) {
		// Matches by identity, since EntryNode does not override equals; returns false for an
		// entry not held directly here.
		return entries.remove(entry);
	}

	public InputStream createDocumentInputStream(DocumentNode document) throws IOException {
		// Wraps the node's current array; a later updateNode replaces that array, so an already
		// open stream keeps the old bytes.
		return new ByteArrayInputStream(document.getData());
	}

	public InputStream createDocumentInputStream(String name) throws IOException {
		EntryNode entry = getEntry(name);
		// A missing name and a storage's name both fail.
		if (!(entry instanceof DocumentNode)) {
			throw new IOException("No stream named " + name);
		}
		return createDocumentInputStream((DocumentNode) entry);
	}

	public byte[] getClassId() {
		return classId;
	}

	void setClassId(byte[] classId) {
		this.classId = classId;
	}

	void add(EntryNode entry) {
		entries.add(entry);
	}

	private void checkNewName(String name) throws IOException {
		// 31 characters is the most a directory entry holds beside its terminator; the writer
		// likewise cuts names at 62 bytes.
		if (name.length() > 31) {
			throw new IOException("Name longer than 31 characters: " + name);
		}
		if (hasEntry(name)) {
			throw new IOException("Duplicate name \"" + name + "\"");
		}
	}

	@Override
	public boolean isDirectoryEntry() {
		return true;
	}
}
