/*
 * Configures an Android Paint so that a shape of a given width and height is filled according to a
 * presentation fill property. The public setFillShapder overloads resolve themed or referenced
 * fills, may wrap the color scheme with a style-color override, and dispatch on the fill's runtime
 * class to a no-fill, solid, gradient, pattern or picture (blip) handler. Each handler either sets
 * a plain color or installs a Shader in the shape's local space, running from (0,0) to
 * (width,height). Gradients are built from position-sorted stops and an inset tile rectangle.
 * Picture fills load a downscaled bitmap with retries, may crop it, and then tile or stretch it.
 */
package com.lanrobex.office.powerpoint.view.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.SweepGradient;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.model.IImageSource;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.properties.TileProperty;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.Arrays;
import java.util.List;

import com.google.common.base.Preconditions;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

public final class FillPropertyShader {
	/**
	 * The class declares no instance fields, so this one instance can be shared by all callers.
	 */
	public static final FillPropertyShader INSTANCE = new FillPropertyShader();

	@Deprecated
	public FillPropertyShader() {
	}

	/**
	 * Central dispatcher that the other two overloads call once they have a concrete FillProperty.
	 * The checks use isInstance in order, so the GradientFill branch catches both linear and path
	 * gradients. A non-null fill that matches none of the five kinds leaves the paint at the
	 * opaque white set below.
	 */
	public void setFillShapder(@Nonnull Paint paint,
			@Nullable FillProperty fillProperty, @Nonnull ColorScheme scheme,
			float shapeWidth, float shapeHeight, @Nonnull PPTContext context,
			@Nonnull GraphicsContext graphicsContext) {

		// Resets the paint to opaque white first so the handlers start from full opacity, and a
		// shader fill is not faded by an alpha left over from an earlier use of the paint.
		paint.setColor(Color.WHITE);
		paint.setAlpha(255);
		if (fillProperty != null) {
			// Fills that follow the text color must be resolved by the caller first; Guava's
			// checkArgument throws IllegalArgumentException if one arrives here.
			Preconditions.checkArgument(!fillProperty.isFollowText());
			if (FillProperty.NoFill.class.isInstance(fillProperty)) {
				setNoFill(paint);
			} else if (FillProperty.SolidFill.class.isInstance(fillProperty)) {
				setSolidFill(paint, (FillProperty.SolidFill) fillProperty,
						scheme);
			} else if (FillProperty.GradientFill.class.isInstance(fillProperty)) {
				setGradientFill(paint,
						(FillProperty.GradientFill) fillProperty, scheme,
						shapeWidth, shapeHeight);
			} else if (FillProperty.PatternFill.class.isInstance(fillProperty)) {
				setPatternFill(paint, (FillProperty.PatternFill) fillProperty,
						scheme, context);
			} else if (FillProperty.BlipFill.class.isInstance(fillProperty)) {
				setBlipFill(paint, (FillProperty.BlipFill) fillProperty,
						context, graphicsContext, shapeWidth, shapeHeight);
			}
		} else {
			// A missing fill paints transparent rather than white.
			setNoFill(paint);
		}
	}

	/**
	 * Resolves the reference against the theme before delegating, so the result depends on which
	 * theme is passed in.
	 */
	@Deprecated
	public void setFillShapder(@Nonnull Paint paint,
			@Nonnull ReferenceProperty<FillProperty> fillProperty,
			@Nonnull Theme theme, @Nonnull ColorScheme scheme,
			float shapeWidth, float shapeHeight, @Nonnull PPTContext context,
			@Nonnull GraphicsContext graphicsContext, double scaleX,
			double scaleY) {
		FillProperty oFillProperty = fillProperty.getProperty(theme);
		ColorProperty styleColor = fillProperty.getStyleColor();
		// When the reference carries a style color, the scheme is wrapped so that colors inside
		// the fill are resolved through that override.
		if (styleColor != null)
			scheme = new ColorSchemeStyleColorOverride(scheme, styleColor);
		setFillShapder(paint, oFillProperty, scheme, shapeWidth, shapeHeight,
				context, graphicsContext);
	}
	
	/**
	 * Themed variant of the reference overload. It turns a fill that resolves to null straight
	 * into a transparent paint, and applies the style-color override only when a fill exists.
	 */
	public void setFillShapder(@Nonnull Paint paint, @Nonnull ThemedFillProperty fillProperty, @Nonnull Theme theme,
			@Nonnull ColorScheme scheme, float shapeWidth, float shapeHeight, @Nonnull PPTContext context,
			@Nonnull GraphicsContext graphicsContext) {
		FillProperty oFillProperty = fillProperty.getFillProperty(theme);
		if (oFillProperty != null) {
			ColorProperty styleColor = fillProperty.getStyleColor();
			if (styleColor != null)
				scheme = new ColorSchemeStyleColorOverride(scheme, styleColor);
			setFillShapder(paint, oFillProperty, scheme, shapeWidth, shapeHeight,
					context, graphicsContext);
		} else {
			setNoFill(paint);
		}
	}

	/**
	 * Only the color is changed here; this method never touches the paint's shader.
	 */
	void setNoFill(Paint paint) {
		int noFillColor = Color.TRANSPARENT;
		paint.setColor(noFillColor);
	}

	void setSolidFill(Paint paint, FillProperty.SolidFill fillProperty,
			ColorScheme scheme) {
		// The ARGB value comes from the fill's color resolved against the scheme, which may be the
		// style-color override built above.
		paint.setColor(fillProperty.getFillColor().getARGB(scheme));
	}

	/**
	 * Turns the stop lists into parallel color and position arrays sorted by position. It then
	 * computes the inset tile rectangle and hands both to the linear or path builder.
	 */
	void setGradientFill(Paint paint, FillProperty.GradientFill gradientFill,
			ColorScheme scheme, float width, float height) {
		GradientEntry[] sortedGradientEntry = getSortedGradientEntry(
				gradientFill.getStopColors(), gradientFill.getStopPositions(),
				scheme);
		int[] colors = new int[sortedGradientEntry.length];
		float[] positions = new float[sortedGradientEntry.length];
		for (int i = 0; i < sortedGradientEntry.length; i++) {
			colors[i] = sortedGradientEntry[i].getColor();
			positions[i] = sortedGradientEntry[i].getPosition();
		}

		GradientTile gradientTile = getGradientTile(gradientFill, width, height);
		// A tile with no area cannot carry a gradient. For example, a left inset of 60% and a
		// right inset of 50% on a 100-pixel-wide shape give left 60 and right 50, a width of -10,
		// so the paint becomes transparent.
		if (gradientTile.gradientWidth <= 0.0f
				|| gradientTile.gradientHeight <= 0.0f) {
			setNoFill(paint);
			return;
		}

		// Only linear and path gradients have builders; any other GradientFill subclass paints
		// transparent and its class is reported through DebugConfig.w.
		if (FillProperty.LinearGradientFill.class.isInstance(gradientFill)) {
			setLinearGradientFill(paint,
					(FillProperty.LinearGradientFill) gradientFill, colors,
					positions, width, height, gradientTile);
		} else if (FillProperty.PathGradientFill.class
				.isInstance(gradientFill)) {
			setPathGradientFill(paint,
					(FillProperty.PathGradientFill) gradientFill, colors,
					positions, width, height, gradientTile);
		} else {
			setNoFill(paint);
			DebugConfig.w("No implememt for " + gradientFill.getClass());
		}
	}

