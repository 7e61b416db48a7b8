package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.RootShape;

/**
 * One page-like part of a presentation (a slide, a layout, a master or a notes page): its name
 * and the tree of shapes it draws.
 */
public abstract class Sheet {

	protected final PPTContext context;

	private String name;

	private RootShape rootShape;

	protected Sheet(PPTContext context) {
		this.context = context;
	}

	public PPTContext getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The sheet's shapes, or null when its part has no shape tree.
	 */
	public RootShape getRootShape() {
		return rootShape;
	}

	public void setRootShape(RootShape rootShape) {
		this.rootShape = rootShape;
	}
}
