/*
 * Converts OMML equations from a paragraph into the equation model. convert adds one equation for
 * each oMath of the oMathPara first, then one for each direct oMath. elem walks an equation's
 * records in order, turning runs into strings and scripts and n-ary operators into math objects.
 * For each argument it calls arg, which recurses back into elem, so nesting depth follows the
 * markup. Records of other kinds add nothing.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_14M;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Nary;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_NaryPr;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathArg;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_R;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SPre;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSub;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSubSup;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSup;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;
import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.math.MathArgument;
import com.lanrobex.office.powerpoint.math.MathEquation;
import com.lanrobex.office.powerpoint.math.MathString;
import com.lanrobex.office.powerpoint.math.objects.MathControlProperties;
import com.lanrobex.office.powerpoint.math.objects.Nary;
import com.lanrobex.office.powerpoint.math.objects.SubSuperscript;
import com.lanrobex.office.powerpoint.math.objects.SubSuperscriptPre;
import com.lanrobex.office.powerpoint.math.objects.Subscript;
import com.lanrobex.office.powerpoint.math.objects.Superscript;
import com.lanrobex.office.powerpoint.math.objects.ext.LimitLocation;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.StringProperty;

import java.util.List;

/**
 * Turns a paragraph's equations (a14:m: m:oMathPara and m:oMath) into the shape's math model:
 * each equation its runs and scripts (sSub, sSup, sSubSup, sPre) and n-ary operators in order;
 * the other math objects are not converted yet.
 */
public final class MathConvertor {

	/** The character of an n-ary operator that names none: an integral. */
	private static final String DEFAULT_NARY_CHAR = "\u222b";

	/**
	 * Only static helpers live here, so no instance is ever made.
	 */
	private MathConvertor() {
	}

	/**
	 * m must not be null; the equations inside oMathPara always come before the direct oMath ones.
	 */
	public static void convert(CT_14M m, MathEquation equation) {
		if (m.oMathPara != null) {
			for (CT_OMath oMath : m.oMathPara.oMath) {
				equation.addEquation(elem(oMath.argElemList));
			}
		}
		for (CT_OMath oMath : m.oMath) {
			equation.addEquation(elem(oMath.argElemList));
		}
	}

	/**
	 * One control-properties object, with a null argument, is made per call and shared by every
	 * object at this level; nested arguments get their own through recursion.
	 */
	private static EquationElem elem(List<ElementRecord> records) {
		EquationElem elem = new EquationElem();
		MathControlProperties ctrl = new MathControlProperties(null);
		for (ElementRecord record : records) {
			if (record instanceof CT_R) {
				// The run's text pieces are joined with nothing between them, e.g. "x" and "2"
				// give "x2", and the string gets a null second argument.
				StringBuilder text = new StringBuilder();
				for (stringType t : ((CT_R) record).t) {
					text.append(t.getValue());
				}
				elem.addElement(new MathString(text.toString(), null));
			} else if (record instanceof CT_SSub) {
				CT_SSub s = (CT_SSub) record;
				elem.addElement(new Subscript(ctrl, arg(s.e), arg(s.sub)));
			} else if (record instanceof CT_SSup) {
				CT_SSup s = (CT_SSup) record;
				elem.addElement(new Superscript(ctrl, arg(s.e), arg(s.sup)));
			} else if (record instanceof CT_SSubSup) {
				CT_SSubSup s = (CT_SSubSup) record;
				elem.addElement(new SubSuperscript(ctrl, arg(s.e), arg(s.sub), arg(s.sup)));
			} else if (record instanceof CT_SPre) {
				CT_SPre s = (CT_SPre) record;
				elem.addElement(new SubSuperscriptPre(ctrl, arg(s.e), arg(s.sub), arg(s.sup)));
			} else if (record instanceof CT_Nary) {
				CT_Nary n = (CT_Nary) record;
				CT_NaryPr pr = n.naryPr;
				// An absent or empty-valued chr gives the integral character.
				String chr = pr != null && pr.chr != null && pr.chr.val != null ? pr.chr.val : DEFAULT_NARY_CHAR;
				// "subSup" places the limits as scripts and any other given value under and over;
				// when limLoc is absent the property is null.
				EnumProperty<LimitLocation> limLoc = pr != null && pr.limLoc != null && pr.limLoc.val != null
						? EnumProperty.create("subSup".equals(pr.limLoc.val) ? LimitLocation.subSup : LimitLocation.undOvr)
						: null;
				// Each hide flag is false unless the part sets it true.
				boolean subHide = pr != null && pr.subHide != null && pr.subHide.val;
				boolean supHide = pr != null && pr.supHide != null && pr.supHide.val;
				elem.addElement(new Nary(ctrl, new StringProperty(chr), limLoc, BooleanProperty.create(subHide),
						BooleanProperty.create(supHide), arg(n.e), arg(n.sub), arg(n.sup)));
			}
		}
		return elem;
	}

	private static MathArgument arg(CT_OMathArg arg) {
		// A missing argument becomes an empty element, so every object gets a non-null argument.
		return new MathArgument(arg != null ? elem(arg.argElemList) : new EquationElem());
	}
}
