package com.lanrobex.office.powerpoint.geometry;

/**
 * An elliptic arc from the current point: wR and hR are the ellipse's radii, stAng the angle of
 * the current point on it and swAng the sweep, both in 60000ths of a degree, clockwise.
 */
public class ArcToCommand implements Command {

	private final double wR;
	private final double hR;
	private final double stAng;
	private final double swAng;

	public ArcToCommand(double wR, double hR, double stAng, double swAng) {
		this.wR = wR;
		this.hR = hR;
		this.stAng = stAng;
		this.swAng = swAng;
	}

	public double getwR() {
		return wR;
	}

	public double gethR() {
		return hR;
	}

	public double getStAng() {
		return stAng;
	}

	public double getSwAng() {
		return swAng;
	}
}
