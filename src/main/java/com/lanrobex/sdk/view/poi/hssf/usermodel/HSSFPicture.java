package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A picture of a sheet's drawing: its image data and where it is anchored.
 */
public class HSSFPicture extends HSSFShape {

	private final HSSFPictureData data;

	public HSSFPicture(HSSFClientAnchor anchor, HSSFPictureData data) {
		super(anchor);
		this.data = data;
	}

	public HSSFPictureData getPictureData() {
		return data;
	}
}
