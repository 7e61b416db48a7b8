package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.wio.docmodel.IWordDocument;

/**
 * Reads the level definitions of one list for a paragraph at a level of it.
 */
public class ListPropertiesGetter {

	private final IWordDocument document;

	private final ElementProperties list;

	private final int level;

	public ListPropertiesGetter(IWordDocument document, ElementProperties list, int level) {
		this.document = document;
		this.list = list;
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * The definition of a level, taken from the list or, where it has none, from its abstract
	 * list (property 800).
	 */
	public ElementProperties getLevelProperties(int lvl) {
		if (lvl < 0 || lvl >= ListProperties.Lvl.length) {
			return null;
		}
		Property p = list.getProperty(ListProperties.Lvl[lvl]);
		if (p == null) {
			Property abstractId = list.getProperty(800);
			if (abstractId instanceof IntProperty) {
				ElementProperties abstractList = document.getListProperties(((IntProperty) abstractId).getValue());
				if (abstractList != null && abstractList != list) {
					p = abstractList.getProperty(ListProperties.Lvl[lvl]);
				}
			}
		}
		return p instanceof ContainerProperty ? ((ContainerProperty) p).getProperties() : null;
	}

	/**
	 * The numbering format of a level; decimal (0) where none is given.
	 */
	public int getNumberingFormat(int lvl) {
		ElementProperties lp = getLevelProperties(lvl);
		return lp == null ? 0 : lp.getIntProperty(LvlProperties.NumberingFormat, 0);
	}

	public int getNumberingFormat() {
		return getNumberingFormat(level);
	}

	public StringProperty getNumberingText() {
		ElementProperties lp = getLevelProperties(level);
		return lp == null ? null : (StringProperty) lp.getProperty(LvlProperties.NumberingText);
	}

	public int getStartAt() {
		ElementProperties lp = getLevelProperties(level);
		return lp == null ? 1 : lp.getIntProperty(LvlProperties.StartAt, 1);
	}

	/**
	 * The name of the label's font (as for symbol bullets), or null.
	 */
	public String getFontName() {
		ElementProperties lp = getLevelProperties(level);
		if (lp == null) {
			return null;
		}
		Property sp = lp.getProperty(LvlProperties.SpanProperties);
		if (!(sp instanceof ContainerProperty) || ((ContainerProperty) sp).getProperties() == null) {
			return null;
		}
		Property font = ((ContainerProperty) sp).getProperties().getProperty(101);
		if (font instanceof IntProperty) {
			ElementProperties fp = document.getFont(((IntProperty) font).getValue());
			return fp == null ? null : fp.getStringProperty(1700, null);
		}
		return null;
	}
}
