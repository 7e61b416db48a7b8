/*
 * Holds the character-level formatting of a text run read from XML. setAttributes copies scalar
 * attributes into typed fields, and getHandlerWithSetMember creates, stores and returns a child
 * record for each recognized nested element. When an attribute is absent, its field keeps its
 * initializer: dirty and smtClean stay true, err stays false, and the numeric sizes stay 0. The
 * field, line break, paragraph and paragraph-properties records in this package all reuse this
 * class for their run properties.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextCharacterProperties extends ElementRecord {
	public CT_LineProperties ln;
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	public CT_EffectList effectLst;
	public CT_EffectContainer effectDag;
	public CT_Color highlight;
	public CT_TextUnderlineLineFollowText uLnTx;
	public CT_LineProperties uLn;
	public CT_TextUnderlineFillFollowText uFillTx;
	public CT_TextUnderlineFillGroupWrapper uFill;
	public CT_TextFont latin;
	public CT_TextFont ea;
	public CT_TextFont cs;
	public CT_TextFont sym;
	public CT_Hyperlink hlinkClick;
	public CT_Hyperlink hlinkMouseOver;
	public String lang;
	public String altLang;
	/**
	 * Stays 0 when the sz attribute is absent, so a 0 here cannot be told apart from an explicit
	 * sz="0".
	 */
	public int sz;
	public boolean b;
	public boolean i;
	public String u;
	public String strike;
	public int kern;
	public String cap;
	public int spc;
	public boolean normalizeH;
	public int baseline;
	public boolean noProof;
	/**
	 * Starts as true and turns false only when the attribute is present with text other than
	 * "true" (in any letter case) or "1".
	 */
	public boolean dirty = true;
	public boolean err = false;
	public boolean smtClean = true;
	/**
	 * Stays 0 unless an smtId attribute is present.
	 */
	public long smtId = 0l;
	public String bmk;
	public boolean kumimoji;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Each boolean attribute in this method accepts "true" in any letter case, or "1". Any
		// other present value, such as "0" or "yes", sets the field to false, while an absent
		// attribute leaves the field unchanged.
		String valKumimoji = attributes.getValue("kumimoji");
		if(valKumimoji != null) {
			kumimoji = (Boolean.parseBoolean(valKumimoji)
					|| "1".equals(valKumimoji));
		}
		
		String valLang = attributes.getValue("lang");
		if(valLang != null) {
			lang = new String(valLang);
		}
	
		String valAltLang = attributes.getValue("altLang");
		if(valAltLang != null) {
			altLang = new String(valAltLang);
		}
	
		// Integer.parseInt throws NumberFormatException on text such as "12.5" or "", and that
		// exception propagates out of setAttributes; kern, spc and baseline behave the same way.
		String valSz = attributes.getValue("sz");
		if(valSz != null) {
			sz = Integer.parseInt(valSz);
		}
	
		String valB = attributes.getValue("b");
		if(valB != null) {
			b = (Boolean.parseBoolean(valB)
					|| "1".equals(valB));
		}
	
		String valI = attributes.getValue("i");
		if(valI != null) {
			i = (Boolean.parseBoolean(valI)
					|| "1".equals(valI));
		}
	
		String valU = attributes.getValue("u");
		if(valU != null) {
			this.u = new String(valU);
		}
	
		String valStrike = attributes.getValue("strike");
		if(valStrike != null) {
			strike = new String(valStrike);
		}
	
		String valKern = attributes.getValue("kern");
		if(valKern != null) {
			kern = Integer.parseInt(valKern);
		}
	
		String valCap = attributes.getValue("cap");
		if(valCap != null) {
			cap = new String(valCap);
		}
		String valSpc = attributes.getValue("spc");
		if(valSpc != null) {
			spc = Integer.parseInt(valSpc);
		}
	
		String valNormalizeH = attributes.getValue("normalizeH");
		if(valNormalizeH != null) {
			normalizeH = (Boolean.parseBoolean(valNormalizeH)
					|| "1".equals(valNormalizeH));
		}
	
		String valBaseline = attributes.getValue("baseline");
		if(valBaseline != null) {
			baseline = Integer.parseInt(valBaseline);
		}
		String valNoProof = attributes.getValue("noProof");
		if(valNoProof != null) {
			noProof = (Boolean.parseBoolean(valNoProof)
					|| "1".equals(valNoProof));
		}
		
		String valDirty = attributes.getValue("dirty");
		if(valDirty != null) {
			dirty = (Boolean.parseBoolean(valDirty)
					|| "1".equals(valDirty));
		}

		String valErr = attributes.getValue("err");
		if(valErr != null) {
			err = (Boolean.parseBoolean(valErr)
					|| "1".equals(valErr));
		}

		String valSmtClean = attributes.getValue("smtClean");
		if(valSmtClean != null) {
			smtClean = (Boolean.parseBoolean(valSmtClean)
					|| "1".equals(valSmtClean));
		}

		// Parsed as a long, so a value above Integer.MAX_VALUE, for example 4294967295, is
		// accepted here.
		String valSmtId = attributes.getValue("smtId");
		if(valSmtId != null) {
			smtId = Long.parseLong(valSmtId);
		}

		String valBmk = attributes.getValue("bmk");
		if(valBmk != null) {
			bmk = new String(valBmk);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each recognized child name creates a new record, stores it in the matching field and
		// returns it so the caller can fill it. A repeated child with the same name replaces the
		// earlier record, so only the last one is kept.
		if("ln".equals(name)) {
			return ln = new CT_LineProperties();
		} else if("noFill".equals(name)) {
			return noFill = new CT_NoFillProperties();
		} else if("solidFill".equals(name)) {
			return solidFill = new CT_SolidColorFillProperties();
		} else if("gradFill".equals(name)) {
			return gradFill = new CT_GradientFillProperties();
		} else if("blipFill".equals(name)) {
			return blipFill = new CT_BlipFillProperties();
		} else if("pattFill".equals(name)) {
			return pattFill = new CT_PatternFillProperties();
		} else if("grpFill".equals(name)) {
			return grpFill = new CT_GroupFillProperties();
		} else if("effectLst".equals(name)) {
			return effectLst = new CT_EffectList();
		} else if("effectDag".equals(name)) {
			return effectDag = new CT_EffectContainer();
		} else if("highlight".equals(name)) {
			return highlight = new CT_Color();
		} else if("uLnTx".equals(name)) {
			return uLnTx = new CT_TextUnderlineLineFollowText();
		} else if("uLn".equals(name)) {
			return uLn = new CT_LineProperties();
		} else if("uFillTx".equals(name)) {
			return uFillTx = new CT_TextUnderlineFillFollowText();
		} else if("uFill".equals(name)) {
			return uFill = new CT_TextUnderlineFillGroupWrapper();
		} else if("latin".equals(name)) {
			return latin = new CT_TextFont();
		} else if("ea".equals(name)) {
			return ea = new CT_TextFont();
		} else if("cs".equals(name)) {
			return cs = new CT_TextFont();
		} else if("sym".equals(name)) {
			return sym = new CT_TextFont();
		} else if("hlinkClick".equals(name)) {
			return hlinkClick = new CT_Hyperlink();
		} else if("hlinkMouseOver".equals(name)) {
			return hlinkMouseOver = new CT_Hyperlink();
		} else if("extLst".equals(name)) {
			return extLst = new CT_OfficeArtExtensionList();
		}
		// Any child name not listed above is rejected with an unchecked RuntimeException that
		// names the element.
		throw new RuntimeException(
				"Element 'CT_TextCharacterProperties' sholdn't have child element '" + name + "'!");
	}	

}
