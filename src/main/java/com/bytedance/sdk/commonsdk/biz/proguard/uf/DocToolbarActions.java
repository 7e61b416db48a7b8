package com.bytedance.sdk.commonsdk.biz.proguard.uf;

/**
 * The document toolbar's actions on the external screen (drawing palette and pages). The document
 * view and its activity use these actions under their other name,
 * {@link com.bytedance.sdk.commonsdk.biz.proguard.playback.PlayerControl}.
 */
public interface DocToolbarActions {
    /** Draw mode. */
    void drawMode();

    /** Eraser mode. */
    void eraserMode();

    /** Pen colour. */
    void setPenColor(int color);

    /** Pen style {@code type} switched on or off. */
    void setPenStyle(int type, boolean checked);

    /** Undo the last stroke. */
    void undo();

    /** Redo the last undone stroke. */
    void redo();

    /** Clear the drawing. */
    void clearDrawing();

    /** Previous page. */
    void previousPage();

    /** Next page. */
    void nextPage();

    /** Go to {@code page}. */
    void goToPage(int page);

    /** Show ({@code true}) or hide the page control. */
    void showPageControl(boolean shown);

    /** The toolbar was toggled. */
    void onToolbarToggled(boolean checked);
}
