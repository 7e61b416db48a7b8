package com.bytedance.sdk.commonsdk.biz.proguard.uf;

/**
 * The document toolbar's actions on the external screen (drawing palette and pages). The document
 * view and its activity use these actions under their other name,
 * {@link com.bytedance.sdk.commonsdk.biz.proguard.playback.PlayerControl}.
 */
public interface b {
    /** Draw mode. */
    void t();

    /** Eraser mode. */
    void p();

    /** Pen colour. */
    void r(int color);

    /** Pen style {@code type} switched on or off. */
    void h(int type, boolean checked);

    /** Undo the last stroke. */
    void g();

    /** Redo the last undone stroke. */
    void k();

    /** Clear the drawing. */
    void w();

    /** Previous page. */
    void x();

    /** Next page. */
    void D();

    /** Go to {@code page}. */
    void y(int page);

    /** Show ({@code true}) or hide the page control. */
    void m(boolean shown);

    /** The toolbar was toggled. */
    void n(boolean checked);
}
