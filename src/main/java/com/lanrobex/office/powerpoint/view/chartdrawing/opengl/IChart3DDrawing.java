package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;

/**
 * A part of a 3D chart: it makes its buffers when the GL surface is created, draws itself in GL
 * (and what it draws flat on the canvas), and is destroyed with its renderer.
 */
public interface IChart3DDrawing {

	void onCreate(GL10 gl10);

	void onDraw(GL10 gl10);

	void onDraw(Canvas canvas);

	void onDestroy();
}
