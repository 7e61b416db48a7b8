package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sets a themed fill as the GL current color for the faces drawn between beforeDraw and
 * afterDraw: a solid fill's color, a gradient's first stop, the style color for other fills. A
 * missing or no fill has no fill, and its faces are not drawn.
 */
public class FillPropertyOpenGLShader {

	private final FillProperty fill;
	private final ColorScheme colorScheme;
	private final ColorProperty styleColor;

	public FillPropertyOpenGLShader(ThemedFillProperty themedFill, IChartContext context) {
		this.fill = themedFill != null && context.getTheme() != null ? themedFill.getFillProperty(context.getTheme()) : null;
		this.styleColor = themedFill != null ? themedFill.getStyleColor() : null;
		ColorScheme scheme = context.getColorScheme();
		if (styleColor != null) {
			scheme = new ColorSchemeStyleColorOverride(scheme, styleColor);
		}
		this.colorScheme = scheme;
	}

	public boolean hasFill() {
		return fill != null && !(fill instanceof FillProperty.NoFill);
	}

	public void beforeDraw(GL10 gl) {
		int color = getColor();
		gl.glColor4f(Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f,
				Color.alpha(color) / 255.0f);
	}

	public void afterDraw(GL10 gl) {
		gl.glColor4f(1, 1, 1, 1);
	}

	private int getColor() {
		if (fill instanceof FillProperty.SolidFill) {
			return ((FillProperty.SolidFill) fill).getFillColor().getARGB(colorScheme);
		}
		if (fill instanceof FillProperty.GradientFill) {
			List<ColorProperty> stops = ((FillProperty.GradientFill) fill).getStopColors();
			if (!stops.isEmpty()) {
				return stops.get(0).getARGB(colorScheme);
			}
		}
		return styleColor != null ? styleColor.getARGB(colorScheme) : Color.GRAY;
	}
}
