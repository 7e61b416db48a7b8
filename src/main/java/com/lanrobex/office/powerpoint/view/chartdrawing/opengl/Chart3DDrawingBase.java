/*
 * Abstract base for 3D chart drawings rendered through GL10. A CloseGuard is opened in onCreate
 * and closed in onDestroy, so finalize can warn about an instance that was never destroyed and
 * then run onDestroy itself. Helpers wrap primitive arrays in NIO buffers through BufferUtil and
 * turn themed line and fill styles into the current GL color, plus line width for lines. Both
 * onDraw variants are empty so subclasses can call super safely.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.BufferUtil;
import com.lanrobex.office.util.CloseGuard;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import olivejavax.oliveannotation.Nonnull;

public abstract class Chart3DDrawingBase implements IChart3DDrawing {
	
	/**
	 * Opened by onCreate and closed by onDestroy; finalize reports it if it is still open at
	 * collection.
	 */
	private CloseGuard closeGuard;
	private IChartContext drawingContex;
	
	public Chart3DDrawingBase(@Nonnull IChartContext drawingContex) {
		this.drawingContex = drawingContex;
		closeGuard = CloseGuard.get();
	}
	
	public void onCreate(final GL10 gl10){
		closeGuard.open("onDestroy");
	}
	
	public void onDestroy() {
		closeGuard.close();
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			// The null check covers finalization of an instance whose constructor did not finish.
			if (closeGuard != null) {
				closeGuard.warnIfOpen();
			}
			// Runs onDestroy on collection whether or not it was already called, so subclass
			// overrides release their resources too.
			this.onDestroy();
		} finally {
			super.finalize();
		}
	}
	
	// utility methods
	protected ShortBuffer createBuffer(short[] data){
		return BufferUtil.createBuffer(data);
	}
	
	protected IntBuffer createBuffer(int[] data){
		return BufferUtil.createBuffer(data);
	}
	
	protected FloatBuffer createBuffer(float[] data){
		return BufferUtil.createBuffer(data);
	}
	
	/**
	 * Resolves the line against the context theme, converts its EMU width to pixels for
	 * glLineWidth, and sets the color from a solid fill including alpha. Any other fill type gives
	 * opaque mid-grey. A style color on the themed line wraps the context color scheme in
	 * ColorSchemeStyleColorOverride before the fill color is resolved.
	 */
	protected void setLinePropertiesInGL(GL10 gl, ThemedLineProperties themedLine, IChartContext context){
		LinePropertiesGetter linePropertiesGetter = themedLine.getLineProperties(context.getTheme());
		ColorProperty styleColor = themedLine.getStyleColor();
		ColorScheme colorScheme = context.getColorScheme();
		if(styleColor != null){
			colorScheme = new ColorSchemeStyleColorOverride(colorScheme, styleColor);
		}
		
		gl.glLineWidth(
				context.getGraphicsContext().getPixelInEMUSExtract(linePropertiesGetter.getWidth()));
		Class<? extends FillProperty> fillPropertyclass = FillProperty.SolidFill.class;
		FillProperty fillProperty = linePropertiesGetter.getFill();
		if(fillPropertyclass.isInstance(fillProperty)){
			FillProperty.SolidFill solidFill = (FillProperty.SolidFill)fillProperty;
			int colorInt = solidFill.getFillColor().getARGB(colorScheme);
			// Each ARGB channel is scaled to 0..1; for example 0x80FF0000 gives (1, 0, 0, about
			// 0.502).
			gl.glColor4f(Color.red(colorInt) / 255.0f, 
					Color.green(colorInt) / 255.0f, 
					Color.blue(colorInt) / 255.0f, 
					Color.alpha(colorInt) / 255.0f);
		}else{
			//TODO: default color
			gl.glColor4f(.5f, .5f, .5f, 1f);
		}
	}
	
	/**
	 * Like the line variant but static, without line width, and alpha is forced to 1 so fill
	 * transparency is ignored. Non-solid fills become opaque red.
	 */
	public static void setFillPropertyInGL(GL10 gl, ThemedFillProperty themedFill, IChartContext context){
		FillProperty fill = themedFill.getFillProperty(context.getTheme());
		ColorProperty styleColor = themedFill.getStyleColor();
		ColorScheme colorScheme = context.getColorScheme();
		if(styleColor != null){
			colorScheme = new ColorSchemeStyleColorOverride(colorScheme, styleColor);
		}
		if(FillProperty.SolidFill.class.isInstance(fill)){
			FillProperty.SolidFill solidFill = (FillProperty.SolidFill)fill;
			int colorInt = solidFill.getFillColor().getARGB(colorScheme);
			gl.glColor4f(Color.red(colorInt) / 255.0f, 
					Color.green(colorInt) / 255.0f, 
					Color.blue(colorInt) / 255.0f, 
					1);
		}else{
			//TODO: default color
			gl.glColor4f(1, 0, 0, 1);
		}
	}
	
	/**
	 * Kept empty so subclasses can call super.onDraw in both drawing paths.
	 */
	@Override
	public void onDraw(GL10 gl) {
		// blank implemntation
	}

	@Override
	public void onDraw(Canvas canvas) {
		// blank implemntation
	}
}
