/*
 * Turns a VML shape's inline style string, its wrap and anchor-lock elements and optional
 * per-shape-kind parameters into one TransformProperty. The constructor only stores these inputs,
 * and each call to getTransformProperty parses the style again and fills a new
 * TransformProperty.Builder. It sets a wrap-around type and position from the style, then size,
 * then lets line, polyline, curve or group parameters override the position and size or add child
 * coordinates. Last it sets rotation, flip flags and, for shapes outside a group, a wrap property.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.convert.docx.FactoryParameter.VmlType;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.ITransformPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.word.util.AUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the inputs for one shape; nothing is cached, so repeated calls rebuild the result from the
 * same fields.
 */
public class TransformPropertyFactory implements
		ITransformPropertyFactory {

	/**
	 * Raw style attribute; a null value makes getTransformProperty return null before anything
	 * else is read.
	 */
	String strStyle;
	/**
	 * Only its type string is read; when it or its type is null, the choice falls to the anchor
	 * lock and then to z-index.
	 */
	CT_Wrap ct_wrap;
	/**
	 * Only checked for presence: non-null with no wrap type gives an Inline shape placed by its
	 * margins.
	 */
	CT_AnchorLock ct_anchorLock;
	/**
	 * True skips the around-type choice and the wrap property, and places the shape by left and
	 * top only.
	 */
	boolean isInGroup;
	/**
	 * May be null; when present, its VmlType selects which parameter keys override the
	 * style-derived geometry.
	 */
	FactoryParameter otherParams;
	
	public TransformPropertyFactory(String strStyle, CT_Wrap ct_wrap,
			CT_AnchorLock ct_anchorLock, boolean isInGroup, FactoryParameter otherParams) {
		super();
		this.strStyle = strStyle;
		this.ct_wrap = ct_wrap;
		this.ct_anchorLock = ct_anchorLock;
		this.isInGroup = isInGroup;
		this.otherParams = otherParams;
	}

	@Override
	public TransformProperty getTransformProperty() {
		// Without a style there is nothing to place, so no property is built at all.
		if (strStyle == null) {
			return null;
		}

		TransformProperty.Builder builder = new TransformProperty.Builder();

		// Defaults used when the style lacks a value: no rotation, no flip, zero position and zero
		// size.
		double degree = 0;;
		boolean bx = false;
		boolean by = false;
		long x = 0;
		long y = 0;
		long cx = 0;
		long cy = 0;
		
		ExtractStyle extractStyle = new ExtractStyle(strStyle);

		String strRotation = extractStyle.getRotation();
		if (strRotation != null) {
			degree = DocxShapeUtils.getRotation(strRotation);
		}

		// Only "x", "y" and trimmed "x y" are recognized; any other flip value leaves both flags
		// false.
		String strFlip = extractStyle.getFlip();
		if (strFlip != null) {
			if (strFlip.equals("x")) {
				bx = true;
				by = false;
			} else if (strFlip.equals("y")) {
				bx = false;
				by = true;
			} else if (strFlip.trim().equals("x y")) {
				bx = true;
				by = true;
			}
		}

		if (!isInGroup) {
			if (ct_wrap != null && ct_wrap.type != null) {
				// Only the "none" wrap positions by left and top; every other recognized type uses
				// the margins. An unrecognized type sets no around type and leaves x and y at
				// zero.
				if (ct_wrap.type.equals("none")) {
					builder.setAroundType(EnumProperty
							.create(ShapeAroundType.Inline));
					if (extractStyle.getLeft() != null) {
						x = DocxShapeUtils.getTwipsValue(extractStyle
								.getLeft());
					}
					if (extractStyle.getTop() != null) {
						y = DocxShapeUtils.getTwipsValue(extractStyle
								.getTop());
					}
				} else if (ct_wrap.type.equals("square")) {
					builder.setAroundType(EnumProperty
							.create(ShapeAroundType.Square));
					if (extractStyle.getMarginLeft() != null) {
						x = DocxShapeUtils.getTwipsValue(extractStyle
								.getMarginLeft());
					}
					if (extractStyle.getMarginTop() != null) {
						y = DocxShapeUtils.getTwipsValue(extractStyle
								.getMarginTop());
					}
				} else if (ct_wrap.type.equals("tight")) {
					builder.setAroundType(EnumProperty
							.create(ShapeAroundType.Tight));
					if (extractStyle.getMarginLeft() != null) {
						x = DocxShapeUtils.getTwipsValue(extractStyle
								.getMarginLeft());
					}
					if (extractStyle.getMarginTop() != null) {
						y = DocxShapeUtils.getTwipsValue(extractStyle
								.getMarginTop());
					}
				} else if (ct_wrap.type.equals("through")) {
					builder.setAroundType(EnumProperty
							.create(ShapeAroundType.Through));
					if (extractStyle.getMarginLeft() != null) {
						x = DocxShapeUtils.getTwipsValue(extractStyle
								.getMarginLeft());
					}
					if (extractStyle.getMarginTop() != null) {
						y = DocxShapeUtils.getTwipsValue(extractStyle
								.getMarginTop());
					}
				} else if (ct_wrap.type.equals("topAndBottom")) {
					builder.setAroundType(EnumProperty
							.create(ShapeAroundType.TopAndBottom));
					if (extractStyle.getMarginLeft() != null) {
						x = DocxShapeUtils.getTwipsValue(extractStyle
								.getMarginLeft());
					}
					if (extractStyle.getMarginTop() != null) {
						y = DocxShapeUtils.getTwipsValue(extractStyle
								.getMarginTop());
					}
				}
			} else {
				// Reached when there is no wrap element or it carries no type.
				if (ct_anchorLock != null) {
					builder.setAroundType(EnumProperty
							.create(ShapeAroundType.Inline));
					if (extractStyle.getMarginLeft() != null) {
						x = DocxShapeUtils.getTwipsValue(extractStyle
								.getMarginLeft());
					}
					if(extractStyle.getMarginTop() !=null){
						y = DocxShapeUtils.getTwipsValue(extractStyle
								.getMarginTop());
					}
				} else {
					// Z-index is read as a string, so the sign test is textual: "-5" gives
					// LineInTextBelow and "5" gives FloatOverText, both placed by margins.
					if (extractStyle.getZIndex() != null) {
						if (extractStyle.getZIndex().startsWith("-")) {
							builder.setAroundType(EnumProperty
									.create(ShapeAroundType.LineInTextBelow));
							if (extractStyle.getMarginLeft() != null) {
								x = DocxShapeUtils.getTwipsValue(extractStyle
										.getMarginLeft());
							}
							if (extractStyle.getMarginTop() != null) {
								y = DocxShapeUtils.getTwipsValue(extractStyle
										.getMarginTop());
							}
						} else {
							builder.setAroundType(EnumProperty
									.create(ShapeAroundType.FloatOverText));
							if (extractStyle.getMarginLeft() != null) {
								x = DocxShapeUtils.getTwipsValue(extractStyle
										.getMarginLeft());
							}
							if (extractStyle.getMarginTop() != null) {
								y = DocxShapeUtils.getTwipsValue(extractStyle
										.getMarginTop());
							}
						}
					} else {
						// With no wrap, anchor lock or z-index, the shape is treated as inline and
						// placed by left and top.
						builder.setAroundType(EnumProperty
								.create(ShapeAroundType.Inline));
						if (extractStyle.getLeft() != null) {
							x = DocxShapeUtils.getTwipsValue(extractStyle
									.getLeft());
						}
						if (extractStyle.getTop() != null) {
							y = DocxShapeUtils.getTwipsValue(extractStyle
									.getTop());
						}
					}
				}
			}
		} else {
			// Shapes inside a group get no around type and are placed by left and top.
			if (extractStyle.getLeft() != null) {
				x = DocxShapeUtils.getTwipsValue(extractStyle
						.getLeft());
			}
			if (extractStyle.getTop() != null) {
				y = DocxShapeUtils.getTwipsValue(extractStyle
						.getTop());
			}
		}

		// Size comes from the style on every path, but the line, polyline and curve branches below
		// may replace it.
		if (extractStyle.getWidth() != null) {
			cx = DocxShapeUtils.getTwipsValue(extractStyle
					.getWidth());
		}
		if (extractStyle.getHeight() != null) {
			cy = DocxShapeUtils.getTwipsValue(extractStyle
					.getHeight());
		}
		
		if (otherParams != null) {

			VmlType vmlType = otherParams.getVmlType();
			if (vmlType != null) {
				
				Map<String, Object> params = otherParams.getParams();

				if (VmlType.CT_Line == vmlType) {

					// Both end points must be present; otherwise the style's position and size
					// stay in effect.
					if (params != null && !params.isEmpty() && params.get("from") != null && params.get("to") != null) { //$NON-NLS-1$	//$NON-NLS-2$

						String from = (String) params.get("from"); //$NON-NLS-1$
						String to = (String) params.get("to"); //$NON-NLS-1$

						if (from != null && to != null) {

							String[] fs = from.split(","); //$NON-NLS-1$
							String[] ts = to.split(","); //$NON-NLS-1$

							// A line's offset is the smaller coordinate of its two end points and
							// its size is the absolute span. From "10,20" to "4,50" gives x=4,
							// y=20, cx=6, cy=30, so the box covers a line drawn leftward.
							if (fs != null && 2 == fs.length && ts != null && 2 == ts.length) {
								x = Math.min(DocxShapeUtils.getTwipsValue(fs[0]), DocxShapeUtils.getTwipsValue(ts[0]));
								y = Math.min(DocxShapeUtils.getTwipsValue(fs[1]), DocxShapeUtils.getTwipsValue(ts[1]));
								cx = Math.abs(DocxShapeUtils.getTwipsValue(fs[0]) - DocxShapeUtils.getTwipsValue(ts[0]));
								cy = Math.abs(DocxShapeUtils.getTwipsValue(fs[1]) - DocxShapeUtils.getTwipsValue(ts[1]));
							}

						}

					}

				} else if (VmlType.CT_PolyLine == vmlType) {

					// Coordsize sets the size: "1000,500" gives cx from 1000 and cy from 500, and
					// a single value leaves cy zero. A value with more than two parts keeps the
					// style size.
					if (params != null && !params.isEmpty()) {
						if (params.get("coordsize") != null) { //$NON-NLS-1$
							String coordSize = (String) params.get("coordsize"); //$NON-NLS-1$
							if (coordSize != null) {
								String[] strCoordSizes = coordSize.split(","); //$NON-NLS-1$
								if (strCoordSizes.length == 2) {
									cx = DocxShapeUtils.getTwipsValue(strCoordSizes[0]);
									cy = DocxShapeUtils.getTwipsValue(strCoordSizes[1]);
								} else if (strCoordSizes.length == 1) {
									cx = DocxShapeUtils.getTwipsValue(strCoordSizes[0]);
									cy = 0;
								}
							}
						}
						
						if (params.get("points") != null) { //$NON-NLS-1$
							String points = (String) params.get("points"); //$NON-NLS-1$
							if (points != null) {
								String[] pointArray = points.split(","); //$NON-NLS-1$

								// Points must come in x,y pairs; an empty string splits to one
								// element and is skipped as odd. From "10,20,4,50" x becomes 4 and
								// y 20, while the size still comes from coordsize or the style.
								if (pointArray != null && pointArray.length > 0 && pointArray.length % 2 == 0) {

									List<Long> listPointsX = new ArrayList<Long>();
									List<Long> listPointsY = new ArrayList<Long>();

									// Stepping by two with != terminates only because the length
									// was checked to be even.
									for (int index = 0; index != pointArray.length; index += 2) {
										listPointsX.add(DocxShapeUtils.getTwipsValue(pointArray[index]));
										listPointsY.add(DocxShapeUtils.getTwipsValue(pointArray[index + 1]));
									}

									x = AUtils.min(listPointsX);
									y = AUtils.min(listPointsY);
								}
							}
						}
					}

				} else if (VmlType.CT_Curve == vmlType) {

					if (params != null && !params.isEmpty()) {

						// Same coordsize handling as the polyline branch.
						if (params.get("coordsize") != null) { //$NON-NLS-1$
							String coordSize = (String) params.get("coordsize"); //$NON-NLS-1$

							if (coordSize != null) {
								String[] strCoordSizes = coordSize.split(","); //$NON-NLS-1$

								if (strCoordSizes.length == 2) {
									cx = DocxShapeUtils.getTwipsValue(strCoordSizes[0]);
									cy = DocxShapeUtils.getTwipsValue(strCoordSizes[1]);
								} else if (strCoordSizes.length == 1) {
									cx = DocxShapeUtils.getTwipsValue(strCoordSizes[0]);
									cy = 0;
								}
							}

						}

						// All four points must be present. Each contributes only when it has
						// exactly two parts, and the offset is the smallest x and smallest y among
						// those added, control points included.
						if (params.get("from") != null && params.get("to") != null && params.get("control1") != null && params.get("control2") != null) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

							List<Long> listPointsX = new ArrayList<Long>();
							List<Long> listPointsY = new ArrayList<Long>();

							String from = (String) params.get("from"); //$NON-NLS-1$
							String to = (String) params.get("to"); //$NON-NLS-1$
							String control1 = (String) params.get("control1"); //$NON-NLS-1$
							String control2 = (String) params.get("control2"); //$NON-NLS-1$

							String[] fromArray = from.split(","); //$NON-NLS-1$
							String[] toArray = to.split(","); //$NON-NLS-1$
							String[] control1Array = control1.split(","); //$NON-NLS-1$
							String[] control2Array = control2.split(","); //$NON-NLS-1$

							if (fromArray != null && fromArray.length > 0 && fromArray.length == 2) {
								listPointsX.add(DocxShapeUtils.getTwipsValue(fromArray[0]));
								listPointsY.add(DocxShapeUtils.getTwipsValue(fromArray[1]));
							}

							if (toArray != null && toArray.length > 0 && toArray.length == 2) {
								listPointsX.add(DocxShapeUtils.getTwipsValue(toArray[0]));
								listPointsY.add(DocxShapeUtils.getTwipsValue(toArray[1]));
							}

							if (control1Array != null && control1Array.length > 0 && control1Array.length == 2) {
								listPointsX.add(DocxShapeUtils.getTwipsValue(control1Array[0]));
								listPointsY.add(DocxShapeUtils.getTwipsValue(control1Array[1]));
							}

							if (control2Array != null && control2Array.length > 0 && control2Array.length == 2) {
								listPointsX.add(DocxShapeUtils.getTwipsValue(control2Array[0]));
								listPointsY.add(DocxShapeUtils.getTwipsValue(control2Array[1]));
							}

							x = AUtils.min(listPointsX);
							y = AUtils.min(listPointsY);

						}
					}
				} else if (VmlType.CT_Group == vmlType) {

					if (params != null && !params.isEmpty()) {

						// Both keys must be present, or no child coordinates are set at all. The
						// numbers go through Long.parseLong directly, so child offsets and sizes
						// are raw coordinate values rather than values from getTwipsValue.
						if (params.get("coordorigin") != null && params.get("coordsize") != null) { //$NON-NLS-1$ //$NON-NLS-2$
							String origin = (String) params.get("coordorigin"); //$NON-NLS-1$
							String size = (String) params.get("coordsize"); //$NON-NLS-1$

							if (origin != null) {
								String[] strOrigin = origin.split(","); //$NON-NLS-1$
								if (strOrigin.length == 2) {

									// An empty part means zero: ",200" splits to "" and "200",
									// giving child offsets 0 and 200.
									if (strOrigin[0].equals("")) { //$NON-NLS-1$
										builder.setChildOffsetX(WidthProperty.create(2, 0l));
									} else {
										builder.setChildOffsetX(WidthProperty.create(2, Long.parseLong(strOrigin[0])));
									}

									if (strOrigin[1].equals("")) { //$NON-NLS-1$
										builder.setChildOffsetY(WidthProperty.create(2, 0l));
									} else {
										builder.setChildOffsetY(WidthProperty.create(2, Long.parseLong(strOrigin[1])));
									}

								} else if (strOrigin.length == 1) {

									if (strOrigin[0].equals("")) { //$NON-NLS-1$
										builder.setChildOffsetX(WidthProperty.create(2, 0l));
										builder.setChildOffsetY(WidthProperty.create(2, 0l));

									} else {
										builder.setChildOffsetX(WidthProperty.create(2, Long.parseLong(strOrigin[0])));
										builder.setChildOffsetY(WidthProperty.create(2, 0l));
									}

								}
							}

							if(size != null){
								String[] strSize = size.split(","); //$NON-NLS-1$

								// Same part handling as the origin: "100," gives child width 100
								// and child height 0.
								if (strSize.length == 2) {

									if (strSize[0].equals("")) { //$NON-NLS-1$
										builder.setChildWidth(WidthProperty.create(2, 0l));
									} else {
										builder.setChildWidth(WidthProperty.create(2, Long.parseLong(strSize[0])));
									}

									if (strSize[1].equals("")) { //$NON-NLS-1$
										builder.setChildHeight(WidthProperty.create(2, 0l));
									} else {
										builder.setChildHeight(WidthProperty.create(2, Long.parseLong(strSize[1])));
									}

								} else if (strSize.length == 1) {
									if (strSize[0].equals("")) { //$NON-NLS-1$
										builder.setChildWidth(WidthProperty.create(2, 0l));
										builder.setChildHeight(WidthProperty.create(2, 0l));
									} else {
										builder.setChildWidth(WidthProperty.create(2, Long.parseLong(strSize[0])));
										builder.setChildHeight(WidthProperty.create(2, 0l));
									}

								}
							}

						}

					}

				}

			}

		}
		
		// A single flip mirrors the rotation direction.
		if (bx && !by
				|| !bx && by) {
			// A single flip turns the angle to its complement before scaling: 30 degrees with only
			// an x flip becomes 330, then 19,800,000. With no rotation the same step yields 360,
			// giving 21,600,000.
			degree = 360 - degree;	
			degree = (int) Math.round(degree * 60000);
			builder.setRotaion(DegreeProperty.create((int) degree));
		} else {
			// No flip or both flips keep the angle's direction; 30 degrees becomes 1,800,000.
			degree = (int) Math.round(degree * 60000);
			builder.setRotaion(DegreeProperty.create((int) degree));
		}

		// Flags are stored as parsed, independent of the rotation adjustment above.
		builder.setHorizontalFlip(BooleanProperty.create(bx));
		builder.setVerticalFlip(BooleanProperty.create(by));

		// Position and size are all stored with the same first argument 2.
		builder.setOffsetX(WidthProperty.create(2, x));
		builder.setOffsetY(WidthProperty.create(2, y));
		builder.setWidth(WidthProperty.create(2, cx));
		builder.setHeight(WidthProperty.create(2, cy));

		// Group members never get a wrap property; a null result from getWrapProperty leaves the
		// builder's wrap unset.
		if (!isInGroup) {
			WrapProperty wrapType = DocxShapeUtils.getWrapProperty(strStyle, ct_wrap, ct_anchorLock, isInGroup);
			if (wrapType != null) {
				builder.setShapeWrap(wrapType);
			}
		}

		// Every builder call above runs before this, so the result reflects the style defaults
		// plus any parameter overrides.
		return builder.build();

	}

}
