/*
 * Holds a style's descriptive state through plain getters and setters that do no checking of their
 * own. The map of the style's own properties is created with the object and never replaced, so
 * getProperty and setProperty always reach the same map. The paragraph and run property sets, by
 * contrast, are references that a caller assigns and that stay null until then. The base id links
 * styles into chains that are followed by id through Styles, and -1 ends the chain.
 */
package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;

import java.io.Serializable;

/**
 * A named style of the document: the style it is based on (an id of Styles, -1 for none), its
 * flags, its own properties (ids 1200..1299) and the paragraph and run properties it gives.
 */
public abstract class Style implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * -1 means there is no base style; Styles.getStyle(-1) answers null, which ends a chain walk.
	 */
	private int baseID = -1;

	private int uiPriority;

	private boolean autoRedefine;

	private boolean customStyle;

	private boolean hidden;

	private boolean locked;

	private boolean semiHidden;

	private boolean unhideWhenUsed;

	private boolean defaultStyle;

	private final HashMapElementProperties properties = new HashMapElementProperties();

	/**
	 * Null until setParagraphProps is called, so readers check it for null before they look up a
	 * property in it.
	 */
	private ElementProperties paragraphProps;

	private ElementProperties spanProps;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getBaseID() {
		return baseID;
	}

	public void setBaseID(int baseID) {
		this.baseID = baseID;
	}

	public int getUIPriority() {
		return uiPriority;
	}

	public void setUIPriority(int uiPriority) {
		this.uiPriority = uiPriority;
	}

	public boolean isAutoRedefine() {
		return autoRedefine;
	}

	public void setAutoRedefine(boolean autoRedefine) {
		this.autoRedefine = autoRedefine;
	}

	public boolean isCustomStyle() {
		return customStyle;
	}

	public void setCustomStyle(boolean customStyle) {
		this.customStyle = customStyle;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isSemiHidden() {
		return semiHidden;
	}

	public void setSemiHidden(boolean semiHidden) {
		this.semiHidden = semiHidden;
	}

	public boolean isUnhideWhenUsed() {
		return unhideWhenUsed;
	}

	public void setUnhideWhenUsed(boolean unhideWhenUsed) {
		this.unhideWhenUsed = unhideWhenUsed;
	}

	public boolean isDefault() {
		return defaultStyle;
	}

	public void setDefault(boolean defaultStyle) {
		this.defaultStyle = defaultStyle;
	}

	/**
	 * Reads only this style's own map; it does not follow the base chain.
	 */
	public Property getProperty(int id) {
		return properties.getProperty(id);
	}

	public void setProperty(int id, Property property) {
		properties.setProperty(id, property);
	}

	public ElementProperties getParagraphProps() {
		return paragraphProps;
	}

	public void setParagraphProps(ElementProperties paragraphProps) {
		this.paragraphProps = paragraphProps;
	}

	public ElementProperties getSpanProps() {
		return spanProps;
	}

	public void setSpanProps(ElementProperties spanProps) {
		this.spanProps = spanProps;
	}

	@Override
	public String toString() {
		// Prints the concrete subclass name with the style name, e.g. ParagraphStyle(Heading 1); a
		// style without a name shows null.
		return getClass().getSimpleName() + "(" + name + ")";
	}
}
