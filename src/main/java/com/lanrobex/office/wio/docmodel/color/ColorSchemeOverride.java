/*
 * Redirects scheme color lookups from one slot to another before asking the referenced host scheme
 * for the color. The constructor maps each of the twelve slots to itself, so a fresh instance
 * returns exactly what the host returns, and each setter points one slot at a different slot.
 * getSchemeColor applies this mapping once and then resolves the host through colorSchemeRef on
 * every call, so the result follows whatever scheme that reference yields at lookup time.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

/**
 * 局部更新的ColorScheme
 * 可以在宿主的基础上，进一步定义部分颜色
 */
public class ColorSchemeOverride implements ColorScheme, Serializable {
    private static final long serialVersionUID = -3452618454758735773L;

    /**
     * Source of the host scheme; it is read on every lookup and not cached here.
     */
    private ColorSchemeReference colorSchemeRef;

    /**
     * Each override field holds the slot whose host color is returned when its own slot is
     * requested, not a color value.
     */
    private ColorSchemeEnum overrideAccent1;
    private ColorSchemeEnum overrideAccent2;
    private ColorSchemeEnum overrideAccent3;
    private ColorSchemeEnum overrideAccent4;
    private ColorSchemeEnum overrideAccent5;
    private ColorSchemeEnum overrideAccent6;
    private ColorSchemeEnum overrideText1;
    private ColorSchemeEnum overrideText2;
    private ColorSchemeEnum overrideBackground1;
    private ColorSchemeEnum overrideBackground2;
    private ColorSchemeEnum overrideHyperlink;
    private ColorSchemeEnum overrideHyperlinkFollowed;

    public ColorSchemeOverride(ColorSchemeReference colorSchemeRef) {
        this.colorSchemeRef = colorSchemeRef;

        // Identity defaults: without them an unset slot would be null, and that null would be
        // handed to the host lookup.
        overrideAccent1 = ColorSchemeEnum.Accent1;
        overrideAccent2 = ColorSchemeEnum.Accent2;
        overrideAccent3 = ColorSchemeEnum.Accent3;
        overrideAccent4 = ColorSchemeEnum.Accent4;
        overrideAccent5 = ColorSchemeEnum.Accent5;
        overrideAccent6 = ColorSchemeEnum.Accent6;
        overrideText1 = ColorSchemeEnum.Text1;
        overrideText2 = ColorSchemeEnum.Text2;
        overrideBackground1 = ColorSchemeEnum.Background1;
        overrideBackground2 = ColorSchemeEnum.Background2;
        overrideHyperlink = ColorSchemeEnum.Hyperlink;
        overrideHyperlinkFollowed = ColorSchemeEnum.HyperlinkFollowed;

    }

    @Override
    public ColorPropertyExt getSchemeColor(ColorSchemeEnum cse) {

        // A null cse throws NullPointerException at this switch; any constant not listed below
        // passes through unchanged.
        switch (cse) {
            case Accent1:
                cse = overrideAccent1;
                break;
            case Accent2:
                cse = overrideAccent2;
                break;
            case Accent3:
                cse = overrideAccent3;
                break;
            case Accent4:
                cse = overrideAccent4;
                break;
            case Accent5:
                cse = overrideAccent5;
                break;
            case Accent6:
                cse = overrideAccent6;
                break;
            case Text1:
                cse = overrideText1;
                break;
            case Text2:
                cse = overrideText2;
                break;
            case Background1:
                cse = overrideBackground1;
                break;
            case Background2:
                cse = overrideBackground2;
                break;
            case Hyperlink:
                cse = overrideHyperlink;
                break;
            case HyperlinkFollowed:
                cse = overrideHyperlinkFollowed;
                break;
        }

        // The mapping is applied only once: with Accent1 set to Accent2 and Accent2 set to
        // Accent3, asking for Accent1 returns the host's Accent2, not Accent3.
        return colorSchemeRef.getColorScheme().getSchemeColor(cse);
    }

    /**
     * Example: after setOverrideText1(ColorSchemeEnum.Background1), a Text1 lookup returns the
     * host's Background1 color.
     */
    public void setOverrideAccent1(ColorSchemeEnum overrideAccent1) {
        this.overrideAccent1 = overrideAccent1;
    }

    public void setOverrideAccent2(ColorSchemeEnum overrideAccent2) {
        this.overrideAccent2 = overrideAccent2;
    }

    public void setOverrideAccent3(ColorSchemeEnum overrideAccent3) {
        this.overrideAccent3 = overrideAccent3;
    }

    public void setOverrideAccent4(ColorSchemeEnum overrideAccent4) {
        this.overrideAccent4 = overrideAccent4;
    }

    public void setOverrideAccent5(ColorSchemeEnum overrideAccent5) {
        this.overrideAccent5 = overrideAccent5;
    }

    public void setOverrideAccent6(ColorSchemeEnum overrideAccent6) {
        this.overrideAccent6 = overrideAccent6;
    }

    public void setOverrideText1(ColorSchemeEnum overrideText1) {
        this.overrideText1 = overrideText1;
    }

    public void setOverrideText2(ColorSchemeEnum overrideText2) {
        this.overrideText2 = overrideText2;
    }

    public void setOverrideBackground1(ColorSchemeEnum overrideBackground1) {
        this.overrideBackground1 = overrideBackground1;
    }

    public void setOverrideBackground2(ColorSchemeEnum overrideBackground2) {
        this.overrideBackground2 = overrideBackground2;
    }

    public void setOverrideHyperlink(ColorSchemeEnum overrideHyperlink) {
        this.overrideHyperlink = overrideHyperlink;
    }

    public void setOverrideHyperlinkFollowed(ColorSchemeEnum overrideHyperlinkFollowed) {
        this.overrideHyperlinkFollowed = overrideHyperlinkFollowed;
    }
}
