/*
 * Turns parsed slide fill and line properties into Android drawing objects such as shaders, tile
 * modes, offsets, color matrices, caps and joins. The static linear and radial converters each
 * return a finished Shader. The rectangular path gradient is the one stateful routine: it fills
 * this instance's four shaders and four triangle paths, which callers must then read through the
 * getters and draw pairwise, shader i clipped to path i. All gradient converters first resolve
 * stop colors against the color scheme and sort the stops by position, because Android gradients
 * expect ascending positions.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty.LinearGradientFill;
import com.lanrobex.office.powerpoint.properties.FillProperty.PathGradientFill;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.LineCap;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.LineJoin;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;

import java.util.Arrays;
import java.util.List;

public class ConvertUtils {
	/**
	 * Four triangles that split the container at the gradient center, set by
	 * ConvertRectGradientFill and replaced with a new array on each call that reaches it.
	 */
	private Path composePath[] = new Path[4];
	/**
	 * Four edge gradients matching composePath by index, filled in place, so they stay null until
	 * ConvertRectGradientFill has run with a Shape or Rectangle shade type.
	 */
	private Shader shaders[] = new Shader[4];

	/**
	 * Returns {x mode, y mode}, starting from REPEAT on both axes and switching an axis to MIRROR
	 * when the flip covers it; any other flip value keeps plain repetition.
	 */
	public static Shader.TileMode[] getTileModeByValue(TileFlipEnum
			tileFlip) {
		TileMode tileModes[] = new TileMode[] { TileMode.REPEAT,
				TileMode.REPEAT };
		switch (tileFlip) {
		case Horizontal:
			tileModes[0] = TileMode.MIRROR;
			break;
		case Vertical:
			tileModes[1] = TileMode.MIRROR;
			break;
		case HorizontalVertical:
			tileModes[0] = TileMode.MIRROR;
			tileModes[1] = TileMode.MIRROR;
			break;
		}
		return tileModes;
	}

	/**
	 * Returns {left, top} for placing an image inside a container, centering on an axis with half
	 * the size difference or pushing to the far edge with the full difference. For example, Center
	 * with a 200x100 container and a 50x50 image gives {75, 25}. Any alignment without a case
	 * keeps the (0,0) origin, and a negative result means the image is larger than the container
	 * on that axis.
	 */
	public static float[] getLeftTopByAlignment(RectangleAlignment alignment,
			int containerWidth, int containerHeight, int imgWidth, int imgHeight) {
		float[] left_top = new float[] { 0, 0 };
		switch (alignment) {
		case Top:
			left_top[0] = containerWidth / 2.0f - imgWidth / 2.0f;
			break;
		case TopRight:
			left_top[0] = containerWidth - imgWidth;
			break;
		case Left:
			left_top[1] = containerHeight / 2.0f - imgHeight / 2.0f;
			break;
		case Center:
			left_top[0] = containerWidth / 2.0f - imgWidth / 2.0f;
			left_top[1] = containerHeight / 2.0f - imgHeight / 2.0f;
			break;
		case Right:
			left_top[0] = containerWidth - imgWidth;
			left_top[1] = containerHeight / 2.0f - imgHeight / 2.0f;
			break;
		case BottomLeft:
			left_top[1] = containerHeight - imgHeight;
			break;
		case Bottom:
			left_top[0] = containerWidth / 2.0f - imgWidth / 2.0f;
			left_top[1] = containerHeight - imgHeight;
			break;
		case BottomRight:
			left_top[0] = containerWidth - imgWidth;
			left_top[1] = containerHeight - imgHeight;
			break;
		}
		return left_top;
	}
	
	/**
	 * Builds a row-major 4x5 array in the layout Android's ColorMatrix uses. Each color channel v
	 * maps to src + v*(dest-src)/255, so black becomes srcColor and white becomes destColor. For
	 * example, with red src 100 and dest 200, an input red of 255 gives 100 + 255*100/255 = 200.
	 * The alpha row is identity.
	 */
	public static float[] getColorMartix(int srcColor,int destColor){
		int red = Color.red(srcColor);
		int green = Color.green(srcColor);
		int blue = Color.blue(srcColor);
		float[] colorMatrix =new float[]{
				(Color.red(destColor)-red)/255f,0f,0f,0f,red,
				0f,(Color.green(destColor)-green)/255f,0f,0f,green,
				0f,0f,(Color.blue(destColor)-blue)/255f,0f,blue,
				0f,0f,0f,1f,0f};
		return colorMatrix;
	}

	public static Shader convertLinearGradientFill(LinearGradientFill fill,
			ColorScheme colorMap, float containerHeight, float containerWidth,ColorProperty grayScaleRgbClr) {
		DegreeProperty degree = fill.getDegree();
		boolean isScaled = fill.isScaled().getBooleanValue();
		List<ColorProperty> stopColors = fill.getStopColors();
		List<Integer> stopPositions = fill.getStopPositions();
		EnumProperty<ShaderTileMode> tileMode = fill.getTileMode();
		// Stays null if the tile mode value has no case below.
		TileMode tileMode_ = null;
		switch (tileMode.getValue()) {
		case Clamp:
			tileMode_ = TileMode.CLAMP;
			break;
		case Mirror:
			tileMode_ = TileMode.MIRROR;
			break;
		case Repeat:
			tileMode_ = TileMode.REPEAT;
			break;
		}

		// Gradient angle in whole degrees (stored in 60000ths of a degree)
		double angle = degree.getValue() / 60000;
		int stopCount = stopColors.size();
		GradientEntry gEntries[] = new GradientEntry[stopCount];
		float newStopPos[] = new float[stopCount];
		int[] stopColorArray = new int[stopCount];
		for (int i = 0; i < stopCount; i++) {
			int argb = stopColors.get(i).getARGB(colorMap);
			int percentageValue = stopPositions.get(i);
			// Stop positions arrive in thousandths of a percent; the int division by 1000 drops
			// the remainder before scaling to 0..1, so 50000 gives 0.5 and 12345 gives 0.12.
			gEntries[i] = new GradientEntry(argb, percentageValue / 1000 / 100.0f);

		}

		// Sorting the entries keeps each color with its position; Arrays.sort on objects is
		// stable, so stops at equal positions keep their input order.
		Arrays.sort(gEntries);

		for (int i = 0; i < stopCount; i++) {
			stopColorArray[i] = gEntries[i].getColor();
			newStopPos[i] = gEntries[i].getPosition();
		}
		Shader paint = null;

		// Angle of the container diagonal, in degrees
		double dg = containerHeight / containerWidth;
		// phi splits the angles into steep ones, whose endpoints sit on the top and bottom edges,
		// and shallow ones, whose endpoints sit on the left and right edges.
		double phi = Math.atan(dg) * 180.0 / Math.PI;

		// nTop and nBottom end up as x coordinates and nLeft and nRight as y coordinates. They
		// start at the container's far and near bounds, so the assignments look crossed.
		float nLeft = containerHeight;
		float nRight = 0.0f;
		float nTop = containerWidth;
		float nBottom = 0.0f;
		// Steep case: the gradient line passes through the center and its x ends are solved on y =
		// 0 and y = height. For example, in a 100x100 box at 60 degrees, tan is 1.732, giving x =
		// 21.13 at the top and 78.87 at the bottom.
		if ((angle >= phi && angle < 90) || (angle > 90 && angle <= (180 - phi))
				|| (angle >= (180 + phi) && angle < 270)
				|| (angle > 270 && angle <= (360 - phi))) {
			if (angle >= 180) {
				nBottom = (float) ((nTop * Math.tan(Math.toRadians(angle)) + nLeft) / (2 * Math
						.tan(Math.toRadians(angle))));
				nTop = (float) ((nTop * Math.tan(Math.toRadians(angle)) - nLeft) / (2 * Math
						.tan(Math.toRadians(angle))));
			} else if (angle < 180) {
				nBottom = (float) ((nTop * Math.tan(Math.toRadians(angle)) - nLeft) / (2 * Math
						.tan(Math.toRadians(angle))));
				nTop = (float) ((nTop * Math.tan(Math.toRadians(angle)) + nLeft) / (2 * Math
						.tan(Math.toRadians(angle))));
			}
		} else if (angle == 90 || angle == 270) {
			// Exactly vertical: both x ends become the horizontal midpoint, giving a line from
			// (w/2, 0) to (w/2, h).
			nBottom = nTop = (nBottom + nTop) / 2;
		} else if (angle == 0 || angle == 180) {
			// Exactly horizontal: both y ends become the vertical midpoint, giving a line from (0,
			// h/2) to (w, h/2).
			nRight = nLeft = (nRight + nLeft) / 2;
		} else {
			// Shallow case: y ends are solved on x = 0 and x = width around the center. For
			// example, a 100x100 box at 30 degrees gives y = 21.13 and 78.87.
			if (angle >= 180) {
				nRight = (float) ((nLeft + nTop * Math.tan(Math.toRadians(angle))) / 2);
				nLeft = (float) ((nLeft - nTop * Math.tan(Math.toRadians(angle))) / 2);
			} else if (angle < 180) {
				nRight = (float) ((nLeft - nTop * Math.tan(Math.toRadians(angle))) / 2);
				nLeft = (float) ((nLeft + nTop * Math.tan(Math.toRadians(angle))) / 2);
			}
		}

		// Angles of 180 and above swap start and end, so 0 runs left to right, 90 runs top to
		// bottom, 180 runs right to left and 270 runs bottom to top. If angle is NaN, neither
		// branch runs and null is returned.
		if (angle >= 180) {
			paint = new LinearGradient(nTop, nLeft, nBottom, nRight,
					stopColorArray, newStopPos, tileMode_);
		} else if (angle < 180) {
			paint = new LinearGradient(nBottom, nRight, nTop, nLeft,
					stopColorArray, newStopPos, tileMode_);
		}
		
		return paint;
	}

	/**
	 * Builds a radial gradient whose center comes from the fill's four edge offsets and whose
	 * radius reaches the farthest container corner, so the last stop covers the whole box.
	 */
	public static Shader convertCircleGradientFill(PathGradientFill fill,ColorScheme colorMap,
			float containerHeight, float containerWidth,ColorProperty grayScaleRgbClr) {
		List<ColorProperty> stopColors = fill.getStopColors();
		List<Integer> stopPositions = fill.getStopPositions();
		EnumProperty<ShaderTileMode> tileMode = fill.getTileMode();
		final PercentageProperty leftOffset = fill.getLeftOffset();
		final PercentageProperty rightOffset = fill.getRightOffset();
		final PercentageProperty topOffset = fill.getTopOffset();
		final PercentageProperty bottomOffset = fill.getBottomOffset();

		int stopCount = stopColors.size();
		float newStopPos[] = new float[stopCount];
		int stopColor[] = new int[stopCount];
		GradientEntry gEntries[] = new GradientEntry[stopCount];
		for (int i = 0; i < stopCount; i++) {
			stopColor[i] = stopColors.get(i).getARGB(colorMap);
			int percentageValue = stopPositions.get(i);
			gEntries[i] = new GradientEntry(stopColor[i], percentageValue / 1000 / 100.0f);
		}
		Arrays.sort(gEntries);

		for (int i = 0; i < stopCount; i++) {
			stopColor[i] = gEntries[i].getColor();
			newStopPos[i] = gEntries[i].getPosition();
		}

		// Offsets use the same thousandths-of-a-percent units and truncation as the stop
		// positions.
		float leftToRight = (leftOffset.getPercentageRepresentValue()/1000/100.f);
        float rightToLeft	= (rightOffset.getPercentageRepresentValue()/1000/100.f);
        float topToBottom = (topOffset.getPercentageRepresentValue()/1000/100.f);
        float bottomToTop = (bottomOffset.getPercentageRepresentValue()/1000/100.f);

        float width = (containerWidth - 0.0f);
        float height = (containerHeight - 0.0f);

        // The expression reduces to width*(1 + left - right)/2. With a width of 200 and both
        // offsets at 0.5 the center x is 100, and with both offsets at 0 it is also 100.
        float centerX =((0.0f + width * (leftToRight + 1)) + (containerWidth - width * (rightToLeft + 1)))/2;
        float centerY = ((0.0f + height * (topToBottom + 1)) + (containerHeight - height * (bottomToTop + 1)))/2;
        
        // Radius reaches the farthest corner of the container
        float dx = centerX-0f;
        float dx_square = dx*dx;
        float dy = centerY - 0f;
        float dy_square = dy*dy;
        float d1 = (float)Math.sqrt(dx_square+dy_square);
       
        float dx1 = centerX - containerWidth;
        float dx1_square = dx1 * dx1;
        float d2 = (float) Math.sqrt(dx1_square + dy_square);
        
        float dy2 = centerY - containerHeight;
        float dy2_square = dy2*dy2;
        float d3 = (float) Math.sqrt(dx_square+dy2_square);
        
        float d4 = (float)Math.sqrt(dx1_square+dy2_square);
        
        // The four distances are to the top-left, top-right, bottom-left and bottom-right corners.
        // For example, a center of (50, 50) in a 100x100 box gives a radius of 70.71.
        float c1 = Math.max(d1, d2);
        float c2 = Math.max(d3, d4);
        float c = Math.max(c1, c2);

        TileMode tileModeByValue;
        switch(tileMode.getValue()){
        	case Clamp:
        		tileModeByValue = TileMode.CLAMP;
        		break;
        	case Mirror:
        		tileModeByValue = TileMode.MIRROR;
        		break;
    		case Repeat:
        		tileModeByValue = TileMode.REPEAT;
        		break;
    		default:
    			tileModeByValue = null;
        }
        RadialGradient radialGradient = new RadialGradient(centerX, centerY, c,stopColor,newStopPos,tileModeByValue);
        return radialGradient;
	}

	/**
	 * Computes the same center as the radial converter, then builds four linear gradients running
	 * from the center to the top, right, bottom and left edges. It stores them with matching
	 * triangle paths in the instance fields. Nothing is returned, so call this before getShaders
	 * or getComposePath. Other shade types leave the previous shaders and paths untouched.
	 */
	public void ConvertRectGradientFill(PathGradientFill fill,ColorScheme colorMap,
			float containerHeight, float containerWidth,ColorProperty grayScaleRgbClr) {
		List<ColorProperty> stopColors = fill.getStopColors();
		List<Integer> stopPositions = fill.getStopPositions();
		EnumProperty<ShaderTileMode> tileMode = fill.getTileMode();
		PathShadeType pathShadeType = fill.getShadeType().getValue();
		final PercentageProperty leftOffset = fill.getLeftOffset();
		final PercentageProperty rightOffset = fill.getRightOffset();
		final PercentageProperty topOffset = fill.getTopOffset();
		final PercentageProperty bottomOffset = fill.getBottomOffset();

		int stopCount = stopColors.size();
		float newStopPos[] = new float[stopCount];
		int stopColor[] = new int[stopCount];
		GradientEntry gEntries[] = new GradientEntry[stopCount];
		for (int i = 0; i < stopCount; i++) {
			stopColor[i] = stopColors.get(i).getARGB(colorMap);
			int percentageValue = stopPositions.get(i);
			gEntries[i] = new GradientEntry(stopColor[i], percentageValue / 1000 / 100.0f);
		}
		Arrays.sort(gEntries);

		for (int i = 0; i < stopCount; i++) {
			stopColor[i] = gEntries[i].getColor();
			newStopPos[i] = gEntries[i].getPosition();
		}

		float leftToRight = (leftOffset.getPercentageRepresentValue()/1000/100.f);
        float rightToLeft	= (rightOffset.getPercentageRepresentValue()/1000/100.f);
        float topToBottom = (topOffset.getPercentageRepresentValue()/1000/100.f);
        float bottomToTop = (bottomOffset.getPercentageRepresentValue()/1000/100.f);

        float width = (containerWidth - 0.0f);
        float height = (containerHeight - 0.0f);

        float centerX =((0.0f + width * (leftToRight + 1)) + (containerWidth - width * (rightToLeft + 1)))/2;
        float centerY = ((0.0f + height * (topToBottom + 1)) + (containerHeight - height * (bottomToTop + 1)))/2;
        
        
        TileMode tileModeByValue = null;
        switch(tileMode.getValue()){
        	case Clamp:
        		 tileModeByValue = TileMode.CLAMP;
        		break;
        	case Mirror:
        		tileModeByValue = TileMode.MIRROR;
        		break;
    		case Repeat:
        		tileModeByValue = TileMode.REPEAT;
        		break;
        }
		if (pathShadeType == PathShadeType.Shape||pathShadeType == PathShadeType.Rectangle) {
			// One linear gradient from the center towards each edge
			LinearGradient radialGradient3 = new LinearGradient(centerX,
					centerY, centerX, 0.0f, stopColor, newStopPos,
					tileModeByValue);
			LinearGradient radialGradient4 = new LinearGradient(centerX,
					centerY, containerWidth, centerY, stopColor, newStopPos,
					tileModeByValue);

			LinearGradient radialGradient5 = new LinearGradient(centerX,
					centerY, centerX, containerHeight, stopColor, newStopPos,
					tileModeByValue);
			LinearGradient radialGradient6 = new LinearGradient(centerX,
					centerY, 0.0f, centerY, stopColor, newStopPos,
					tileModeByValue);
			
			// Index order must match getComposePath: 0 top, 1 right, 2 bottom, 3 left. Drawing
			// shader i inside path i makes each triangle fade from the center to its own edge.
			shaders[0] = radialGradient3;
			shaders[1] = radialGradient4;
			shaders[2] = radialGradient5;
			shaders[3] = radialGradient6;
			
			// The rectangle spans the whole container from the origin, the same space the
			// gradients were built in.
			composePath = getComposePath(new RectF(0f, 0f, containerWidth, containerHeight),new PointF(centerX, centerY));
		}
	}

	// Splits the rectangle into four triangles meeting at the center
	private static Path[] getComposePath(RectF rectF, PointF center) {
		// Each triangle joins two adjacent rectangle corners through the center, going clockwise
		// from the top edge.
		Path path1 = new Path();
		path1.moveTo(rectF.left, rectF.top);
		path1.lineTo(center.x, center.y);
		path1.lineTo(rectF.right, rectF.top);
		path1.close();
		
		Path path2 = new Path();
		path2.moveTo(rectF.right, rectF.top);
		path2.lineTo(center.x, center.y);
		path2.lineTo(rectF.right, rectF.bottom);
		path2.close();
		
		Path path3 = new Path();
		path3.moveTo(rectF.right, rectF.bottom);
		path3.lineTo(center.x, center.y);
		path3.lineTo(rectF.left, rectF.bottom);
		path3.close();
		
		Path path4 = new Path();
		path4.moveTo(rectF.left, rectF.bottom);
		path4.lineTo(center.x, center.y);
		path4.lineTo(rectF.left, rectF.top);
		path4.close();
		
		return new Path[]{path1,path2,path3,path4};
	}

	/**
	 * Pairs a resolved ARGB color with its 0..1 stop position so both move together when stops are
	 * sorted.
	 */
	public static class GradientEntry implements Comparable<GradientEntry> {

		public GradientEntry(int stopColor, float stopPosition) {
			color = stopColor;
			position = stopPosition;
		}

		public float getPosition() {
			return position;
		}

		public int getColor() {
			return color;
		}

		/**
		 * Orders entries by position only, so entries at the same position compare equal whatever
		 * their colors.
		 */
		public int compareTo(GradientEntry another) {
			return Float.compare(this.position, another.position);
		}

		int color;
		float position;
	}

	/**
	 * Maps a flat cap to BUTT and round or square to the matching Paint cap; any other value
	 * returns null.
	 */
	public static Paint.Cap getCap(LineCap lineCap)
	{
		switch(lineCap){
		case Flat:
			return Paint.Cap.BUTT;
		case Round:
			return Paint.Cap.ROUND;
		case Square:
			return Paint.Cap.SQUARE;
		}
		return null;
	}
	
	/**
	 * Returns the Paint join of the same kind, or null for a value without a case.
	 */
	public static Paint.Join getJoin(LineJoin lineJoin)
	{
		switch(lineJoin){
		case Round:
			return Paint.Join.ROUND;
		case Bevel:
			return Paint.Join.BEVEL;
		case Miter:
			return Paint.Join.MITER;
		}
		return null;
	}
	/**
	 * Returns the live array, which is replaced on each rectangular conversion, so a reference
	 * held from earlier will not see newer paths.
	 */
	public Path[] getComposePath() {
		return composePath;
	}
	public Shader[] getShaders() {
		return shaders;
	}
	
	/**
	 * The id must be 0 to 3; other ids throw ArrayIndexOutOfBoundsException, and an entry is null
	 * until a rectangular conversion has filled it.
	 */
	public Path getComposePathById(int id){
		return composePath[id];
	}
	public Shader getShaderById(int id){
		return shaders[id];
	}
}
