package com.lanrobex.office.powerpoint.geometry;

import com.lanrobex.office.powerpoint.model.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape's geometry at a size: update(w, h) sizes it and computes its guides, after which its
 * paths, text rectangle, adjust handles and connection sites are valid.
 */
public abstract class Geometry {

	protected double w;
	protected double h;

	public void update(double w, double h) {
		this.w = w;
		this.h = h;
		update();
	}

	/**
	 * Computes the guides from w, h and the adjust values.
	 */
	protected abstract void update();

	public double getWidth() {
		return w;
	}

	public double getHeight() {
		return h;
	}

	public abstract List<CommonPath> getPaths();

	public abstract Rectangle getTextRectangle();

	public List<AdjustHandle> getAdjustHandles() {
		return new ArrayList<AdjustHandle>();
	}

	public List<ConnectionSite> getConnectionSites() {
		return new ArrayList<ConnectionSite>();
	}
}
