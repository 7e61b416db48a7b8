package com.lanrobex.office.powerpoint.view.shader;

import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.Chart3DDrawingBase;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sets a themed fill as the GL current color for the faces drawn between beforeDraw and
 * afterDraw, as Chart3DDrawingBase.setFillPropertyInGL gives it. A missing or no fill has no fill,
 * and its faces are not drawn.
 */
public class FillPropertyOpenGLShader {

	private final ThemedFillProperty themedFill;
	private final IChartContext context;
	private final FillProperty fill;

	public FillPropertyOpenGLShader(ThemedFillProperty themedFill, IChartContext context) {
		this.themedFill = themedFill;
		this.context = context;
		this.fill = themedFill != null && context.getTheme() != null ? themedFill.getFillProperty(context.getTheme()) : null;
	}

	public boolean hasFill() {
		return fill != null && !(fill instanceof FillProperty.NoFill);
	}

	public void beforeDraw(GL10 gl) {
		if (fill != null) {
			Chart3DDrawingBase.setFillPropertyInGL(gl, themedFill, context);
		}
	}

	public void afterDraw(GL10 gl) {
		gl.glColor4f(1, 1, 1, 1);
	}
}
