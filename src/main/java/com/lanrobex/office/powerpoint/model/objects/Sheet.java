package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;

/**
 * One page-like part of a presentation (a slide, a layout, a master or a notes page): its name
 * and the tree of shapes it draws.
 */
public abstract class Sheet {

	protected final PPTContext context;

	private String name;

	private RootShape rootShape;

	private ColorScheme colorScheme;

	private Background background;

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

	/**
	 * The colors the sheet's shapes resolve scheme colors against: its own (its master's theme
	 * seen through its color map), else its parent's, else an empty scheme.
	 */
	public ColorScheme getColorScheme() {
		if (colorScheme != null) {
			return colorScheme;
		}
		Sheet parent = getParentSheet();
		return parent != null ? parent.getColorScheme() : new ColorScheme();
	}

	public void setColorScheme(ColorScheme colorScheme) {
		this.colorScheme = colorScheme;
	}

	/**
	 * The sheet's own background, or null when it shows its parent's.
	 */
	public Background getBackground() {
		return background;
	}

	public void setBackground(Background background) {
		this.background = background;
	}

	/**
	 * The theme of the sheet's master, or null when the master has none.
	 */
	public Theme getTheme() {
		Sheet parent = getParentSheet();
		return parent != null ? parent.getTheme() : null;
	}

	/**
	 * The sheet this one inherits from (a slide's layout, a layout's master), or null.
	 */
	protected Sheet getParentSheet() {
		return null;
	}
}