	/**
	 * Draws the gradient along one axis and then scales and skews the shader so its bands tilt to
	 * the requested angle. Android's LinearGradient needs at least two colors, so with fewer than
	 * two positions the method returns and leaves the paint's color as set by the caller.
	 */
	private void setLinearGradientFill(Paint paint,
			FillProperty.LinearGradientFill gradientFill, int[] argb,
			float[] positions, float width, float height, GradientTile gradientTile) {
		if (argb == null) {
			argb = new int[positions.length];
			for (int i = 0; i < argb.length; i++) {
				argb[i] = Color.TRANSPARENT;
			}
		} else if (positions != null && positions.length < 2) {
			return;
		} else if (argb.length <= 1) {
			argb = new int[positions.length];
			for (int i = 0; i < argb.length; i++) {
				argb[i] = Color.TRANSPARENT;
			}
		}

		float hozGradientScale;
		float verGradientScale;
		// The angle is stored in 60000ths of a degree, so 5400000 means 90. It is then folded into
		// [0,360): for example -5400000 gives -90, which becomes 270.
		float vecGradientDegree = gradientFill.getDegree().getValue() / 60000f;
		boolean isScaled = gradientFill.isScaled().getBooleanValue();
		vecGradientDegree = vecGradientDegree % 360;
		if (vecGradientDegree < 0) {
			vecGradientDegree += 360;
		}
		float realGradientDegree;
		// A scaled gradient has its angle rescaled to the tile's aspect ratio, so that on a
		// non-square tile the bands keep the same relative slope they would have on a square.
		if (isScaled) {
			realGradientDegree = handleLinearGradientScale(vecGradientDegree,
					gradientTile.gradientWidth, gradientTile.gradientHeight);
		} else {
			realGradientDegree = vecGradientDegree;
		}

		LinearGradient linearGradient;
		Matrix localMatrix;
		double realTanDegree;
		// Angles in [0,90) and [180,270) use a horizontal base gradient; the rest use a vertical
		// one. The second range in each pair swaps the start and end points, which reverses the
		// stop order.
		if ((realGradientDegree >= 0 && realGradientDegree < 90)
				|| (realGradientDegree >= 180 && realGradientDegree < 270)) {
			// left to right

			if (realGradientDegree < 90) {
				linearGradient = new LinearGradient(gradientTile.leftPosition,
						0, gradientTile.rightPosition, 0, argb, positions,
						TileMode.MIRROR);
			} else {
				linearGradient = new LinearGradient(gradientTile.rightPosition,
						0, gradientTile.leftPosition, 0, argb, positions,
						TileMode.MIRROR);
			}

			// With w=h=100 and 45 degrees, tan is 1, so realTanDegree is 1 and the x scale becomes
			// 2. The skew of -1 about (w,0) then shears the stretched gradient into diagonal
			// bands.
			realTanDegree = gradientTile.gradientHeight
					* Math.tan(Math.toRadians(realGradientDegree))
					/ gradientTile.gradientWidth;
			// scale
			hozGradientScale = (float) (1 + realTanDegree);
			verGradientScale = 1f;
			float pivotX = 0;
			float pivotY = 0;

			// skew x
			float xDegree = (float) Math.tan(Math.toRadians(realGradientDegree));
			float yDegree = 0;
			float px = gradientTile.gradientWidth;
			float py = 0;
			// Scale is applied before skew because both are post-concatenated; swapping them would
			// shear the unscaled gradient.
			localMatrix = new Matrix();
			localMatrix.postScale(hozGradientScale, verGradientScale, pivotX,
					pivotY);
			localMatrix.postSkew(-xDegree, yDegree, px, py);
			linearGradient.setLocalMatrix(localMatrix);
			paint.setShader(linearGradient);
		} else if ((realGradientDegree >= 90 && realGradientDegree < 180)
				|| (realGradientDegree >= 270 && realGradientDegree < 360)) {
			// top to bottom

			if (realGradientDegree < 180) {
				linearGradient = new LinearGradient(0,
						gradientTile.topPosition, 0,
						gradientTile.bottomPosition, argb, positions,
						TileMode.MIRROR);
			} else {
				linearGradient = new LinearGradient(0,
						gradientTile.bottomPosition, 0,
						gradientTile.topPosition, argb, positions,
						TileMode.MIRROR);
			}

			// Mirrors the horizontal case on the other axis: the angle is measured from 90, and
			// the y axis is scaled by 1 plus the aspect-corrected tangent before the y skew about
			// (w,h).
			realTanDegree = gradientTile.gradientWidth
					* Math.tan(Math.toRadians(realGradientDegree - 90))
					/ gradientTile.gradientHeight;
			// scale
			hozGradientScale = 1f;
			verGradientScale = (float) (1 + realTanDegree);
			float pivotX = 0;
			float pivotY = 0;

			// skew y
			float xDegree = 0;
			float yDegree = (float) Math.tan(Math.toRadians(realGradientDegree - 90));
			float px = gradientTile.gradientWidth;
			float py = gradientTile.gradientHeight;
			localMatrix = new Matrix();
			localMatrix.postScale(hozGradientScale, verGradientScale, pivotX,
					pivotY);
			localMatrix.postSkew(xDegree, yDegree, px, py);
			linearGradient.setLocalMatrix(localMatrix);
			paint.setShader(linearGradient);
		}
	}

	/**
	 * Converts a percentage stored in thousandths of a percent into a fraction, so 50000 gives
	 * 0.5. A missing property counts as no inset (0).
	 */
	private float getPercentage(PercentageProperty percentageRect) {
		if (percentageRect == null) {
			return 0.0f;
		}
		return percentageRect.getPercentageRepresentValue() / 100000f;
	}

