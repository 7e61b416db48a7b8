/*
 * Wraps a DirectoryNode tree in Element objects, building wrappers for every descendant at
 * construction, and keeps the two trees in step when storages or streams are added. New entries
 * are created in the directory node first, which checks the name, and only then wrapped and added
 * to the child list, so a rejected name leaves both trees unchanged. close releases the whole
 * subtree.
 */
package com.lanrobex.office.compound.access;

import com.lanrobex.office.compound.olivefs.filesystem.DirectoryNode;
import com.lanrobex.office.compound.olivefs.filesystem.DocumentNode;
import com.lanrobex.office.compound.olivefs.filesystem.EntryNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A storage of a compound file: a folder of streams and storages.
 */
public class Storage extends Element {

	private DirectoryNode directoryNode;

	private List<Element> children;

	public Storage(DirectoryNode node, Element parent) throws IOException {
		this.directoryNode = node;
		this.parent = parent;
		this.name = node.getName();
		this.children = new ArrayList<Element>();
		// Recurses into sub-storages, so the whole tree is wrapped before the constructor returns;
		// any entry that is not a DirectoryNode is cast to DocumentNode.
		for (EntryNode entry : node.getEntries()) {
			if (entry instanceof DirectoryNode) {
				children.add(new Storage((DirectoryNode) entry, this));
			} else {
				children.add(new Stream((DocumentNode) entry, this));
			}
		}
	}

	public DirectoryNode getDirectoryNode() {
		return directoryNode;
	}

	public Storage createStorage(String storageName) throws IOException {
		Storage storage = new Storage(directoryNode.createDirectory(storageName), this);
		children.add(storage);
		return storage;
	}

	public Stream createStream(String streamName, InputStream data) throws IOException {
		Stream stream = new Stream(directoryNode.createDocument(streamName, data), this);
		children.add(stream);
		return stream;
	}

	@Override
	public List<Element> getChildren() {
		// Returns the live list, which the create methods extend; it is null after close.
		return children;
	}

	@Override
	public boolean isStorage() {
		return true;
	}

	@Override
	public boolean isStream() {
		return false;
	}

	@Override
	public void close() {
		// Children are closed first, depth-first, before this node's own references are cleared; a
		// second close finds children null and skips them.
		if (children != null) {
			for (Element child : children) {
				child.close();
			}
			children = null;
		}
		directoryNode = null;
		super.close();
	}
}
