/*
 * Places a new text or table line by sliding a probe rectangle, as tall as the line plus its top
 * margin, down one unit at a time until the floats it overlaps leave a wide enough gap. For text
 * lines the gaps become TextLineSegments. The distance to the nearest float below sets the line's
 * maximum height. Table lines are probed with no floats and a fixed right edge, so they land on
 * the first try.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.rendering.paragraph.TextLine;
import com.lanrobex.office.word.rendering.paragraph.TextLineSegment;
import com.lanrobex.office.word.rendering.table.TableLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class LineMaker {
	private static final boolean DEBUG = false;

	static TableLine newTableLine(int top, int minSegmentWidth, int lineHeight,
			int lineMarginTop, int floatableShiftY, int floatableShift) {

		// With the edges at 0 and 1000000 and an empty float list, the first probe succeeds and
		// maxHeight becomes 1000000000 minus top.
		Line line = newLine(false, -1, 0, top, 1000000, minSegmentWidth,
				lineHeight, lineMarginTop, floatableShift, floatableShiftY,
				new ArrayList<Floatable>());
		return line.asTableLine();
	}

	static TextLine newParaLine(int cp, int left, int top,
			int right, int minSegmentWidth, int lineHeight,
			int lineMarginTop, int floatableShift, int floatableShiftY,
			List<Floatable> floats) {

		Line line = newLine(true, cp, left, top, right,
				minSegmentWidth, lineHeight, lineMarginTop, floatableShift, floatableShiftY, floats);
		return line.asTextLine();
	}

	private static Line newLine(boolean paragraph, int cp, int left, int top, int right,
			int minSegmentWidth, int lineHeight, int lineMarginTop, int floatableShift, int floatableShiftY, List<Floatable> floats) {

		int width = right - left;
		if (width <= 0) {
			throw new IllegalArgumentException("wrong arguments: left [" + left + "] >= right ["
					+ right + "]");
		}
		// Clamping means a probe below every float, which yields one full-width segment, always
		// qualifies, so the search loop ends.
		if (minSegmentWidth > width) {
			minSegmentWidth = width;
		}

		int probeHeight = lineHeight + lineMarginTop;
		Line line = paragraph ? Line.newTextLine(left, top) : Line.newTableLine();
		TextLine textLine = line.asTextLine();
		line.setMarginTop(lineMarginTop);

		Rect probeRect = new Rect(left, top, right, top + probeHeight);

		List<RectF> floatRects = new ArrayList<RectF>();
		for (Floatable floatable : floats) {
			RectF rect = floatable.immutableBounds();
			// Each float's top is raised by floatableShift, and then the whole float moves up by
			// floatableShiftY.
			rect.top -= floatableShift;
			rect.offset(0, -floatableShiftY);
			floatRects.add(rect);
		}

		// 向下逐像素移动探测矩形，直到找到足够宽的行段
		boolean found = false;
		while (!found) {
			List<RectF> cuttingRects = getCuttingFloatRects(probeRect, floatRects);

			List<TextLineSegment> segments = cutProbeRect(probeRect, cuttingRects);
			// Drops leading segments narrower than minSegmentWidth and stops at the first wide
			// enough one; narrower segments after it stay in the list.
			for (Iterator<TextLineSegment> iter = segments.iterator(); iter.hasNext();) {
				TextLineSegment seg = iter.next();
				if (seg.maxWidth() < minSegmentWidth) {
					iter.remove();
					continue;
				}
				break;
			}
			if (segments.isEmpty()) {
				probeRect.offset(0, 1);
			} else {
				found = true;

				line.setTop(probeRect.top);
				RectF nearestFloatRectBelow = getNearestFloatRectBelow(probeRect, floatRects);
				if (nearestFloatRectBelow == null) {
					// With no float below, the line may grow to 1000000000 minus its top.
					line.setMaxHeight(1000000000 - probeRect.top);
				} else {
					line.setMaxHeight((int) (nearestFloatRectBelow.top - probeRect.top));
				}

				// Table lines keep only their top and maximum height, with no segments.
				if (!paragraph)
					break;

				textLine.setSegments(segments);
			}
		}

		return line;
	}

	private static RectF getNearestFloatRectBelow(Rect probeRect, List<RectF> floatRects) {
		RectF result = null;
		float minDist = (float) Integer.MAX_VALUE;

		int probeBottom = probeRect.bottom;
		for (RectF floatRect : floatRects) {
			// Only floats starting strictly below the probe's bottom count; the smallest gap wins,
			// and on a tie the earlier float is kept.
			if (floatRect.top > probeBottom) {
				float dist = floatRect.top - probeBottom;
				if (dist < minDist) {
					minDist = dist;
					result = floatRect;
				}
			}
		}

		return result;
	}

	private static List<RectF> getCuttingFloatRects(Rect probeRect, List<RectF> floatRects) {
		List<RectF> cuttingRects = new ArrayList<RectF>();

		for (RectF floatRect : floatRects) {
			// RectF.intersects compares strictly, so a float that only touches a probe edge does
			// not cut it.
			if (floatRect.intersects(probeRect.left, probeRect.top,
					probeRect.right, probeRect.bottom)) {
				cuttingRects.add(floatRect);
			}
		}

		return cuttingRects;
	}


	/**
	 * Segments are given as a start offset from the probe's left and a width. Sorting by left edge
	 * lets one sweep track lastRight, the right end of the span covered so far. Example: a probe
	 * from 0 to 100 with floats at 20–40 and 60–120 yields (0,20) and (40,20), then stops because
	 * 120 passes the right edge.
	 */
	private static List<TextLineSegment> cutProbeRect(Rect probeRect, List<RectF> cuttingRects) {
		List<TextLineSegment> result = new ArrayList<TextLineSegment>();

		if (cuttingRects.size() == 0) {
			// With no floats, the single segment starts at offset 0 and spans the whole probe
			// width.
			TextLineSegment seg = new TextLineSegment(probeRect.left - probeRect.left, probeRect.width());
			result.add(seg);
			return result;
		} else {
			Collections.sort(cuttingRects, new Comparator<RectF>() {
				@Override
				public int compare(RectF lhs, RectF rhs) {
					return Float.compare(lhs.left, rhs.left);
				}
			});
		}

		int lastRight = probeRect.left;
		for (final RectF cuttingRect : cuttingRects) {
			// Adding 0.5 before the cast rounds non-negative edges to the nearest integer.
			int nextLeft =  (int) (cuttingRect.left + 0.5f);
			if (nextLeft > lastRight) { // 浮动矩形左侧留有空隙
				TextLineSegment seg = new TextLineSegment(lastRight - probeRect.left, nextLeft - lastRight);
				result.add(seg);
				lastRight = (int) (cuttingRect.right + 0.5f);
				if (lastRight >= probeRect.right) {
					break;
				}
			} else if (cuttingRect.right < lastRight) {
				continue;
			} else {
				lastRight = (int) (cuttingRect.right + 0.5f);
				if (lastRight >= probeRect.right) {
					break;
				}
			}
		}

		// Room between the last float and the probe's right edge becomes a final segment.
		if (lastRight < probeRect.right) {
			TextLineSegment seg = new TextLineSegment(lastRight - probeRect.left, probeRect.right - lastRight);
			result.add(seg);
		}

		return result;
	}

}