	/**
	 * Pairs each stop color with its position, converted from thousandths of a percent to 0..1,
	 * and sorts the pairs by position. Arrays.sort on objects is stable, so stops at equal
	 * positions keep their input order. stopPositions must be at least as long as stopColors, or
	 * get throws.
	 */
	private GradientEntry[] getSortedGradientEntry(
			List<ColorProperty> stopColors, List<Integer> stopPositions,
			ColorScheme colorScheme) {
		final int colorSize = stopColors.size();
		int[] colors = new int[colorSize];
		float[] positions = new float[colorSize];
		GradientEntry[] gradientEntries = new GradientEntry[colorSize];
		for (int i = 0; i < colorSize; i++) {
			colors[i] = stopColors.get(i).getARGB(colorScheme);
			positions[i] = stopPositions.get(i) / 100000f;
			gradientEntries[i] = new GradientEntry(colors[i], positions[i]);
		}

		Arrays.sort(gradientEntries);
		return gradientEntries;
	}

	/**
	 * Computes the tile rectangle in shape pixels from the four inset fractions. For example, a
	 * width of 200 with a left inset of 0.1 and a right inset of 0.2 gives left 20, right 160, and
	 * gradientWidth 140.
	 */
	private GradientTile getGradientTile(FillProperty.GradientFill gradientFill, float v_width,
			float v_height) {
		float left, top, right, bottom;
		left = getPercentage(gradientFill.getLeftTile()) * v_width;
		right = v_width * (1 - getPercentage(gradientFill.getRightTile()));
		top = getPercentage(gradientFill.getTopTile()) * v_height;
		bottom = v_height * (1 - getPercentage(gradientFill.getBottomTile()));

		GradientTile gradientTile = new GradientTile();
		gradientTile.leftPosition = left;
		gradientTile.topPosition = top;
		gradientTile.rightPosition = right;
		gradientTile.bottomPosition = bottom;
		gradientTile.gradientWidth = right - left;
		gradientTile.gradientHeight = bottom - top;
		return gradientTile;
	}

	/**
	 * Tile rectangle in shape pixels. gradientWidth and gradientHeight are right minus left and
	 * bottom minus top, and can be zero or negative; setGradientFill checks for this before any
	 * builder runs.
	 */
	private static class GradientTile {
		private float leftPosition;
		private float topPosition;
		private float rightPosition;
		private float bottomPosition;
		private float gradientWidth;
		private float gradientHeight;
	}

	/**
	 * Maps an angle meant for a unit square onto a width by height box by scaling its tangent by
	 * width/height. For example, 45 degrees on a 200x100 box gives realTan 2 and atan2(2,1), about
	 * 63.43 degrees. 90 and 270 return unchanged because their tangent is unbounded.
	 */
	private float handleLinearGradientScale(float degree, float width,
											float height) {
		float result;
		double tan = Math.tan(Math.toRadians(degree));
		double realTan = width * tan / height;
		if (degree == 90) {
			return 90;
		} else if (degree == 270) {
			return 270;
		} else if (degree < 90) {
			result = (float) Math.toDegrees(Math.atan2(realTan, 1));
		} else if (degree <= 180) {
			result = (float) Math.toDegrees(Math.atan2(-realTan, -1));
		} else if (degree < 270) {
			result = (float) Math.toDegrees(Math.atan2(-realTan, -1));
		} else {
			result = (float) Math.toDegrees(Math.atan2(realTan, 1));
		}
		// The first and last branches can yield negative angles (for example, 300 degrees gives a
		// negative tangent); adding 360 keeps the result in [0,360).
		if (result < 0) {
			result += 360;
		}

		return result;
	}

	private void setPathGradientFill(Paint paint,
			FillProperty.PathGradientFill pathGrandientFill, int[] colors,
			float[] positions, float v_width, float v_height,
			GradientTile tile) {

		// Circle shading uses a radial gradient; Shape and Rectangle both use the rectangular
		// construction; any other shade type paints transparent.
		PathShadeType shadeType = pathGrandientFill.getShadeType().getValue();
		switch (shadeType) {
			case Circle:
				setCircleGradientFill(paint, pathGrandientFill, colors,
						positions, v_width, v_height, tile);
				break;
			case Shape:
			case Rectangle:
				setRectGradientFill(paint, pathGrandientFill, colors, positions,
						v_width, v_height, tile);
				break;
			default:
				setNoFill(paint);
				break;
		}
	}

	private void setCircleGradientFill(Paint paint,
			FillProperty.PathGradientFill pathGrandientFill, int[] colors,
			float[] positions, float v_width, float v_height, GradientTile tile) {
		// The radius is half the tile diagonal, so the gradient reaches the tile corners from the
		// middle. The center is (l + 1 - r) * w / 2 along x: offsets of 0 and 0 give w/2, and a
		// left offset of 1 with a right offset of 0 gives w.
		float radius = (float) (Math.hypot(tile.gradientWidth, tile.gradientHeight) / 2.0);
		float centerX = (getPercentage(pathGrandientFill.getLeftOffset()) + 1.0f
				- getPercentage(pathGrandientFill.getRightOffset())) * v_width / 2.0f;
		float centerY = (getPercentage(pathGrandientFill.getTopOffset()) + 1.0f
				- getPercentage(pathGrandientFill.getBottomOffset())) * v_height / 2.0f;
		paint.setShader(new RadialGradient(centerX, centerY, radius, colors,
				positions, TileMode.MIRROR));
	}

