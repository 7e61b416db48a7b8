/*
 * Copies a POI drawing into this package's shapes once, at construction, then holds them in a
 * mutable list that loaders extend with addShape and createPicture. Only shapes anchored to cells
 * are kept: pictures keep their bytes and format, and simple shapes keep their shape type. The
 * order follows POI's child list.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.hssf.usermodel.HSSFAnchor;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet's drawing: its pictures and simple shapes (read from the served POI's patriarch), and
 * the shapes a loader adds.
 */
public class HSSFPatriarch {

	private final HSSFWorkbook workbook;
	private final List<HSSFShape> children = new ArrayList<HSSFShape>();

	HSSFPatriarch(HSSFWorkbook workbook, org.apache.poi.hssf.usermodel.HSSFPatriarch patriarch) {
		this.workbook = workbook;
		// A null patriarch, which createDrawingPatriarch passes, yields an empty drawing.
		if (patriarch != null) {
			for (org.apache.poi.hssf.usermodel.HSSFShape shape : patriarch.getChildren()) {
				HSSFAnchor anchor = shape.getAnchor();
				// Shapes without a client anchor cannot be placed on cells, so they are dropped.
				if (!(anchor instanceof org.apache.poi.hssf.usermodel.HSSFClientAnchor)) {
					continue;
				}
				org.apache.poi.hssf.usermodel.HSSFClientAnchor a = (org.apache.poi.hssf.usermodel.HSSFClientAnchor) anchor;
				HSSFClientAnchor clientAnchor = new HSSFClientAnchor(a.getDx1(), a.getDy1(), a.getDx2(), a.getDy2(),
						a.getCol1(), a.getRow1(), a.getCol2(), a.getRow2());
				if (shape instanceof org.apache.poi.hssf.usermodel.HSSFPicture) {
					org.apache.poi.hssf.usermodel.HSSFPictureData data = ((org.apache.poi.hssf.usermodel.HSSFPicture) shape).getPictureData();
					// A picture whose image data POI cannot find is dropped instead of being kept
					// without bytes.
					if (data != null) {
						children.add(new HSSFPicture(clientAnchor, new HSSFPictureData(data.getData(), data.getFormat())));
					}
				} else if (shape instanceof org.apache.poi.hssf.usermodel.HSSFSimpleShape) {
					HSSFSimpleShape simple = new HSSFSimpleShape(null, clientAnchor);
					simple.setShapeType(((org.apache.poi.hssf.usermodel.HSSFSimpleShape) shape).getShapeType());
					children.add(simple);
				}
			}
		}
	}

	/**
	 * Returns the live list, so changes callers make show up in the drawing.
	 */
	public List<HSSFShape> getChildren() {
		return children;
	}

	public void addShape(HSSFShape shape) {
		children.add(shape);
	}

	public HSSFPicture createPicture(HSSFClientAnchor anchor, int pictureIndex) {
		HSSFPicture picture = new HSSFPicture(anchor, workbook.getPicture(pictureIndex));
		children.add(picture);
		return picture;
	}
}
