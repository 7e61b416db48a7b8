/*
 * Models an axis-aligned ellipse with semi-axes a and b around (x, y), with angles in degrees, and
 * finds angles that split its outline into equal-length arcs. getPoints asks getAngles for those
 * angles and turns them into coordinates. getAngles walks the outline summing the same integrand
 * as getArkLength and compares the running sum with fractions of getCircleLength.
 */
package com.lanrobex.office.powerpoint.view.opengl;

class Oval {

	final double PI = 3.141592653589793;
	private double a;
	private double b;
	private double x;
	private double y;

	public Oval(double a, double b, double x, double y) {
		this.a = a;
		this.b = b;
		this.x = x;
		this.y = y;
	}

	public double getA() {
		return a;
	}

	public double getB() {
		return b;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	/**
	 * @param startAngel
	 *            将弧长的起始角度
	 * @param endAngel
	 *            弧长的结束角度
	 * @param step
	 *            计算的步长（角度）
	 * @return 指定角度的弧长
	 */
	public double getArkLength(double startAngel, double endAngel, double step) {
		double length = 0;
		while (startAngel < endAngel) {
			double loop = startAngel * PI / 180;
			length += (Math
					.sqrt(a * a * Math.cos(loop) * Math.cos(loop) + b * b
							* Math.sin(loop) * Math.sin(loop))
					* step * PI / 180);
			startAngel += step;
		}
		return length;
	}

	/**
	 * Averages three perimeter estimates: four quarters, two halves and one full turn. For a
	 * circle of radius 1 each is about 2π, so the result is about 6.283.
	 */
	public double getCircleLength() {
		double length1 = getArkLength(0, 90, 0.05);
		double length2 = getArkLength(0, 180, 0.05);
		double length3 = getArkLength(0, 360, 0.05);
		return (4 * length1 + length2 * 2 + length3) / 3;
	}

	/**
	 * 将一个椭圆分割成number等份
	 * 
	 * @param startAngel
	 *            起始角度
	 * @param number
	 *            分割的份数(包括起始角度)
	 * @param step
	 *            步长
	 * @return 指定分割下的一族点在椭圆上的角度
	 */
	public double[] getAngles(int number, double startAngel, double step) {
		double[] result = new double[number];
		double circleLength = getCircleLength();
		int i = 0;
		double length = 0;
		result[i] = startAngel;
		for (double angel = startAngel; angel < startAngel + 360; angel += step) {
			double loop = angel * PI / 180;
			length += (Math
					.sqrt(a * a * Math.cos(loop) * Math.cos(loop) + b * b
							* Math.sin(loop) * Math.sin(loop))
					* step * PI / 180);
			// A split is taken once the running length is within 0.01 of the (i+1)-th target. The
			// length must be past the target when i is even and short of it when i is odd. With
			// number 10 on a unit circle, the first target is about 0.628, reached near 36°. Slots
			// never reached stay 0.
			if (Math.abs(length - circleLength * (i + 1) / number) < 0.01) {
				if (i % 2 == 0 && length > circleLength * (i + 1) / number
						|| i % 2 == 1 && length < circleLength * (i + 1) / number) {
					result[++i] = angel;
					if (i + 1 == number)
						break;
				}
			}
		}
		return result;
	}

	/**
	 * 将一个椭圆分割成number等份
	 * 
	 * @param startAngel
	 *            起始角度
	 * @param number
	 *            分割成(包括起始点)
	 * @param step
	 *            步长
	 * @return 指定分割下的一族点的坐标
	 */
	public double[][] getPoints(int number, double startAngel, double step) {
		double[][] result = new double[number][2];
		double[] angles = getAngles(number, startAngel, step);
		for (int i = 0; i < number; i++) {
			result[i][0] = x + a * Math.cos(angles[i] * PI / 180);
			result[i][1] = y + b * Math.sin(angles[i] * PI / 180);
		}
		return result;
	}
}