	/**
	 * Builds a rectangular path gradient out of masked pieces. Two bands each multiply a
	 * black/white window by a gradient across the other axis, and up to four corners each use two
	 * sweep-masked sectors. All the pieces are merged with LIGHTEN. An empty stop list returns
	 * without changing the paint.
	 */
	private void setRectGradientFill(Paint paint,
			FillProperty.PathGradientFill pathGrandientFill, int[] colors,
			float[] positions, float v_width, float v_height, GradientTile tile) {
		int[] argb = colors;
		float[] frac = positions;

		if (frac.length == 0) {
			return;
		}

		// pad the stop list so that it starts at 0 and ends at 1
		boolean addFirst = frac[0] != 0.0f;
		boolean addLast = frac[frac.length - 1] != 1.0f;
		// Example: fractions [0.2, 0.8] with colors [A, B] become [0, 0.2, 0.8, 1] with [A, A, B,
		// B], repeating the end colors out to the tile edges.
		if (addFirst || addLast) {
			int addSize = (addFirst ? 1 : 0) + (addLast ? 1 : 0);
			float[] newFrac = new float[frac.length + addSize];
			int[] newArgb = new int[argb.length + addSize];
			int offset = 0;
			if (addFirst) {
				newFrac[0] = 0.0f;
				newArgb[0] = argb[0];
				offset = 1;
			}
			if (addLast) {
				newFrac[newFrac.length - 1] = 1.0f;
				newArgb[newArgb.length - 1] = argb[argb.length - 1];
			}
			System.arraycopy(frac, 0, newFrac, offset, frac.length);
			System.arraycopy(argb, 0, newArgb, offset, argb.length);

			frac = newFrac;
			argb = newArgb;
		}

		// Inner rectangle in shape pixels, taken from the fill's offsets; the gradient starts at
		// its edges and runs outward to the tile.
		float v_left = getPercentage(pathGrandientFill.getLeftOffset()) * v_width;
		float v_top = getPercentage(pathGrandientFill.getTopOffset()) * v_height;
		float v_right = (1 - getPercentage(pathGrandientFill.getRightOffset())) * v_width;
		float v_bottom = (1 - getPercentage(pathGrandientFill
				.getBottomOffset())) * v_height;

		// The inner rectangle must be ordered and lie inside the tile on both axes, or nothing
		// sensible can be drawn and the paint becomes transparent.
		if (!(tile.leftPosition <= v_left && v_left <= v_right && v_right <= tile.rightPosition)) {
			setNoFill(paint);
			return;
		}
		if (!(tile.topPosition <= v_top && v_top <= v_bottom && v_bottom <= tile.bottomPosition)) {
			setNoFill(paint);
			return;
		}

		boolean drawVerGradient = v_top < v_bottom;
		boolean drawHozGradient = v_left < v_right;
		// Each inner edge, widened by one pixel, is converted to a fraction of the tile. For
		// example, tile top 0, height 100 and v_top 40 give 0.39. The values can fall below 0 or
		// above 1 when the inner edge touches the tile edge.
		float ver_l_p = v_top - 1;
		ver_l_p = getVerPosition(ver_l_p, tile);
		float hoz_l_p = v_left - 1;
		hoz_l_p = getHozPosition(hoz_l_p, tile);
		float ver_r_p = v_bottom + 1;
		ver_r_p = getVerPosition(ver_r_p, tile);
		float hoz_r_p = v_right + 1;
		hoz_r_p = getHozPosition(hoz_r_p, tile);
		Shader shader = null;
		// The front mask is white only between the inner left and right fractions. It is
		// multiplied by a vertical gradient that runs the reversed stops from the tile top to the
		// inner top, and the forward stops from the inner bottom to the tile bottom. Only the
		// bands above and below the inner rectangle keep color.
		if (drawHozGradient) {
			// Hoz
			int[] front_hoz_colors = new int[] { Color.BLACK, Color.BLACK,
					Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK , };
			float[] front_hoz_frac = new float[] { 0, hoz_l_p, hoz_l_p,
					hoz_r_p, hoz_r_p, 1.0f };
			LinearGradient front_hoz = new LinearGradient(tile.leftPosition, 0,
					tile.rightPosition, 0, front_hoz_colors, front_hoz_frac,
					TileMode.MIRROR);
			int right_hoz_len = argb.length * 2;
			int[] right_hoz_colors = new int[right_hoz_len];
			float[] right_hoz_frac = new float[right_hoz_len];
			for (int i = 0; i < argb.length; i++) {
				int value = argb[argb.length - i - 1];
				right_hoz_colors[right_hoz_len - i - 1] = value;
				right_hoz_colors[i] = value;
				// Example: frac [0,1], colors [A,B], ver_l_p 0.39 and ver_r_p 0.61 give positions
				// [0, 0.39, 0.61, 1] with colors [B, A, A, B]. The last stop sits at the tile edge
				// and the first at the inner rectangle.
				right_hoz_frac[i] = (1.0f - frac[argb.length - i - 1]) * ver_l_p;
				right_hoz_frac[argb.length + i] = frac[i]
						* (1.0f - ver_r_p)
						+ ver_r_p;
			}
			LinearGradient right_hoz = new LinearGradient(0, tile.topPosition,
					0, tile.bottomPosition, right_hoz_colors, right_hoz_frac,
					TileMode.MIRROR);
			// composeShader returns the new piece as-is while shader is still null, so the first
			// piece needs no special case.
			shader = composeShader(shader, new ComposeShader(front_hoz,
					right_hoz, PorterDuff.Mode.MULTIPLY));
		}

		// Same construction turned ninety degrees: the window is vertical and the stop gradient
		// runs horizontally, coloring the bands left and right of the inner rectangle.
		if (drawVerGradient) {
			// Ver
			int[] front_ver_colors = new int[] { Color.BLACK, Color.BLACK,
					Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK , };
			float[] front_ver_frac = new float[] { 0, ver_l_p, ver_l_p,
					ver_r_p, ver_r_p, 1.0f };
			LinearGradient front_ver = new LinearGradient(0, tile.topPosition,
					0, tile.bottomPosition, front_ver_colors, front_ver_frac,
					TileMode.MIRROR);
			int right_ver_len = argb.length * 2;
			int[] right_ver_colors = new int[right_ver_len];
			float[] right_ver_frac = new float[right_ver_len];
			for (int i = 0; i < argb.length; i++) {
				int value = argb[argb.length - i - 1];
				right_ver_colors[right_ver_len - i - 1] = value;
				right_ver_colors[i] = value;
				right_ver_frac[i] = (1.0f - frac[argb.length - i - 1]) * hoz_l_p;
				right_ver_frac[argb.length + i] = frac[i]
						* (1.0f - hoz_r_p)
						+ hoz_r_p;
			}
			LinearGradient right_ver = new LinearGradient(tile.leftPosition, 0,
					tile.rightPosition, 0, right_ver_colors, right_ver_frac,
					TileMode.MIRROR);
			shader = composeShader(shader, new ComposeShader(front_ver,
					right_ver, PorterDuff.Mode.MULTIPLY));
		}

		// corner areas: each corner is split into two sweep sectors
		int[] sweep_colors = new int[] { Color.BLACK, Color.BLACK, Color.WHITE,
				Color.WHITE, Color.BLACK, Color.BLACK , };
		// Each corner outside the inner rectangle is centered on the matching inner corner. Its
		// quarter-turn is split at the corner box's diagonal, expressed as a fraction of a full
		// turn: a 30x30 box gives atan(1) = 45 degrees, or 0.125. The sector nearer the x axis
		// uses a horizontal stop gradient, and the other sector uses a vertical one.
		float[] sweep_frac = null;
		SweepGradient sweep_gradient = null;
		LinearGradient sweep_ref_gradient = null;
		Shader walk_shader = null;
		// Bottom-right corner, sweep fractions 0 to 0.25. The sweep starts on the positive x axis
		// and, with y pointing down, turns toward the bottom of the shape.
		if (v_right < tile.rightPosition && v_bottom < tile.bottomPosition) {
			float tanvalue = (float) Math.toDegrees(Math.atan((tile.bottomPosition -
					v_bottom) / (tile.rightPosition - v_right)));
			float golden_degree = tanvalue / 360;
			sweep_frac = new float[] { 0, 0, 0, golden_degree, golden_degree, 1.0f };
			sweep_gradient = new SweepGradient(v_right, v_bottom, sweep_colors,
					sweep_frac);
			sweep_ref_gradient = new LinearGradient(v_right, 0, tile.rightPosition,
					0, argb, frac, TileMode.MIRROR);
			walk_shader = new ComposeShader(sweep_gradient, sweep_ref_gradient,
					PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, walk_shader);

			sweep_frac = new float[] { 0, golden_degree, golden_degree, 0.25f,
					0.25f, 1.0f };
			sweep_gradient = new SweepGradient(v_right, v_bottom, sweep_colors,
					sweep_frac);
			sweep_ref_gradient = new LinearGradient(0, v_bottom, 0,
					tile.bottomPosition, argb, frac, TileMode.MIRROR);
			walk_shader = new ComposeShader(sweep_gradient, sweep_ref_gradient,
					PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, walk_shader);
		}

		// Bottom-left corner, sweep fractions 0.25 to 0.5. The vertical sector comes first here
		// because the sweep leaves the downward axis before it reaches the left one.
		if (v_bottom < tile.bottomPosition && tile.leftPosition < v_left) {
			float tanvalue = (float) Math.toDegrees(Math.atan((v_left - tile.leftPosition) /
					(tile.bottomPosition - v_bottom)));
			float golden_degree = tanvalue / 360;
			sweep_frac = new float[] { 0, 0.25f, 0.25f, 0.25f + golden_degree,
					0.25f + golden_degree, 1.0f };
			sweep_gradient = new SweepGradient(v_left, v_bottom, sweep_colors,
					sweep_frac);
			sweep_ref_gradient = new LinearGradient(0, v_bottom, 0,
					tile.bottomPosition, argb, frac, TileMode.MIRROR);
			walk_shader = new ComposeShader(sweep_gradient, sweep_ref_gradient,
					PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, walk_shader);

			sweep_frac = new float[] { 0, 0.25f + golden_degree, 0.25f + golden_degree, 0.5f,
					0.5f, 1.0f };
			sweep_gradient = new SweepGradient(v_left, v_bottom, sweep_colors,
					sweep_frac);
			sweep_ref_gradient = new LinearGradient(v_left, 0, tile.leftPosition,
					0, argb, frac, TileMode.MIRROR);
			walk_shader = new ComposeShader(sweep_gradient, sweep_ref_gradient,
					PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, walk_shader);
		}

		// Top-left corner, sweep fractions 0.5 to 0.75; the horizontal gradient runs from the
		// inner left edge out to the tile's left edge.
		if (tile.leftPosition < v_left && tile.topPosition < v_top) {
			float tanvalue = (float) Math.toDegrees(Math.atan((v_top - tile.topPosition) / (v_left -
					tile.leftPosition)));
			float golden_degree = tanvalue / 360;
			sweep_frac = new float[] { 0, 0.5f, 0.5f, 0.5f + golden_degree, 0.5f + golden_degree,
					1.0f };
			sweep_gradient = new SweepGradient(v_left, v_top, sweep_colors,
					sweep_frac);
			sweep_ref_gradient = new LinearGradient(v_left, 0, tile.leftPosition,
					0, argb, frac, TileMode.MIRROR);
			walk_shader = new ComposeShader(sweep_gradient, sweep_ref_gradient,
					PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, walk_shader);

			sweep_frac = new float[] { 0, 0.5f + golden_degree, 0.5f + golden_degree, 0.75f,
					0.75f, 1.0f };
			sweep_gradient = new SweepGradient(v_left, v_top, sweep_colors,
					sweep_frac);
			sweep_ref_gradient = new LinearGradient(0, v_top, 0, tile.topPosition,
					argb, frac, TileMode.MIRROR);
			walk_shader = new ComposeShader(sweep_gradient, sweep_ref_gradient,
					PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, walk_shader);
		}

		// Top-right corner, sweep fractions 0.75 to 1.0; the horizontal gradient runs from the
		// inner right edge out to the tile's right edge.
		if (v_right < tile.rightPosition && tile.topPosition < v_top) {
			float tanvalue = (float) Math.toDegrees(Math.atan((tile.rightPosition - v_right) /
					(v_top - tile.topPosition)));
			float golden_degree = tanvalue / 360;
			sweep_frac = new float[] { 0, 0.75f, 0.75f, 0.75f + golden_degree, 0.75f
					+ golden_degree, 1.0f };
			sweep_gradient = new SweepGradient(v_right, v_top, sweep_colors,
					sweep_frac);
			sweep_ref_gradient = new LinearGradient(0, v_top, 0, tile.topPosition,
					argb, frac, TileMode.MIRROR);
			walk_shader = new ComposeShader(sweep_gradient, sweep_ref_gradient,
					PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, walk_shader);

			sweep_frac = new float[] { 0, 0.75f + golden_degree, 0.75f + golden_degree, 1.0f, 1.0f,
					1.0f };
			sweep_gradient = new SweepGradient(v_right, v_top, sweep_colors,
					sweep_frac);
			sweep_ref_gradient = new LinearGradient(v_right, 0, tile.rightPosition,
					0, argb, frac, TileMode.MIRROR);
			walk_shader = new ComposeShader(sweep_gradient, sweep_ref_gradient,
					PorterDuff.Mode.MULTIPLY);
			shader = composeShader(shader, walk_shader);
		}

		// When no band or corner was built, the paint keeps whatever shader and color it already
		// had.
		if (shader != null) {
			paint.setShader(shader);
		}
	}

