/*
 * Collects print settings from up to eleven attributes. setAttributes checks each one in turn: it
 * parses numbers as long or int, reads booleans from "1" or "true", and keeps strings as written.
 * Absent attributes leave the field defaults, and child elements are rejected by throwing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Page setup of a printed chart.
 */
public class CT_PageSetup extends ElementRecord {

	public long paperSize = 1;
	/**
	 * Paper height and width stay raw strings, so any unit suffix in them is kept and not
	 * converted.
	 */
	public String paperHeight;
	public String paperWidth;
	public long firstPageNumber = 1;
	public String orientation = "default";
	/**
	 * The three flags become true only for exactly "1" or "true"; when present with any other
	 * text, for example "0", they are set false.
	 */
	public boolean blackAndWhite = false;
	public boolean draft = false;
	public boolean useFirstPageNumber = false;
	/**
	 * Both resolutions start at 600 and are parsed with Integer.parseInt, while paper size, first
	 * page number and copies use Long.parseLong.
	 */
	public int horizontalDpi = 600;
	public int verticalDpi = 600;
	public long copies = 1;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String paperSizeValue = attrs.getValue("paperSize");
		if (paperSizeValue != null) {
			paperSize = Long.parseLong(paperSizeValue);
		}
		String paperHeightValue = attrs.getValue("paperHeight");
		if (paperHeightValue != null) {
			paperHeight = paperHeightValue;
		}
		String paperWidthValue = attrs.getValue("paperWidth");
		if (paperWidthValue != null) {
			paperWidth = paperWidthValue;
		}
		String firstPageNumberValue = attrs.getValue("firstPageNumber");
		if (firstPageNumberValue != null) {
			// Bad numeric text throws NumberFormatException here or at a later parse, after
			// earlier fields are already set.
			firstPageNumber = Long.parseLong(firstPageNumberValue);
		}
		String orientationValue = attrs.getValue("orientation");
		if (orientationValue != null) {
			orientation = orientationValue;
		}
		String blackAndWhiteValue = attrs.getValue("blackAndWhite");
		if (blackAndWhiteValue != null) {
			blackAndWhite = "1".equals(blackAndWhiteValue) || "true".equals(blackAndWhiteValue);
		}
		String draftValue = attrs.getValue("draft");
		if (draftValue != null) {
			draft = "1".equals(draftValue) || "true".equals(draftValue);
		}
		String useFirstPageNumberValue = attrs.getValue("useFirstPageNumber");
		if (useFirstPageNumberValue != null) {
			useFirstPageNumber = "1".equals(useFirstPageNumberValue) || "true".equals(useFirstPageNumberValue);
		}
		String horizontalDpiValue = attrs.getValue("horizontalDpi");
		if (horizontalDpiValue != null) {
			horizontalDpi = Integer.parseInt(horizontalDpiValue);
		}
		String verticalDpiValue = attrs.getValue("verticalDpi");
		if (verticalDpiValue != null) {
			verticalDpi = Integer.parseInt(verticalDpiValue);
		}
		String copiesValue = attrs.getValue("copies");
		if (copiesValue != null) {
			copies = Long.parseLong(copiesValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_PageSetup' sholdn't have child element '" + name + "'!");
	}

}
