/*
 * Builds list properties for one text instance from a master style atom. For each level, the
 * level's character exception is converted into span properties, which are fed with the paragraph
 * exception into a paragraph conversion. The result is stored under a level-specific property id.
 * The other three style atoms, the font map and the color scheme pass unchanged to both
 * converters.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleLevel;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;

import java.util.Map;

/****
 * Converts the levels of a master text style into list properties.
 * 
 */
public class ListPropertiesConvertor {
	private Map<Integer, FontProperties> m_fontMap;
	private SlideSchemeColorSchemeAtom m_slideSchemeColorSchemeAtom;

	public ListPropertiesConvertor(Map<Integer, FontProperties> fontMap,
			SlideSchemeColorSchemeAtom slideSchemeColorSchemeAtom) {
		m_fontMap = fontMap;
		m_slideSchemeColorSchemeAtom = slideSchemeColorSchemeAtom;
	}

	public ListProperties convertListProperties(int instance,
			TextMasterStyleAtom textRuler, TextMasterStyleAtom contextTPr,
			TextMasterStyleAtom masterTPr, TextMasterStyleAtom slideTPr) {
		ListProperties ret = new ListProperties();

		// Both converters are rebuilt on every call from the font map and color scheme given to
		// the constructor.
		ParagraphPropertiesConvertor ppc = new ParagraphPropertiesConvertor(
				m_fontMap, m_slideSchemeColorSchemeAtom);
		SpanPropertiesConvertor spc = new SpanPropertiesConvertor(m_fontMap,
				m_slideSchemeColorSchemeAtom);

		short levels = textRuler.getCLevels();
		TextMasterStyleLevel[] styleList = textRuler.getTextMasterStyleLevels();


		// Stops at the smaller of the declared level count and the array length, so a count of 5
		// with 3 levels present converts only levels 0 to 2.
		for (int level = 0; level < levels && level < styleList.length; level++) {
			TextMasterStyleLevel tmsl = styleList[level];
			// Span properties are converted first because the paragraph conversion takes them as
			// an argument.
			ParagraphProperties paraProp = ppc.convertParagraphProperties(
					level, instance, tmsl.getTextPFException(),
					spc.convertSpanProperties(level, instance,
							tmsl.getTextCFException(), contextTPr,
							masterTPr, slideTPr), 
					contextTPr, masterTPr, slideTPr);

			// property ids of list levels 1 to 5
			int lvid = -1;
			// Level n maps to 805 + n, so level 2 gives 807. A level beyond 4 keeps -1 and is
			// stored under that id.
			switch (level) {
			case 0:
				lvid = 805;
				break;
			case 1:
				lvid = 806;
				break;
			case 2:
				lvid = 807;
				break;
			case 3:
				lvid = 808;
				break;
			case 4:
				lvid = 809;
				break;
			}
			ret.setProperty(lvid, new ContainerProperty<ParagraphProperties>(paraProp));
		}

		return ret;
	}
}
