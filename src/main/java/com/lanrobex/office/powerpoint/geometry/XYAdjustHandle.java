package com.lanrobex.office.powerpoint.geometry;

/**
 * A handle that moves along x and y: refX and refY are the adjust values it changes, each kept
 * between its minimum and maximum.
 */
public class XYAdjustHandle extends AdjustHandle {

	private double refX;
	private double minX;
	private double maxX;
	private double refY;
	private double minY;
	private double maxY;

	public XYAdjustHandle(double x, double y) {
		super(x, y);
	}

	public double getRefX() {
		return refX;
	}

	public void setRefX(double refX) {
		this.refX = refX;
	}

	public double getMinX() {
		return minX;
	}

	public void setMinX(double minX) {
		this.minX = minX;
	}

	public double getMaxX() {
		return maxX;
	}

	public void setMaxX(double maxX) {
		this.maxX = maxX;
	}

	public double getRefY() {
		return refY;
	}

	public void setRefY(double refY) {
		this.refY = refY;
	}

	public double getMinY() {
		return minY;
	}

	public void setMinY(double minY) {
		this.minY = minY;
	}

	public double getMaxY() {
		return maxY;
	}

	public void setMaxY(double maxY) {
		this.maxY = maxY;
	}
}
