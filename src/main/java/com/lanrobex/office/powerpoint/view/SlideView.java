/*
 * Holds the three root views of a slide, master, layout and slide, together with its background
 * fill and note text, and draws them in that order onto an Android Canvas, followed by a tiled,
 * rotated watermark. The background rectangle is computed from the slide size in the constructor
 * and again on every status change. The same drawOnCanvas path serves onDraw and bitmap capture.
 * Background and note are set after construction; with no background fill, drawing skips the
 * background step.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;

import com.lanrobex.office.CustomWatermarkHelper;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

public class SlideView {
    private SpannableStringBuilder note;
    private PPTContext context;
    private RootShapeView masterView;
    private RootShapeView layoutView;
    private RootShapeView slideView;
    /**
     * Pixel rectangle from the origin to the slide's width and height, recomputed by
     * notifyStatusChange.
     */
    private Rect bgBoundingBox;
    private FillProperty bgFill;
    /**
     * Optional style colour that overrides the colour scheme when the background is filled.
     */
    private ColorProperty bgFillStyleColor;
    /**
     * Paint reused by drawBackground; the watermark uses its own Paint.
     */
    private Paint paint;

    public SlideView(PPTContext ctx, RootShapeView master, RootShapeView layout, RootShapeView slide) {
        this.context = ctx;
        this.masterView = master;
        this.layoutView = layout;
        this.slideView = slide;
        computeBgBoundingBox();
        paint = new Paint();
    }

    public PPTContext getContext() {
        return context;
    }

    public int getSlideWidth() {
        return (int) slideView.getGraphicsContext()
                .getPixelInEMUS(context.getPresentationProperties().getSlideWidth());
    }

    public int getActualSlideWidth() {
        return (int) slideView.getGraphicsContext()
                .getScreenPixelInEMUS(context.getPresentationProperties().getSlideWidth());
    }

    public int getSlideHeight() {
        return (int) slideView.getGraphicsContext()
                .getPixelInEMUS(context.getPresentationProperties().getSlideHeight());
    }

    public int getActualSlideHeight() {
        return (int) slideView.getGraphicsContext()
                .getScreenPixelInEMUS(context.getPresentationProperties().getSlideHeight());
    }

    public void layout() {
        masterView.layout();
        layoutView.layout();
        slideView.layout();
    }

    protected void onDraw(Canvas canvas) {
        drawOnCanvas(canvas);
    }

    /**
     * Clears focus on the slide layer, then hit-tests only that layer; master and layout shapes
     * are not tested.
     */
    public boolean inBound(PointF point) {
        slideView.cleanFocus();
        return slideView.inBound(point);
    }

    /**
     * Renders the whole slide, watermark included, into a new RGB_565 bitmap the size of
     * getSlideWidth by getSlideHeight; RGB_565 has no alpha channel.
     */
    public Bitmap getCapture() {
        Bitmap cap = Bitmap.createBitmap(getSlideWidth(), getSlideHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(cap);
        drawOnCanvas(c);
        return cap;
    }

    /**
     * Each layer is drawn inside its own save and restore, so a transform or clip set by one layer
     * cannot leak into the next; the watermark is drawn last, over everything.
     */
    public void drawOnCanvas(Canvas canvas) {


        canvas.save();
        FillProperty bg = bgFill;
        if (bg != null) {
            drawBackground(canvas, bg);
        }
        canvas.restore();

        canvas.save();
        masterView.onDraw(canvas);
        canvas.restore();

        canvas.save();
        layoutView.onDraw(canvas);
        canvas.restore();

        canvas.save();
        slideView.onDraw(canvas);
        canvas.restore();
        drawCustomWaterMark(canvas);
    }

    private void drawCustomWaterMark(Canvas canvas) {
        CustomWatermarkHelper helper = CustomWatermarkHelper.INSTANCE;
        String watermark = helper.getWatermarkText();
        int lineSpace = helper.getLineSpace();
        Paint paint = new Paint();
        paint.setColor(helper.getTextColor());
        // setColor also sets the alpha, so setAlpha must come after it to take effect; 80 out of
        // 255 makes the text mostly see-through.
        paint.setAlpha(80);
        paint.setAntiAlias(true);
        paint.setTextSize(helper.getTextSize());
        canvas.save();
        canvas.rotate(-30f);
        // offset is the horizontal step unit: the width of the watermark text, or 80 when the text
        // is empty.
        float offset = paint.measureText(watermark);
        if(watermark == null || (watermark != null && watermark.equals(""))) {
            offset = 80f;
        }
        int wide = this.getSlideWidth();
        // The extra 600 pixels in height and the negative start x both make the rows reach the
        // slide's corners after the -30 degree rotation.
        int high = this.getSlideHeight() + 600;
        float y = 0;
        // Tile the text in rows, shifting every other row by one text width.
        for (int i = 0; y <= high; y += lineSpace, i++) {
            float x = high * -0.58f;
            float k = offset * (i % 2);
            while (x + k < wide) {
                canvas.drawText(watermark, x + k, y, paint);
                x += 2 * offset;
            }
        }
        canvas.restore();
    }

    /**
     * Every layer is told first, then all are laid out again and the background box recomputed, so
     * a change in slide size reaches all of them.
     */
    public void notifyStatusChange() {
        masterView.onStatusChanged();
        layoutView.onStatusChanged();
        slideView.onStatusChanged();
        layout();
        computeBgBoundingBox();
    }

    private void computeBgBoundingBox() {
        float wide = slideView.getGraphicsContext()
                .getPixelInEMUS(context.getPresentationProperties().getSlideWidth());
        float high = slideView.getGraphicsContext()
                .getPixelInEMUS(context.getPresentationProperties().getSlideHeight());
        bgBoundingBox = new Rect(0, 0, (int) wide, (int) high);
    }

    public void drawBackground(Canvas canvas, FillProperty bgFill) {

        // The colour scheme comes from the slide layer's sheet; a stored style colour wraps it so
        // that colour replaces the scheme's style colour.
        ColorScheme colorScheme = slideView.getSheet().getColorScheme();
        if (bgFillStyleColor != null) {
            colorScheme = new ColorSchemeStyleColorOverride(colorScheme, bgFillStyleColor);
        }
        // The shader is sized to the full slide in pixels and then painted over bgBoundingBox.
        FillPropertyShader.INSTANCE.setFillShapder(
                paint,
                bgFill,
                colorScheme,
                getSlideWidth(),
                getSlideHeight(),
                context,
                slideView.getGraphicsContext());
        canvas.drawRect(bgBoundingBox, paint);
    }

    /**
     * Only stores the values; they take effect on the next draw. A null fill turns off background
     * drawing.
     */
    public void setBackgroud(FillProperty bgFill, ColorProperty bgFillStyleColor) {
        this.bgFill = bgFill;
        this.bgFillStyleColor = bgFillStyleColor;

    }

    public SpannableStringBuilder getNote() {
        return note;
    }

    public void setNote(SpannableStringBuilder note) {
        this.note = note;
    }
}
