package com.lanrobex.office.powerpoint.extract;

import java.io.Serializable;

/**
 * A resource extracted from a document (a record, an XML part, an image, an OLE object), kept
 * in a ResourceEntityContainer under its path.
 */
public abstract class ResourceEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ResourcePath path;

	protected ResourceEntity(ResourcePath path) {
		this.path = path;
	}

	public ResourcePath getPath() {
		return path;
	}

	public abstract T getResource();
}