	/**
	 * Null-tolerant merge of two shader pieces. LIGHTEN keeps the brighter value per channel, so
	 * the black outside each piece's window drops out and each region shows its own colored piece.
	 */
	private Shader composeShader(Shader front, Shader shader) {
		if (front == null) {
			return shader;
		}
		if (shader == null) {
			return front;
		}
		return new ComposeShader(shader, front, PorterDuff.Mode.LIGHTEN);
	}

	/**
	 * Fraction of the tile height at which a pixel position lies, relative to the tile top; the
	 * result is not clamped.
	 */
	private float getVerPosition(float pos, GradientTile tile) {
		return (pos - tile.topPosition) / tile.gradientHeight;
	}

	/**
	 * Fraction of the tile width at which a pixel position lies, relative to the tile left; the
	 * result is not clamped.
	 */
	private float getHozPosition(float pos, GradientTile tile) {
		return (pos - tile.leftPosition) / tile.gradientWidth;
	}

	/**
	 * The image loader renders the preset pattern with the resolved foreground and background
	 * colors. The bitmap repeats on both axes with no local matrix, so the pattern cells keep
	 * their bitmap pixel size whatever the shape size.
	 */
	void setPatternFill(@Nonnull Paint paint,
			@Nonnull FillProperty.PatternFill patternFill,
			@Nonnull ColorScheme scheme, @Nonnull PPTContext context) {
		ColorProperty fgColor = patternFill.getFgColor();
		ColorProperty bgColor = patternFill.getBgColor();
		PresetPattern ePreset = patternFill.getPatternEnum();
		Bitmap pattern = context.getImageLoader().loadPattern(ePreset, fgColor.getARGB(scheme),
				bgColor.getARGB(scheme));
		paint.setShader(new BitmapShader(pattern, TileMode.REPEAT,
				TileMode.REPEAT));
	}

