package com.lanrobex.office.powerpoint.geometry;

/**
 * A handle that moves around the shape's centre: refAngle and refRadial are the adjust values it
 * changes, each kept between its minimum and maximum.
 */
public class PolarAdjustHandle extends AdjustHandle {

	private double refAngle;
	private double minAngle;
	private double maxAngle;
	private double refRadial;
	private double minRadial;
	private double maxRadial;

	public PolarAdjustHandle(double x, double y) {
		super(x, y);
	}

	public double getRefAngle() {
		return refAngle;
	}

	public void setRefAngle(double refAngle) {
		this.refAngle = refAngle;
	}

	public double getMinAngle() {
		return minAngle;
	}

	public void setMinAngle(double minAngle) {
		this.minAngle = minAngle;
	}

	public double getMaxAngle() {
		return maxAngle;
	}

	public void setMaxAngle(double maxAngle) {
		this.maxAngle = maxAngle;
	}

	public double getRefRadial() {
		return refRadial;
	}

	public void setRefRadial(double refRadial) {
		this.refRadial = refRadial;
	}

	public double getMinRadial() {
		return minRadial;
	}

	public void setMinRadial(double minRadial) {
		this.minRadial = minRadial;
	}

	public double getMaxRadial() {
		return maxRadial;
	}

	public void setMaxRadial(double maxRadial) {
		this.maxRadial = maxRadial;
	}
}
