/*
 * Holds the earlier run properties recorded inside a paragraph-mark revision. Unlike the
 * paragraph-mark property record, most children here are collected into lists, so a child name
 * that appears several times keeps every occurrence in document order. The four track-change
 * children are single fields that a later occurrence overwrites. The constructor creates every
 * list up front, and getHandlerWithSetMember appends a fresh record for each child and returns it
 * to be filled; attributes on this element are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ParaRPrOriginal extends ElementRecord {
    /**
     * These four are single-valued, unlike the lists below. They start null, and a second ins,
     * del, moveFrom or moveTo replaces the first.
     */
    public CT_TrackChange ins;
    public CT_TrackChange del;
    public CT_TrackChange moveFrom;
    public CT_TrackChange moveTo;
    /**
     * Each list gathers every child of one name. For two b children, the b list ends with size 2
     * and the first occurrence at index 0.
     */
    public List<CT_String> rStyle;
    public List<CT_Fonts> rFonts;
    /**
     * CT_OnOff is shared by many flags, so the list a record sits in, not its type, tells which
     * child element it came from.
     */
    public List<CT_OnOff> b;
    public List<CT_OnOff> bCs;
    public List<CT_OnOff> i;
    public List<CT_OnOff> iCs;
    public List<CT_OnOff> caps;
    public List<CT_OnOff> smallCaps;
    public List<CT_OnOff> strike;
    public List<CT_OnOff> dstrike;
    public List<CT_OnOff> outline;
    public List<CT_OnOff> shadow;
    public List<CT_OnOff> emboss;
    public List<CT_OnOff> imprint;
    public List<CT_OnOff> noProof;
    public List<CT_OnOff> snapToGrid;
    public List<CT_OnOff> vanish;
    public List<CT_OnOff> webHidden;
    public List<CT_Color> color;
    public List<CT_SignedTwipsMeasure> spacing;
    /**
     * Collects children named w; only the field name differs from the element name.
     */
    public List<CT_TextScale> w2;
    public List<CT_HpsMeasure> kern;
    public List<CT_SignedHpsMeasure> position;
    public List<CT_HpsMeasure> sz;
    public List<CT_HpsMeasure> szCs;
    public List<CT_Highlight> highlight;
    public List<CT_Underline> u;
    public List<CT_TextEffect> effect;
    public List<CT_Border> bdr;
    public List<CT_Shd> shd;
    public List<CT_FitText> fitText;
    public List<CT_VerticalAlignRun> vertAlign;
    public List<CT_OnOff> rtl;
    public List<CT_OnOff> cs;
    public List<CT_Em> em;
    public List<CT_Language> lang;
    public List<CT_EastAsianLayout> eastAsianLayout;
    public List<CT_OnOff> specVanish;
    public List<CT_OnOff> oMath;

    /**
     * Because every list is created here, readers can iterate or call size() without null checks,
     * and an element with no children leaves all lists empty rather than null. The four
     * track-change fields are not set here and stay null until their child appears.
     */
    public CT_ParaRPrOriginal() {
        rStyle = new ArrayList<CT_String>();
        rFonts = new ArrayList<CT_Fonts>();
        b = new ArrayList<CT_OnOff>();
        bCs = new ArrayList<CT_OnOff>();
        i = new ArrayList<CT_OnOff>();
        iCs = new ArrayList<CT_OnOff>();
        caps = new ArrayList<CT_OnOff>();
        smallCaps = new ArrayList<CT_OnOff>();
        strike = new ArrayList<CT_OnOff>();
        dstrike = new ArrayList<CT_OnOff>();
        outline = new ArrayList<CT_OnOff>();
        shadow = new ArrayList<CT_OnOff>();
        emboss = new ArrayList<CT_OnOff>();
        imprint = new ArrayList<CT_OnOff>();
        noProof = new ArrayList<CT_OnOff>();
        snapToGrid = new ArrayList<CT_OnOff>();
        vanish = new ArrayList<CT_OnOff>();
        webHidden = new ArrayList<CT_OnOff>();
        color = new ArrayList<CT_Color>();
        spacing = new ArrayList<CT_SignedTwipsMeasure>();
        w2 = new ArrayList<CT_TextScale>();
        kern = new ArrayList<CT_HpsMeasure>();
        position = new ArrayList<CT_SignedHpsMeasure>();
        sz = new ArrayList<CT_HpsMeasure>();
        szCs = new ArrayList<CT_HpsMeasure>();
        highlight = new ArrayList<CT_Highlight>();
        u = new ArrayList<CT_Underline>();
        effect = new ArrayList<CT_TextEffect>();
        bdr = new ArrayList<CT_Border>();
        shd = new ArrayList<CT_Shd>();
        fitText = new ArrayList<CT_FitText>();
        vertAlign = new ArrayList<CT_VerticalAlignRun>();
        rtl = new ArrayList<CT_OnOff>();
        cs = new ArrayList<CT_OnOff>();
        em = new ArrayList<CT_Em>();
        lang = new ArrayList<CT_Language>();
        eastAsianLayout = new ArrayList<CT_EastAsianLayout>();
        specVanish = new ArrayList<CT_OnOff>();
        // oMath is the last list created. A new list field also needs its creation here, or its
        // branch below would call add on null.
        oMath = new ArrayList<CT_OnOff>();
    }

    /**
     * Nothing is read from the attributes, so any attributes on this element are ignored.
     */
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

    /**
     * Tests var against each known child name in turn. The first four branches assign a field.
     * Every other branch creates a record, appends it to its list before returning it, and so
     * relies on the constructor having created that list. The returned object is the same one
     * stored, so content written into it after the return shows up in the list.
     */
    @Override
    public ElementRecord getHandlerWithSetMember(String var) {
        if (("ins").equals(var)) {
            // Overwrites any earlier ins record, so only the last is kept.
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
            // With children rStyle, b, rStyle, the rStyle list ends as two records in that order
            // while b gets one, since each name has its own list.
            CT_String rStyle_ = new CT_String();
            rStyle.add(rStyle_);
            return rStyle_;
        } else if (("rFonts").equals(var)) {
            CT_Fonts rFonts_ = new CT_Fonts();
            rFonts.add(rFonts_);
            return rFonts_;
        } else if (("b").equals(var)) {
            // A fresh CT_OnOff per occurrence means two b children never share one object.
            CT_OnOff b_ = new CT_OnOff();
            b.add(b_);
            return b_;
        } else if (("bCs").equals(var)) {
            CT_OnOff bCs_ = new CT_OnOff();
            bCs.add(bCs_);
            return bCs_;
        } else if (("i").equals(var)) {
            CT_OnOff i_ = new CT_OnOff();
            i.add(i_);
            return i_;
        } else if (("iCs").equals(var)) {
            CT_OnOff iCs_ = new CT_OnOff();
            iCs.add(iCs_);
            return iCs_;
        } else if (("caps").equals(var)) {
            CT_OnOff caps_ = new CT_OnOff();
            caps.add(caps_);
            return caps_;
        } else if (("smallCaps").equals(var)) {
            CT_OnOff smallCaps_ = new CT_OnOff();
            smallCaps.add(smallCaps_);
            return smallCaps_;
        } else if (("strike").equals(var)) {
            CT_OnOff strike_ = new CT_OnOff();
            strike.add(strike_);
            return strike_;
        } else if (("dstrike").equals(var)) {
            CT_OnOff dstrike_ = new CT_OnOff();
            dstrike.add(dstrike_);
            return dstrike_;
        } else if (("outline").equals(var)) {
            CT_OnOff outline_ = new CT_OnOff();
            outline.add(outline_);
            return outline_;
        } else if (("shadow").equals(var)) {
            CT_OnOff shadow_ = new CT_OnOff();
            shadow.add(shadow_);
            return shadow_;
        } else if (("emboss").equals(var)) {
            CT_OnOff emboss_ = new CT_OnOff();
            emboss.add(emboss_);
            return emboss_;
        } else if (("imprint").equals(var)) {
            CT_OnOff imprint_ = new CT_OnOff();
            imprint.add(imprint_);
            return imprint_;
        } else if (("noProof").equals(var)) {
            CT_OnOff noProof_ = new CT_OnOff();
            noProof.add(noProof_);
            return noProof_;
        } else if (("snapToGrid").equals(var)) {
            CT_OnOff snapToGrid_ = new CT_OnOff();
            snapToGrid.add(snapToGrid_);
            return snapToGrid_;
        } else if (("vanish").equals(var)) {
            CT_OnOff vanish_ = new CT_OnOff();
            vanish.add(vanish_);
            return vanish_;
        } else if (("webHidden").equals(var)) {
            CT_OnOff webHidden_ = new CT_OnOff();
            webHidden.add(webHidden_);
            return webHidden_;
        } else if (("color").equals(var)) {
            CT_Color color_ = new CT_Color();
            color.add(color_);
            return color_;
        } else if (("spacing").equals(var)) {
            CT_SignedTwipsMeasure spacing_ = new CT_SignedTwipsMeasure();
            spacing.add(spacing_);
            return spacing_;
        } else if (("w").equals(var)) {
            CT_TextScale w_ = new CT_TextScale();
            w2.add(w_);
            return w_;
        } else if (("kern").equals(var)) {
            CT_HpsMeasure kern_ = new CT_HpsMeasure();
            kern.add(kern_);
            return kern_;
        } else if (("position").equals(var)) {
            CT_SignedHpsMeasure position_ = new CT_SignedHpsMeasure();
            position.add(position_);
            return position_;
        } else if (("sz").equals(var)) {
            CT_HpsMeasure sz_ = new CT_HpsMeasure();
            sz.add(sz_);
            return sz_;
        } else if (("szCs").equals(var)) {
            CT_HpsMeasure szCs_ = new CT_HpsMeasure();
            szCs.add(szCs_);
            return szCs_;
        } else if (("highlight").equals(var)) {
            CT_Highlight highlight_ = new CT_Highlight();
            highlight.add(highlight_);
            return highlight_;
        } else if (("u").equals(var)) {
            CT_Underline u_ = new CT_Underline();
            u.add(u_);
            return u_;
        } else if (("effect").equals(var)) {
            CT_TextEffect effect_ = new CT_TextEffect();
            effect.add(effect_);
            return effect_;
        } else if (("bdr").equals(var)) {
            // bdr records share the CT_Border type used by the page-borders record, but here every
            // occurrence is kept rather than replaced.
            CT_Border bdr_ = new CT_Border();
            bdr.add(bdr_);
            return bdr_;
        } else if (("shd").equals(var)) {
            CT_Shd shd_ = new CT_Shd();
            shd.add(shd_);
            return shd_;
        } else if (("fitText").equals(var)) {
            CT_FitText fitText_ = new CT_FitText();
            fitText.add(fitText_);
            return fitText_;
        } else if (("vertAlign").equals(var)) {
            CT_VerticalAlignRun vertAlign_ = new CT_VerticalAlignRun();
            vertAlign.add(vertAlign_);
            return vertAlign_;
        } else if (("rtl").equals(var)) {
            CT_OnOff rtl_ = new CT_OnOff();
            rtl.add(rtl_);
            return rtl_;
        } else if (("cs").equals(var)) {
            CT_OnOff cs_ = new CT_OnOff();
            cs.add(cs_);
            return cs_;
        } else if (("em").equals(var)) {
            CT_Em em_ = new CT_Em();
            em.add(em_);
            return em_;
        } else if (("lang").equals(var)) {
            CT_Language lang_ = new CT_Language();
            lang.add(lang_);
            return lang_;
        } else if (("eastAsianLayout").equals(var)) {
            CT_EastAsianLayout eastAsianLayout_ = new CT_EastAsianLayout();
            eastAsianLayout.add(eastAsianLayout_);
            return eastAsianLayout_;
        } else if (("specVanish").equals(var)) {
            CT_OnOff specVanish_ = new CT_OnOff();
            specVanish.add(specVanish_);
            return specVanish_;
        } else if (("oMath").equals(var)) {
            CT_OnOff oMath_ = new CT_OnOff();
            oMath.add(oMath_);
            return oMath_;
        } else {
            // Any other name throws, so this record accepts only the listed children and never
            // silently drops an unknown one.
            throw new RuntimeException("Element 'CT_ParaRPrOriginal' sholdn't have child element '" + var + "'!");
        }
    }
}
