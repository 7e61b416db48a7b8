/*
 * Lays out and paints a chart shape on an Android Canvas. The compute methods turn the chart's
 * manual layout fractions into pixel rectangles, which they store in fields. The draw methods then
 * paint the chart area, plot area, title and legend from those rectangles, and each draw method
 * does nothing while its rectangle is null, so the compute calls must come first. Fills come from
 * an explicit fill property when one is present, or else from a ChartStyle built from the shape's
 * style number. All text is measured and drawn through the graphics context's shared Font, which
 * setFont overwrites, so each measurement has to follow the setFont call for its own style.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartTitle;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesDirectGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetterBase;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

import java.util.List;

import olivejavax.oliveannotation.Nullable;

public class ChartShapeView extends ShapeView<ChartShape> {

    /**
     * Gray anti-aliased stroke paint that computePlotAreaLayout creates; drawChartArea and
     * drawPlotArea use their own local Paint objects instead.
     */
    protected Paint paint;
    /**
     * The whole shape from (0,0) to (width,height), set by computePlotAreaLayout even when the
     * chart has no plot-area layout.
     */
    protected RectF boundingBox;

    /**
     * Pixel rectangles relative to the shape; each stays null until its compute method finds the
     * data it needs.
     */
    protected RectF plotArea;
    protected RectF title;
    protected RectF legend;

    public ChartShapeView(GraphicsContext graphicsContext, Sheet sheet, ChartShape chartShape, IGroupScaleProvider scaleProvider) {
        super(graphicsContext, sheet, chartShape, scaleProvider);
    }

    /**
     * Sets boundingBox and paint before the layout check, so boundingBox exists even when plotArea
     * stays unset; drawChartArea still draws nothing in that case because it needs both
     * rectangles.
     */
    public void computePlotAreaLayout() {
        float shapeWidth = getWidth();
        float shapeHeight = getHeight();
        boundingBox = new RectF(0, 0, shapeWidth, shapeHeight);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(134, 134, 134));

        // Returning here leaves plotArea with whatever it held before: null on the first call, or
        // the rectangle from an earlier call.
        ManualLayoutProperties properties = getShape().getPlotAreaLayout();
        if (properties == null) {
            return;
        }

        // Keys 3001 to 3005 are read as EnumProperty modes, and each missing mode falls back to
        // ManualLayoutProperties.DEFAULT. Keys 3006 to 3009 are read as DoubleProperty fractions
        // of the shape size, and a missing one gives an edge of 0.
        EnumProperty layoutTarget = (EnumProperty) properties.getProperty(3001);
        if (layoutTarget == null) {
            layoutTarget = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3001);
        }
        EnumProperty xMode = (EnumProperty) properties.getProperty(3002);
        if (xMode == null) {
            xMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3002);
        }
        EnumProperty yMode = (EnumProperty) properties.getProperty(3003);
        if (yMode == null) {
            yMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3003);
        }
        EnumProperty widthMode = (EnumProperty) properties.getProperty(3004);
        if (widthMode == null) {
            widthMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3004);
        }
        EnumProperty heightMode = (EnumProperty) properties.getProperty(3005);
        if (heightMode == null) {
            heightMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3005);
        }

        DoubleProperty x = (DoubleProperty) properties.getProperty(3006);
        DoubleProperty y = (DoubleProperty) properties.getProperty(3007);

        DoubleProperty width = (DoubleProperty) properties.getProperty(3008);
        DoubleProperty height = (DoubleProperty) properties.getProperty(3009);

        // layoutTarget, xMode and yMode are fetched but not used below; left and top are always
        // the fraction times the shape size, for example x = 0.1 on a 500 px wide shape gives left
        // = 50.
        float inner_left = x != null ? (float) (x.getValue() * shapeWidth) : 0;
        float inner_top = y != null ? (float) (y.getValue() * shapeHeight) : 0;
        float inner_right = 0;
        float inner_bottom = 0;

        // The width mode decides how the width fraction becomes the right edge; any other mode
        // leaves right at 0.
        switch ((LayoutModeEnum) widthMode.getValue()) {
            // Edge treats the fraction as an absolute right edge: width = 0.8 on 500 px gives
            // right = 400, whatever left is.
            case Edge:
                inner_right = width == null ? 0 : (float) (width.getValue() * shapeWidth);
                break;
            // Factor adds the fraction to left: x = 0.1 and width = 0.8 on 500 px give left = 50
            // and right = 50 + 400 = 450.
            case Factor:
                inner_right = width == null ? 0 : (float) (inner_left + width.getValue() * shapeWidth);
                break;
            default:
                break;
        }

        // Same rule on the vertical axis, with shapeHeight and top in place of shapeWidth and
        // left.
        switch ((LayoutModeEnum) heightMode.getValue()) {
            case Edge:
                inner_bottom = height == null ? 0 : (float) (height.getValue() * shapeHeight);
                break;
            case Factor:
                inner_bottom = height == null ? 0 : (float) (inner_top + height.getValue() * shapeHeight);
                break;
            default:
                break;
        }
        // The RectF is stored exactly as computed, so drawPlotArea, drawChartArea's shader size
        // and the legend swatch shader all see these raw edges.
        plotArea = new RectF(inner_left, inner_top, inner_right, inner_bottom);

    }

    /**
     * Uses the same fraction and mode rules as computePlotAreaLayout. Missing x, y, width or height
     * values give an edge of 0. The legend position and overlay flag are read but do not affect
     * the rectangle. legend stays null when there is no legend or no manual layout, which makes
     * drawLegend a no-op.
     */
    public void computeLegendLayout() {
        float shapeWidth = getWidth();
        float shapeHeight = getHeight();

        ChartLegend chartLegend = getShape().getChartLegend();
        if (chartLegend == null) {
            return;
        }
        // Only the call is made; the returned position is discarded here, and drawLegend reads it
        // again itself.
        chartLegend.getLegendPosition();

        ManualLayoutProperties layout = chartLegend.getLayout();

        chartLegend.isOverlay();

        if (layout == null) {
            return;
        }

        EnumProperty layoutTarget = (EnumProperty) layout.getProperty(3001);
        if (layoutTarget == null) {
            layoutTarget = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3001);
        }
        EnumProperty xMode = (EnumProperty) layout.getProperty(3002);
        if (xMode == null) {
            xMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3002);
        }
        EnumProperty yMode = (EnumProperty) layout.getProperty(3003);
        if (yMode == null) {
            yMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3003);
        }
        EnumProperty widthMode = (EnumProperty) layout.getProperty(3004);
        if (widthMode == null) {
            widthMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3004);
        }
        EnumProperty heightMode = (EnumProperty) layout.getProperty(3005);
        if (heightMode == null) {
            heightMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3005);
        }

        DoubleProperty x = (DoubleProperty) layout.getProperty(3006);
        DoubleProperty y = (DoubleProperty) layout.getProperty(3007);

        DoubleProperty width = (DoubleProperty) layout.getProperty(3008);
        DoubleProperty height = (DoubleProperty) layout.getProperty(3009);


        float inner_left = x != null ? (float) (x.getValue() * shapeWidth) : 0;
        float inner_top = y != null ? (float) (y.getValue() * shapeHeight) : 0;
        float inner_right = 0;
        float inner_bottom = 0;

        switch ((LayoutModeEnum) widthMode.getValue()) {
            case Edge:
                inner_right = width == null ? 0 : (float) (width.getValue() * shapeWidth);
                break;
            case Factor:
                inner_right = width == null ? 0 : (float) (inner_left + width.getValue() * shapeWidth);
                break;
            default:
                break;
        }

        switch ((LayoutModeEnum) heightMode.getValue()) {
            case Edge:
                inner_bottom = height == null ? 0 : (float) (height.getValue() * shapeHeight);
                break;
            case Factor:
                inner_bottom = height == null ? 0 : (float) (inner_top + height.getValue() * shapeHeight);
                break;
            default:
                break;
        }
        // Rectangle consumed by drawLegend, which places entries from its left and top only and
        // never reads its right or bottom.
        legend = new RectF(inner_left, inner_top, inner_right, inner_bottom);
    }

    /**
     * Three cases: no title leaves title unchanged; a manual layout uses the fraction and mode
     * rules; no layout centers the title text horizontally near the top. In the last case, and in
     * the null-mode branches, setFont runs first so that the measurements use the title style.
     */
    protected void computeTitleLayout() {
        if (getShape() == null || getShape().getTitle() == null) {
            return;
        }
        float shapeWidth = getWidth();
        float shapeHeight = getHeight();
        ChartTitle chartTitle = getShape().getTitle();
        ManualLayoutProperties titleLayout = chartTitle.getLayout();
        // The mode fallbacks below use the same DEFAULT entries as the plot area; the null checks
        // on widthMode and heightMode apply after that fallback.
        if (titleLayout != null) {
            EnumProperty layoutTarget = (EnumProperty) titleLayout.getProperty(3001);
            if (layoutTarget == null) {
                layoutTarget = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3001);
            }
            EnumProperty xMode = (EnumProperty) titleLayout.getProperty(3002);
            if (xMode == null) {
                xMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3002);
            }
            EnumProperty yMode = (EnumProperty) titleLayout.getProperty(3003);
            if (yMode == null) {
                yMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3003);
            }
            EnumProperty widthMode = (EnumProperty) titleLayout.getProperty(3004);
            if (widthMode == null) {
                widthMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3004);
            }
            EnumProperty heightMode = (EnumProperty) titleLayout.getProperty(3005);
            if (heightMode == null) {
                heightMode = (EnumProperty) ManualLayoutProperties.DEFAULT.getProperty(3005);
            }

            DoubleProperty x = (DoubleProperty) titleLayout.getProperty(3006);
            DoubleProperty y = (DoubleProperty) titleLayout.getProperty(3007);

            DoubleProperty width = (DoubleProperty) titleLayout.getProperty(3008);
            DoubleProperty height = (DoubleProperty) titleLayout.getProperty(3009);

            float inner_left = x != null ? (float) (x.getValue() * shapeWidth) : 0;
            float inner_top = y != null ? (float) (y.getValue() * shapeHeight) : 0;
            float inner_right = 0;
            float inner_bottom = 0;

            // The else branch runs only when neither the title layout nor the default supplies a
            // width mode; the width then comes from the measured text.
            if (widthMode != null) {
                switch ((LayoutModeEnum) widthMode.getValue()) {
                    case Edge:
                        inner_right = width == null ? 0 : (float) (width.getValue() * shapeWidth);
                        break;
                    case Factor:
                        inner_right = width == null ? 0 : (float) (inner_left + width.getValue() * shapeWidth);
                        break;
                    default:
                        break;
                }
            } else {
                setFont(chartTitle.getTitleTextStyle());
                // Text width plus 0.006 of the shape width on each side: text 100 px on a 500 px
                // shape gives right = left + 100 + 6.
                inner_right = inner_left + getGraphicsContext().getFont().getTextWidth(chartTitle.getText()) + 0.006f * getWidth() * 2;
            }

            if (heightMode != null) {
                switch ((LayoutModeEnum) heightMode.getValue()) {
                    case Edge:
                        inner_bottom = height == null ? 0 : (float) (height.getValue() * shapeHeight);
                        break;
                    case Factor:
                        inner_bottom = height == null ? 0 : (float) (inner_top + height.getValue() * shapeHeight);
                        break;
                    default:
                        break;
                }
            } else {
                setFont(chartTitle.getTitleTextStyle());
                // Text height plus 0.02 of the shape height above and below: on a 300 px shape
                // that adds 12 px to the text height.
                inner_bottom = inner_top + getGraphicsContext().getFont().getTextHeight() + 0.02f * getHeight() * 2;
            }
            title = new RectF(inner_left, inner_top, inner_right, inner_bottom);
        } else {
            // No manual layout, so the title is centered horizontally and placed just below the
            // top edge.
            setFont(chartTitle.getTitleTextStyle());
            float titleWidth = getGraphicsContext().getFont().getTextWidth(chartTitle.getText());
            float titleHeight = getGraphicsContext().getFont().getTextHeight();

            // Centering uses the text width alone: shape 500 px and text 100 px give left = 200,
            // and right = 200 + 6 + 100 = 306.
            float inner_left = (getWidth() - titleWidth) / 2;
            float inner_right = 0.006f * getWidth() * 2 + inner_left + titleWidth;

            // Top margin is 0.03 of the height: on a 300 px shape top = 9, and bottom = 9 + text
            // height + 12.
            float inner_top = 0.03f * getHeight();
            float inner_bottom = inner_top + titleHeight + 0.02f * getHeight() * 2;
            title = new RectF(inner_left, inner_top, inner_right, inner_bottom);
        }
    }

    @Override
    public void onStatusChanged() {
        super.onStatusChanged();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Paints the whole boundingBox, but the shader is sized from plotArea's width and height, so
     * both must be computed first. With no chart-area fill and no chart style, the rectangle is
     * drawn with a plain new Paint.
     */
    public void drawChartArea(Canvas canvas) {
        if (boundingBox == null || plotArea == null) {
            return;
        }
        Paint paint = new Paint();
        FillProperty fill = getShape().getChartAreaFill();
        FillPropertyShader fillPropertyShader = new FillPropertyShader();
        // With no explicit chart-area fill, the chart style's plot-area fill style is used,
        // resolved against the sheet theme and the color scheme.
        if (fill == null) {
            IntProperty idx = getShape().getChartStyle();
            if (idx != null) {
                IChartStyle chartStyle = new ChartStyle(idx.getValue());
                fillPropertyShader.setFillShapder(paint, chartStyle.get2DPlotAreaFillStyle(), getSheet().getTheme(), getColorScheme(), plotArea.width(), plotArea.height(), getSheet().getContext(), getGraphicsContext());
            }
        } else {
            fillPropertyShader.setFillShapder(paint, fill, getColorScheme(), plotArea.width(), plotArea.height(), getSheet().getContext(), getGraphicsContext());
        }
        canvas.drawRect(boundingBox, paint);
    }

    /**
     * The offsets match the padding that computeTitleLayout adds: the x position is title.left
     * plus 0.006 of the width, and the y value is the text baseline at title.top plus 0.02 of the
     * height.
     */
    public void drawTitle(Canvas canvas) {
        if (title == null) {
            return;
        }
        ChartTitle chartTitle = getShape().getTitle();
        // The font is set again here because other layout or legend code may have left a different
        // style in the shared Font.
        setFont(chartTitle.getTitleTextStyle());
        canvas.drawText(chartTitle.getText(), title.left + getWidth() * 0.006f, title.top + 0.02f * getHeight(), getGraphicsContext().getFont().getTextPaint());
    }

    /**
     * Same fill choice as drawChartArea, but limited to plotArea; if there is neither a plot-area
     * fill nor a chart style, the area is drawn with a default Paint.
     */
    public void drawPlotArea(Canvas canvas) {
        if (plotArea == null) {
            return;
        }
        Paint paint = new Paint();
        FillPropertyShader shader = new FillPropertyShader();
        FillProperty fill = getShape().getPlotAreaFill();
        if (fill == null) {
            IntProperty idx = getShape().getChartStyle();
            if (idx != null) {
                IChartStyle chartStyle = new ChartStyle(idx.getValue());
                shader.setFillShapder(paint, chartStyle.get2DPlotAreaFillStyle(), getSheet().getTheme(), getColorScheme(), plotArea.width(), plotArea.height(), getSheet().getContext(), getGraphicsContext());
            }
        } else {
            shader.setFillShapder(paint, fill, getColorScheme(), plotArea.width(), plotArea.height(), getSheet().getContext(), getGraphicsContext());
        }

        canvas.drawRect(plotArea, paint);
    }

    /**
     * Builds one swatch paint per series, up to the number of categories, then draws a square
     * swatch and its category text for each category. It uses one row for Top or Bottom and one
     * column for TopRight, Left or Right. Without legend, series or category data it draws
     * nothing.
     */
    public void drawLegend(Canvas canvas) {
        if (legend == null || getShape() == null || getShape().getSeries() == null || getShape().getSeries().getCategoriesData() == null) {
            return;
        }

        String[] data = getShape().getSeries().getCategoriesData();
        // Indexed by the series' position in the list, but sized by the category count, so swatch
        // i pairs series i with category i.
        Paint[] paints = new Paint[data.length];
        IntProperty idx = getShape().getChartStyle();
        IChartStyle chartStyle = null;
        if (idx != null) {
            chartStyle = new ChartStyle(idx.getValue());
        }
        ChartSeriesContainer series = getShape().getSeries();
        // The highest series index is passed with each series' own index to the chart style, which
        // picks a data-point fill from the pair.
        int max = series.getMaxSeriesIndex();
        List<IChartSeries> seriesList = series.getChartSeries();
        if (seriesList == null || seriesList.isEmpty()) {
            return;
        }
        // Swatch shaders are sized to the plot area when it exists, and otherwise to the legend
        // rectangle.
        RectF fillArea = plotArea != null ? plotArea : legend;
        for (int i = 0; i < seriesList.size(); i++) {
            // When there are more series than categories, the loop stops here and the extra
            // series get no swatch paint.
            if (i >= data.length) {
                break;
            }
            ChartSeries chartSeries = (ChartSeries) seriesList.get(i);
            int index = chartSeries.getIndex();
            FillProperty fillProperty = chartSeries.getSeriesFill();
            // An explicit series fill wins; without one, the chart style supplies a fill; with
            // neither, paints[i] stays null and a plain Paint is used when drawing.
            if (fillProperty != null) {
                paints[i] = new Paint();
                FillPropertyShader fillPropertyShader = new FillPropertyShader();
                ColorScheme colorScheme = getColorScheme();
                fillPropertyShader.setFillShapder(paints[i], fillProperty, colorScheme, fillArea.width(), fillArea.height(), getSheet().getContext(), getGraphicsContext());
            } else if (chartStyle != null) {
                paints[i] = new Paint();
                FillPropertyShader fillPropertyShader = new FillPropertyShader();
                ColorScheme colorScheme = getColorScheme();
                fillPropertyShader.setFillShapder(paints[i], chartStyle.get2DFillDataPointFillStyle(index, max), getSheet().getTheme(), colorScheme, fillArea.width(), fillArea.height(), getSheet().getContext(), getGraphicsContext());
            }
        }

        float max_draw_width = 0;
        float max_draw_height = 0;

        // Each entry is measured with its own entry text style, and the tallest text height sets
        // the swatch size for every entry.
        for (int i = 0; i < data.length; i++) {
            setFont(getShape().getChartLegend().getEntryTextStyle(i));
            if (max_draw_height < getGraphicsContext().getFont().getTextHeight()) {
                max_draw_height = getGraphicsContext().getFont().getTextHeight();
            }
            if (max_draw_width < getGraphicsContext().getFont().getTextWidth(data[i])) {
                max_draw_width = getGraphicsContext().getFont().getTextWidth(data[i]);
            }
        }
        // Half the tallest text height gives the swatch side: tallest 12 px gives 6 px squares.
        float circleRadius = max_draw_height * 0.5f;

        switch (getShape().getChartLegend().getLegendPosition()) {
            case Bottom:
            case Top: {
                // entries laid out in one row, each shifted by the widths of the texts before it
                float nullLength = 0;
                for (int i = 0; i < data.length; i++) {
                    setFont(getShape().getChartLegend().getEntryTextStyle(i));
                    Paint circlePaint = paints[i] == null ? new Paint() : paints[i];

                    // Swatch x = left + (i+1)·0.038W + i·0.02W + previous text widths + i·r. For W
                    // = 500, r = 6, i = 1 and a first text 40 px wide, x = left + 38 + 10 + 40 + 6
                    // = left + 94.
                    RectF circle = getLegendRect(legend.left + (i + 1) * 0.038f * getWidth() + i * getWidth() * 0.02f + nullLength + circleRadius * i, legend.top + 0.03f * getHeight(), circleRadius);
                    if (circle != null) {
                        canvas.drawRect(circle, circlePaint);
                    }
                    // A null category becomes a single space, written back into the array, so that
                    // drawText and getTextWidth get a string.
                    if (data[i] == null) {
                        data[i] = " ";
                    }
                    // Text x is the swatch x plus r plus 0.02W, so it starts one swatch width and
                    // a gap to the right. The baseline is the swatch top plus r/2 plus 5/3 of the
                    // font's normal descent.
                    canvas.drawText(data[i], legend.left + (i + 1) * 0.038f * getWidth() + i * getWidth() * 0.02f + nullLength + (i + 1) * circleRadius + getWidth() * 0.02f, legend.top + 0.03f * getHeight() + circleRadius / 2.0f + getGraphicsContext().getFont().getTextDescentNormal() * 5 / 3.0f, getGraphicsContext().getFont().getTextPaint());
                    // Each entry shifts every later entry right by its own text width.
                    nullLength += getGraphicsContext().getFont().getTextWidth(data[i]);
                }
                break;
            }
            case TopRight:
            case Left:
            case Right: {
                for (int i = 0; i < data.length; i++) {
                    // Column layout: swatch i sits at left + 0.02W and top + 0.04H + 0.12H·i; on a
                    // 300 px tall shape the rows are at top + 12 + 36i.
                    RectF circle = getLegendRect(legend.left + 0.02f * getWidth(), legend.top + 0.04f * getHeight() + 0.12f * getHeight() * i, circleRadius);
                    Paint circlePaint = paints[i] == null ? new Paint() : paints[i];
                    if (circle != null) {
                        canvas.drawRect(circle, circlePaint);
                    }
                    setFont(getShape().getChartLegend().getEntryTextStyle(i));
                    if (data[i] == null) {
                        data[i] = " ";
                    }
                    // Every text starts at the same x, left + r + 0.04W, and uses the same row
                    // baseline rule as the row layout.
                    canvas.drawText(data[i], legend.left + circleRadius + 0.02f * getWidth() * 2, legend.top + 0.04f * getHeight() + 0.12f * getHeight() * i + circleRadius / 2.0f + getGraphicsContext().getFont().getTextDescentNormal() * 5 / 3.0f, getGraphicsContext().getFont().getTextPaint());
                }
                break;
            }
            // Any other legend position draws neither swatches nor text.
            default:
                break;
        }
    }

    /**
     * The shape's own color scheme wins; when it has none, the sheet's scheme is used, and every
     * fill and text color in this class goes through this lookup.
     */
    public ColorScheme getColorScheme() {
        ColorScheme colorScheme = getShape().getColorScheme();
        if (colorScheme == null) {
            return getSheet().getColorScheme();
        }
        return colorScheme;
    }

    /**
     * A single straight segment from (x1,y1) to (x2,y2), with the doubles narrowed to float.
     */
    public Path getLinePath(double x1, double y1, double x2, double y2) {
        Path path = new Path();
        path.moveTo((float) x1, (float) y1);
        path.lineTo((float) x2, (float) y2);
        return path;
    }

    /**
     * Configures a stroke paint from line properties: cap, join, miter, width, dash and a fill
     * shader. The fill step reads plotArea's size, so plotArea must be set before this is called
     * whenever there is a line fill or a chart style.
     */
    public void setLinePaint(Paint paint, LinePropertiesGetter lineProperties) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        LineStyle.LineCap cap = lineProperties.getLineCap();
        if (cap != null) {
            paint.setStrokeCap(ConvertUtils.getCap(cap));
        }
        LineStyle.LineJoin join = lineProperties.getLineJoin();
        if (join != null) {
            paint.setStrokeJoin(ConvertUtils.getJoin(join));
        }
        // The miter limit is divided by 1000, so a stored 800000 becomes 800.
        paint.setStrokeMiter(lineProperties.getLineJoinMiterLimit() / 1000.0f);
        // The line width is stored in EMUs and converted to pixels through the graphics context.
        paint.setStrokeWidth(getGraphicsContext().getPixelInEMUSExtract(lineProperties.getWidth()));
        // Only dash kinds whose class differs from SOLID's and NONE's get a path effect; a solid
        // or absent dash leaves the stroke continuous.
        if (lineProperties.getDashProperty() != null && !LineDashProperty.SOLID.getClass().isInstance(lineProperties.getDashProperty()) && !LineDashProperty.NONE.getClass().isInstance(lineProperties.getDashProperty())) {
            int[] valueStops = lineProperties.getDashProperty().getDashStopList();
            float width = getGraphicsContext().getPixelInEMUSExtract(lineProperties.getWidth());
            float[] dash = new float[valueStops.length];
            // Dash stops scale with the stroke width: stops [3, 1] on a 2 px line give on 6, off
            // 2.
            for (int i = 0; i != valueStops.length; i++) {
                dash[i] = valueStops[i] * width;
            }
            // The phase of 2 starts the pattern 2 px into its first interval.
            DashPathEffect dashPathEffect = new DashPathEffect(dash, 2.0f);
            paint.setPathEffect(dashPathEffect);
        }

        FillPropertyShader fillPropertyShader = new FillPropertyShader();

        // Without a line fill, the chart style's plot-area fill style colors the stroke; with
        // neither a line fill nor a chart style, the paint keeps its current color.
        if (lineProperties.getFill() == null) {
            IntProperty intProperty = getShape().getChartStyle();
            if (intProperty != null) {
                IChartStyle chartStyleImpl = new ChartStyle(intProperty.getValue());
                fillPropertyShader.setFillShapder(paint, chartStyleImpl.get2DPlotAreaFillStyle(), getSheet().getTheme(),
                        getColorScheme(), plotArea.width(), plotArea.height(), getSheet().getContext(), getGraphicsContext());
            }
        } else {
            fillPropertyShader.setFillShapder(paint, lineProperties.getFill(), getColorScheme(), plotArea.width(), plotArea.height(),
                    getSheet().getContext(), getGraphicsContext());
        }
    }

    /**
     * Resets every font attribute to the span defaults and then, when a style is given, overwrites
     * them with that style's values. Because of this, a null style gives the defaults and never
     * leaves values from an earlier call. The Font belongs to the graphics context, so this
     * changes the font for every later measurement and drawText.
     */
    public void setFont(@Nullable SpanProperties textStyle) {
        Font font = getGraphicsContext().getFont();
        // The baseline value is divided by 100000, so 30000 becomes 0.3.
        font.setBaselineType(SpanProperties.DEFAULT_GETTER.getBaseline() / 1000.0f / 100.0f);
        font.setBold(SpanProperties.DEFAULT_GETTER.isBold());
        font.setCaps(SpanProperties.DEFAULT_GETTER.getCapsType());
        font.setItalic(SpanProperties.DEFAULT_GETTER.isItalic());
        font.setStriked(SpanProperties.DEFAULT_GETTER.getStrikeThroughType());
        font.setTextColor(SpanProperties.DEFAULT_GETTER.getTextColor(getColorScheme()));
        // The font size passes through getPixelInPoint to get the pixel text size.
        font.setTextSize(getGraphicsContext().getPixelInPoint(SpanProperties.DEFAULT_GETTER.getFontSize()));
        font.setUnderline(SpanProperties.DEFAULT_GETTER.getUnderlineType());
        font.setUnderlineColor(SpanProperties.DEFAULT_GETTER.getUnderlineColor(getColorScheme()));
        if (textStyle != null) {
            // A direct getter reads the given span properties themselves for each attribute.
            SpanPropertiesGetterBase spanPropertiesGetter = new SpanPropertiesDirectGetter(textStyle);
            font.setBaselineType(spanPropertiesGetter.getBaseline() / 1000.0f / 100.0f);
            font.setBold(spanPropertiesGetter.isBold());
            font.setCaps(spanPropertiesGetter.getCapsType());
            font.setItalic(spanPropertiesGetter.isItalic());
            font.setStriked(spanPropertiesGetter.getStrikeThroughType());
            font.setTextColor(spanPropertiesGetter.getTextColor(getColorScheme()));
            font.setTextSize(getGraphicsContext().getPixelInPoint(spanPropertiesGetter.getFontSize()));
            font.setUnderline(spanPropertiesGetter.getUnderlineType());
            font.setUnderlineColor(spanPropertiesGetter.getUnderlineColor(getColorScheme()));
        }
    }

    /**
     * Returns a square of side r whose top-left corner is at (x,y); r is a side length here, not a
     * radius.
     */
    public RectF getLegendRect(float x, float y, float r) {
        return new RectF(x, y, x + r, y + r);
    }


}
