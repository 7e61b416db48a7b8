package com.lanrobex.office.powerpoint.view.chartdrawing.test;

import com.lanrobex.office.powerpoint.view.opengl.IOpenGLRenderer;

/**
 * A renderer of a chart drawn with OpenGL into OpenGLDrawing's surface.
 */
public interface ChartRenderer extends IOpenGLRenderer {
}
