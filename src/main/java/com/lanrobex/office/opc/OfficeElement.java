package com.lanrobex.office.opc;

import java.io.Serializable;

import org.xmlpull.v1.XmlSerializer;

/**
 * An element of an Office Open XML part: the tag name it was read under, and how it writes itself
 * back.
 */
public abstract class OfficeElement implements Serializable {

	private static final long serialVersionUID = -1L;

	private String tagName;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * Writes mySelf (this element) under tagName, with its attributes and children.
	 */
	public abstract void serialize(OfficeElement mySelf, XmlSerializer xmlSer, String tagName);
}
