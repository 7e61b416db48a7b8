package com.lanrobex.office.powerpoint.extract;

/**
 * An XML part of an OOXML package, parsed: the root record of the part (such as a slide's
 * CT_Slide) or, for a relationships part, the handler that read it.
 */
public class XMLResourceEntity extends ResourceEntity<Object> {

	private static final long serialVersionUID = 1L;

	private final transient Object resource;

	public XMLResourceEntity(ResourcePath path, Object resource) {
		super(path);
		this.resource = resource;
	}

	@Override
	public Object getResource() {
		return resource;
	}
}
