package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.FontProperties;

/**
 * A font that a binary presentation embeds: its properties (name, character set, pitch, family)
 * and the font data of each style that the file carries.
 */
public class EmbedFontResource {

	private final PPTContext context;
	private final FontProperties fontProperties;
	private byte[] regularFontData;
	private byte[] boldFontData;
	private byte[] italicFontData;
	private byte[] boldItalicFontData;

	public EmbedFontResource(PPTContext context, FontProperties fontProperties) {
		this.context = context;
		this.fontProperties = fontProperties;
	}

	public void setRegularFontData(byte[] data) {
		regularFontData = data;
	}

	public void setBoldFontData(byte[] data) {
		boldFontData = data;
	}

	public void setItalicFontData(byte[] data) {
		italicFontData = data;
	}

	public void setBoldItalicFontData(byte[] data) {
		boldItalicFontData = data;
	}
}