	/**
	 * Builds a 4x5 color-matrix array that maps each source channel value 0 to the foreground
	 * channel and 255 to the background channel, passing alpha through. For example, red becomes
	 * rScale*R + fgRed, which is bg red when R is 255.
	 */
	@Deprecated
	private float[] getPatternColorMartix(int fgColor, int bgColor) {
		int fgRed = Color.red(fgColor);
		int fgGreen = Color.green(fgColor);
		int fgBlue = Color.blue(fgColor);
		float rScale = (Color.red(bgColor) - fgRed) / 255f;
		float gScale = (Color.green(bgColor) - fgGreen) / 255f;
		float bScale = (Color.blue(bgColor) - fgBlue) / 255f;
		return new float[] { rScale, 0, 0, 0, fgRed, 0, gScale, 0, 0,
				fgGreen, 0, 0, bScale, 0, fgBlue, 0, 0, 0, 1, 0 };
	}

	/**
	 * Picture-fill pipeline: look up the resource, read its size, pick a scale, load with up to
	 * five shrinking retries, optionally crop, and then tile or stretch. Any failed step paints
	 * transparent.
	 */
	private void setBlipFill(@Nonnull Paint paint,
			@Nonnull FillProperty.BlipFill blipFill, @Nonnull PPTContext context,
			@Nonnull GraphicsContext graphicsContext, float shapeWidth, float shapeHeight) {
		Key blipRef = blipFill.getBlipRef();
		BlipResource resource = context.getBlipResource(blipRef);
		if (resource == null) {
			setNoFill(paint);
			return;
		}
		// Only the bounds are read here; a null result means the image size is unknown, so the
		// shape paints transparent.
		BitmapFactory.Options options = context.getImageLoader().measureBitmap(resource);
		if (options == null) {
			setNoFill(paint);
			return;
		}
		int srcWidth = options.outWidth;
		int srcHeight = options.outHeight;
		// The image's stored resolution, indexed 0 for horizontal and 1 for vertical. Only tiling
		// reads it, to size each tile.
		int[] resolution = context.getImageLoader().getJPGResolution(resource);
		Bitmap resultBitmap = null;
		float scaleFactor = computeImageScale(srcWidth, srcHeight, shapeWidth, shapeHeight);
		scaleFactor = protectLoadSize(srcWidth, srcHeight, scaleFactor);
		// Each failed load shrinks the scale by 0.8: 1.0, 0.8, 0.64, 0.512, 0.4096. The 1-pixel
		// minimum is re-applied on every try.
		for (int tryTimes = 0; tryTimes < 5; tryTimes++) {
			scaleFactor = protectLoadSize(srcWidth, srcHeight, scaleFactor);
			int desRawWidth = (int) (srcWidth * scaleFactor);
			int desRawHeight = (int) (srcHeight * scaleFactor);
			resultBitmap = tryLoadImage(context, graphicsContext, resource,
					blipRef, desRawWidth, desRawHeight);
			if (resultBitmap != null) {
				break;
			}
			scaleFactor = scaleFactor * 0.8f;
		}

		if (resultBitmap == null) {
			setNoFill(paint);
			return;
		}
		// Size of the loaded bitmap before any crop; tileImage divides it by scaleFactor to
		// recover the image's full pixel size.
		float resSrcWidth = resultBitmap.getWidth();
		float resSrcHeight = resultBitmap.getHeight();

		PercentageBoundProperty srcRect = blipFill.getSrcRect();
		if (hasSrcRect(srcRect)) {
			resultBitmap = tryCutImage(resultBitmap, srcRect);
		}
		if (resultBitmap == null) {
			setNoFill(paint);
			return;
		}
		// A tile property wins over stretch; stretch is used only when there is no tile property,
		// and a null stretch fills the whole shape.
		TileProperty tile = blipFill.getTile();
		PercentageBoundProperty strech = blipFill.getStrech();
		if (tile != null) {
			tileImage(paint, graphicsContext, resultBitmap, tile, scaleFactor, resolution,
					resSrcWidth, resSrcHeight, shapeWidth, shapeHeight);
		} else {
			strechImage(paint, resultBitmap, strech, shapeWidth, shapeHeight);
		}
	}

	/**
	 * Chooses the scale at which the image covers the shape on both axes, never upsampling. For
	 * example, 1000x500 into a 200x200 shape gives max(0.2, 0.4) = 0.4, a 400x200 load.
	 */
	private float computeImageScale(int srcWidth, int srcHeight,
			float shapeWidth, float shapeHeight) {
		float widthScale = shapeWidth / srcWidth;
		float heightScale = shapeHeight / srcHeight;
		float scaleFactor = Math.max(widthScale, heightScale);
		if (scaleFactor > 1.0f) {
			scaleFactor = 1.0f;
		}
		return scaleFactor;
	}

