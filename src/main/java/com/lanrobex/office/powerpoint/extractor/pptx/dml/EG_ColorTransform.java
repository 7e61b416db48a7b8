package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One transform of a color (the EG_ColorTransform group of the schema): the element name, such
 * as "tint", "lumMod" or "alpha", and its val (1000ths of a percent, or 60000ths of a degree for
 * hue, hueOff and hueMod). comp, inv, gray, gamma and invGamma have no val and keep 0.
 */
public class EG_ColorTransform extends ElementRecord {

	private static final Set<String> NAMES = new HashSet<String>(Arrays.asList("tint", "shade",
			"comp", "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat",
			"satOff", "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green",
			"greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma"));

	public String name;
	public int val;

	public EG_ColorTransform(String name) {
		this.name = name;
	}

	/**
	 * Whether a child element of a color is one of its transforms.
	 */
	public static boolean isTransform(String name) {
		return NAMES.contains(name);
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = Integer.parseInt(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'EG_ColorTransform' sholdn't have child element '" + name + "'!");
	}
}
