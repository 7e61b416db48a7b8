/*
 * Translates resolved line properties into stroke settings on an Android Paint. Cap, join, miter
 * limit and stroke width come straight from the getter, the line's fill is handed to the shared
 * fill shader, and a dash pattern becomes a path effect. The themed entry point first resolves the
 * line against the theme and falls back to no fill when nothing resolves. Otherwise it wraps the
 * base color scheme with the style color and delegates to the getter-based overload.
 */
package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import olivejavax.oliveannotation.Nonnull;

/**
 * 提供设置{@link Paint}线条属性（{@link LineProperties}）的功能
 * 注意，这里处理的是和线条绘制有关的其他属性，例如填充属性等，不包括线条绘制方式等图形属性（底层显示时候的事情）
 * <p>设置之前，请先{@link Paint#reset()}，否则就要自己确保不会出现不可预知结果</p>
 * <p><b>注意</b> 此类<b>不是线程安全</b>的</p>
 */
public class LinePropertiesShader {
	/**
	 * Shared fill shader that writes solid, gradient, pattern or no fill into the Paint; every
	 * fill branch below goes through it.
	 */
	private FillPropertyShader fillShader = FillPropertyShader.INSTANCE;

	/**
	 * 根据给定的自定义形状属性设置Paint中相应的属性
	 * @param paint 目标
	 * @param props 自定义形状属性
	 * @param theme 所在主题
	 */
	public void setLineProperties(@Nonnull Paint paint, @Nonnull ThemedLineProperties props, @Nonnull Theme theme,
			@Nonnull ColorScheme baseColorScheme, float unitWidth, float unitHeight,
			@Nonnull GraphicsContext gc, @Nonnull PPTContext pptContext){
		final LinePropertiesGetter linePropertiesGetter = props.getLineProperties(theme);
		final ColorProperty styleColor = props.getStyleColor();
		// When the theme yields no line properties, the paint only loses its fill; stroke width,
		// cap and path effect stay as they were, which is why callers must reset the Paint first.
		if(null == linePropertiesGetter){
			this.fillShader.setNoFill(paint);
		}else{
			//设置styleColor颜色表
			final ColorScheme colorScheme;
			if(null != styleColor && null != styleColor){
				// The base scheme is wrapped together with the style color, so the line fill below
				// resolves its colors through both.
				colorScheme = new ColorSchemeStyleColorOverride(baseColorScheme, styleColor);
			}else{
				colorScheme = baseColorScheme;
			}
			this.setLineProperties(paint, linePropertiesGetter, colorScheme, unitWidth, unitHeight, gc, pptContext);
		}
	}
	
