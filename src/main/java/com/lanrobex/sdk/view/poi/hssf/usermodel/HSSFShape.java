package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A shape of a sheet's drawing, placed by its client anchor.
 */
public class HSSFShape {

	private HSSFClientAnchor anchor;

	protected HSSFShape(HSSFClientAnchor anchor) {
		this.anchor = anchor;
	}

	public HSSFClientAnchor getAnchor() {
		return anchor;
	}

	public void setAnchor(HSSFClientAnchor anchor) {
		this.anchor = anchor;
	}
}
