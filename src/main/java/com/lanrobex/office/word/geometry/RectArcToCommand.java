package com.lanrobex.office.word.geometry;

/**
 * An elliptic arc given by the ellipse's bounding box (xR, yR, wR wide, hR high) rather than by
 * the current point; stAng and swAng are in 60000ths of a degree, clockwise.
 */
public class RectArcToCommand implements Command {

	private final double xR;
	private final double yR;
	private final double wR;
	private final double hR;
	private final double stAng;
	private final double swAng;

	public RectArcToCommand(double xR, double yR, double wR, double hR, double stAng, double swAng) {
		this.xR = xR;
		this.yR = yR;
		this.wR = wR;
		this.hR = hR;
		this.stAng = stAng;
		this.swAng = swAng;
	}

	public double getxR() {
		return xR;
	}

	public double getyR() {
		return yR;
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