	/**
	 * 设置线条属性
	 * @param paint 目标Paint
	 * @param linePropertiesGetter 线条属性
	 * @param colorScheme 部位渐变时候填充的颜色查找表
	 * @param unitWidth 一个单位的绘制宽度
	 * @param unitHeight 一个单位的绘制高度
	 */
	public void setLineProperties(@Nonnull Paint paint, @Nonnull LinePropertiesGetter linePropertiesGetter,
			@Nonnull ColorScheme colorScheme, float unitWidth, float unitHeight,
			@Nonnull GraphicsContext gc, @Nonnull PPTContext pptContext){
		Paint.Cap cap = getCap(linePropertiesGetter.getLineCap());
		paint.setStrokeCap(cap);
		Paint.Join join = getJoin(linePropertiesGetter.getLineJoin());
		paint.setStrokeJoin(join);
		// The miter limit is stored in thousandths, so a stored 8000 becomes a Paint miter limit
		// of 8.
		paint.setStrokeMiter(linePropertiesGetter.getLineJoinMiterLimit() / 1000f);
		// Width is converted from EMUs to pixels, and this pixel width also scales the dash
		// pattern below.
		float width = gc.getPixelInEMUS(linePropertiesGetter.getWidth());
		paint.setStrokeWidth(width);
		//put the fill property into paint
		final FillProperty fillProperty = linePropertiesGetter.getFill();
		if(null != fillProperty){
			// Only the three known fill kinds are applied; any other FillProperty subtype, like a
			// missing fill, leaves the stroke unfilled.
			if (FillProperty.SolidFill.class.isInstance(fillProperty)){
				FillProperty.SolidFill fill = (FillProperty.SolidFill) fillProperty;
				this.fillShader.setSolidFill(paint, fill, colorScheme);
			}else if(FillProperty.GradientFill.class.isInstance(fillProperty)){
				FillProperty.GradientFill fill = (FillProperty.GradientFill) fillProperty;
				this.fillShader.setGradientFill(paint, fill, colorScheme, unitWidth, unitHeight);
			}else if(FillProperty.PatternFill.class.isInstance(fillProperty)){
				FillProperty.PatternFill fill = (FillProperty.PatternFill) fillProperty;
				this.fillShader.setPatternFill(paint, fill, colorScheme, pptContext);
			}else{
				this.fillShader.setNoFill(paint);
			}
		}else{
			this.fillShader.setNoFill(paint);
		}
		//put the line-dash property into paint
		final LineDashProperty lineDashProperty = linePropertiesGetter.getDashProperty();
		DashPathEffect dashEffect = null;
		// Solid and none dash styles are recognised by their runtime class and produce no dash
		// effect.
		if(null != lineDashProperty 
				&& !LineDashProperty.SOLID.getClass().isInstance(lineDashProperty) 
				&& !LineDashProperty.NONE.getClass().isInstance(lineDashProperty)){
			final int dashStopList[] = lineDashProperty.getDashStopList();
			if(null != dashStopList){
				float[] dashPattern = new float[dashStopList.length];
				for(int i = 0 ; i != dashStopList.length;i ++){
					// Dash stops are multiples of the line width, so stops {4, 3} on a 2 px line
					// give an on/off pattern of 8 px and 6 px.
					dashPattern[i] = dashStopList[i] * width;
				}
				dashEffect = new DashPathEffect(dashPattern, 0);
			}
		}
		//put the compound-line type property into paint
		final LineCompoundType compoundType = linePropertiesGetter.getCompoundType();
		PathDashPathEffect compoundEffect = getCompoundEffect(compoundType);
		// A path effect is set only when one exists; otherwise the Paint keeps whatever effect it
		// already had.
		if(null == dashEffect){
			if(null != compoundEffect){
				paint.setPathEffect(compoundEffect);
			}
		}else{
			if(null == compoundEffect){
				paint.setPathEffect(dashEffect);
			}else{
				paint.setPathEffect(new ComposePathEffect(compoundEffect, dashEffect));//单步操作效果放在外层
			}
		}
	}
	/**
	 * Flat maps to BUTT, so strokes end exactly at the path endpoints. Unmapped caps throw
	 * IllegalStateException, and a null cap throws NullPointerException from the switch itself.
	 */
	private android.graphics.Paint.Cap getCap(LineStyle.LineCap lineCap) {
		switch (lineCap) {
		case Flat: 
			return Paint.Cap.BUTT;
		case Round:
			return Paint.Cap.ROUND;
		case Square:
			return Paint.Cap.SQUARE;
		default:
			break;
		}
		throw new IllegalStateException();
	}
	/**
	 * Bevel, Miter and Round map one-to-one; anything else throws IllegalStateException.
	 */
	private Paint.Join getJoin(LineStyle.LineJoin lineJoin) {
		switch (lineJoin) {
		case Bevel:
			return Paint.Join.BEVEL;
		case Miter:
			return Paint.Join.MITER;
		case Round:
			return Paint.Join.ROUND;
		default:
			break;
		}
		throw new IllegalStateException();
	}
	private PathDashPathEffect getCompoundEffect(
			LineCompoundType compoundType) {
		return null;
	}

}
