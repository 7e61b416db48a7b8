/*
 * Turns a document fill description into Android Paint state: a color, a shader, a color filter
 * and an alpha. setFillProperty picks the fill type and hands off to one helper per type, which
 * writes into the Paint it was given. Gradients first become sorted color and position arrays and
 * a tile rectangle, then linear or path shaders built from that tile. Picture and pattern fills
 * load bitmaps through WordImageLoader and wrap them in BitmapShader with stretch, crop or tile
 * matrices. The loadBitmapAsync field is shared by the loaders and selects async or blocking
 * decoding.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.SweepGradient;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.BlipFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.GradientFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.GroupFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.LinearGradientFill;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty.PathGradientFill;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageProperty;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import com.google.common.base.Preconditions;

import olivejavax.oliveannotation.Nonnull;

public class FillPropertyShader {




	/**
	 * Writes the fill for an area of width by height pixels into paint. A null fill leaves paint
	 * untouched, and no fill only clears the color. A group fill can also write its picture part
	 * into the separate blipPaint. Callers reuse the paint, so any shader or filter not
	 * overwritten here stays on it.
	 */
	public void setFillProperty(int sectionId, Paint paint, Paint blipPaint, FillProperty fillProperty, ColorScheme colorScheme,
			IWordDocument document, WordImageLoader imageLoader, float width, float height) {
		if (fillProperty == null) {
			return;
		}
		// Returns before the opacity step, so a no fill stays fully transparent whatever opacity
		// the fill carries.
		if (FillProperty.NoFill.class.isInstance(fillProperty)) {
			setNoFill(paint);
			return;
		} else if (FillProperty.SolidFill.class.isInstance(fillProperty)) {
			setSolidFill(paint, (FillProperty.SolidFill) fillProperty, colorScheme);
		} else if (FillProperty.GradientFill.class.isInstance(fillProperty)) {
			setGradientFill(paint, (FillProperty.GradientFill) fillProperty, colorScheme, width, height);	
		} else if (FillProperty.PatternFill.class.isInstance(fillProperty)) {
			setPatternFill(sectionId, paint, (FillProperty.PatternFill) fillProperty, document, imageLoader, colorScheme);
		} else if (FillProperty.BlipFill.class.isInstance(fillProperty)) {
			setBlipFill(sectionId, paint, (FillProperty.BlipFill) fillProperty, document, imageLoader, width, height);
		} else if (FillProperty.GroupFill.class.isInstance(fillProperty)) {
			// The picture part is drawn only when the group has one and the caller supplied a
			// second paint; otherwise only the back fill below takes effect.
			GroupFill groupFill = (GroupFill)fillProperty; 			
			BlipFill bFill = groupFill.getBlipFill();
			if (bFill != null && blipPaint != null) {
				// reset drops any shader, filter or alpha left from earlier use before this paint
				// gets an opaque white base and the picture shader.
				blipPaint.reset();
				blipPaint.setAntiAlias(true);
			    blipPaint.setStyle(Paint.Style.FILL);
			    blipPaint.setColor(Color.WHITE);
			    blipPaint.setAlpha(255);
				setBlipFill(sectionId, blipPaint, bFill, document, imageLoader, width, height);
			}
			// The group's back fill is applied to the main paint by a recursive call; the blip
			// part goes only to blipPaint. With the null passed for blipPaint, the blip of a back
			// fill that is itself a group is skipped.
			setFillProperty(sectionId, paint, null, groupFill.getBackFill(), colorScheme, document, imageLoader, width, height);
		}
		// Set alpha if needed.
		if (!FillProperty.GradientFill.class.isInstance(fillProperty) && fillProperty.getFillOpacity() != null) {
			// Opacity is a percentage mapped to 0–255 and cut to an int, so 50 gives 127 (127.5
			// truncated). It has to run after the helpers, because setColor replaces the alpha.
			// Gradient fills are skipped here, so their opacity never reaches the paint.
			paint.setAlpha((int) (fillProperty.getFillOpacity().getPercentage() / 100.0 * 255));
		}
	}

	void setNoFill(Paint paint) {
		paint.setColor(Color.TRANSPARENT);
	}

	void setSolidFill(Paint paint, FillProperty.SolidFill fillProperty, ColorScheme colorScheme) {
		// getARGB resolves theme colors through the scheme into a packed ARGB int, alpha included.
		paint.setColor(fillProperty.getFillColor().getARGB(colorScheme));
	}

	void setGradientFill(Paint paint, FillProperty.GradientFill fillProperty, ColorScheme colorScheme, float width, float height) {
		// The entries come back sorted by position, so colors[i] and positions[i] stay paired in
		// ascending order, as LinearGradient and RadialGradient require.
		final GradientEntry[] sortedGradientEntries = getSortedGradientEntry(fillProperty.getStopColors(),
				fillProperty.getStopPositions(), colorScheme);
		int[] colors = new int[sortedGradientEntries.length];
		float[] positions = new float[sortedGradientEntries.length];
		for (int i = 0; i < sortedGradientEntries.length; i++) {
			colors[i] = sortedGradientEntries[i].getColor();
			positions[i] = sortedGradientEntries[i].getPosition();
		}
		// 定义渐变颜色填充区域，由上下左右填充区域各自的偏移，确定矩形范围。
		final GradientTile gTile = getGradientTile(fillProperty, width, height);
		// The tile insets can eat the whole area, for example left 60% plus right 50%, which gives
		// negative width. No shader is built then.
		if(gTile.gradientWidth <= 0 || gTile.gradientHeight <= 0) {
			setNoFill(paint);
			return;
		}
		// 处理具体的渐变填充样式
		if(LinearGradientFill.class.isInstance(fillProperty)) {
			// Linear and path gradients both draw only inside the inset tile rectangle from
			// getGradientTile; any other gradient subtype ends as no fill.
			setLinearGradientFill(paint, (LinearGradientFill)fillProperty, colors, positions, width, height, gTile);
		} else if(PathGradientFill.class.isInstance(fillProperty)) {
			setPathGradientFill(paint, (PathGradientFill)fillProperty, colors, positions, width, height, gTile);
		} else {
			setNoFill(paint);
			return;
		}
	}
	
	// 线性渐变
	private void setLinearGradientFill(Paint paint, LinearGradientFill fill,
			int[] colors, float[] positions, float width, float height, GradientTile gTile) {		
		// 角度分量, 和Scaled分量
		float degree = fill.getDegree().getValue() / 60000.0f;
		// The stored angle is in 60000ths of a degree, so 5400000 becomes 90. The next steps wrap
		// it into [0, 360): -90 % 360 is -90, and adding 360 gives 270.
		boolean isScaled = fill.isScaled().getBooleanValue();
		degree = degree % 360;
		if(degree < 0) degree += 360;
		// For a scaled gradient the angle is first bent by the tile's aspect ratio, so it follows
		// the box's diagonal instead of a square's.
		if(isScaled) {
			degree = handleLinearGradientScale(degree, gTile.gradientWidth, gTile.gradientHeight);
		}
		// 渐变角度修正
		if((degree >= 0   && degree <  90) || 
		   (degree >= 180 && degree < 270)) {
			LinearGradient lg;
			// In [0, 90) the base gradient runs left to right across the tile, and in [180, 270)
			// right to left. The matrix below then tilts it by the remainder angle.
			if(degree < 90) {
				lg = new LinearGradient(gTile.leftPosition, 0, gTile.rightPosition, 0, colors, positions, TileMode.MIRROR);
			} else {
				lg = new LinearGradient(gTile.rightPosition, 0, gTile.leftPosition, 0, colors, positions, TileMode.MIRROR);
			}
			// 修缮纠正
			double tgD = Math.tan(Math.toRadians(degree));
			// At 0 degrees tan is 0, giving scale 1 and no skew, a plain horizontal ramp. At 45
			// degrees on a 100×100 tile, tan is 1, so the ramp is stretched by 2 and skewed by -1
			// about (gradientWidth, 0). Exact 90 and 270 never reach this branch, so tan stays
			// finite here.
			double scale = (1.0 + gTile.gradientHeight * tgD / gTile.gradientWidth);
			Matrix mtx = new Matrix();
			mtx.postScale((float)scale, 1, 0, 0);
			mtx.postSkew((float)-tgD, 0, gTile.gradientWidth, 0);
			lg.setLocalMatrix(mtx);
			paint.setShader(lg);
		}	else if((degree >= 90  && degree < 180) || 
				(degree >= 270 && degree < 360)) {
			LinearGradient lg;
			// In [90, 180) the base ramp runs top to bottom and in [270, 360) bottom to top. The
			// tilt uses degree minus 90, so exact 90 gives tan 0 and a plain vertical ramp.
			if(degree < 180) {
				lg = new LinearGradient(0  ,  gTile.topPosition,
						0, gTile.bottomPosition, colors, positions, TileMode.MIRROR);
			} else {
				lg = new LinearGradient(0  ,  gTile.bottomPosition,
						0, gTile.topPosition, colors, positions, TileMode.MIRROR);
			}
			// 修缮纠正
			double tgD = Math.tan(Math.toRadians(degree - 90));
			double scale = (1.0 + gTile.gradientWidth * tgD / gTile.gradientHeight);
			Matrix mtx = new Matrix();
			mtx.postScale(1, (float)scale, 0, 0);
			mtx.postSkew(0, (float)tgD, gTile.gradientWidth, gTile.gradientHeight);
			lg.setLocalMatrix(mtx);
			paint.setShader(lg);
		} 
	}
	// 获得百分比属性位置
	private float getPercentage(PercentageProperty pProperty) {
		// A missing property counts as 0. Stored values are thousandths of a percent, so 25000
		// becomes 0.25.
		if(pProperty == null) { return 0; }
		return pProperty.getPercentageRepresentValue() / 100000.0f;
	}
	// 点和颜色的绑定
	private static class GradientEntry implements java.lang.Comparable<GradientEntry> {
		int color;
		float position;
		/**
		 * One gradient stop, holding a resolved ARGB color and its position as a 0–1 fraction.
		 */
		public GradientEntry(int color, float position) {
			this.color = color;
			this.position = position;
		}
		@Override
		public int compareTo(GradientEntry other) {
			// Orders by position only. Arrays.sort on objects is stable, so stops at the same
			// position keep their document order.
			return Float.compare(this.position, other.position);
		}
		public float getPosition() { return position; }
		public int getColor() { return color; } 
	}
	// 颜色位置绑定获取
	private GradientEntry[] getSortedGradientEntry(List<ColorPropertyExt> list,
			List<Float> posFloats, ColorScheme colorScheme) {
		// Builds one entry per stop color. posFloats must hold at least as many values as list, or
		// get(i) throws. An empty list yields an empty array.
		int stop = list.size();
		int[] colors = new int[stop];
		float[] positions = new float[stop];
		final GradientEntry[] sets = new GradientEntry[stop];
		// 映射颜色
		for(int i = 0; i < stop; ++i) {
			colors[i] = list.get(i).getARGB(colorScheme);
			// Positions are stored in thousandths of a percent, so 50000 becomes 0.5 along the
			// gradient.
			positions[i] = posFloats.get(i) / 100000.0f; // 百分比
			sets[i] = new GradientEntry(colors[i], positions[i]);
		}
		// 按位置排序
		Arrays.sort(sets);
		return sets;
	}
	// 核心变量: 渐变区域
	private static class GradientTile {
		/**
		 * The tile bounds are in pixels of the fill area, and gradientWidth and gradientHeight are
		 * their spans. Callers treat a span of zero or less as an empty gradient.
		 */
		private float leftPosition;
		private float topPosition;
		private float rightPosition;
		private float bottomPosition;
		private float gradientWidth;
		private float gradientHeight;
	}
	// 获得渐变区域
	private GradientTile getGradientTile(GradientFill fillProperty, float width,
			float height) {
		// Each tile inset is a fraction of the area taken from its own side. Width 200 with
		// leftTile 25000 gives left 50, and rightTile 0 gives right 200, so gradientWidth is 150.
		float left = getPercentage(fillProperty.getLeftTile()) * width;
		float right = width * (1.0f - getPercentage(fillProperty.getRightTile()));
		float top = getPercentage(fillProperty.getTopTile()) * height;
		float bottom = height * (1.0f - getPercentage(fillProperty.getBottomTile()));
		GradientTile tile = new GradientTile();
		tile.leftPosition = left;
		tile.topPosition = top;
		tile.rightPosition = right;
		tile.bottomPosition = bottom;
		tile.gradientWidth = right - left;
		tile.gradientHeight = bottom - top;
		return tile;
	}
	// 线性渐变relative角度修正
	private float handleLinearGradientScale(float degree, float width, float height) {
		// Scales the tangent by width/height and rebuilds the angle with atan2, picking the signs
		// so the result stays in the same quadrant. 45 degrees on a 200×100 tile gives tan 2 and
		// about 63.4 degrees. Results that atan2 returns as negative are moved back into [0, 360)
		// by the final +360.
		double ret;
		double tg = Math.tan(Math.toRadians(degree)) * width / height;
		// tan is unbounded at 90 and 270, and those axis-aligned angles are unaffected by aspect
		// ratio, so they are returned as they are.
		if(degree == 90) {
			return 90f;
		} else if(degree == 270) {
			return 270;
		}
		// Below 90, atan2(tg, 1) lands in [0, 90). From 90 to 270 the negated pair points into the
		// left half-plane. From 270 up, tg is negative and atan2 gives (-90, 0), which +360 maps
		// back to (270, 360).
		if(degree < 90) {
			ret = (float) Math.toDegrees(Math.atan2(tg, 1));
		} else {
			if(degree <= 180) {
				ret = (float) Math.toDegrees(Math.atan2(-tg, -1));
			} else if(degree < 270) {
				ret = (float) Math.toDegrees(Math.atan2(-tg, -1));
			} else {
				ret = (float) Math.toDegrees(Math.atan2(tg, 1));
			}
		}
		if(ret < 0) {
			ret += 360;
		}
		return (float) ret;
	}
	// 路径渐变
	private void setPathGradientFill(Paint paint, PathGradientFill fill,
			int[] colors, float[] positions, float width, float height, GradientTile gTile) {
		// Circle shade gives a radial gradient. Rectangle and Shape share the mitered rectangle
		// construction, and any other shade type ends as no fill.
		PathShadeType shadeType = fill.getShadeType().getValue();
		switch(shadeType) {
		case Circle:
			setCircleGradientFill(paint, fill, colors, positions, width, height, gTile);
			break;
		case Rectangle:
		case Shape:
			setRectGradientFill(paint, fill, colors, positions, width, height, gTile);
			break;
		default:
			setNoFill(paint);
			break;
		}
	}
	// 圆形渐变
	private void setCircleGradientFill(Paint paint, PathGradientFill fill,
			int[] colors, float[] positions, float width, float height, GradientTile gTile) {
		// 半径
		float radius = (float) (Math.hypot(gTile.gradientWidth, gTile.gradientHeight) / 2);
		// 首先求中心点
		float cx = (getPercentage(fill.getLeftOffset()) + 1.0f - getPercentage(fill.getRightOffset())) * width / 2;
		// The radius above is half the tile diagonal, so the ramp reaches the tile corners. The
		// center is the midpoint of the focus box: left and right offsets of 0.2 each put cx at
		// 0.5 of the width. Past the radius the colors mirror.
		float cy = (getPercentage(fill.getTopOffset()) + 1.0f - getPercentage(fill.getBottomOffset())) * height / 2;
		// 设置渐变
		paint.setShader(new RadialGradient(cx, cy, radius, colors, positions, TileMode.MIRROR));
	}
	// 矩形渐变
	private void setRectGradientFill(Paint paint, PathGradientFill fill,
			int[] colors, float[] positions, float width, float height, GradientTile gTile) {
		// Builds a rectangular path gradient. A focus box (left, top, right, bottom) holds the
		// first stop color, and each of the four side bands around it ramps outward to the tile
		// edge. Each band is a straight gradient masked by a black and white stripe or wedge and
		// multiplied in. The bands are then merged with LIGHTEN, which keeps the brighter of the
		// overlapping results.
		int appendFirst = 0, appendLast = 0;
		if(positions[0] != 0.0f) {
			appendFirst = 1;
		}
		if(positions[positions.length - 1] != 1.0f) {
			appendLast = 1;
		}
		// 如果positions和colors的首尾不符合要求，那么稍加修改
		if((appendFirst != 0) || (appendLast != 0)) {
			// The stop list is padded so it starts at 0 and ends at 1. The padding repeats the
			// first or last color, which keeps the ends of the ramp flat.
			int appendCount = appendFirst + (appendLast != 0 ? 1 : 0);
			int[] array1 = new int[colors.length + appendCount];
			float[] array2 = new float[positions.length + appendCount];
			if(appendFirst != 0) {
				// position[0]
				array2[0] = 0;
				array1[0] = colors[0];
			}
			if(appendLast != 0) {
				array2[array2.length - 1] = 1;
				array1[array1.length - 1] = colors[colors.length - 1];
			}
			// Copying at offset appendFirst leaves slot 0 free for the prepended stop. The
			// appended stop already sits in the final slot.
			System.arraycopy(positions, 0, array2, appendFirst, positions.length);
			System.arraycopy(colors,    0, array1, appendFirst, colors.length);
			positions = array2;
			colors = array1;
		}
		// These are the focus box edges in pixels, measured from the whole area in the same way
		// the tile insets are.
		float left = getPercentage(fill.getLeftOffset()) * width;
		float top = getPercentage(fill.getTopOffset()) * height;
		float right = (1.0f - getPercentage(fill.getRightOffset())) * width;
		float bottom = (1.0f - getPercentage(fill.getBottomOffset())) * height;
		// 处理矩形渐变，
		// 求矩形
		float tileLeft = gTile.leftPosition;
		float tileTop = gTile.topPosition;
		float tileRight = gTile.rightPosition;
		float tileBottom = gTile.bottomPosition;
		// 保证有效渐变范围
		if((tileLeft > left || left > right || right > tileRight) ) {
			// The focus box must lie inside the tile with its edges in order, tileLeft ≤ left ≤
			// right ≤ tileRight and the same vertically; otherwise nothing is drawn.
			setNoFill(paint);
			return;
		} else if((tileTop > top || top > bottom || bottom > tileBottom)) {
			setNoFill(paint);
			return;
		}
		// 判断有效渐变区域
		boolean hasNoVerticalGap = top < bottom;
		// If a span is zero the box is a line or point. The band along that axis is then skipped,
		// and only the other band and the corners remain.
		boolean hasNoHorizontalGap = left < right;
		// 写位置
		float topHoleStartPosition = getVerPosition(top - 1, gTile);
		// Band edges are pushed one pixel beyond the focus box and turned into 0–1 fractions of
		// the tile, so neighbouring pieces overlap instead of leaving a seam.
		float topHoleEndPosition = getVerPosition(bottom + 1, gTile);
		float leftHoleStartPosition = getHozPosition(left - 1, gTile);
		float leftHoleEndPosition = getHozPosition(right + 1, gTile);
		// 横向渐变线帘
		Shader horizontalHole = null;
		Shader verticalHole = null;
		// Mask: white between the left and right hole fractions and black elsewhere. Multiplying
		// by it keeps the vertical ramp only in the column directly above and below the focus box.
		if(hasNoHorizontalGap) {
			int[] hrColors = { Color.BLACK, Color.BLACK,
					Color.WHITE, Color.WHITE,
					Color.BLACK, Color.BLACK,	
			};
			float[] hrPositions = { 0, leftHoleStartPosition, leftHoleStartPosition,
					leftHoleEndPosition, leftHoleEndPosition, 1
			};
			// 横向
			LinearGradient drawHole = new LinearGradient(gTile.leftPosition,  0,
					gTile.rightPosition, 0, hrColors, hrPositions, TileMode.MIRROR);
			int stop = colors.length;
			// 双倍长度
			int[] vertColors = new int[stop * 2];
			float[] vertPositions = new float[stop * 2];
			// 颜色首尾对称复制
			for(int i = 0; i < colors.length; ++i) {
				// The first half holds the stops in reverse order, squeezed into [0,
				// topHoleStart]. The second half holds them in order in [topHoleEnd, 1]. The first
				// stop color therefore sits next to the focus box on both sides and the last stop
				// at the tile's top and bottom edges.
				vertColors[vertColors.length - i - 1] = vertColors[i] = colors[colors.length - i - 1];
				vertPositions[i] = positions[i] * topHoleStartPosition; // 0-1 => 0 - topHoleStart
				// 1 - bottomHoleEnd
				vertPositions[colors.length + i] = positions[i] * (1.0f - topHoleEndPosition) + topHoleEndPosition;	
			}
			// 根据Tile中的top和bottom绘制
			LinearGradient horizontalLeftShader = new LinearGradient(0  ,  tileTop, 0, tileBottom, vertColors, vertPositions, TileMode.MIRROR);
			// MULTIPLY with the black and white mask keeps the ramp where the mask is white and
			// blacks it out elsewhere. The black parts then lose to other pieces under the LIGHTEN
			// merge.
			horizontalHole = composeShader(horizontalHole, new ComposeShader(drawHole, horizontalLeftShader, PorterDuff.Mode.MULTIPLY ));
		}
		// Mirror of the previous block with the axes swapped: a row mask between the top and
		// bottom fractions, times a horizontal ramp to the tile's left and right edges.
		if(hasNoVerticalGap) {
			int[] verColors = { Color.BLACK, Color.BLACK,
					Color.WHITE, Color.WHITE,
					Color.BLACK, Color.BLACK,	
			};
			float[] verPositions = { 0, topHoleStartPosition, topHoleStartPosition,
					topHoleEndPosition, topHoleEndPosition, 1
			};
			// 竖向
			LinearGradient drawHole = new LinearGradient(0, tileTop,
					0, tileBottom, verColors, verPositions, TileMode.MIRROR);
			int stop = colors.length;
			// 双倍长度
			int[] hrColors = new int[stop * 2];
			float[] hrPositions = new float[stop * 2];
			// 颜色首尾对称复制
			for(int i = 0; i < colors.length; ++i) {
				hrColors[hrColors.length - i - 1] = hrColors[i] = colors[colors.length - i - 1];
				hrPositions[i] = positions[i] * leftHoleStartPosition;
				hrPositions[colors.length + i] = positions[i] * (1.0f - leftHoleEndPosition) + leftHoleEndPosition;
			}
			// 根据Tile中的left和right绘制
			LinearGradient horizontalLeftShader = new LinearGradient(gTile.leftPosition, 0,
					gTile.rightPosition, 0, hrColors, hrPositions, TileMode.MIRROR);
			verticalHole = composeShader(verticalHole, new ComposeShader(drawHole, horizontalLeftShader, PorterDuff.Mode.MULTIPLY));
		}
		// 线帘加入着色
		Shader result = composeShader(horizontalHole, verticalHole);

		// 四个区域做筛选
		int[] bdColors = { Color.BLACK, Color.BLACK,
				Color.WHITE, Color.WHITE,
				Color.BLACK, Color.BLACK,	
		};
		// The bottom-right corner region. SweepGradient positions are fractions of a turn starting
		// at +x and turning toward +y, so this quadrant is 0 to 0.25. The split angle points at
		// the tile corner, and on a 100×100 region it is 45/360 = 0.125. The wedge before it uses
		// the rightward ramp and the wedge after it uses the downward ramp, which forms a mitered
		// corner.
		if((right < tileRight && bottom < tileBottom)) {
			// double tan 接受弧度
			float positionCurrent;
			float angleDegree = (float)(Math.toDegrees(Math.atan((tileBottom - bottom) / (tileRight - right))) / 360);
			float[] drawPositions = { 0, 0, 0,
					(positionCurrent = angleDegree), 
					positionCurrent, 1
			};
			// The mask color pairs in bdColors with positions {0,0,0,a,a,1} make it white only on
			// [0, a].
			SweepGradient vertDrawHole = new SweepGradient(right, bottom, bdColors, drawPositions);
			// 两边
			LinearGradient vRightShader = new LinearGradient(right, 0, tileRight, 0, colors, positions, TileMode.MIRROR);
			result = composeShader(result, new ComposeShader(vertDrawHole, vRightShader, PorterDuff.Mode.MULTIPLY));
			drawPositions =new float[] { 0, positionCurrent,  positionCurrent,
					0.25f, 
					0.25f, 1
			};
			SweepGradient horiDrawHole = new SweepGradient(right, bottom, bdColors, drawPositions);
			// 两边
			LinearGradient hBottomShader = new LinearGradient(0, bottom, 0, tileBottom, colors, positions, TileMode.MIRROR);
			result = composeShader(result, new ComposeShader(horiDrawHole, hBottomShader, PorterDuff.Mode.MULTIPLY));
		}
		// 左下
		if((bottom < tileBottom && tileLeft < left)) {
			// The bottom-left quadrant is 0.25 to 0.5 of the turn. The split is measured from
			// straight down, so the first wedge uses the downward ramp and the second the leftward
			// ramp, which runs from left back to tileLeft.
			float positionCurrent;
			float angleDegree = (float)(Math.toDegrees(Math.atan((left - tileLeft) / (tileBottom - bottom))) / 360);
			float[] drawPositions =new float[] { 0, 0.25f, 0.25f, (positionCurrent = angleDegree + 0.25f), 
					positionCurrent, 1
			};
			SweepGradient vertDrawHole = new SweepGradient(left, bottom, bdColors, drawPositions);
			// 两边
			LinearGradient vRightShader = new LinearGradient(0, bottom, 0, tileBottom, colors, positions, TileMode.MIRROR);
			result = composeShader(result, new ComposeShader(vertDrawHole, vRightShader, PorterDuff.Mode.MULTIPLY));
			drawPositions =new float[] { 0, positionCurrent,  positionCurrent,
					0.5f, 
					0.5f, 
					1
			};
			SweepGradient horiDrawHole = new SweepGradient(left, bottom, bdColors, drawPositions);
			// 两边
			LinearGradient hBottomShader = new LinearGradient(left, 0,
					tileLeft, 0, colors, positions, TileMode.MIRROR);
			result = composeShader(result, new ComposeShader(horiDrawHole, hBottomShader, PorterDuff.Mode.MULTIPLY));
		}
		if(tileLeft < left && tileTop < top) {
			// The top-left quadrant, 0.5 to 0.75. The first wedge, beside the left edge, uses the
			// leftward ramp and the second the upward ramp toward tileTop.
			float positionCurrent;
			float angleDegree = (float)(Math.toDegrees(Math.atan((top - tileTop) / (left - tileLeft))) / 360);
			float[] drawPositions =new float[] { 0, 0.5f, 0.5f, (positionCurrent = angleDegree + 0.5f), 
					positionCurrent, 1
			};
			SweepGradient vertDrawHole = new SweepGradient(left, top, bdColors, drawPositions);
			// 两边
			LinearGradient vRightShader = new LinearGradient(left,  0, tileLeft, 0, colors, positions, TileMode.MIRROR);
			result = composeShader(result, new ComposeShader(vertDrawHole, vRightShader, PorterDuff.Mode.MULTIPLY));
			drawPositions =new float[] { 0, positionCurrent,  positionCurrent,
					0.75f,
					0.75f,
					1
			};
			SweepGradient horiDrawHole = new SweepGradient(left, top, bdColors, drawPositions);
			// 两边
			LinearGradient hBottomShader = new LinearGradient(0, top,
					0, tileTop, colors, positions, TileMode.MIRROR);
			result = composeShader(result, new ComposeShader(horiDrawHole, hBottomShader, PorterDuff.Mode.MULTIPLY));
		}
		if(right < tileRight && tileTop < top) {
			// The top-right quadrant, 0.75 to 1. The upward ramp fills the wedge up to the split
			// and the rightward ramp fills the rest up to the +x axis.
			float positionCurrent;
			float angleDegree = (float)(Math.toDegrees(Math.atan((tileRight - right) / (top - tileTop))) / 360);
			float[] drawPositions =new float[] { 0, 0.75f, 0.75f, (positionCurrent = angleDegree + 0.75f), 
					positionCurrent, 1
			};
			SweepGradient vertDrawHole = new SweepGradient(right, top, bdColors, drawPositions);
			// 两边
			LinearGradient vRightShader = new LinearGradient(0, top, 0, tileTop, colors, positions, TileMode.MIRROR);
			result = composeShader(result, new ComposeShader(vertDrawHole, vRightShader, PorterDuff.Mode.MULTIPLY));
			drawPositions =new float[] { 0, positionCurrent,  positionCurrent,
					1,
					1, 1
			};
			SweepGradient horiDrawHole = new SweepGradient(right, top, bdColors, drawPositions);
			// 两边
			LinearGradient hBottomShader = new LinearGradient(right, 0, 
					tileRight, 0, colors, positions, TileMode.MIRROR);
			result = composeShader(result, new ComposeShader(horiDrawHole, hBottomShader, PorterDuff.Mode.MULTIPLY));
		}
		// 做着色
		if(result != null) {
			// result stays null only when there is no band and no corner, for example a focus box
			// equal to the tile reduced to a point. The paint's previous shader is then left in
			// place.
			paint.setShader(result);
		}
	}

	/**
	 * Merges one piece into the running result, with null as the empty start. LIGHTEN keeps the
	 * lighter value per channel, so black, masked-out regions of one piece never hide another
	 * piece.
	 */
	private Shader composeShader(Shader record, Shader apply) {
		if(record == null) {
			return apply;
		} else {
			if(apply == null) {
				return record;
			}
			return new ComposeShader(apply,  record, PorterDuff.Mode.LIGHTEN);
		}
	}

	/**
	 * Turns a pixel coordinate into a fraction of the tile span. Coordinates outside the tile give
	 * values below 0 or above 1.
	 */
	private float getVerPosition(float i, GradientTile drawTile) {
		return (i - drawTile.topPosition) / drawTile.gradientHeight;
	}
	private float getHozPosition(float i, GradientTile drawTile) {
		return (i - drawTile.leftPosition) / drawTile.gradientWidth;
	}

	/**
	 * Maps a flip setting to per-axis tile modes, x first and y second. Flipped axes mirror and
	 * all others repeat.
	 */
	public static android.graphics.Shader.TileMode[] getTileModeByValue(TileFlipEnum tileFlip) {
		Shader.TileMode[] array = new Shader.TileMode[] { TileMode.REPEAT, TileMode.REPEAT };
		switch (tileFlip) {
		case Horizontal:
			array[0] = Shader.TileMode.MIRROR;
			break;
		case Vertical:
			array[1] = Shader.TileMode.MIRROR;
			break;
		case HorizontalVertical:
			array[0] = Shader.TileMode.MIRROR;
			array[1] = Shader.TileMode.MIRROR;
			break;
		default:
			break;
		}
		return array;
	}

	/**
	 * Returns the x, y offset that places a dest box inside a boundary for the given alignment.
	 * Center with boundary 100 and dest 40 gives 30. A dest larger than the boundary gives
	 * negative offsets, and TopLeft or unknown values give 0, 0.
	 */
	public static float[] getLeftTopByAlignment(RectangleAlignment alignment, int boundaryWidth, int boundaryHeight,
			int destWidth, int destHeight) {
		float[] ret = new float[] { 0, 0 };
		switch (alignment) {
		case Top:
			ret[0] = boundaryWidth / 2f - destWidth / 2f;
			break;
		case TopRight:
			ret[0] = boundaryWidth - destWidth;
			break;
		case Left:
			ret[1] = boundaryHeight / 2f - destHeight / 2f;
			break;
		case Center:
			ret[0] = boundaryWidth / 2f - destWidth / 2f;
			ret[1] = boundaryHeight / 2f - destHeight / 2f;
			break;
		case Right:
			ret[0] = boundaryWidth - destWidth;
			ret[1] = boundaryHeight / 2f - destHeight / 2f;
			break;
		case BottomLeft:
			ret[1] = boundaryHeight - destHeight;
			break;
		case Bottom:
			ret[0] = boundaryWidth / 2f - destWidth / 2f;
			ret[1] = boundaryHeight - destHeight;
			break;
		case BottomRight:
			ret[0] = boundaryWidth - destWidth;
			ret[1] = boundaryHeight - destHeight;
			break;
		default:
			// 其他情况一律是左上角
			break;
		}
		return ret;
	}
	/**
	 * When true, bitmaps come from loadBitmapAsync, which may return null while the image is not
	 * ready yet. When false they are decoded in place with loadBitmap. This class initialises it
	 * to true and never reassigns it.
	 */
	private boolean loadBitmapAsync = true;

	/**
	 * A pattern given by image id is tinted with a color matrix built from the two colors. A
	 * preset pattern is rendered by the loader already in the foreground and background colors.
	 * With neither, or when the image or bitmap is missing, the result is no fill.
	 */
	void setPatternFill(int sectionId, Paint paint, FillProperty.PatternFill fillProperty, IWordDocument document,
			WordImageLoader imageLoader, ColorScheme colorScheme) {
		final ColorPropertyExt fColor = fillProperty.getFgColor();
		final ColorPropertyExt bColor = fillProperty.getBgColor();
		// The color matrix is built before the branch but is only applied to the image-id pattern.
		float[] matrix = getPatternColorMartix(bColor.getARGB(colorScheme), fColor.getARGB(colorScheme));
		IntProperty patternIdProperty = fillProperty.getPatternId();
		PresetPattern pattern = fillProperty.getPatternEnum();
		if (patternIdProperty != null) {
			int id = patternIdProperty.getValue();
			final ImageSource image = document.getImage(id);
			if (image == null) {
				setNoFill(paint);
				return;
			}
			BitmapFactory.Options opt = imageLoader.measureBitmap(image);
			Rect size = new Rect(0, 0, opt.outWidth, opt.outHeight);
			Bitmap bitmap = null;
			// Both paths request the image at its measured full size.
			if (loadBitmapAsync) {
				bitmap = imageLoader.loadBitmapAsync(sectionId, id, image, size);
			} else {
				opt.inJustDecodeBounds = false;
				try {
					bitmap = imageLoader.loadBitmap(id, image, size, opt);
				} catch (OutOfMemoryError e) {
					// do nothing
				} catch (IOException e) {
					// do nothing
				}
			}
			if (bitmap != null) {
				paint.setColorFilter(new ColorMatrixColorFilter(matrix));
				BitmapShader bs = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
				paint.setShader(bs);
			} else {
				setNoFill(paint);
			}
		} else if (pattern != null) {
			// The loader draws the preset in the given colors, so no color filter is set here.
			Bitmap bitmap = imageLoader.loadPattern(pattern, fColor.getARGB(colorScheme), bColor.getARGB(colorScheme));
			BitmapShader bs = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
			paint.setShader(bs);
		} else {
			setNoFill(paint);
		}
	}

	/**
	 * Each channel becomes bg + (fg − bg) × input / 255, so black pixels take the background color
	 * and white pixels the foreground. With bg red 0 and fg red 255 the red coefficient is 1,
	 * which leaves red unchanged. Alpha passes through untouched.
	 */
	private float[] getPatternColorMartix(int bgc, int fc) {

		int beginRed = Color.red(bgc);
		int beginGreen = Color.green(bgc);
		int beginBlue = Color.blue(bgc);
		float[] fa = {
				// red
				(Color.red(fc) - beginRed) / (float) 255, 0, 0, 0, beginRed,
				// green
				0, (Color.green(fc) - beginGreen) / (float) 255, 0, 0,
				beginGreen,
				// blue
				0, 0, (Color.blue(fc) - beginBlue) / (float) 255, 0, beginBlue,
				// alpha
				0, 0, 0, 1f, 0 };
		return fa;
	}

	/**
	 * Loads the referenced picture at a reduced scale, crops it by the source rect, then tiles it
	 * if a tile property exists and stretches it otherwise. A missing image, failed measure or
	 * failed load ends as no fill.
	 */
	private void setBlipFill(int sectionId, @Nonnull Paint paint, @Nonnull FillProperty.BlipFill fillProperty,
			IWordDocument document,
			WordImageLoader imageLoader, float width, float height) {
		int id = fillProperty.getBlipRef().getValue();
		ImageSource image = document.getImage(id);
		if (image == null) {
			setNoFill(paint);
			return;
		}

		BitmapFactory.Options createOpt = imageLoader.measureBitmap(image);
		if (createOpt == null) {
			setNoFill(paint);
			return;
		}
		int imageWidth = createOpt.outWidth;
		int imageHeight = createOpt.outHeight;

		// Some images may lack logic width or height.
		if (imageWidth == 0) {
			// A measured size of 0 falls back to the render size, so the later scale math never
			// divides by zero.
			imageWidth = Math.round(width);
		}
		if (imageHeight == 0) {
			imageHeight = Math.round(height);
		}

		float scale, scaleDefault;
		Rect imageSize = new Rect(0, 0, imageWidth, imageHeight);
		Bitmap bitmap = null;
		
		int[] res = imageLoader.getJPGResolution(image);

		// 当原始图片大于渲染大小时，则可以直接用较小尺寸绘制。
		scaleDefault = protectLoadSize(imageWidth, imageHeight, computeImageScale(imageWidth, imageHeight,
				width, height));
		// A 1000×500 image for a 200×200 area gets max(0.2, 0.4) = 0.4, which means a 400×200
		// target that still covers the area. Scales above 1 are capped, so images are never
		// enlarged.
		scale = scaleDefault;
		int retry = 0;
		// Makes up to five load attempts, shrinking the scale by 0.8 after each failure: 0.4,
		// 0.32, 0.256 and so on, each clamped by protectLoadSize.
		while (true) {
			scale = protectLoadSize(imageWidth, imageHeight, scale);
			bitmap = tryLoadImage(sectionId, id, imageLoader, image, (int) (imageWidth * scale),
					(int) (imageHeight * scale), imageSize);
			if (bitmap != null) {
				break;
			}
			// Image load failed; reduce scale and try again.
			scale *= 0.8f;
			retry += 1;
			if (retry >= 5) {
				break;
			}
		}
		if (bitmap == null) {
			setNoFill(paint);
			return;
		}
		// The loaded size is taken before cropping, so tileImage bases its tile size on the
		// uncropped bitmap.
		final float bw = bitmap.getWidth();
		final float bh = bitmap.getHeight();
		// 首先，如果有SrcRect来进行裁剪，最先进行
		PercentageBoundProperty srcRect = fillProperty.getSrcRect();
		// Cropping runs before tiling or stretching, so those steps work on the cropped bitmap.
		if(hasSrcRect(srcRect)) {
			// 图片加载成功
			bitmap = tryCutImage(bitmap, srcRect);
			if (bitmap == null) {
				setNoFill(paint);
				return;
			}
		}

		TileProperty tileProperty = fillProperty.getTile();
		PercentageBoundProperty strech = fillProperty.getStrech();
		// Tile availability has nothing to do with Strech. if both
		// are available, use tile affect.
		if (tileProperty != null) {
			// Tiling wins when both a tile and a stretch are given.
			tileImage(paint, bitmap, imageLoader, tileProperty, scale, res, bw, bh,
					width, height);
		} else {
			strechImage(paint, bitmap, strech, width, height);
		}
	}
	// 拉伸图片范围
	private void strechImage(Paint paint, Bitmap bitmap,
			PercentageBoundProperty strech, float width, float height) {
		// Left, Top, Right, Bottom
		float left, top, right, bottom;
		// With no stretch rect the picture fills the whole area. Otherwise each side is an inset
		// in thousandths of a percent: a left of 10000 on width 200 gives left 20.
		if(strech == null) {
			// 拉伸全部区域
			left = top = 0;
			right = width;
			bottom = height;
		} else {
			left = strech.getLeft() * width / 100000f;
			top = strech.getTop() * height / 100000f;
			right = (1f - strech.getRight() / 100000f) * width;
			bottom = (1f - strech.getBottom() / 100000f) * height;
		}
		// 在各自的方向上，假设不能拉伸，就无效处理
		if(left >= right || top >= bottom) {
			// A stretch box with no width or height cannot hold the picture, so nothing is drawn.
			setNoFill(paint);
			return;
		}
		// 首先正常绘制，不管它是否调整，因为可优化。
		Shader shader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
		// Scales the bitmap to the box size and moves it to the box corner. Outside the box the
		// REPEAT mode would repeat it; the masks below cover that.
		Matrix mtx = new Matrix();
		mtx.postScale((right - left) / bitmap.getWidth(), (bottom - top) / bitmap.getHeight(),
				0, 0);
		mtx.postTranslate(left, top);
		shader.setLocalMatrix(mtx);
		// 左右
		if((left > 0) || (right < width)) {
			// A mask that is white outside [left, right] and black inside. LIGHTEN of opaque white
			// with the picture gives white, and black leaves the picture, so the area outside the
			// box shows white.
			int[] colors = new int[] {
					Color.WHITE, Color.WHITE,
					Color.BLACK, Color.BLACK,	
					Color.WHITE, Color.WHITE
			};
			float l = left / width;
			float r = right / width;
			if(l < 0) { l = 0; }
			if(r > 1) { r = 1; }
			float[] positions = new float[] {
					0, l, l, r, r, 1
			};
			LinearGradient lg = new LinearGradient(0, 0, width,
					0, colors, positions, TileMode.REPEAT);
			shader = new ComposeShader(lg, shader, PorterDuff.Mode.LIGHTEN);
		}
		// Same masking along the vertical axis for the region outside [top, bottom].
		if((top > 0) || (bottom < height)) {
			int[] colors = new int[] {
					Color.WHITE, Color.WHITE,
					Color.BLACK, Color.BLACK,	
					Color.WHITE, Color.WHITE
			};
			float t = top / height;
			float b = bottom / height;
			if(t < 0) { t = 0; }
			if(b > 1) { b = 1; }
			float[] positions = new float[] {
					0, t, t, b, b, 1
			};			
			LinearGradient lg = new LinearGradient(0, 0, 0, height,
					colors, positions, TileMode.REPEAT);
			shader = new ComposeShader(lg, shader, PorterDuff.Mode.LIGHTEN);
		}
		paint.setShader(shader);
	}
	// 绘制Tile图片
	private void tileImage(Paint paint, Bitmap bitmap, WordImageLoader imageLoader,
			TileProperty tileProperty, float scale, int[] res, float bw, float bh,
			float width, float height) {
		// Tile size in pixels is 96 × UnitUtils.getScale() divided by the image resolution, times
		// the original pixel size (bw / scale), times the tile ratio. With a factor of 96,
		// resolution 192, bw 400, scale 0.5 and ratio 100000, dx = 0.5 × 800 × 1 = 400. res must
		// hold two entries, x then y.
		float dpi = 96 * UnitUtils.getScale();
		float dx = dpi / res[0] * (bw / scale) * getPercentage(tileProperty.getHorizontalRatio());
		float dy = dpi / res[1] * (bh / scale) * getPercentage(tileProperty.getVerticalRatio());

		float tileOffsetLeft = UnitUtils.shapeUnitsToPixels((tileProperty.getHorizontalOffset()));
		float tileOffsetTop = UnitUtils.shapeUnitsToPixels((tileProperty.getVerticalOffset()));
		RectangleAlignment align = tileProperty.getAlignment().getValue();
		TileFlipEnum tileFlip = tileProperty.getTileFlip().getValue();

		{
			// 渲染Tile
			// tileMode。
			Shader.TileMode[] tileMode = { TileMode.REPEAT, TileMode.REPEAT };
			switch (tileFlip) {
			case Horizontal:
				tileMode[0] = Shader.TileMode.MIRROR;
				break;
			case Vertical:
				tileMode[1] = Shader.TileMode.MIRROR;
				break;
			case HorizontalVertical:
				tileMode[0] = Shader.TileMode.MIRROR;
				tileMode[1] = Shader.TileMode.MIRROR;
				break;
			default:
				break;
			}
			final BitmapShader bs = new BitmapShader(bitmap, tileMode[0], tileMode[1]);
			// 处理一些变换。
			Matrix matrix = new Matrix();
			// The two scales size one bitmap tile to exactly dx by dy pixels before it is placed.
			matrix.postScale(dx / bitmap.getWidth(), 1, 0, 0);
			matrix.postScale(1, dy / bitmap.getHeight(), 0, 0);
			float leftScale = 0;
			float topScale = 0;
			switch (align) {
			case Top:
				leftScale = 0.5f;
				topScale = 0;
				break;
			case TopRight:
				leftScale = 1;
				topScale = 0;
				break;
			case Left:
				leftScale = 0;
				topScale = 0.5f;
				break;
			case Center:
				leftScale = 0.5f;
				topScale = 0.5f;
				break;
			case Right:
				leftScale = 1;
				topScale = 0.5f;
				break;
			case BottomLeft:
				leftScale = 0;
				topScale = 1;
				break;
			case Bottom:
				leftScale = 0.5f;
				topScale = 1;
				break;
			case BottomRight:
				leftScale = 1;
				topScale = 1;
				break;
			case TopLeft:
			default:
				leftScale = 0;
				topScale = 0;
				break;
			}

			// Alignment places the tile grid origin. leftScale 0.5 with width 300 and dx 100 puts
			// it at x 100. The tile offsets, converted from shape units to pixels, are added after
			// that.
			matrix.postTranslate((width - dx) * leftScale, (height - dy) * topScale);
			matrix.postTranslate(tileOffsetLeft, tileOffsetTop);
			bs.setLocalMatrix(matrix);
			paint.setShader(bs);
		}
	}
	// 剪碎图片
	private Bitmap tryCutImage(Bitmap bitmap, PercentageBoundProperty srcRect) {
		// Crop edges are fractions of the bitmap in thousandths of a percent: a 1000-pixel-wide
		// bitmap with left 10000 loses 100 pixels. Out-of-range or empty crops, and any failure
		// while creating the bitmap, return the uncropped bitmap.
		int bWidth = bitmap.getWidth();
		int bHeight = bitmap.getHeight();
		final int left, right, top, bottom;
		left = (int) (srcRect.getLeft() * bWidth / 100000f);
		top = (int) (srcRect.getTop() * bHeight / 100000f);
		right = (int) (bWidth * (1f - srcRect.getRight() / 100000f));
		bottom = (int) (bHeight * (1f - srcRect.getBottom() / 100000f));
		if ((left < 0) || (right > bWidth) || (top < 0) || (bottom > bHeight) || (left >= right) || (top >= bottom)) {
			// Illegal srcRect
			return bitmap;
		}
		int width = right - left;
		int height = bottom - top;
		try {
			Bitmap cutBitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
			// Bitmap.createBitmap is expected to be NonNull.
			return Preconditions.checkNotNull(cutBitmap);
		} catch (Throwable e) {
			// Pure params are valid; shouldn't go here for any reason.
			return bitmap;
		}
	}

	/**
	 * A rect with all four insets 0 means no crop, and cropping is skipped.
	 */
	private boolean hasSrcRect(PercentageBoundProperty srcRect) {
		if(srcRect == null) {
			return false;
		} 
		return (srcRect.getLeft() !=0) || (srcRect.getTop() != 0) ||
				srcRect.getRight() != 0 || srcRect.getBottom() != 0;
	}

	/**
	 * The async path requests the full imageSize; targetWidth and targetHeight are used only by
	 * the blocking path to choose a sample size.
	 */
	private Bitmap tryLoadImage(int sectionId, int id, WordImageLoader imageLoader, ImageSource image, int targetWidth,
			int targetHeight, Rect imageSize) {
		Bitmap bitmap;
		if (loadBitmapAsync) {
			bitmap = imageLoader.loadBitmapAsync(sectionId, id, image, imageSize);
		} else {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = 2;
			// 采样，但是不小于目标尺寸
			while (true) {
				// Raises the sample size while both dimensions stay larger than the target, then
				// steps back one. For 1000×1000 and target 300, 3 gives 333 and 4 gives 250 and
				// stops, so 3 is used, the smallest image not below target. If 2 already fails,
				// the result is 1, a full-size decode.
				if ((imageSize.width() / opt.inSampleSize > targetWidth) && (imageSize.height() / opt.inSampleSize > targetHeight)) {
					opt.inSampleSize += 1;
				} else {
					break;
				}
			}
			opt.inSampleSize -= 1;
			// 采样结束
			bitmap = null;
			try {
				bitmap = imageLoader.loadBitmap(id, image, imageSize, opt);
			} catch (OutOfMemoryError e) {
				// do nothing
			} catch (IOException e) {
				// do nothing
			}
		}
		return bitmap;
	}

	/**
	 * If the scaled size would round down to 0 on either axis, the scale is raised so the smaller
	 * side becomes 1 pixel. A 10000×10 image at 0.05 becomes max(0.0001, 0.1) = 0.1, which gives
	 * 1000×1.
	 */
	private float protectLoadSize(int imageWidth, int imageHeight, float scale2) {
		// 至少保证拉伸后的长宽都不小于1
		if (((int) (imageWidth * scale2)) < 1 || ((int) (imageHeight * scale2)) < 1) {
			scale2 = Math.max(1f / imageWidth, 1f / imageHeight);
		}
		return scale2;
	}

	/**
	 * Picks the larger of the two ratios so the scaled image covers the area on both axes, then
	 * caps at 1 so the image is never enlarged.
	 */
	private float computeImageScale(int imageWidth, int imageHeight, float widthf, float heightf) {
		float ret = Math.max(widthf / imageWidth, heightf / imageHeight);
		return ret > 1 ? 1 : ret;
	}
}
