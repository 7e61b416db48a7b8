package com.lanrobex.office.powerpoint.extract;

import java.io.Serializable;

/**
 * Where a resource of a document lives: a folder and a name (e.g. "/ppt/slides" and
 * "slide1.xml", or "/" and "DocumentContainer"). Two paths are equal when both parts are.
 */
public final class ResourcePath implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String folder;
	private final String name;

	public ResourcePath(String folder, String name) {
		this.folder = folder;
		this.name = name;
	}

	public String getFolder() {
		return folder;
	}

	public String getName() {
		return name;
	}

	/**
	 * The full path, folder and name joined by one "/".
	 */
	public String getFullPath() {
		if (folder == null || folder.isEmpty()) {
			return name;
		}
		return folder.endsWith("/") ? folder + name : folder + "/" + name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ResourcePath)) {
			return false;
		}
		ResourcePath p = (ResourcePath) o;
		return (folder == null ? p.folder == null : folder.equals(p.folder))
				&& (name == null ? p.name == null : name.equals(p.name));
	}

	@Override
	public int hashCode() {
		return (folder == null ? 0 : folder.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
	}

	@Override
	public String toString() {
		return getFullPath();
	}
}
