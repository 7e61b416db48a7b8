package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A line, rectangle, oval or chart frame of a sheet's drawing.
 */
public class HSSFSimpleShape extends HSSFShape {

	public static final short OBJECT_TYPE_LINE = 1;
	public static final short OBJECT_TYPE_RECTANGLE = 2;
	public static final short OBJECT_TYPE_OVAL = 3;
	/** A chart's frame: the chart is drawn in the anchor's area. */
	public static final short OBJECT_TYPE_CHART = 5;

	private int shapeType = OBJECT_TYPE_LINE;

	public HSSFSimpleShape(HSSFShape parent, HSSFClientAnchor anchor) {
		super(anchor);
	}

	public int getShapeType() {
		return shapeType;
	}

	public void setShapeType(int shapeType) {
		this.shapeType = shapeType;
	}
}