	/**
	 * Keeps both loaded dimensions at least one pixel. For example, 10000x10 at 0.05 would give
	 * 500x0, so the scale becomes max(0.0001, 0.1) = 0.1, a 1000x1 load.
	 */
	private float protectLoadSize(int srcWidth, int srcHeight, float scaleFactor) {
		if ((int) (srcWidth * scaleFactor) < 1
				|| (int) (srcHeight * scaleFactor) < 1) {
			float widthScale = 1.0f / srcWidth;
			float heightScale = 1.0f / srcHeight;
			scaleFactor = Math.max(widthScale, heightScale);
		}
		return scaleFactor;
	}

	/**
	 * An OutOfMemoryError from the loader becomes null, which makes setBlipFill retry at a smaller
	 * size instead of failing.
	 */
	private Bitmap tryLoadImage(PPTContext context,
			GraphicsContext graphicsContext, IImageSource resource, Key blipRef,
			int desRawWidth, int desRawHeight) {
		Bitmap resultBitmap;
		try {
			resultBitmap = context.getImageLoader().loadResizedBitmap(
					graphicsContext, resource, blipRef, desRawWidth,
					desRawHeight);
		} catch (OutOfMemoryError oom) {
			resultBitmap = null;
		}
		return resultBitmap;
	}

	/**
	 * The crop insets are thousandths of a percent of the loaded bitmap: width 400 with a left
	 * inset of 25000 gives dx1 = 100. Insets that leave an empty or out-of-bounds rectangle,
	 * including negative ones, return the bitmap uncropped. A crop that throws or yields null is
	 * logged and the uncropped bitmap is kept.
	 */
	private Bitmap tryCutImage(Bitmap resultBitmap, PercentageBoundProperty srcRect) {
		int rSrcWidth = resultBitmap.getWidth();
		int rSrcHeight = resultBitmap.getHeight();
		int dx1 = (int) (rSrcWidth * srcRect.getLeft() / 100000.0f);
		int dy1 = (int) (rSrcHeight * srcRect.getTop() / 100000.0f);
		int dx2 = (int) (rSrcWidth * (1.0f - srcRect.getRight() / 100000.0f));
		int dy2 = (int) (rSrcHeight * (1.0f - srcRect.getBottom() / 100000.0f));
		if (dx1 < 0 || dx2 > rSrcWidth || dy1 < 0 || dy2 > rSrcHeight
				|| dx1 >= dx2 || dy1 >= dy2) {
		} else {
			int width = dx2 - dx1;
			int height = dy2 - dy1;
			try {
				resultBitmap = Preconditions.checkNotNull(Bitmap.createBitmap(resultBitmap,
						dx1, dy1, width, height));
			} catch (Throwable e) {
				DebugConfig.w("OOO Cut fail!", e);
			}
		}
		return resultBitmap;
	}

	/**
	 * A source rectangle whose four insets are all zero is treated as no crop, which skips a
	 * needless bitmap copy.
	 */
	private boolean hasSrcRect(PercentageBoundProperty srcRect) {
		if (srcRect == null) {
			return false;
		}
		return !(srcRect.getLeft() == 0 && srcRect.getTop() == 0
				&& srcRect.getRight() == 0 && srcRect.getBottom() == 0);
	}

	/**
	 * Sizes one tile as the image's full pixel size converted from its stored resolution to the
	 * display DPI and multiplied by the tile ratio. It then places the tile grid by alignment and
	 * offset.
	 */
	private void tileImage(Paint paint, GraphicsContext graphicsContext,
						   Bitmap resultBitmap, TileProperty tile, float scaleFactor, int[] resolution,
						   float resSrcWidth, float resSrcHeight, float shapeWidth, float shapeHeight) {
		float displayDPI = graphicsContext.getDisplayDPI();
		float horizontalRatio = getPercentage(tile.getHorizontalRatio());
		float verticalRatio = getPercentage(tile.getVerticalRatio());
		float horizontalOffset = graphicsContext
				.getPixelInEMUS(tile.getHorizontalOffset().getValue());
		float verticalOffset = graphicsContext.getPixelInEMUS(tile
				.getVerticalOffset().getValue());
		RectangleAlignment trAlign = tile.getAlignment().getValue();
		TileFlipEnum tileFlipEnum = tile.getTileFlip().getValue();
		// Example: 160 DPI display, 96 DPI image, a 400-pixel load at scale 0.5 and ratio 1 give
		// 160/96 * 800, about 1333 pixels per tile.
		float pX = displayDPI / resolution[0] * (resSrcWidth / scaleFactor)
				* horizontalRatio;
		float pY = displayDPI / resolution[1] * (resSrcHeight / scaleFactor)
				* verticalRatio;
		TileMode xTileMode = TileMode.REPEAT;
		TileMode yTileMode = TileMode.REPEAT;
		// The flip setting is mapped to per-axis tile modes, which the static getTileModeByValue
		// below also does as an array.
		switch (tileFlipEnum) {
			case Horizontal:
				xTileMode = TileMode.MIRROR;
				break;
			case Vertical:
				yTileMode = TileMode.MIRROR;
				break;
			case HorizontalVertical:
				xTileMode = TileMode.MIRROR;
				yTileMode = TileMode.MIRROR;
				break;
			default:
				break;
		}

		BitmapShader bitmapShader = new BitmapShader(resultBitmap, xTileMode, yTileMode);
		Matrix bitmapMatrix = new Matrix();
		float alignX;
		float alignY;
		// The two scales stretch the loaded bitmap to exactly pX by pY pixels per tile,
		// independent of its loaded size.
		bitmapMatrix.postScale(pX / resultBitmap.getWidth(), 1, 0, 0);
		bitmapMatrix.postScale(1, pY / resultBitmap.getHeight(), 0, 0);
		// The alignment becomes fractions of the free space along each axis; TopLeft and any other
		// value fall to the default 0,0.
		switch (trAlign) {
			case Top:
				alignX = 0.5f;
				alignY = 0;
				break;
			case TopRight:
				alignX = 1;
				alignY = 0;
				break;
			case Left:
				alignX = 0;
				alignY = 0.5f;
				break;
			case Center:
				alignX = 0.5f;
				alignY = 0.5f;
				break;
			case Right:
				alignX = 1;
				alignY = 0.5f;
				break;
			case BottomLeft:
				alignX = 0;
				alignY = 1;
				break;
			case Bottom:
				alignX = 0.5f;
				alignY = 1;
				break;
			case BottomRight:
				alignX = 1;
				alignY = 1;
				break;
			default:
				alignX = 0;
				alignY = 0;
				break;
		}
		// The tile is placed by alignment first and then shifted by the tile offsets, which are
		// converted from EMUs to pixels.
		bitmapMatrix.postTranslate((shapeWidth - pX) * alignX, (shapeHeight - pY) * alignY);
		bitmapMatrix.postTranslate(horizontalOffset, verticalOffset);
		bitmapShader.setLocalMatrix(bitmapMatrix);
		paint.setShader(bitmapShader);
	}

