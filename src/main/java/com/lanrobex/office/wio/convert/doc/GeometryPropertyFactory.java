/*
 * Turns a shape's OliveArtOPT property table into a GeometryProperty for the document model. Shape
 * type 0 or 100 takes the custom path, which builds a freeform from byte arrays; every other type
 * takes the preset path, which builds a PresetGeometryProperty named after shapeName. The preset
 * path collects the eight properties fetched as adjProp1 to adjProp8 and lets ShapeUtils turn them
 * into an adjust map. The custom path first works out a coordinate box from properties 320 to 323.
 * getFreeformGeometry then walks the segment array, takes vertices in order and resolves guide
 * references through getGuideList and assignValue, sending move, line, arc, curve and close
 * commands to a FreeformGeometry.Builder. The constructors store every input in fields that
 * getGeometryProperty reads, so one factory instance serves one shape.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.common.Freeform;
import com.lanrobex.office.drawing.oliveart.constant.OliveSpt;
import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.docx.PathGenerator;
import com.lanrobex.office.wio.docmodel.geometry.IGeometryPropertyFactory;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.geometry.CommonPath;
import com.lanrobex.office.word.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.word.geometry.freeform.LiteralValueExpression;
import com.lanrobex.office.word.geometry.property.CustomGeometryProperty;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The choice between custom and preset geometry is not made at construction; it happens each time
 * getGeometryProperty runs, from the stored shapeType.
 */
public class GeometryPropertyFactory implements IGeometryPropertyFactory {

	/**
	 * Property table of the shape. When it is null, getAdjustValues passes eight null slots and
	 * getFreeformGeometry returns null, so a custom shape then gets no geometry property at all.
	 */
	OliveArtOPT opt;
	/**
	 * Shape width and height. The preset path hands both to ShapeUtils; the custom path reads them
	 * only as guide operands 1272, 1273 and 1276 to 1279.
	 */
	WidthProperty widthProp;
	WidthProperty heightProp;
	/**
	 * Line width, set only by the first constructor; it is read only for guide operand 1271, and
	 * when it is null that operand evaluates to 1271 itself.
	 */
	WidthProperty lineWidthProp;
	/**
	 * Importer whose oliveArtContent supplies the master shape container when property 769 is
	 * present; set only by the first constructor.
	 */
	DocImporter docImporter;
	/**
	 * Shape type code: 0 and 100 select the custom path in getGeometryProperty, and any other
	 * value selects the preset path.
	 */
	short shapeType;
	/**
	 * Preset shape name, set only by the second constructor; it is normalised by
	 * OliveSpt.formatShapeName before any use.
	 */
	String shapeName;

	/**
	 * Sets the line width and importer that the freeform path can read, but leaves shapeName null.
	 */
	public GeometryPropertyFactory(OliveArtOPT opt, short shapeType,
			WidthProperty widthProp, WidthProperty heightProp,
			WidthProperty lineWidthProp, DocImporter docImporter) {
		this.opt = opt;
		this.shapeType = shapeType;
		this.widthProp = widthProp;
		this.heightProp = heightProp;
		this.lineWidthProp = lineWidthProp;
		this.docImporter = docImporter;
	}

	/**
	 * Sets the shape name for the preset path but leaves lineWidthProp and docImporter null.
	 */
	public GeometryPropertyFactory(OliveArtOPT opt, short shapeType,
			String shapeName, WidthProperty widthProp, WidthProperty heightProp) {
		this.opt = opt;
		this.shapeType = shapeType;
		this.shapeName = shapeName;
		this.widthProp = widthProp;
		this.heightProp = heightProp;

	}

	/**
	 * Dispatches on shapeType using only the stored fields. For a custom shape the result is null
	 * when opt is null, because getFreeformGeometry then returns null and no
	 * CustomGeometryProperty is created.
	 */
	@Override
	public GeometryProperty getGeometryProperty() {
		if (this.shapeType == 0 || this.shapeType == 100) {
			return getCustomGeometryProperty(this.opt, this.widthProp,
					this.heightProp, this.lineWidthProp, this.docImporter);
		} else {
			return getPresetGeometryProperty(this.shapeName, this.opt,
					this.widthProp, this.heightProp);
		}
	}

	public PresetGeometryProperty getPresetGeometryProperty(String shapeName,
			OliveArtOPT opt, WidthProperty widthProp, WidthProperty heightProp) {
		// The name is normalised first, so getAdjustValues and the constructed property both see
		// the same formatted name.
		shapeName = OliveSpt.formatShapeName(shapeName);
		// find adj value
		Map<String, Double> adjMap = getAdjustValues(opt, shapeName, widthProp,
				heightProp);
		PresetGeometryProperty geometryProp;
		// An adjust map is attached only when ShapeUtils returned at least one entry; a null or
		// empty map leads to the name-only constructor.
		if (adjMap != null && !adjMap.isEmpty()) {
			geometryProp = new PresetGeometryProperty(shapeName, adjMap);
		} else {
			geometryProp = new PresetGeometryProperty(shapeName);
		}
		return geometryProp;
	}

	/**
	 * Fetches properties 327 to 334 in that order. Each absent property becomes a null slot, and
	 * when opt is null all eight slots are null, so ShapeUtils always receives a list of exactly
	 * eight positions.
	 */
	private Map<String, Double> getAdjustValues(OliveArtOPT opt,
			String shapeName, WidthProperty widthProp, WidthProperty heightProp) {
		OliveArtProperty adjProp1 = opt == null ? null : opt
				.getOliveArtPropertyById(327);

		OliveArtProperty adjProp2 = opt == null ? null : opt
				.getOliveArtPropertyById(328);

		OliveArtProperty adjProp3 = opt == null ? null : opt
				.getOliveArtPropertyById(329);

		OliveArtProperty adjProp4 = opt == null ? null : opt
				.getOliveArtPropertyById(330);

		OliveArtProperty adjProp5 = opt == null ? null : opt
				.getOliveArtPropertyById(331);

		OliveArtProperty adjProp6 = opt == null ? null : opt
				.getOliveArtPropertyById(332);

		OliveArtProperty adjProp7 = opt == null ? null : opt
				.getOliveArtPropertyById(333);

		OliveArtProperty adjProp8 = opt == null ? null : opt
				.getOliveArtPropertyById(334);

		// The list carries no ids, so its position is the only link back to a property: index 0
		// holds adjProp1 and index 7 holds adjProp8. Reordering these adds would change which
		// value lands in which slot.
		List<Double> adjValues = new ArrayList<Double>();
		adjValues.add(adjProp1 == null ? null : Double.valueOf(adjProp1.getValue()));
		adjValues.add(adjProp2 == null ? null : Double.valueOf(adjProp2.getValue()));
		adjValues.add(adjProp3 == null ? null : Double.valueOf(adjProp3.getValue()));
		adjValues.add(adjProp4 == null ? null : Double.valueOf(adjProp4.getValue()));
		adjValues.add(adjProp5 == null ? null : Double.valueOf(adjProp5.getValue()));
		adjValues.add(adjProp6 == null ? null : Double.valueOf(adjProp6.getValue()));
		adjValues.add(adjProp7 == null ? null : Double.valueOf(adjProp7.getValue()));
		adjValues.add(adjProp8 == null ? null : Double.valueOf(adjProp8.getValue()));

		// Passes the formatted name, the eight-slot list and both size properties to ShapeUtils,
		// which returns the map that getPresetGeometryProperty tests for null or empty.
		return ShapeUtils.getAdjustMapForShape(shapeName, adjValues,
				widthProp, heightProp);
	}

	/**
	 * Derives the freeform's coordinate box from properties 320 to 323 and builds the path inside
	 * it. For example, left 1000, right 5000, top 0 and bottom 3000 give a 4000 by 3000 box at
	 * offset (1000, 0). Returns null only when getFreeformGeometry does, and that method returns
	 * null only for a null opt.
	 */
	public CustomGeometryProperty getCustomGeometryProperty(OliveArtOPT opt,
			WidthProperty widthProp, WidthProperty heightProp,
			WidthProperty lineWidthProp, DocImporter docImporter) {
		// format the edge points of the freeform shape
		double left = 0;
		double top = 0;
		double width = 0;
		double height = 0;

		// Without a property table the box stays at zero size and is replaced by the default
		// below.
		if (opt != null) {
			OliveArtSimpleProperty xLeft = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(320);
			OliveArtSimpleProperty yTop = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(321);
			OliveArtSimpleProperty xRight = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(322);
			OliveArtSimpleProperty yBottom = (OliveArtSimpleProperty) opt
					.getOliveArtPropertyById(323);
			// Each corner absent from the table counts as 0, so a lone corner measures the box
			// from the origin: for example, only xRight = 500 gives width 500 and height 0.
			left = xLeft == null ? 0 : xLeft.getValue();
			top = yTop == null ? 0 : yTop.getValue();
			double right = xRight == null ? 0 : xRight.getValue();
			double bottom = yBottom == null ? 0 : yBottom.getValue();
			// These differences are negative when the corners are reversed. Only the exact
			// zero-by-zero case is replaced below; a negative size later keeps setPathWidth and
			// setPathHeight from being called.
			width = right - left;
			height = bottom - top;
		}

		// check for zero width geometry
		if (width == 0 && height == 0) {
			// Both sizes are zero only when all corners are absent or coincide in both axes. The
			// box then becomes 21600 by 21600 with left and top unchanged. A box that is zero in
			// just one axis is kept as it is.
			width = 21600;
			height = 21600;
		}
		FreeformGeometry geom = getFreeformGeometry(opt, left, top, width,
				height, widthProp, heightProp, lineWidthProp, docImporter);
		if (geom != null) {
			return new CustomGeometryProperty(geom);
		}
		return null;
	}

