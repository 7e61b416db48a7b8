/*
 * Builds two rings of ten vertices, one for each horizontal oval, so two shapes can be joined at
 * their own heights. The public getVertex picks each oval's angle step from its size. The private
 * one gets ten X–Z points from Oval.getPoints, or ten copies of the center when both radii are
 * zero, and turns them into float vertices at the given y.
 */
package com.lanrobex.office.powerpoint.view.opengl;

public class DivideOval {


	private Vertex[][] getVertex(double centerX, double y, double centerZ, double a, double b, double angleStep, double centerX2,
			double y2, double centerZ2, double a2, double b2, double angleStep2) {
		double[][] points, points2;
		Oval oval1, oval2;
		int i;
		Vertex[][] vertex = new Vertex[2][10];
		// A zero-size oval becomes its center repeated ten times, so both rings still hold ten
		// entries.
		if (a == 0 && b == 0) {
			points = new double[10][2];
			for (i = 0; i < points.length; i++) {
				points[i][0] = centerX;
				points[i][1] = centerZ;
			}
		} else {
			oval1 = new Oval(a, b, centerX, centerZ);
			points = oval1.getPoints(10, 0, angleStep);
		}
		vertex[0] = new Vertex[points.length];
		for (i = 0; i < points.length; i++) {
			Vertex point = new Vertex(
					(float) points[i][0],
					(float) y,
					(float) points[i][1]);
			vertex[0][i] = point;
		}

		if (a2 == 0 && b2 == 0) {
			points2 = new double[10][2];
			for (i = 0; i < points2.length; i++) {
				points2[i][0] = centerX2;
				points2[i][1] = centerZ2;
			}
		} else {
			oval2 =new Oval(a2, b2, centerX2, centerZ2);
			points2 = oval2.getPoints(10, 0, angleStep2);
		}
		vertex[1] = new Vertex[points2.length];
		for (i = 0; i < points2.length; i++) {
			Vertex point = new Vertex(
					(float) points2[i][0], 
					(float) y2, 
					(float) points2[i][1]);
			vertex[1][i] = point;
		}
		return vertex;
	}

	public Vertex[][] getVertex(Vertex vertex, double a, double b, Vertex vertex2, double a2, double b2) {
		return getVertex(vertex.x, vertex.y, vertex.z, a, b, getStep(a, b), vertex2.x, vertex2.y, vertex2.z, a2, b2,
				getStep(a2, b2));
	}

	private double getStep(double a, double b) {
		if (a == 0 && b == 0) {
			return 0.05;
		}
		double max = Math.max(a, b);
		double step = 0.05;
		int ratio = 1;
		// Max 250 gives ratio 100 and step 0.0005, while any max below 10 keeps 0.05. Each arc
		// increment in Oval.getAngles (radius × step × π/180, about 0.0022 here) then stays under
		// its 0.01 window.
		while (max / 10 >= 1) {
			ratio *= 10;
			max = max / 10;
		}
		step = step / ratio;
		return step;
	}
}
