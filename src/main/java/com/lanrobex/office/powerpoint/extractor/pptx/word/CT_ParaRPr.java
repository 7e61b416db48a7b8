/*
 * Collects the run-property children of a paragraph mark, with one field per child element name,
 * each filled by getHandlerWithSetMember. For each child name, the method builds the matching
 * typed record, stores it in the field and returns that same object to the caller, so anything
 * later written into it is visible through the field. Fields stay null for children that never
 * appear, and attributes on this element itself are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ParaRPr extends ElementRecord {
    /**
     * These are track-change markers on the paragraph mark. All four share CT_TrackChange and
     * differ only by which child name filled them.
     */
    public CT_TrackChange ins;
    public CT_TrackChange del;
    public CT_TrackChange moveFrom;
    public CT_TrackChange moveTo;
    public CT_String rStyle;
    public CT_Fonts rFonts;
    /**
     * Many formatting flags share CT_OnOff, so the field, not the type, tells which child produced
     * a record. Null means that child did not appear.
     */
    public CT_OnOff b;
    public CT_OnOff bCs;
    public CT_OnOff i;
    public CT_OnOff iCs;
    public CT_OnOff caps;
    public CT_OnOff smallCaps;
    public CT_OnOff strike;
    public CT_OnOff dstrike;
    public CT_OnOff outline;
    public CT_OnOff shadow;
    public CT_OnOff emboss;
    public CT_OnOff imprint;
    public CT_OnOff noProof;
    public CT_OnOff snapToGrid;
    public CT_OnOff vanish;
    public CT_OnOff webHidden;
    public CT_Color color;
    public CT_SignedTwipsMeasure spacing;
    /**
     * This field is filled by the child named w, not w2. Renaming it requires changing the
     * matching branch in getHandlerWithSetMember while keeping the element name w.
     */
    public CT_TextScale w2;
    public CT_HpsMeasure kern;
    public CT_SignedHpsMeasure position;
    public CT_HpsMeasure sz;
    public CT_HpsMeasure szCs;
    public CT_Highlight highlight;
    public CT_Underline u;
    public CT_TextEffect effect;
    public CT_Border bdr;
    public CT_Shd shd;
    public CT_FitText fitText;
    public CT_VerticalAlignRun vertAlign;
    public CT_OnOff rtl;
    public CT_OnOff cs;
    public CT_Em em;
    public CT_Language lang;
    public CT_EastAsianLayout eastAsianLayout;
    public CT_OnOff specVanish;
    public CT_OnOff oMath;
    /**
     * A nested revision record whose own rPr child holds the earlier formatting as a
     * CT_ParaRPrOriginal.
     */
    public CT_ParaRPrChange rPrChange;

    /**
     * Matches var against each known child name by exact, case-sensitive comparison. equals is
     * called on the literal, so a null var reaches the final branch and throws a RuntimeException
     * whose message contains 'null'. Each call allocates a fresh object, so a second child of the
     * same name replaces the first and only the last is kept.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String var) {
        if (("ins").equals(var)) {
            ins = new CT_TrackChange();
            return ins;
        } else if (("del").equals(var)) {
            del = new CT_TrackChange();
            return del;
        } else if (("moveFrom").equals(var)) {
            moveFrom = new CT_TrackChange();
            return moveFrom;
        } else if (("moveTo").equals(var)) {
            moveTo = new CT_TrackChange();
            return moveTo;
        } else if (("rStyle").equals(var)) {
            rStyle = new CT_String();
            return rStyle;
        } else if (("rFonts").equals(var)) {
            rFonts = new CT_Fonts();
            return rFonts;
        } else if (("b").equals(var)) {
            b = new CT_OnOff();
            return b;
        } else if (("bCs").equals(var)) {
            bCs = new CT_OnOff();
            return bCs;
        } else if (("i").equals(var)) {
            i = new CT_OnOff();
            return i;
        } else if (("iCs").equals(var)) {
            iCs = new CT_OnOff();
            return iCs;
        } else if (("caps").equals(var)) {
            caps = new CT_OnOff();
            return caps;
        } else if (("smallCaps").equals(var)) {
            smallCaps = new CT_OnOff();
            return smallCaps;
        } else if (("strike").equals(var)) {
            strike = new CT_OnOff();
            return strike;
        } else if (("dstrike").equals(var)) {
            dstrike = new CT_OnOff();
            return dstrike;
        } else if (("outline").equals(var)) {
            outline = new CT_OnOff();
            return outline;
        } else if (("shadow").equals(var)) {
            shadow = new CT_OnOff();
            return shadow;
        } else if (("emboss").equals(var)) {
            emboss = new CT_OnOff();
            return emboss;
        } else if (("imprint").equals(var)) {
            imprint = new CT_OnOff();
            return imprint;
        } else if (("noProof").equals(var)) {
            noProof = new CT_OnOff();
            return noProof;
        } else if (("snapToGrid").equals(var)) {
            snapToGrid = new CT_OnOff();
            return snapToGrid;
        } else if (("vanish").equals(var)) {
            vanish = new CT_OnOff();
            return vanish;
        } else if (("webHidden").equals(var)) {
            webHidden = new CT_OnOff();
            return webHidden;
        } else if (("color").equals(var)) {
            color = new CT_Color();
            return color;
        } else if (("spacing").equals(var)) {
            spacing = new CT_SignedTwipsMeasure();
            return spacing;
        } else if (("w").equals(var)) {
            w2 = new CT_TextScale();
            return w2;
        } else if (("kern").equals(var)) {
            kern = new CT_HpsMeasure();
            return kern;
        } else if (("position").equals(var)) {
            position = new CT_SignedHpsMeasure();
            return position;
        } else if (("sz").equals(var)) {
            sz = new CT_HpsMeasure();
            return sz;
        } else if (("szCs").equals(var)) {
            szCs = new CT_HpsMeasure();
            return szCs;
        } else if (("highlight").equals(var)) {
            highlight = new CT_Highlight();
            return highlight;
        } else if (("u").equals(var)) {
            u = new CT_Underline();
            return u;
        } else if (("effect").equals(var)) {
            effect = new CT_TextEffect();
            return effect;
        } else if (("bdr").equals(var)) {
            bdr = new CT_Border();
            return bdr;
        } else if (("shd").equals(var)) {
            shd = new CT_Shd();
            return shd;
        } else if (("fitText").equals(var)) {
            fitText = new CT_FitText();
            return fitText;
        } else if (("vertAlign").equals(var)) {
            vertAlign = new CT_VerticalAlignRun();
            return vertAlign;
        } else if (("rtl").equals(var)) {
            rtl = new CT_OnOff();
            return rtl;
        } else if (("cs").equals(var)) {
            cs = new CT_OnOff();
            return cs;
        } else if (("em").equals(var)) {
            em = new CT_Em();
            return em;
        } else if (("lang").equals(var)) {
            lang = new CT_Language();
            return lang;
        } else if (("eastAsianLayout").equals(var)) {
            eastAsianLayout = new CT_EastAsianLayout();
            return eastAsianLayout;
        } else if (("specVanish").equals(var)) {
            specVanish = new CT_OnOff();
            return specVanish;
        } else if (("oMath").equals(var)) {
            oMath = new CT_OnOff();
            return oMath;
        } else if (("rPrChange").equals(var)) {
            rPrChange = new CT_ParaRPrChange();
            return rPrChange;
        } else {
            // Any name not listed ends here with an unchecked RuntimeException, so an unexpected
            // child stops the parse instead of being skipped, unless some caller catches it.
            throw new RuntimeException("Element 'CT_ParaRPr' sholdn't have child element '" + var + "'!");
        }
    }

    /**
     * No attributes are read from this element, so whatever it carries is dropped.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {

    }
}