	/**
	 * Decodes the freeform byte arrays into builder commands. A single cursor, point, moves
	 * through the vertex array. Each segment kind uses a fixed number of vertices, or a number
	 * counted in the next segment element, and segments with their own argument element advance i
	 * an extra step. Any coordinate from Integer.MIN_VALUE to Integer.MIN_VALUE + 127 is read as
	 * an index into the guide list rather than as a literal value.
	 */
	private FreeformGeometry getFreeformGeometry(OliveArtOPT opt,
			double left, double top, double width, double height,
			WidthProperty widthProp, WidthProperty heightProp,
			WidthProperty lineWidthProp, DocImporter docImporter) {
		// A null table is the only case that returns null; every other exit returns a built
		// geometry, which may have no paths.
		if (opt == null)
			return null;
		FreeformGeometry.Builder freeformGeomBuilder = new FreeformGeometry.Builder();
		// The coordinate size comes from the box computed in getCustomGeometryProperty. It is set
		// before any path, so it is present even when the arrays are absent and an empty geometry
		// is returned.
		freeformGeomBuilder.setCoordSize(width / 1, height);
		List<Double> guidesList = null;
		byte[] verticesInfo = null;
		byte[] segmentsInfo = null;
		OliveArtSimpleProperty pVertice = (OliveArtSimpleProperty) opt
				.getOliveArtPropertyById(769);
		// Property 769 holds a shape id that is looked up in docImporter.oliveArtContent, so
		// docImporter must be set whenever this property is present. If no container is found,
		// guidesList, verticesInfo and segmentsInfo all stay null and the empty geometry is
		// returned below.
		if (pVertice != null) {
			int spid = pVertice.getValue();
			OliveArtContainer oliveArtContainer = docImporter.oliveArtContent
					.getMasterSpContainer(spid);
			if (oliveArtContainer != null) {
				// The master's table supplies the guide formulas and both arrays, while this
				// shape's opt is still passed as adjustOPT, so adjust operands come from the shape
				// itself.
				OliveArtOPT VarOPT = oliveArtContainer.getOPTfromSpContainer();
				guidesList = this.getGuideList(VarOPT, opt, left, top, width,
						height, widthProp, heightProp, lineWidthProp);
				verticesInfo = VarOPT.getVerticesInfo();
				segmentsInfo = VarOPT.getSegmentsInfo();
			}

		} else {
			// Without property 769, the shape's own table supplies the arrays, the guide formulas
			// and the adjust values alike.
			guidesList = this.getGuideList(opt, opt, left, top, width, height,
					widthProp, heightProp, lineWidthProp);
			verticesInfo = opt.getVerticesInfo();
			segmentsInfo = opt.getSegmentsInfo();
		}
		// If either array is absent or empty, the result carries only the coordinate size and no
		// path.
		if (verticesInfo == null || verticesInfo.length == 0) {
			return freeformGeomBuilder.build();
		}
		if (segmentsInfo == null || segmentsInfo.length == 0) {
			return freeformGeomBuilder.build();
		}
		// Each array begins with a little-endian count. pointCount caps how many vertices the loop
		// may use, and segmentCount caps how many segment elements it may read.
		short pointCount = LittleEndian.getShort(verticesInfo, 0);
		short segmentCount = LittleEndian.getShort(segmentsInfo, 0);
		byte[] seg = null;
		// Vertex elements are either 8 bytes (two ints) or 4 bytes (two shorts); any other size
		// decodes every point as (0, 0). A short never comes near Integer.MIN_VALUE, so guide
		// references can occur only with 8-byte vertices.
		int actualSizeOfElements = Freeform
				.getActualSizeOfElements(verticesInfo);
		// Cursor into the vertex array. It is advanced once per vertex read and is shared by every
		// segment kind, so reading the wrong number of vertices in one branch shifts every later
		// point.
		int point = 0;
		// True at the start and after an END segment; the next segment then opens a new path with
		// normal fill and stroke turned on.
		boolean isnewpath = true;
		byte[] pointsInfo;
		// Several branches advance i inside the body to consume an argument element, and the
		// loop's own ++i then steps past that argument.
		for (int i = 0; i < segmentCount; ++i) {
			// Stops as soon as every vertex has been used, even if segments remain. The trailing
			// pass at the end of the body has already applied any flag elements that follow the
			// last vertex.
			if (point >= pointCount) {
				break;
			}
			// Raw pairs decoded from vertex elements; every branch reuses them before resolving
			// each coordinate against the guide list.
			P pt1,pt2,pt3;
			// Opening a path resets fill to Norm and stroke to true, so NOFILL and NOSTROKE affect
			// only the path they appear in.
			if (isnewpath) {
				freeformGeomBuilder.addPath();
				freeformGeomBuilder.setFill(CommonPath.Fill.Norm);
				freeformGeomBuilder.setStroke(true);
				// Path width and height are set only for a positive box, so a reversed box with
				// negative sizes leaves them unset.
				if(width>0 && height>0){
					freeformGeomBuilder.setPathWidth(width);
					freeformGeomBuilder.setPathHeight(height);
				}
			}
			// Each element is compared by content with the Freeform constants. An element that
			// matches none of them is ignored and uses no vertex.
			seg = Freeform.getElement(i, segmentsInfo);

			if (Arrays.equals(seg, Freeform.SEGMENTINFO_MOVETO)) {
				// One-point pair moveto

				pointsInfo = Freeform.getElement(point++, verticesInfo);
				// One vertex becomes a move command.
				double x, y;
				// The same decoding repeats in every branch: 8-byte elements give two ints at
				// offsets 0 and 4, and 4-byte elements give two shorts at offsets 0 and 2.
				if (8 == actualSizeOfElements) {
					pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));

				} else if (4 == actualSizeOfElements) {
					pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));

				} else {
					pt1 = new P(0, 0);
				}
				// A value from Integer.MIN_VALUE to Integer.MIN_VALUE + 127 is a guide reference.
				// For example, 0x80000003 gives n = 3 and takes guidesList.get(3), or 0 when the
				// list has no index 3. Any other value is used directly as a coordinate.
				if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE + 127) {
					int n = pt1.x - Integer.MIN_VALUE;
					if (checkGuildeList(guidesList, n)) {
						x = guidesList.get(n);
					} else {
						x = 0d;
					}
				} else {
					x = pt1.x;
				}
				if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE + 127) {
					int n = pt1.y - Integer.MIN_VALUE;
					if (checkGuildeList(guidesList, n)) {
						y = guidesList.get(n);
					} else {
						y = 0d;
					}
				} else {
					y = pt1.y;
				}
				{
					LiteralValueExpression xx, yy;
					xx = new LiteralValueExpression(x);
					yy = new LiteralValueExpression(y);
					freeformGeomBuilder.addMoveCommand(xx, yy);
				}
				// Every drawing segment clears isnewpath, so the segment after it continues the
				// same path.
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_ESCAPE)) {
				// ESCAPE on its own acts as a single line: one vertex, resolved like the move
				// point above, becomes a line command.
				pointsInfo = Freeform.getElement(point++, verticesInfo);
				double x, y;
				if (8 == actualSizeOfElements) {
					pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));

				} else if (4 == actualSizeOfElements) {
					pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));

				} else {
					pt1 = new P(0, 0);
				}
				if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE + 127) {
					int n = pt1.x-Integer.MIN_VALUE;
					x = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				} else {
					x = pt1.x;
				}
				if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE + 127) {
					int n = pt1.y-Integer.MIN_VALUE;
					y = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				} else {
					y = pt1.y;
				}
				LiteralValueExpression xx, yy;

				xx = new LiteralValueExpression(x);
				yy = new LiteralValueExpression(y);
				freeformGeomBuilder.addLineCommand(xx,yy);
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_AL)) {
				// An arc uses three vertices: the first supplies l and t, the second r and b, and
				// the third the two angle values a and s. All six values go through the same guide
				// lookup as coordinates.
				pointsInfo = Freeform.getElement(point++, verticesInfo);
				byte[] data1 = Freeform.getElement(point++, verticesInfo);
				byte[] data2 = Freeform.getElement(point++, verticesInfo);
				double l, t, r, b, a,s;
				if (8 == actualSizeOfElements) {
					pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));
					pt2 = new P(LittleEndian.getInt(data1, 0), LittleEndian.getInt(data1, 4));
					pt3 = new P(LittleEndian.getInt(data2, 0), LittleEndian.getInt(data2, 4));
				} else if (4 == actualSizeOfElements) {
					pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));
					pt2 = new P(LittleEndian.getShort(data1, 0), LittleEndian.getShort(data1, 2));
					pt3 = new P(LittleEndian.getShort(data2, 0), LittleEndian.getShort(data2, 2));
				} else {
					pt1 = new P(0, 0);
					pt2 = new P(0, 0);
					pt3 = new P(0, 0);
				}
				if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE + 127) {
					int n = pt1.x-Integer.MIN_VALUE;
					l = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				} else {
					l = pt1.x;
				}
				if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE + 127) {
					int n = pt1.y-Integer.MIN_VALUE;
					t = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				} else {
					t = pt1.y;
				}
				if (Integer.MIN_VALUE <= pt2.x && pt2.x <= Integer.MIN_VALUE + 127) {
					int n = pt2.x-Integer.MIN_VALUE;
					r = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				} else {
					r = pt2.x;
				}
				if (Integer.MIN_VALUE <= pt2.y && pt2.y <= Integer.MIN_VALUE + 127) {
					int n = pt2.y-Integer.MIN_VALUE;
					b = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				} else {
					b = pt2.y;
				}
				if (Integer.MIN_VALUE <= pt3.x && pt3.x <= Integer.MIN_VALUE + 127) {
					int n = pt3.x-Integer.MIN_VALUE;
					a = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				} else {
					a = pt3.x;
				}
				if (Integer.MIN_VALUE <= pt3.y && pt3.y <= Integer.MIN_VALUE + 127) {
					int n = pt3.y-Integer.MIN_VALUE;
					s = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				} else {
					s = pt3.y;
				}
				// The arc's size arguments are derived from the vertices: l minus r, t minus b,
				// then twice r and twice b. For example, l = 100, t = 50, r = 40 and b = 20 give
				// 60, 30, 80 and 40.
				LiteralValueExpression wRArcs = new LiteralValueExpression(l-r);
				LiteralValueExpression hRArcs = new LiteralValueExpression(t-b);
				LiteralValueExpression wdRArcs = new LiteralValueExpression(r*2);
				LiteralValueExpression hdRArcs = new LiteralValueExpression(b*2);	
				{
					// Both angles are divided by 65536 and reduced modulo 360; the start is then
					// subtracted from 360 and the sweep is negated. For example, a = 5898240 gives
					// 90, so the start becomes 270, and s = 5898240 gives a sweep of -90. Java's %
					// keeps the sign of the dividend, so a negative raw sweep comes out positive.
					a=360 - (a / 65536d % 360d);				
					s=-(s/65536d%360);
					if(s==-360){
						s=-359.985;
					}
					else if(s==360){
						s=359.985;
					}
				}
				// Both angles are multiplied by 60000 before being passed, so the start of 270
				// above becomes 16200000 and the sweep of -90 becomes -5400000.
				LiteralValueExpression stAngRArcs = new LiteralValueExpression(a*60000);
				LiteralValueExpression swAngRArcs = new LiteralValueExpression(s*60000);
				freeformGeomBuilder.addRectArcCommand(wRArcs,hRArcs,wdRArcs,hdRArcs,stAngRArcs,swAngRArcs);
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_QUADTO)) {
				// Two points <a:quadBezTo>: control point and end point
				pointsInfo = Freeform.getElement(point++, verticesInfo);
				byte[] pointsInfo1 = Freeform.getElement(point++, verticesInfo);
				
				// Both points are decoded before either is resolved, so the guide lookups below
				// see the raw pairs in vertex order.
				if (8 == actualSizeOfElements) {
					pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));
					pt2 = new P(LittleEndian.getInt(pointsInfo1, 0), LittleEndian.getInt(pointsInfo1, 4));
				} else if (4 == actualSizeOfElements) {
					pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));
					pt2 = new P(LittleEndian.getShort(pointsInfo1, 0), LittleEndian.getShort(pointsInfo1, 2));
				} else {
					pt1 = new P(0, 0);
					pt2 = new P(0, 0);
				}
				double x1, x2, y1, y2;
				if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE + 127) {
					int n = pt1.x - Integer.MIN_VALUE;
					x1 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
					
				} else {
					x1 = pt1.x;
				}				
				if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE + 127) {
					int n = pt1.y - Integer.MIN_VALUE;
					y1 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				} else {
					y1 = pt1.y;
				}
				if (Integer.MIN_VALUE <= pt2.x && pt2.x <= Integer.MIN_VALUE + 127) {
					int n = pt2.x - Integer.MIN_VALUE;

					x2 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				} else {
					x2 = pt2.x;
				}
				if (Integer.MIN_VALUE <= pt2.y && pt2.y <= Integer.MIN_VALUE + 127) {
					int n = pt2.y - Integer.MIN_VALUE;
					y2 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				} else {
					y2 = pt2.y;
				}
				LiteralValueExpression x, y, x1E, y1E;
				x = new LiteralValueExpression(x1);
				y = new LiteralValueExpression(y1);
				x1E = new LiteralValueExpression(x2);
				y1E = new LiteralValueExpression(y2);
				freeformGeomBuilder.addQuadBezCommand(x, y, x1E, y1E);
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_CUBICTO)) {
				// The element after CUBICTO is a count, not a segment kind. It is consumed here so
				// the outer loop never tries to match it.
				byte[] countInfo = Freeform.getElement(++i, segmentsInfo);
				// Only the low 13 bits form the count. For example, a count element reading 0x2002
				// gives 2 curves, which uses 6 vertices and calls addCubicBez twice; a count of 0
				// reads no vertices.
				int pointSize = LittleEndian.getUShort(countInfo) & (0x1fff);
				// Each curve uses three consecutive vertices, which are passed to addCubicBez as
				// its three coordinate pairs in the order they were read.
				for (int l = 0; l != pointSize; l++) {
					pointsInfo = Freeform.getElement(point++, verticesInfo);
					byte[] pointsInfo1 = Freeform.getElement(point++,
							verticesInfo);
					byte[] pointsInfo2 = Freeform.getElement(point++,
							verticesInfo);
					if (8 == actualSizeOfElements) {
						pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));
						pt2 = new P(LittleEndian.getInt(pointsInfo1, 0), LittleEndian.getInt(pointsInfo1, 4));
						pt3 = new P(LittleEndian.getInt(pointsInfo2, 0), LittleEndian.getInt(pointsInfo2, 4));
					} else if (4 == actualSizeOfElements) {
						pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));
						pt2 = new P(LittleEndian.getShort(pointsInfo1, 0), LittleEndian.getShort(pointsInfo1, 2));
						pt3 = new P(LittleEndian.getShort(pointsInfo2, 0), LittleEndian.getShort(pointsInfo2, 2));
					} else {
						pt1 = new P(0, 0);
						pt2 = new P(0, 0);
						pt3 = new P(0, 0);
					}

					double x=pt1.x,y=pt1.y;
					double x1=pt2.x,y1=pt2.y;
					double x2=pt3.x,y2=pt3.y;
					if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE + 127) {
						int n = pt1.x - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							x = guidesList.get(n);
						} else {
							x = 0d;
						}
					} else {
						x = pt1.x;
					}				
					if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE + 127) {
						int n = pt1.y - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							y = guidesList.get(n);
						} else {
							y = 0d;
						}
					} else {
						y = pt1.y;
					}
					if (Integer.MIN_VALUE <= pt2.x && pt2.x <= Integer.MIN_VALUE + 127) {
						int n = pt2.x - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							x1 = guidesList.get(n);
						} else {
							x1 = 0d;
						}
					} else {
						x1 = pt2.x;
					}
					if (Integer.MIN_VALUE <= pt2.y && pt2.y <= Integer.MIN_VALUE + 127) {
						int n = pt2.y - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							y1 = guidesList.get(n);
						} else {
							y1 = 0d;
						}
					} else {
						y1 = pt2.y;
					}
					if (Integer.MIN_VALUE <= pt3.x && pt3.x <= Integer.MIN_VALUE + 127) {
						int n = pt3.x - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							x2 = guidesList.get(n);
						} else {
							x2 = 0d;
						}
					} else {
						x2 = pt3.x;
					}
					if (Integer.MIN_VALUE <= pt3.y && pt3.y <= Integer.MIN_VALUE + 127) {
						int n = pt3.y - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							y2 = guidesList.get(n);
						} else {
							y2 = 0d;
						}
					} else {
						y2 = pt3.y;
					}
					LiteralValueExpression xX, yY, xX1, yY1, xX2, yY2;
					xX = new LiteralValueExpression(x);
					yY = new LiteralValueExpression(y);
					xX1 = new LiteralValueExpression(x1);
					yY1 = new LiteralValueExpression(y1);
					xX2 = new LiteralValueExpression(x2);
					yY2 = new LiteralValueExpression(y2);
					freeformGeomBuilder.addCubicBez(xX, yY, xX1, yY1, xX2, yY2);
				}
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_CUBICTO3)) {
				// CUBICTO3 also takes the next element as its argument: ESCAPE2 means a single
				// curve from three vertices follows, and anything else is read as a count.
				byte[] segmentsInfo1 = Freeform.getElement(++i, segmentsInfo);
				if (Arrays.equals(segmentsInfo1, Freeform.SEGMENTINFO_ESCAPE2)) {

					pointsInfo = Freeform.getElement(point++, verticesInfo);
					byte[] pointsInfo1 = Freeform.getElement(point++,
							verticesInfo);
					byte[] pointsInfo2 = Freeform.getElement(point++,
							verticesInfo);
					if (8 == actualSizeOfElements) {
						pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));
						pt2 = new P(LittleEndian.getInt(pointsInfo1, 0), LittleEndian.getInt(pointsInfo1, 4));
						pt3 = new P(LittleEndian.getInt(pointsInfo2, 0), LittleEndian.getInt(pointsInfo2, 4));
					} else if (4 == actualSizeOfElements) {
						pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));
						pt2 = new P(LittleEndian.getShort(pointsInfo1, 0), LittleEndian.getShort(pointsInfo1, 2));
						pt3 = new P(LittleEndian.getShort(pointsInfo2, 0), LittleEndian.getShort(pointsInfo2, 2));
					} else {
						pt1 = new P(0, 0);
						pt2 = new P(0, 0);
						pt3 = new P(0, 0);
					}

					double x=pt1.x,y=pt1.y;
					double x1=pt2.x,y1=pt2.y;
					double x2=pt3.x,y2=pt3.y;
					if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE + 127) {
						int n = pt1.x - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							x = guidesList.get(n);
						} else {
							x = 0d;
						}
					} else {
						x = pt1.x;
					}				
					if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE + 127) {
						int n = pt1.y - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							y = guidesList.get(n);
						} else {
							y = 0d;
						}
					} else {
						y = pt1.y;
					}
					if (Integer.MIN_VALUE <= pt2.x && pt2.x <= Integer.MIN_VALUE + 127) {
						int n = pt2.x - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							x1 = guidesList.get(n);
						} else {
							x1 = 0d;
						}
					} else {
						x1 = pt2.x;
					}
					if (Integer.MIN_VALUE <= pt2.y && pt2.y <= Integer.MIN_VALUE + 127) {
						int n = pt2.y - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							y1 = guidesList.get(n);
						} else {
							y1 = 0d;
						}
					} else {
						y1 = pt2.y;
					}
					if (Integer.MIN_VALUE <= pt3.x && pt3.x <= Integer.MIN_VALUE + 127) {
						int n = pt3.x - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							x2 = guidesList.get(n);
						} else {
							x2 = 0d;
						}
					} else {
						x2 = pt3.x;
					}
					if (Integer.MIN_VALUE <= pt3.y && pt3.y <= Integer.MIN_VALUE + 127) {
						int n = pt3.y - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							y2 = guidesList.get(n);
						} else {
							y2 = 0d;
						}
					} else {
						y2 = pt3.y;
					}
					LiteralValueExpression xX, yY, xX1, yY1, xX2, yY2;					
					xX = new LiteralValueExpression(x);
					yY = new LiteralValueExpression(y);
					xX1 = new LiteralValueExpression(x1);
					yY1 = new LiteralValueExpression(y1);
					xX2 = new LiteralValueExpression(x2);
					yY2 = new LiteralValueExpression(y2);
					freeformGeomBuilder.addCubicBez(xX, yY, xX1, yY1,xX2,yY2);
				} else {
					// In the counted case one more element is consumed, so CUBICTO3, its count and
					// this element take three segment slots in all.
					byte[] segmentsInfo2 = Freeform.getElement(++i, segmentsInfo);
					// Whether or not this extra element is CUBICTO3 or CUBICTO4, both branches
					// read pointSize groups of three vertices from the same count and emit one
					// curve per group. The element therefore changes which slots are used, not the
					// commands produced.
					if (!Arrays.equals(segmentsInfo2,
							Freeform.SEGMENTINFO_CUBICTO3)
							&& !Arrays.equals(segmentsInfo2,
									Freeform.SEGMENTINFO_CUBICTO4)) {
						// pointSize comes from segmentsInfo1, the element before this one, masked
						// to its low 13 bits as in the CUBICTO branch.
						int pointSize = LittleEndian.getUShort(segmentsInfo1) & (0x1fff);
						for (int l = 0; l != pointSize; l++) {
							pointsInfo = Freeform.getElement(point++,
									verticesInfo);
							byte[] pointsInfo1 = Freeform.getElement(point++,
									verticesInfo);
							byte[] pointsInfo2 = Freeform.getElement(point++,
									verticesInfo);
							if (8 == actualSizeOfElements) {
								pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));
								pt2 = new P(LittleEndian.getInt(pointsInfo1, 0), LittleEndian.getInt(pointsInfo1, 4));
								pt3 = new P(LittleEndian.getInt(pointsInfo2, 0), LittleEndian.getInt(pointsInfo2, 4));
							} else if (4 == actualSizeOfElements) {
								pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));
								pt2 = new P(LittleEndian.getShort(pointsInfo1, 0), LittleEndian.getShort(pointsInfo1, 2));
								pt3 = new P(LittleEndian.getShort(pointsInfo2, 0), LittleEndian.getShort(pointsInfo2, 2));
							} else {
								pt1 = new P(0, 0);
								pt2 = new P(0, 0);
								pt3 = new P(0, 0);
							}
							
							
						double x=pt1.x,y=pt1.y;
						double x1=pt2.x,y1=pt2.y;
						double x2=pt3.x,y2=pt3.y;
						if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE + 127) {
							int n = pt1.x - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								x = guidesList.get(n);
							} else {
								x = 0d;
							}
						} else {
							x = pt1.x;
						}				
						if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE + 127) {
							int n = pt1.y - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								y = guidesList.get(n);
							} else {
								y = 0d;
							}
						} else {
							y = pt1.y;
						}
						if (Integer.MIN_VALUE <= pt2.x && pt2.x <= Integer.MIN_VALUE + 127) {
							int n = pt2.x - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								x1 = guidesList.get(n);
							} else {
								x1 = 0d;
							}
						} else {
							x1 = pt2.x;
						}
						if (Integer.MIN_VALUE <= pt2.y && pt2.y <= Integer.MIN_VALUE + 127) {
							int n = pt2.y - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								y1 = guidesList.get(n);
							} else {
								y1 = 0d;
							}
						} else {
							y1 = pt2.y;
						}
						if (Integer.MIN_VALUE <= pt3.x && pt3.x <= Integer.MIN_VALUE + 127) {
							int n = pt3.x - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								x2 = guidesList.get(n);
							} else {
								x2 = 0d;
							}
						} else {
							x2 = pt3.x;
						}
						if (Integer.MIN_VALUE <= pt3.y && pt3.y <= Integer.MIN_VALUE + 127) {
							int n = pt3.y - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								y2 = guidesList.get(n);
							} else {
								y2 = 0d;
							}
						} else {
							y2 = pt3.y;
						}
						LiteralValueExpression xX, yY, xX1, yY1, xX2, yY2;
							xX = new LiteralValueExpression(x);
							yY = new LiteralValueExpression(y);
							xX1 = new LiteralValueExpression(x1);
							yY1 = new LiteralValueExpression(y1);
							xX2 = new LiteralValueExpression(x2);
							yY2 = new LiteralValueExpression(y2);
							freeformGeomBuilder.addCubicBez(xX, yY, xX1, yY1, xX2,
									yY2);
						}
					} else {
						int pointSize = LittleEndian.getUShort(segmentsInfo1) & (0x1fff);
						for (int l = 0; l != pointSize; l++) {
							pointsInfo = Freeform.getElement(point++,
									verticesInfo);
							byte[] pointsInfo1 = Freeform.getElement(point++,
									verticesInfo);
							byte[] pointsInfo2 = Freeform.getElement(point++,
									verticesInfo);
							if (8 == actualSizeOfElements) {
								pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));
								pt2 = new P(LittleEndian.getInt(pointsInfo1, 0), LittleEndian.getInt(pointsInfo1, 4));
								pt3 = new P(LittleEndian.getInt(pointsInfo2, 0), LittleEndian.getInt(pointsInfo2, 4));
							} else if (4 == actualSizeOfElements) {
								pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));
								pt2 = new P(LittleEndian.getShort(pointsInfo1, 0), LittleEndian.getShort(pointsInfo1, 2));
								pt3 = new P(LittleEndian.getShort(pointsInfo2, 0), LittleEndian.getShort(pointsInfo2, 2));
							} else {
								pt1 = new P(0, 0);
								pt2 = new P(0, 0);
								pt3 = new P(0, 0);
							}
							
							
						double x=pt1.x,y=pt1.y;
						double x1=pt2.x,y1=pt2.y;
						double x2=pt3.x,y2=pt3.y;
						if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE + 127) {
							int n = pt1.x - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								x = guidesList.get(n);
							} else {
								x = 0d;
							}
						} else {
							x = pt1.x;
						}				
						if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE + 127) {
							int n = pt1.y - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								y = guidesList.get(n);
							} else {
								y = 0d;
							}
						} else {
							y = pt1.y;
						}
						if (Integer.MIN_VALUE <= pt2.x && pt2.x <= Integer.MIN_VALUE + 127) {
							int n = pt2.x - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								x1 = guidesList.get(n);
							} else {
								x1 = 0d;
							}
						} else {
							x1 = pt2.x;
						}
						if (Integer.MIN_VALUE <= pt2.y && pt2.y <= Integer.MIN_VALUE + 127) {
							int n = pt2.y - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								y1 = guidesList.get(n);
							} else {
								y1 = 0d;
							}
						} else {
							y1 = pt2.y;
						}
						if (Integer.MIN_VALUE <= pt3.x && pt3.x <= Integer.MIN_VALUE + 127) {
							int n = pt3.x - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								x2 = guidesList.get(n);
							} else {
								x2 = 0d;
							}
						} else {
							x2 = pt3.x;
						}
						if (Integer.MIN_VALUE <= pt3.y && pt3.y <= Integer.MIN_VALUE + 127) {
							int n = pt3.y - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								y2 = guidesList.get(n);
							} else {
								y2 = 0d;
							}
						} else {
							y2 = pt3.y;
						}
						LiteralValueExpression xX, yY, xX1, yY1, xX2, yY2;
						xX = new LiteralValueExpression(x);
						yY = new LiteralValueExpression(y);
						xX1 = new LiteralValueExpression(x1);
						yY1 = new LiteralValueExpression(y1);
						xX2 = new LiteralValueExpression(x2);
						yY2 = new LiteralValueExpression(y2);
						freeformGeomBuilder.addCubicBez(xX, yY, xX1, yY1, xX2,
								yY2);
						}
					}
				}
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_LINETO)
					|| Arrays.equals(seg, Freeform.SEGMENTINFO_CUBICTO5)
					|| Arrays.equals(seg, Freeform.SEGMENTINFO_CUBICTO2)) {
				// LINETO, CUBICTO5 and CUBICTO2 share this branch. The following element decides
				// what happens, and it is consumed here whatever it holds.
				byte[] segmentsInfo1 = Freeform.getElement(++i, segmentsInfo);
				// An ESCAPE argument means one line to a single vertex, drawn only when at least
				// one vertex is still unread.
				if (Arrays.equals(segmentsInfo1, Freeform.SEGMENTINFO_ESCAPE)) {
					// One-point pair <a:lnTo>
					if (point + 1 <= pointCount) {
						pointsInfo = Freeform.getElement(point++, verticesInfo);
						double x, y;

						if (8 == actualSizeOfElements) {
							pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));

						} else if (4 == actualSizeOfElements) {
							pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));

						} else {
							pt1 = new P(0, 0);
						}
						if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE
								+ 127) {
							int n = pt1.x - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								x = guidesList.get(n);
							} else {
								x = 0d;
							}
						} else {
							x = pt1.x;
						}
						if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE
								+ 127) {
							int n = pt1.y - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								y = guidesList.get(n);
							} else {
								y = 0d;
							}
						} else {
							y = pt1.y;
						}
						{
							LiteralValueExpression xx, yy;
							xx = new LiteralValueExpression(x);
							yy = new LiteralValueExpression(y);
							freeformGeomBuilder.addLineCommand(xx, yy);
						}
					}
					isnewpath = false;
				} else {
					// When the argument is a control element rather than a point form, CLOSE
					// closes the path and END makes the next segment open a new path.
					if (Arrays.equals(segmentsInfo1, Freeform.SEGMENTINFO_CLOSE)) {
						freeformGeomBuilder.addCloseCommand();
						isnewpath = false;
					} else if (Arrays.equals(segmentsInfo1,
							Freeform.SEGMENTINFO_END)) {
						isnewpath = true;
					} else {
						// NOFILL and NOSTROKE act on the current path. Any other argument whose
						// second byte is zero is a count of single-vertex lines. An argument
						// matching none of these is skipped without reading vertices.
						if (Arrays.equals(segmentsInfo1,
								Freeform.SEGMENTINFO_NOFILL)) {
							freeformGeomBuilder
									.setFill(CommonPath.Fill.None);
						} else if (Arrays.equals(segmentsInfo1,
								Freeform.SEGMENTINFO_NOSTROKE)) {
							freeformGeomBuilder.setStroke(false);
						} else if (segmentsInfo1[1] == 0) {
							// MULTI-PAIR: first two bytes is for count
							int pointSize = LittleEndian.getUShort(segmentsInfo1) & (0x1fff);
							// For example, an argument whose first two bytes read 3 draws three
							// line commands from the next three vertices; the 0x1fff mask keeps
							// only the low 13 bits of the count.
							for (int l = 0; l != pointSize; l++) {
								pointsInfo = Freeform.getElement(point++,
										verticesInfo);
								double x, y;
								if (8 == actualSizeOfElements) {
									pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));

								} else if (4 == actualSizeOfElements) {
									pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));

								} else {
									pt1 = new P(0, 0);
								}
								if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE
										+ 127) {
									int n = pt1.x - Integer.MIN_VALUE;
									if (checkGuildeList(guidesList, n)) {
										x = guidesList.get(n);
									} else {
										x = 0d;
									}
								} else {
									x = pt1.x;
								}
								if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE
										+ 127) {
									int n = pt1.y - Integer.MIN_VALUE;
									if (checkGuildeList(guidesList, n)) {
										y = guidesList.get(n);
									} else {
										y = 0d;
									}
								} else {
									y = pt1.y;
								}
								{
									LiteralValueExpression xx, yy;
									xx = new LiteralValueExpression(x);
									yy = new LiteralValueExpression(y);
									freeformGeomBuilder.addLineCommand(xx, yy);
								}
							}
						}
						// isnewpath stays false here even after NOFILL or NOSTROKE, so those flags
						// leave the current path open for further commands.
						isnewpath = false;
					}
				}
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_CLOSE)) {
				// A bare CLOSE closes the current path without starting a new one; a new path
				// begins only after END.
				freeformGeomBuilder.addCloseCommand();
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_END)) {
				// END adds no path by itself. The path is added when the next segment arrives, and
				// only if vertices remain.
				isnewpath = true;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_NOFILL)) {
				freeformGeomBuilder.setFill(CommonPath.Fill.None);
				isnewpath = false;

			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_NOSTROKE)) {
				freeformGeomBuilder.setStroke(false);
				isnewpath = false;

			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_ESCAPE2)) {

				// ESCAPE2 on its own is one curve from the next three vertices, the same result as
				// CUBICTO3 followed by ESCAPE2 but using a single segment slot.
				pointsInfo = Freeform.getElement(point++, verticesInfo);
				byte[] pointsInfo1 = Freeform.getElement(point++, verticesInfo);
				byte[] pointsInfo2 = Freeform.getElement(point++, verticesInfo);
				if (8 == actualSizeOfElements) {
					pt1 = new P(LittleEndian.getInt(pointsInfo, 0), LittleEndian.getInt(pointsInfo, 4));
					pt2 = new P(LittleEndian.getInt(pointsInfo1, 0), LittleEndian.getInt(pointsInfo1, 4));
					pt3 = new P(LittleEndian.getInt(pointsInfo2, 0), LittleEndian.getInt(pointsInfo2, 4));
				} else if (4 == actualSizeOfElements) {
					pt1 = new P(LittleEndian.getShort(pointsInfo, 0), LittleEndian.getShort(pointsInfo, 2));
					pt2 = new P(LittleEndian.getShort(pointsInfo1, 0), LittleEndian.getShort(pointsInfo1, 2));
					pt3 = new P(LittleEndian.getShort(pointsInfo2, 0), LittleEndian.getShort(pointsInfo2, 2));
				} else {
					pt1 = new P(0, 0);
					pt2 = new P(0, 0);
					pt3 = new P(0, 0);
				}

				double x=pt1.x,y=pt1.y;
				double x1=pt2.x,y1=pt2.y;
				double x2=pt3.x,y2=pt3.y;
				if (Integer.MIN_VALUE <= pt1.x && pt1.x <= Integer.MIN_VALUE + 127) {
					int n = pt1.x - Integer.MIN_VALUE;
					if (checkGuildeList(guidesList, n)) {
						x = guidesList.get(n);
					} else {
						x = 0d;
					}
				} else {
					x = pt1.x;
				}				
				if (Integer.MIN_VALUE <= pt1.y && pt1.y <= Integer.MIN_VALUE + 127) {
					int n = pt1.y - Integer.MIN_VALUE;
					if (checkGuildeList(guidesList, n)) {
						y = guidesList.get(n);
					} else {
						y = 0d;
					}
				} else {
					y = pt1.y;
				}
				if (Integer.MIN_VALUE <= pt2.x && pt2.x <= Integer.MIN_VALUE + 127) {
					int n = pt2.x - Integer.MIN_VALUE;
					if (checkGuildeList(guidesList, n)) {
						x1 = guidesList.get(n);
					} else {
						x1 = 0d;
					}
				} else {
					x1 = pt2.x;
				}
				if (Integer.MIN_VALUE <= pt2.y && pt2.y <= Integer.MIN_VALUE + 127) {
					int n = pt2.y - Integer.MIN_VALUE;
					if (checkGuildeList(guidesList, n)) {
						y1 = guidesList.get(n);
					} else {
						y1 = 0d;
					}
				} else {
					y1 = pt2.y;
				}
				if (Integer.MIN_VALUE <= pt3.x && pt3.x <= Integer.MIN_VALUE + 127) {
					int n = pt3.x - Integer.MIN_VALUE;
					if (checkGuildeList(guidesList, n)) {
						x2 = guidesList.get(n);
					} else {
						x2 = 0d;
					}
				} else {
					x2 = pt3.x;
				}
				if (Integer.MIN_VALUE <= pt3.y && pt3.y <= Integer.MIN_VALUE + 127) {
					int n = pt3.y - Integer.MIN_VALUE;
					if (checkGuildeList(guidesList, n)) {
						y2 = guidesList.get(n);
					} else {
						y2 = 0d;
					}
				} else {
					y2 = pt3.y;
				}
				LiteralValueExpression xX, yY, xX1,yY1, xX2,yY2;
				xX = new LiteralValueExpression(x);
				yY = new LiteralValueExpression(y);
				xX1 = new LiteralValueExpression(x1);
				yY1 = new LiteralValueExpression(y1);
				xX2 = new LiteralValueExpression(x2);
				yY2 = new LiteralValueExpression(y2);
				freeformGeomBuilder.addCubicBez(xX, yY, xX1,yY1, xX2,yY2);
				isnewpath = false;
			}
			// all points consumed: apply the remaining path flags
			if (i < segmentCount && point == pointCount) {
				// Skips the segment just handled, then reads each remaining element for flags
				// only. NOFILL, NOSTROKE, CLOSE and END are applied, and any other element,
				// including counts, is ignored. Afterwards i equals segmentCount, so the outer
				// loop ends.
				i++;
				for (; i < segmentCount; ++i) {
					seg = Freeform.getElement(i, segmentsInfo);
					if (Arrays.equals(seg, Freeform.SEGMENTINFO_NOFILL)) {
						freeformGeomBuilder.setFill(CommonPath.Fill.None);
						isnewpath = false;
					} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_NOSTROKE)) {
						freeformGeomBuilder.setStroke(false);
						isnewpath = false;
					} else if (Arrays
							.equals(seg, Freeform.SEGMENTINFO_CLOSE)) {
						freeformGeomBuilder.addCloseCommand();
						isnewpath = false;
					} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_END)) {
						isnewpath = true;
					}
				}
			}
		}
		// Returns whatever commands were added, including when the segment walk stopped early
		// because the vertices ran out.
		return freeformGeomBuilder.build();
	}

	/**
	 * True only for a non-null, non-empty list that has an index n. For a list of 4 guides, n from
	 * 0 to 3 passes while n = 4 or n = -1 fails, and each caller then substitutes 0.
	 */
	private boolean checkGuildeList(List<Double> guidesList, int n) {
		if (guidesList == null || guidesList.isEmpty()) {
			return false;
		} else if (n < 0 || n > guidesList.size() - 1) {
			return false;
		}
		return true;
	}

	/**
	 * Evaluates the guide formulas of guidesOPT in order and returns their values, so guide k is
	 * entry k of the list. assignValue resolves each operand against adjustOPT, the coordinate box
	 * and the size properties. Operands 1024 to 1151 read the list that is being built, so a
	 * formula can use only the guides before it. An absent or empty guide array gives an empty
	 * list, and every guide reference in the vertices then resolves to 0.
	 */
	private List<Double> getGuideList(OliveArtOPT guidesOPT,
			OliveArtOPT adjustOPT, double left, double top, double width,
			double height, WidthProperty widthProperty,
			WidthProperty heightProperty, WidthProperty lineWidthProp) {
		List<Double> guidesList = new ArrayList<Double>();

		if (guidesOPT == null)
			return guidesList;
		byte[] guidesInfo = guidesOPT.getGuidesInfo();
		if (guidesInfo == null || guidesInfo.length <= 0) {
			return guidesList;
		}

		// adjustProp1 to adjustProp8 are stored in this order so assignValue can reach them by
		// index 0 to 7, with null for any property that is absent. When adjustOPT is null the list
		// stays empty; both callers in getFreeformGeometry pass a table that is not null.
		List<OliveArtSimpleProperty> adjustValueList = new ArrayList<OliveArtSimpleProperty>();
		if (adjustOPT != null) {
			OliveArtSimpleProperty adjustProp1 = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(327);
			OliveArtSimpleProperty adjustProp2 = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(328);
			OliveArtSimpleProperty adjustProp3 = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(329);
			OliveArtSimpleProperty adjustProp4 = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(330);
			OliveArtSimpleProperty adjustProp5 = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(331);
			OliveArtSimpleProperty adjustProp6 = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(332);
			OliveArtSimpleProperty adjustProp7 = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(333);
			OliveArtSimpleProperty adjustProp8 = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(334);
			adjustValueList.add(adjustProp1);
			adjustValueList.add(adjustProp2);
			adjustValueList.add(adjustProp3);
			adjustValueList.add(adjustProp4);
			adjustValueList.add(adjustProp5);
			adjustValueList.add(adjustProp6);
			adjustValueList.add(adjustProp7);
			adjustValueList.add(adjustProp8);
		}

		// The first two bytes of the guide array hold the number of entries, which bounds the
		// loop.
		short guidePointsNum = LittleEndian.getShort(guidesInfo, 0);
		int size = Freeform.getActualSizeOfElements(guidesInfo);
		Double x = 0.0;
		for (int point = 0; point != guidePointsNum; ++point) {
			byte[] data = Freeform.getElement(point, guidesInfo);
			// Only 8-byte entries are decoded. With any other element size the loop still runs but
			// adds nothing, which leaves the list empty.
			if (8 == size) {// four 2-byte values
				// An entry is four unsigned 16-bit words: a control word followed by three operand
				// words.
				int grCont = LittleEndian.getUShort(data, 0);
				int gr2 = LittleEndian.getUShort(data, 2);
				int gr3 = LittleEndian.getUShort(data, 4);
				int gr4 = LittleEndian.getUShort(data, 6);

				// The low 13 bits of the control word select the formula. Bits 13, 14 and 15 mark
				// whether the first, second and third operand is a reference (bit set) or a
				// literal (bit clear). For example, 0x6001 gives opCode 1, with the first two
				// operands as references and the third as a literal.
				int opCode = (grCont & 0x1fff);

				int grx = (grCont & 0x2000) >> 13;
				double v1 = assignValue(grx, gr2, adjustValueList, guidesList,
						adjustOPT, left, top, width, height, widthProperty,
						heightProperty, lineWidthProp);

				int gry = (grCont & 0x4000) >> 14;
				double v2 = assignValue(gry, gr3, adjustValueList, guidesList,
						adjustOPT, left, top, width, height, widthProperty,
						heightProperty, lineWidthProp);

				int grz = (grCont & 0x8000) >> 15;
				double v3 = assignValue(grz, gr4, adjustValueList, guidesList,
						adjustOPT, left, top, width, height, widthProperty,
						heightProperty, lineWidthProp);

				// PathGenerator.getValue combines the three operand values under opCode. The
				// result is appended, so a later entry can read it as operand 1024 plus this
				// entry's index.
				guidesList.add(PathGenerator.getValue((short) opCode, v1, v2,
						v3));
			}
		}
		return guidesList;
	}

	/**
	 * Resolves one guide operand to a number. With the literal flag the word itself is returned.
	 * Otherwise the word selects a source: an earlier guide, part of the coordinate box, an adjust
	 * slot, a property of adjustOPT, or a size property. When the source is absent or the word
	 * matches no case, the word itself comes back; for example, 327 with no adjustProp1 yields
	 * 327.
	 */
	private double assignValue(int gr, int valueCode,
			List<OliveArtSimpleProperty> adjustValueList, List<Double> guidesList,
			OliveArtOPT adjustOPT, double left, double top, double width,
			double height, WidthProperty widthProperty,
			WidthProperty heightProperty, WidthProperty lineWidthProp) {
		if (gr == 0) {
			return valueCode;
		}
		// References 1024 to 1151 select guide n = valueCode - 1024, so 1026 reads guide 2. A
		// guide not yet computed, including the one being evaluated, gives 0.
		if (1024 <= valueCode && valueCode <= 1151) {
			int n = valueCode - 1024;
			return checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
		}
		// For the box from getCustomGeometryProperty, 320 and 321 give its centre, while 322 and
		// 323 give its width and height rather than its far edges. For a box with left 1000, top
		// 0, width 4000 and height 3000, they yield 3000, 1500, 4000 and 3000.
		if (320 == valueCode) {
			return width / 2 + left;
		} else if (321 == valueCode) {
			return top + height / 2;
		} else if (322 == valueCode) {
			return width;
		} else if (323 == valueCode) {
			return height;
		} else if (327 == valueCode) {
			// Slots 0 to 7 of adjustValueList hold adjustProp1 to adjustProp8, fetched for ids 327
			// to 334.
			OliveArtSimpleProperty prop = adjustValueList.get(0);
			if (prop != null)
				return prop.getValue();
		} else if (328 == valueCode) {
			OliveArtSimpleProperty prop = adjustValueList.get(1);
			if (prop != null)
				return prop.getValue();
		} else if (329 == valueCode) {
			OliveArtSimpleProperty prop = adjustValueList.get(2);
			if (prop != null)
				return prop.getValue();

		} else if (330 == valueCode) {
			OliveArtSimpleProperty prop = adjustValueList.get(3);
			if (prop != null)
				return prop.getValue();

		} else if (331 == valueCode) {
			OliveArtSimpleProperty prop = adjustValueList.get(4);
			if (prop != null)
				return prop.getValue();

		} else if (332 == valueCode) {
			OliveArtSimpleProperty prop = adjustValueList.get(5);
			if (prop != null)
				return prop.getValue();

		} else if (333 == valueCode) {
			OliveArtSimpleProperty prop = adjustValueList.get(6);
			if (prop != null)
				return prop.getValue();

		} else if (334 == valueCode) {
			OliveArtSimpleProperty prop = adjustValueList.get(7);
			if (prop != null)
				return prop.getValue();

		} else if (339 == valueCode) {
			// Codes 339 and 340 are read straight from adjustOPT on each call rather than from the
			// list fetched in advance.
			OliveArtSimpleProperty geomRight = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(339);
			if (geomRight != null)
				return geomRight.getValue();
		} else if (340 == valueCode) {
			OliveArtSimpleProperty geomBottom = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(340);
			if (geomBottom != null)
				return geomBottom.getValue();
		} else if (508 == valueCode) {
			// Code 508 reads property 511 and keeps only the 0x08 bit, so the operand comes out as
			// 8 or 0.
			OliveArtSimpleProperty outlineInfo = (OliveArtSimpleProperty) adjustOPT
					.getOliveArtPropertyById(511);
			if (outlineInfo != null)
				return outlineInfo.getValue() & 0x08;
		} else if (1271 == valueCode) {
			// Codes 1271 to 1273 convert the line width, width or height through
			// UnitUtils.shapeUnitsToPixels; when the property is null, the code itself is
			// returned.
			if (lineWidthProp != null)
				return UnitUtils.shapeUnitsToPixels(lineWidthProp);
			return valueCode;
		} else if (1272 == valueCode) {

			if (widthProperty != null)
				return UnitUtils.shapeUnitsToPixels(widthProperty);
			return valueCode;
		} else if (1273 == valueCode) {

			if (heightProperty != null)
				return UnitUtils.shapeUnitsToPixels(heightProperty);
			return valueCode;
		} else if (1276 == valueCode) {

			// Codes 1276 to 1279 read the width or height through getValue(3), halved for 1278 and
			// 1279. For example, a width returning 200 gives 200 for 1276 and 100 for 1278.
			if (widthProperty != null)
				return widthProperty.getValue(3);
			return valueCode;
		} else if (1277 == valueCode) {

			if (heightProperty != null)
				return heightProperty.getValue(3);
			return valueCode;
		} else if (1278 == valueCode) {

			if (widthProperty != null)
				return widthProperty.getValue(3) / 2.0;
			return valueCode;
		} else if (1279 == valueCode) {

			if (heightProperty != null)
				return heightProperty.getValue(3) / 2.0;
			return valueCode;
		}

		// Any code not handled above, such as 324, also falls back to the word itself.
		return valueCode;
	}

	/**
	 * Walks the same arrays with the same cursor, path and trailing-flag rules as
	 * getFreeformGeometry, but reads coordinates straight into doubles instead of P pairs. Its
	 * segment table differs: CUBICTO and CUBICTO2 both take a count element and then skip one more
	 * element, and LINETO alone takes the argument-driven branch. CUBICTO5 matches no branch here,
	 * so it is ignored without reading vertices.
	 */
	private FreeformGeometry backupofgetFreeformGeometry(OliveArtOPT opt,
			double left, double top, double width, double height,
			WidthProperty widthProp, WidthProperty heightProp,
			WidthProperty lineWidthProp, DocImporter docImporter) {
		if (opt == null)
			return null;
		FreeformGeometry.Builder freeformGeomBuilder = new FreeformGeometry.Builder();
		freeformGeomBuilder.setCoordSize(width / 1, height);
		List<Double> guidesList = null;
		byte[] verticesInfo = null;
		byte[] segmentsInfo = null;
		OliveArtSimpleProperty pVertice = (OliveArtSimpleProperty) opt
				.getOliveArtPropertyById(769);
		if (pVertice != null) {
			int spid = pVertice.getValue();
			OliveArtContainer oliveArtContainer = docImporter.oliveArtContent
					.getMasterSpContainer(spid);
			if (oliveArtContainer != null) {
				OliveArtOPT VarOPT = oliveArtContainer.getOPTfromSpContainer();
				guidesList = this.getGuideList(VarOPT, opt, left, top, width,
						height, widthProp, heightProp, lineWidthProp);
				verticesInfo = VarOPT.getVerticesInfo();
				segmentsInfo = VarOPT.getSegmentsInfo();
			}

		} else {
			guidesList = this.getGuideList(opt, opt, left, top, width, height,
					widthProp, heightProp, lineWidthProp);
			verticesInfo = opt.getVerticesInfo();
			segmentsInfo = opt.getSegmentsInfo();
		}
		if (verticesInfo == null || verticesInfo.length == 0) {
			return freeformGeomBuilder.build();
		}
		if (segmentsInfo == null || segmentsInfo.length == 0) {
			return freeformGeomBuilder.build();
		}
		short pointCount = LittleEndian.getShort(verticesInfo, 0);
		short segmentCount = LittleEndian.getShort(segmentsInfo, 0);
		byte[] seg = null;
		int actualSizeOfElements = Freeform
				.getActualSizeOfElements(verticesInfo);
		int point = 0;
		boolean isnewpath = true;
		byte[] pointsInfo;
		for (int i = 0; i < segmentCount; ++i) {
			if (point >= pointCount) {
				break;
			}
			if (isnewpath) {
				freeformGeomBuilder.addPath();
				freeformGeomBuilder.setFill(CommonPath.Fill.Norm);
				freeformGeomBuilder.setStroke(true);
				if(width>0 && height>0){
					freeformGeomBuilder.setPathWidth(width);
					freeformGeomBuilder.setPathHeight(height);
				}
			}
			seg = Freeform.getElement(i, segmentsInfo);

			if (Arrays.equals(seg, Freeform.SEGMENTINFO_MOVETO)) {
				// One-point pair moveto

				pointsInfo = Freeform.getElement(point++, verticesInfo);
				double x, y;
				if (8 == actualSizeOfElements) {
					x = LittleEndian.getInt(pointsInfo, 0);
					y = LittleEndian.getInt(pointsInfo, 4);
				} else if (4 == actualSizeOfElements) {
					x = LittleEndian.getShort(pointsInfo, 0);
					y = LittleEndian.getShort(pointsInfo, 2);
				} else {
					x = 0;
					y = 0;
				}
				// Coordinates are doubles here, so the range test compares doubles and the cast
				// back to int recovers the offset: 0x80000003 still gives n = 3.
				if (Integer.MIN_VALUE <= x && x <= Integer.MIN_VALUE + 127) {
					int n = (int) x - Integer.MIN_VALUE;
					if (checkGuildeList(guidesList, n)) {
						x = guidesList.get(n);
					} else {
						x = 0;
					}
				}
				if (Integer.MIN_VALUE <= y && y <= Integer.MIN_VALUE + 127) {
					int n = (int) y - Integer.MIN_VALUE;
					if (checkGuildeList(guidesList, n)) {
						y = guidesList.get(n);
					} else {
						y = 0;
					}
				}
				{
					LiteralValueExpression xx, yy;
					xx = new LiteralValueExpression(x);
					yy = new LiteralValueExpression(y);
					freeformGeomBuilder.addMoveCommand(xx, yy);
				}
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_ESCAPE)) {
				pointsInfo = Freeform.getElement(point++, verticesInfo);
				double x, y;
				if (8 == actualSizeOfElements) {
					x = LittleEndian.getInt(pointsInfo, 0);
					y = LittleEndian.getInt(pointsInfo, 4);
				} else if (4 == actualSizeOfElements) {
					x = LittleEndian.getShort(pointsInfo, 0);
					y = LittleEndian.getShort(pointsInfo, 2);
				} else {
					x = 0;
					y = 0;
				}
				if (Integer.MIN_VALUE <= x && x <= Integer.MIN_VALUE + 127) {
					int n = (int) x - Integer.MIN_VALUE;
					x = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				if (Integer.MIN_VALUE <= y && y <= Integer.MIN_VALUE + 127) {
					int n = (int) y - Integer.MIN_VALUE;
					y = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				LiteralValueExpression xx, yy;

				xx = new LiteralValueExpression(x);
				yy = new LiteralValueExpression(y);
				freeformGeomBuilder.addLineCommand(xx,yy);
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_AL)) {
				// The three arc vertices again supply l and t, then r and b, then the two angle
				// values. The sizes and angles below are derived from them exactly as in
				// getFreeformGeometry.
				pointsInfo = Freeform.getElement(point++, verticesInfo);
				byte[] data1 = Freeform.getElement(point++, verticesInfo);
				byte[] data2 = Freeform.getElement(point++, verticesInfo);
				double l, t, r, b, a,s;
				if (8 == actualSizeOfElements) {
					l = LittleEndian.getInt(pointsInfo, 0);
					t = LittleEndian.getInt(pointsInfo, 4);
					r = LittleEndian.getInt(data1, 0);
					b = LittleEndian.getInt(data1, 4);
					a = LittleEndian.getInt(data2, 0);
					s = LittleEndian.getInt(data2, 4);
				} else if (4 == actualSizeOfElements) {
					l = LittleEndian.getShort(pointsInfo, 0);
					t = LittleEndian.getShort(pointsInfo, 2);
					r = LittleEndian.getShort(data1, 0);
					b = LittleEndian.getShort(data1, 2);
					a = LittleEndian.getShort(data2, 0);
					s = LittleEndian.getShort(data2, 2);
				} else {
					l = 0;
					t = 0;
					r = 0;
					b = 0;
					a = 0;
					s = 0;
				}
				if (Integer.MIN_VALUE <= l && l <= Integer.MIN_VALUE + 127) {
					int n = (int) l - Integer.MIN_VALUE;
					l = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				}
				if (Integer.MIN_VALUE <= t && t <= Integer.MIN_VALUE + 127) {
					int n = (int) t - Integer.MIN_VALUE;
					t = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				}
				if (Integer.MIN_VALUE <= r && r <= Integer.MIN_VALUE + 127) {
					int n = (int) r - Integer.MIN_VALUE;
					r = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				}
				if (Integer.MIN_VALUE <= b && b <= Integer.MIN_VALUE + 127) {
					int n = (int) b - Integer.MIN_VALUE;
					b = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				}
				if (Integer.MIN_VALUE <= a && a <= Integer.MIN_VALUE + 127) {
					int n = (int) a - Integer.MIN_VALUE;
					a = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				}
				if (Integer.MIN_VALUE <= s && s <= Integer.MIN_VALUE + 127) {
					int n = (int) s - Integer.MIN_VALUE;
					s = checkGuildeList(guidesList,n)?guidesList.get(n):0d;
				}
				LiteralValueExpression wRArcs = new LiteralValueExpression(l-r);
				LiteralValueExpression hRArcs = new LiteralValueExpression(t-b);
				LiteralValueExpression wdRArcs = new LiteralValueExpression(r*2);
				LiteralValueExpression hdRArcs = new LiteralValueExpression(b*2);
				{
					a=360 - (a / 65536d % 360d);				
					s=-(s/65536d%360);
					if(s==-360){
						s=-359.985;
					}
					else if(s==360){
						s=359.985;
					}
				}
				LiteralValueExpression stAngRArcs = new LiteralValueExpression(a*60000);
				LiteralValueExpression swAngRArcs = new LiteralValueExpression(s*60000);
				freeformGeomBuilder.addRectArcCommand(wRArcs,hRArcs,wdRArcs,hdRArcs,stAngRArcs,swAngRArcs);
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_QUADTO)) {
				// Two points <a:quadBezTo>: control point and end point
				pointsInfo = Freeform.getElement(point++, verticesInfo);
				byte[] pointsInfo1 = Freeform.getElement(point++, verticesInfo);
				double x1, x2, y1, y2;
				if (8 == actualSizeOfElements) {
					x1 = LittleEndian.getInt(pointsInfo, 0);
					y1 = LittleEndian.getInt(pointsInfo, 4);
					x2 = LittleEndian.getInt(pointsInfo1, 0);
					y2 = LittleEndian.getInt(pointsInfo1, 4);
				} else if (4 == actualSizeOfElements) {
					x1 = LittleEndian.getShort(pointsInfo, 0);
					y1 = LittleEndian.getShort(pointsInfo, 2);
					x2 = LittleEndian.getShort(pointsInfo1, 0);
					y2 = LittleEndian.getShort(pointsInfo1, 2);
				} else {
					x1 = 0;
					y1 = 0;
					x2 = 0;
					y2 = 0;
				}
				if (Integer.MIN_VALUE <= x1 && x1 <= Integer.MIN_VALUE + 127) {
					int n = (int) x1 - Integer.MIN_VALUE;
					x1 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}				
				if (Integer.MIN_VALUE <= y1 && y1 <= Integer.MIN_VALUE + 127) {
					int n = (int) y1 - Integer.MIN_VALUE;
					y1 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				if (Integer.MIN_VALUE <= x2 && x2 <= Integer.MIN_VALUE + 127) {
					int n = (int) x2 - Integer.MIN_VALUE;
					x2 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				if (Integer.MIN_VALUE <= y2 && y2 <= Integer.MIN_VALUE + 127) {
					int n = (int) y2 - Integer.MIN_VALUE;
					y2 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				LiteralValueExpression x, y, x1E, y1E;
				x = new LiteralValueExpression(x1);
				y = new LiteralValueExpression(y1);
				x1E = new LiteralValueExpression(x2);
				y1E = new LiteralValueExpression(y2);
				freeformGeomBuilder.addQuadBezCommand(x, y, x1E, y1E);
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_CUBICTO)
					|| Arrays.equals(seg, Freeform.SEGMENTINFO_CUBICTO2)) {
				// The count element follows CUBICTO or CUBICTO2 directly. With the extra skipped
				// element each such segment uses three slots, and a count of 2 again reads six
				// vertices.
				byte[] countInfo = Freeform.getElement(++i, segmentsInfo);
				// the following segment is skipped; it does not change the point layout
				Freeform.getElement(++i, segmentsInfo);
				int pointSize = LittleEndian.getUShort(countInfo) & (0x1fff);
				for (int l = 0; l != pointSize; l++) {
					pointsInfo = Freeform.getElement(point++, verticesInfo);
					byte[] pointsInfo1 = Freeform.getElement(point++,
							verticesInfo);
					byte[] pointsInfo2 = Freeform.getElement(point++,
							verticesInfo);
					double x, x1, x2, y, y1, y2;
					if (8 == actualSizeOfElements) {
						x = LittleEndian.getInt(pointsInfo, 0);
						y = LittleEndian.getInt(pointsInfo, 4);
						x1 = LittleEndian.getInt(pointsInfo1, 0);
						y1 = LittleEndian.getInt(pointsInfo1, 4);
						x2 = LittleEndian.getInt(pointsInfo2, 0);
						y2 = LittleEndian.getInt(pointsInfo2, 4);

					} else if (4 == actualSizeOfElements) {
						x = LittleEndian.getShort(pointsInfo, 0);
						y = LittleEndian.getShort(pointsInfo, 2);
						x1 = LittleEndian.getShort(pointsInfo1, 0);
						y1 = LittleEndian.getShort(pointsInfo1, 2);
						x2 = LittleEndian.getShort(pointsInfo2, 0);
						y2 = LittleEndian.getShort(pointsInfo2, 2);
					} else {
						x = 0;
						y = 0;
						x1 = 0;
						y1 = 0;
						x2 = 0;
						y2 = 0;
					}

					if (Integer.MIN_VALUE <= x && x <= Integer.MIN_VALUE + 127) {
						int n = (int) x - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							x = guidesList.get(n);
						} else {
							x = 0;
						}
					}
					if (Integer.MIN_VALUE <= y && y <= Integer.MIN_VALUE + 127) {
						int n = (int) y - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							y = guidesList.get(n);
						} else {
							y = 0;
						}
					}
					if (Integer.MIN_VALUE <= x1 && x1 <= Integer.MIN_VALUE + 127) {
						int n = (int) x1 - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							x1 = guidesList.get(n);
						} else {
							x1 = 0;
						}
					}
					if (Integer.MIN_VALUE <= y1 && y1 <= Integer.MIN_VALUE + 127) {
						int n = (int) y1 - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							y1 = guidesList.get(n);
						} else {
							y1 = 0;
						}
					}
					if (Integer.MIN_VALUE <= x2 && x2 <= Integer.MIN_VALUE + 127) {
						int n = (int) x2 - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							x2 = guidesList.get(n);
						} else {
							x2 = 0;
						}
					}
					if (Integer.MIN_VALUE <= y2 && y2 <= Integer.MIN_VALUE + 127) {
						int n = (int) y2 - Integer.MIN_VALUE;
						if (checkGuildeList(guidesList, n)) {
							y2 = guidesList.get(n);
						} else {
							y2 = 0;
						}
					}
					LiteralValueExpression xX, yY, xX1, yY1, xX2, yY2;
					xX = new LiteralValueExpression(x);
					yY = new LiteralValueExpression(y);
					xX1 = new LiteralValueExpression(x1);
					yY1 = new LiteralValueExpression(y1);
					xX2 = new LiteralValueExpression(x2);
					yY2 = new LiteralValueExpression(y2);
					freeformGeomBuilder.addCubicBez(xX, yY, xX1, yY1, xX2, yY2);
				}
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_ESCAPE2)) {

				pointsInfo = Freeform.getElement(point++, verticesInfo);
				byte[] pointsInfo1 = Freeform.getElement(point++, verticesInfo);
				byte[] pointsInfo2 = Freeform.getElement(point++, verticesInfo);
				double x, x1, x2, y, y1, y2;
				if (8 == actualSizeOfElements) {
					x = LittleEndian.getInt(pointsInfo, 0);
					y = LittleEndian.getInt(pointsInfo, 4);
					x1 = LittleEndian.getInt(pointsInfo1, 0);
					y1 = LittleEndian.getInt(pointsInfo1, 4);
					x2 = LittleEndian.getInt(pointsInfo2, 0);
					y2 = LittleEndian.getInt(pointsInfo2, 4);
				} else if (4 == actualSizeOfElements) {
					x = LittleEndian.getShort(pointsInfo, 0);
					y = LittleEndian.getShort(pointsInfo, 2);
					x1 = LittleEndian.getShort(pointsInfo1, 0);
					y1 = LittleEndian.getShort(pointsInfo1, 2);
					x2 = LittleEndian.getShort(pointsInfo2, 0);
					y2 = LittleEndian.getShort(pointsInfo2, 2);
				} else {
					x = 0;
					y = 0;
					x1 = 0;
					y1 = 0;
					x2 = 0;
					y2 = 0;
				}
				if (Integer.MIN_VALUE <= x && x <= Integer.MIN_VALUE + 127) {
					int n = (int) x - Integer.MIN_VALUE;
					x = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				if (Integer.MIN_VALUE <= y && y <= Integer.MIN_VALUE + 127) {
					int n = (int) y - Integer.MIN_VALUE;
					y = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				if (Integer.MIN_VALUE <= x1 && x1 <= Integer.MIN_VALUE + 127) {
					int n = (int) x1 - Integer.MIN_VALUE;
					x1 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				if (Integer.MIN_VALUE <= y1 && y1 <= Integer.MIN_VALUE + 127) {
					int n = (int) y1 - Integer.MIN_VALUE;
					y1 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				if (Integer.MIN_VALUE <= x2 && x2 <= Integer.MIN_VALUE + 127) {
					int n = (int) x2 - Integer.MIN_VALUE;
					x2 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				if (Integer.MIN_VALUE <= y2 && y2 <= Integer.MIN_VALUE + 127) {
					int n = (int) y2 - Integer.MIN_VALUE;
					y2 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
				}
				LiteralValueExpression xX, yY, xX1, yY1, xX2, yY2;

				xX = new LiteralValueExpression(x);
				yY = new LiteralValueExpression(y);
				xX1 = new LiteralValueExpression(x1);
				yY1 = new LiteralValueExpression(y1);
				xX2 = new LiteralValueExpression(x2);
				yY2 = new LiteralValueExpression(y2);
				freeformGeomBuilder.addCubicBez(xX, yY, xX1,yY1, xX2,yY2);
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_CUBICTO3)) {
				// ESCAPE2 as the argument means one curve from three vertices; any other argument
				// is a count, and one more element is consumed after it.
				byte[] segmentsInfo1 = Freeform.getElement(++i, segmentsInfo);
				if (Arrays.equals(segmentsInfo1, Freeform.SEGMENTINFO_ESCAPE2)) {

					pointsInfo = Freeform.getElement(point++, verticesInfo);
					byte[] pointsInfo1 = Freeform.getElement(point++,
							verticesInfo);
					byte[] pointsInfo2 = Freeform.getElement(point++,
							verticesInfo);
					double x, x1, x2, y, y1, y2;
					if (8 == actualSizeOfElements) {
						x = LittleEndian.getInt(pointsInfo, 0);
						y = LittleEndian.getInt(pointsInfo, 4);
						x1 = LittleEndian.getInt(pointsInfo1, 0);
						y1 = LittleEndian.getInt(pointsInfo1, 4);
						x2 = LittleEndian.getInt(pointsInfo2, 0);
						y2 = LittleEndian.getInt(pointsInfo2, 4);
					} else if (4 == actualSizeOfElements) {
						x = LittleEndian.getShort(pointsInfo, 0);
						y = LittleEndian.getShort(pointsInfo, 2);
						x1 = LittleEndian.getShort(pointsInfo1, 0);
						y1 = LittleEndian.getShort(pointsInfo1, 2);
						x2 = LittleEndian.getShort(pointsInfo2, 0);
						y2 = LittleEndian.getShort(pointsInfo2, 2);
					} else {
						x = 0;
						y = 0;
						x1 = 0;
						y1 = 0;
						x2 = 0;
						y2 = 0;
					}
					if (Integer.MIN_VALUE <= x && x <= Integer.MIN_VALUE + 127) {
						int n = (int) x - Integer.MIN_VALUE;
						x = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
					}
					if (Integer.MIN_VALUE <= y && y <= Integer.MIN_VALUE + 127) {
						int n = (int) y - Integer.MIN_VALUE;
						y = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
					}
					if (Integer.MIN_VALUE <= x1 && x1 <= Integer.MIN_VALUE + 127) {
						int n = (int) x1 - Integer.MIN_VALUE;
						x1 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
					}
					if (Integer.MIN_VALUE <= y1 && y1 <= Integer.MIN_VALUE + 127) {
						int n = (int) y1 - Integer.MIN_VALUE;
						y1 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
					}
					if (Integer.MIN_VALUE <= x2 && x2 <= Integer.MIN_VALUE + 127) {
						int n = (int) x2 - Integer.MIN_VALUE;
						x2 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
					}
					if (Integer.MIN_VALUE <= y2 && y2 <= Integer.MIN_VALUE + 127) {
						int n = (int) y2 - Integer.MIN_VALUE;
						y2 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
					}
					LiteralValueExpression xX, yY, xX1, yY1, xX2, yY2;
					xX = new LiteralValueExpression(x);
					yY = new LiteralValueExpression(y);
					xX1 = new LiteralValueExpression(x1);
					yY1 = new LiteralValueExpression(y1);
					xX2 = new LiteralValueExpression(x2);
					yY2 = new LiteralValueExpression(y2);
					freeformGeomBuilder.addCubicBez(xX, yY, xX1,yY1, xX2,yY2);
				} else {
					// the following segment only selects between identical point layouts
					Freeform.getElement(++i, segmentsInfo);
					int pointSize = LittleEndian.getUShort(segmentsInfo1) & (0x1fff);
					for (int l = 0; l != pointSize; l++) {
						pointsInfo = Freeform.getElement(point++,
								verticesInfo);
						byte[] pointsInfo1 = Freeform.getElement(point++,
								verticesInfo);
						byte[] pointsInfo2 = Freeform.getElement(point++,
								verticesInfo);
						double x, x1, x2, y, y1, y2;
						if (8 == actualSizeOfElements) {
							x = LittleEndian.getInt(pointsInfo, 0);
							y = LittleEndian.getInt(pointsInfo, 4);
							x1 = LittleEndian.getInt(pointsInfo1, 0);
							y1 = LittleEndian.getInt(pointsInfo1, 4);
							x2 = LittleEndian.getInt(pointsInfo2, 0);
							y2 = LittleEndian.getInt(pointsInfo2, 4);
						} else if (4 == actualSizeOfElements) {
							x = LittleEndian.getShort(pointsInfo, 0);
							y = LittleEndian.getShort(pointsInfo, 2);
							x1 = LittleEndian.getShort(pointsInfo1, 0);
							y1 = LittleEndian.getShort(pointsInfo1, 2);
							x2 = LittleEndian.getShort(pointsInfo2, 0);
							y2 = LittleEndian.getShort(pointsInfo2, 2);
						} else {
							x = 0;
							y = 0;
							x1 = 0;
							y1 = 0;
							x2 = 0;
							y2 = 0;
						}
						if (Integer.MIN_VALUE <= x && x <= Integer.MIN_VALUE + 127) {
							int n = (int) x - Integer.MIN_VALUE;
							x = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
						}
						if (Integer.MIN_VALUE <= y && y <= Integer.MIN_VALUE + 127) {
							int n = (int) y - Integer.MIN_VALUE;
							y = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
						}
						if (Integer.MIN_VALUE <= x1 && x1 <= Integer.MIN_VALUE + 127) {
							int n = (int) x1 - Integer.MIN_VALUE;
							x1 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
						}
						if (Integer.MIN_VALUE <= y1 && y1 <= Integer.MIN_VALUE + 127) {
							int n = (int) y1 - Integer.MIN_VALUE;
							y1 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
						}
						if (Integer.MIN_VALUE <= x2 && x2 <= Integer.MIN_VALUE + 127) {
							int n = (int) x2 - Integer.MIN_VALUE;
							x2 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
						}
						if (Integer.MIN_VALUE <= y2 && y2 <= Integer.MIN_VALUE + 127) {
							int n = (int) y2 - Integer.MIN_VALUE;
							y2 = checkGuildeList(guidesList, n) ? guidesList.get(n) : 0d;
						}
						LiteralValueExpression xX, yY, xX1, yY1, xX2, yY2;
						xX = new LiteralValueExpression(x);
						yY = new LiteralValueExpression(y);
						xX1 = new LiteralValueExpression(x1);
						yY1 = new LiteralValueExpression(y1);
						xX2 = new LiteralValueExpression(x2);
						yY2 = new LiteralValueExpression(y2);
						freeformGeomBuilder.addCubicBez(xX, yY, xX1,yY1, xX2,yY2);
					}
				}
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_LINETO)) {
				// Only LINETO reaches this argument-driven branch here. Its handling of ESCAPE,
				// CLOSE, END, NOFILL, NOSTROKE and counted lines matches getFreeformGeometry.
				byte[] segmentsInfo1 = Freeform.getElement(++i, segmentsInfo);
				if (Arrays.equals(segmentsInfo1, Freeform.SEGMENTINFO_ESCAPE)) {
					// One-point pair <a:lnTo>
					if (point + 1 <= pointCount) {
						pointsInfo = Freeform.getElement(point++, verticesInfo);
						double x, y;

						if (8 == actualSizeOfElements) {
							x = LittleEndian.getInt(pointsInfo, 0);
							y = LittleEndian.getInt(pointsInfo, 4);
						} else if (4 == actualSizeOfElements) {
							x = LittleEndian.getShort(pointsInfo, 0);
							y = LittleEndian.getShort(pointsInfo, 2);
						} else {
							x = 0;
							y = 0;
						}
						if (Integer.MIN_VALUE <= x && x <= Integer.MIN_VALUE
								+ 127) {
							int n = (int) x - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								x = guidesList.get(n);
							} else {
								x = 0;
							}
						}
						if (Integer.MIN_VALUE <= y && y <= Integer.MIN_VALUE
								+ 127) {
							int n = (int) y - Integer.MIN_VALUE;
							if (checkGuildeList(guidesList, n)) {
								y = guidesList.get(n);
							} else {
								y = 0;
							}
						}
							LiteralValueExpression xx, yy;
							xx = new LiteralValueExpression(x);
							yy = new LiteralValueExpression(y);
							freeformGeomBuilder.addLineCommand(xx, yy);
					}
					isnewpath = false;
				} else {
					if (Arrays.equals(segmentsInfo1, Freeform.SEGMENTINFO_CLOSE)) {
						freeformGeomBuilder.addCloseCommand();
						isnewpath = false;
					} else if (Arrays.equals(segmentsInfo1,
							Freeform.SEGMENTINFO_END)) {
						isnewpath = true;
					} else {
						if (Arrays.equals(segmentsInfo1,
								Freeform.SEGMENTINFO_NOFILL)) {
							freeformGeomBuilder
									.setFill(CommonPath.Fill.None);
						} else if (Arrays.equals(segmentsInfo1,
								Freeform.SEGMENTINFO_NOSTROKE)) {
							freeformGeomBuilder.setStroke(false);
						} else if (segmentsInfo1[1] == 0) {
							// MULTI-PAIR: first two bytes is for count
							int pointSize = LittleEndian.getUShort(segmentsInfo1) & (0x1fff);
							for (int l = 0; l != pointSize; l++) {
								pointsInfo = Freeform.getElement(point++,
										verticesInfo);
								double x, y;
								if (8 == actualSizeOfElements) {
									x = LittleEndian.getInt(pointsInfo, 0);
									y = LittleEndian.getInt(pointsInfo, 4);
								} else if (4 == actualSizeOfElements) {
									x = LittleEndian.getShort(pointsInfo, 0);
									y = LittleEndian.getShort(pointsInfo, 2);
								} else {
									x = 0;
									y = 0;
								}
								if (Integer.MIN_VALUE <= x && x <= Integer.MIN_VALUE
										+ 127) {
									int n = (int) x - Integer.MIN_VALUE;
									if (checkGuildeList(guidesList, n)) {
										x = guidesList.get(n);
									} else {
										x = 0;
									}
								}
								if (Integer.MIN_VALUE <= y && y <= Integer.MIN_VALUE
										+ 127) {
									int n = (int) y - Integer.MIN_VALUE;
									if (checkGuildeList(guidesList, n)) {
										y = guidesList.get(n);
									} else {
										y = 0;
									}
								}
									LiteralValueExpression xx, yy;
									xx = new LiteralValueExpression(x);
									yy = new LiteralValueExpression(y);
									freeformGeomBuilder.addLineCommand(xx, yy);
							}
						}
						isnewpath = false;
					}
				}
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_CLOSE)) {
				freeformGeomBuilder.addCloseCommand();
				isnewpath = false;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_END)) {
				isnewpath = true;
			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_NOFILL)) {
				freeformGeomBuilder.setFill(CommonPath.Fill.None);
				isnewpath = false;

			} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_NOSTROKE)) {
				freeformGeomBuilder.setStroke(false);
				isnewpath = false;

			}
			// all points consumed: apply the remaining path flags
			if (i < segmentCount && point == pointCount) {
				i++;
				for (; i < segmentCount; ++i) {
					seg = Freeform.getElement(i, segmentsInfo);
					if (Arrays.equals(seg, Freeform.SEGMENTINFO_NOFILL)) {
						freeformGeomBuilder.setFill(CommonPath.Fill.None);
						isnewpath = false;
					} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_NOSTROKE)) {
						freeformGeomBuilder.setStroke(false);
						isnewpath = false;
					} else if (Arrays
							.equals(seg, Freeform.SEGMENTINFO_CLOSE)) {
						freeformGeomBuilder.addCloseCommand();
						isnewpath = false;
					} else if (Arrays.equals(seg, Freeform.SEGMENTINFO_END)) {
						isnewpath = true;
					}
				}
			}
		}
		return freeformGeomBuilder.build();
	}

	// raw coordinate pair read from a vertex element
	private static class P {
		/**
		 * Kept as int so the guide-range test compares directly against Integer.MIN_VALUE; shorts
		 * from 4-byte elements widen into these fields with their values unchanged.
		 */
		int x;
		int y;

		P(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}
}