	/**
	 * Stretches the bitmap over an inset rectangle of the shape. For example, width 200 with a
	 * left inset of 10000 gives left 20, and a right inset of -10000 gives right 220, extending
	 * past the shape.
	 */
	private void strechImage(Paint paint, Bitmap resultBitmap,
			PercentageBoundProperty strech, float shapeWidth, float shapeHeight) {
		float left;
		float top;
		float right;
		float bottom;
		if (strech == null) {
			left = 0;
			right = shapeWidth;
			top = 0;
			bottom = shapeHeight;
		} else {
			left = strech.getLeft() * shapeWidth / 100000f;
			right = shapeWidth * (1 - strech.getRight() / 100000f);
			top = strech.getTop() * shapeHeight / 100000f;
			bottom = shapeHeight * (1 - strech.getBottom() / 100000f);
		}
		// A rectangle with zero or negative size on either axis cannot show the image, so the
		// shape paints transparent.
		if (!(left < right && top < bottom)) {
			setNoFill(paint);
			return;
		}

		Shader shader = new BitmapShader(resultBitmap, TileMode.REPEAT,
				TileMode.REPEAT);
		Matrix bitmapMatrix = new Matrix();
		float xScale = (right - left) / resultBitmap.getWidth();
		float yScale = (bottom - top) / resultBitmap.getHeight();
		bitmapMatrix.postScale(xScale, yScale, 0, 0);
		bitmapMatrix.postTranslate(left, top);
		shader.setLocalMatrix(bitmapMatrix);
		// When the rectangle does not span the full width, a mask is white outside [left,right]
		// and black inside. LIGHTEN keeps the image inside and paints white outside instead of
		// repeated copies. Clamping keeps the mask fractions in 0..1.
		if (left > 0 || right < shapeWidth) {
			int[] colors = new int[] { Color.WHITE, Color.WHITE, Color.BLACK,
					Color.BLACK, Color.WHITE , Color.WHITE , };
			float rectL = left / shapeWidth;
			float rectR = right / shapeWidth;
			if (rectL < 0)
				rectL = 0;
			if (rectR > 1)
				rectR = 1;
			float[] frac = new float[] { 0, rectL, rectL, rectR, rectR, 1.0f };
			LinearGradient forkGradient = new LinearGradient(0, 0, shapeWidth, 0,
					colors, frac, TileMode.REPEAT);
			shader = new ComposeShader(forkGradient, shader, PorterDuff.Mode.LIGHTEN);
		}
		// Same masking on the vertical axis, layered over the horizontal result so both clips
		// apply.
		if (top > 0 || bottom < shapeHeight) {
			int[] colors = new int[] { Color.WHITE, Color.WHITE, Color.BLACK,
					Color.BLACK, Color.WHITE , Color.WHITE , };
			float rectT = top / shapeHeight;
			float rectB = bottom / shapeHeight;
			if (rectT < 0)
				rectT = 0;
			if (rectB > 1)
				rectB = 1;
			float[] frac = new float[] { 0, rectT, rectT, rectB, rectB, 1.0f };
			LinearGradient forkGradient = new LinearGradient(0, 0, 0, shapeHeight,
					colors, frac, TileMode.REPEAT);
			shader = new ComposeShader(forkGradient, shader, PorterDuff.Mode.LIGHTEN);
		}
		paint.setShader(shader);
	}

	/**
	 * Stop color paired with its position. The ordering compares positions only, so two stops at
	 * the same position compare as equal whatever their colors.
	 */
	private static class GradientEntry implements Comparable<GradientEntry> {
		int color;
		float position;

		public GradientEntry(int color, float position) {
			this.color = color;
			this.position = position;
		}

		@Override
		public int compareTo(GradientEntry gradientEntry) {
			return Float.compare(this.position, gradientEntry.position);
		}

		public float getPosition() {
			return position;
		}

		public int getColor() {
			return color;
		}
	}

	/**
	 * Returns the tile modes as [x, y]: mirrored on each flipped axis, repeated otherwise; None
	 * and any unlisted value repeat on both axes.
	 */
	public static TileMode[] getTileModeByValue(TileFlipEnum tfe) {
		TileMode[] tms = new TileMode[] { TileMode.REPEAT, TileMode.REPEAT };
		switch (tfe) {
		case None:
			break;
		case Horizontal:
			tms[0] = TileMode.MIRROR;
			break;
		case Vertical:
			tms[1] = TileMode.MIRROR;
			break;
		case HorizontalVertical:
			tms[0] = TileMode.MIRROR;
			tms[1] = TileMode.MIRROR;
			break;
		default:
			break;

		}
		return tms;
	}

	/**
	 * Returns the [left, top] offset that places a drawing inside its parent by alignment. For
	 * example, Center with a 200-wide parent and a 50-wide drawing gives left 75. The offsets go
	 * negative when the drawing is larger than the parent.
	 */
	public static float[] getLeftTopByAlignment(RectangleAlignment alignmentEnum, int parentWidth,
			int parentHeight, int drawingW, int drawingH) {
		float[] lt = new float[] { 0, 0 };
		switch (alignmentEnum) {
		case TopLeft:
			break;
		case Top:
			lt[0] = parentWidth / 2f - drawingW / 2f;
			break;
		case TopRight:
			lt[0] = (float) parentWidth - drawingW;
			break;
		case Left:
			lt[1] = parentHeight / 2f - drawingH / 2f;
			break;
		case Center:
			lt[0] = parentWidth / 2f - drawingW / 2f;
			lt[1] = parentHeight / 2f - drawingH / 2f;
			break;
		case Right:
			lt[0] = (float) parentWidth - drawingW;
			lt[1] = parentHeight / 2f - drawingH / 2f;
			break;
		case BottomLeft:
			lt[1] = (float) parentHeight - drawingH;
			break;
		case Bottom:
			lt[0] = parentWidth / 2f - drawingW / 2f;
			lt[1] = (float) parentHeight - drawingH;
			break;
		case BottomRight:
			lt[0] = (float) parentWidth - drawingW;
			lt[1] = (float) parentHeight - drawingH;
			break;
		default:
			break;

		}
		return lt;
	}
}
