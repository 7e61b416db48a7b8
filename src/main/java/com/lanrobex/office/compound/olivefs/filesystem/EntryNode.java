package com.lanrobex.office.compound.olivefs.filesystem;

/**
 * An entry of a compound file's directory: a storage (DirectoryNode) or a stream (DocumentNode).
 */
public abstract class EntryNode {

	protected String name;
	protected DirectoryNode parent;

	EntryNode(String name, DirectoryNode parent) {
		this.name = name;
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public DirectoryNode getParent() {
		return parent;
	}

	public abstract boolean isDirectoryEntry();

	public boolean isDocumentEntry() {
		return !isDirectoryEntry();
	}
}
