/*
 * Lays out and draws a two-dimensional line chart on an Android Canvas: the chart background, plot
 * area, legend, title, up to two axis groups and one polyline per data series. Layout runs in the
 * constructor and again in onStatusChanged, in a fixed order. Title and legend come first, then
 * the plot-area rectangle, which may depend on the legend rectangle. Then, for each axis group,
 * computeValueAxis runs before computeCategoryAxis, because the second fills the point arrays that
 * the first allocates. Each axis group keeps its pixel coordinates in its own Container, and the
 * draw methods only read those arrays, apart from storing grid-line paints. onDraw paints grid
 * lines, axes and labels for both groups before any series line, so the data stays on top.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.convert.pptx.Utils;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingOrientation;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingTickMark;
import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling.ScalingTick;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * A ChartShapeView for line charts, holding one coordinate Container for the primary axis group
 * and one for the secondary group. Both are filled from the LineChartShape2D model returned by
 * getShape().
 */
public class LineChartShape2DView extends ChartShapeView {
    /**
     * Geometry for the shape returned by getMajorAxisShape(). It is null when that shape was null
     * at construction, and onDraw only reads it behind the same null test.
     */
    private Container majorContainer;
    /**
     * Geometry for the shape returned by getMinorAxisShape(). It is created only when that shape
     * exists at construction.
     */
    private Container minorContainer;

    /**
     * Runs the full layout once so that onDraw finds plotArea, legend and both containers ready.
     * The legend is laid out before the plot area because several automatic plot-area cases
     * measure from the legend rectangle.
     */
    public LineChartShape2DView(GraphicsContext slideview, Sheet sheet, ChartShape shape, IGroupScaleProvider provider) {
        super(slideview, sheet, shape, provider);
        computeTitleLayout();
        computeLegendLayout();
        computePlotAreaLayout();
        // getShape() must return a LineChartShape2D here, or the cast throws.
        LineChartShape2D shapemodel=(LineChartShape2D)getShape();
        if(shapemodel.getMajorAxisShape()!=null){
            majorContainer = new Container();
            // The value axis is computed first: it allocates pointsX/pointsY and the value-tick
            // arrays that computeCategoryAxis and the drawing code read next.
            computeValueAxis(shapemodel.getMajorAxisShape(), majorContainer);
            // This fills the category ticks and the point coordinates into the arrays that
            // computeValueAxis just created for this container.
            computeCategoryAxis(shapemodel.getMajorAxisShape(), majorContainer);
        }
        if(shapemodel.getMinorAxisShape()!=null){
            minorContainer = new Container();
            computeValueAxis(shapemodel.getMinorAxisShape(), minorContainer);
            computeCategoryAxis(shapemodel.getMinorAxisShape(), minorContainer);
        }
    }

    /**
     * Draws the chart in layers. Each later call paints over the earlier ones, so the order of the
     * calls decides what stays visible.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The base view draws first, so everything below is painted over it.
        super.onDraw(canvas);
        final LineChartShape2D shapemodel = (LineChartShape2D) getShape();
        // Background, plot area, legend and title come before the axes, so the axis lines and grid
        // are not covered by the plot fill.
        drawChartArea(canvas);
        drawPlotArea(canvas);
        drawLegend(canvas);
        drawTitle(canvas);
        // Primary axis group: minor grids go before major grids, and grids go before axis lines,
        // so the heavier lines end up on top.
        if (shapemodel.getMajorAxisShape() != null)
        {
            // 画纵坐标的次网格线
            drawValueAxisMinorGridLines(shapemodel.getMajorAxisShape(), canvas, majorContainer);
            // 画纵坐标的主网格线
            drawValueAxisMajorGridLines(shapemodel.getMajorAxisShape(), canvas, majorContainer);
            // 画横坐标的次网格线
            drawCategoryAxisMinorGridLines(shapemodel.getMajorAxisShape(), canvas, majorContainer);
            // 画横坐标的主网格线
            drawCategoryAxisMajorGridLines(shapemodel.getMajorAxisShape(), canvas, majorContainer);
            //画纵坐标
            drawValueAxis(shapemodel.getMajorAxisShape(), canvas, majorContainer);
            //画横坐标
            drawCategoryAxis(shapemodel.getMajorAxisShape(), canvas, majorContainer);

            // Labels come after the axis lines, so tick marks never cross over the text.
            drawValueAxisText(shapemodel.getMajorAxisShape(), canvas, majorContainer);
            drawCategoryAxisText(shapemodel.getMajorAxisShape(), canvas, majorContainer);
        }
        // The secondary group is painted the same way with its own container, so it can have its
        // own tick positions and scale.
        if (shapemodel.getMinorAxisShape() != null)
        {
            // 画纵坐标的次网格线
            drawValueAxisMinorGridLines(shapemodel.getMinorAxisShape(), canvas, minorContainer);
            // 画纵坐标的主网格线
            drawValueAxisMajorGridLines(shapemodel.getMinorAxisShape(), canvas, minorContainer);
            // 画横坐标的次网格线
            drawCategoryAxisMinorGridLines(shapemodel.getMinorAxisShape(), canvas, minorContainer);
            // 画横坐标的主网格线
            drawCategoryAxisMajorGridLines(shapemodel.getMinorAxisShape(), canvas, minorContainer);
            //画纵坐标
            drawValueAxis(shapemodel.getMinorAxisShape(), canvas, minorContainer);
            //画横坐标
            drawCategoryAxis(shapemodel.getMinorAxisShape(), canvas, minorContainer);
            drawValueAxisText(shapemodel.getMinorAxisShape(), canvas, minorContainer);
            drawCategoryAxisText(shapemodel.getMinorAxisShape(), canvas, minorContainer);
        }

        // Series lines for both groups are drawn only after every grid and axis of both groups.
        // This keeps the secondary group's grid lines from covering the primary group's data.
        if (shapemodel.getMajorAxisShape() != null)
        {
            // 画系列线
            drawSeriesLines(shapemodel.getMajorAxisShape(), canvas, majorContainer);
        }
        // 副坐标轴上的
        if (shapemodel.getMinorAxisShape() != null)
        {
            // 画系列线
            drawSeriesLines(shapemodel.getMinorAxisShape(), canvas, minorContainer);
        }
    }

    /**
     * Re-runs the same layout as the constructor, in the same order. It reuses the existing
     * containers and overwrites their arrays, and it creates no new Container.
     */
    @Override
    public void onStatusChanged() {
        super.onStatusChanged();
        computeTitleLayout();
        computeLegendLayout();
        computePlotAreaLayout();

        LineChartShape2D shapemodel = (LineChartShape2D) getShape();
        if (shapemodel.getMajorAxisShape() != null)
        {
            computeValueAxis(shapemodel.getMajorAxisShape(), majorContainer);
            computeCategoryAxis(shapemodel.getMajorAxisShape(), majorContainer);
        }

        if (shapemodel.getMinorAxisShape() != null)
        {
            computeValueAxis(shapemodel.getMinorAxisShape(), minorContainer);
            computeCategoryAxis(shapemodel.getMinorAxisShape(), minorContainer);
        }
    }

    /**
     * Builds the plot-area rectangle. When the model has an explicit layout, the base class
     * handles it; otherwise the edges are derived from the view size, the value-axis label width
     * and the legend rectangle.
     */
    @Override
    public void computePlotAreaLayout() {
        if(getShape().getPlotAreaLayout()!=null){
            super.computePlotAreaLayout();
        }else{
            // All fractions below are taken of these pixel sizes. For example, 0.05 of a height of
            // 300 is 15 px.
            float width=getWidth();
            float height=getHeight();
            float x;
            float y;
            // Default layout settings are read by numeric id from the DEFAULT_BARCHARTSHAPE_2D
            // table. The width and height modes, together with the left and top fractions, decide
            // the far edges in several cases below.
            EnumProperty layoutTargetTypeEnum = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
                    .getProperty(3001);
            EnumProperty leftTypeEnum = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
                    .getProperty(3002);
            EnumProperty topTypeEnum = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
                    .getProperty(3003);
            EnumProperty widthTypeEnum = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
                    .getProperty(3004);
            EnumProperty heightTypeEnum = (EnumProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
                    .getProperty(3005);
            DoubleProperty leftDouble = (DoubleProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
                    .getProperty(3008);
            DoubleProperty topDouble = (DoubleProperty) ManualLayoutProperties.DEFAULT_BARCHARTSHAPE_2D
                    .getProperty(3009);
            LineChartShape2D shape = (LineChartShape2D) getShape();

            // With no legend, the plot area starts after the value-axis labels and a small top
            // margin. Its right and bottom edges come from the layout modes.
            ChartLegend legend0 = getShape().getChartLegend();
            if (legend0 == null) {// 当图表没有图例时
                // Left edge: the widest value-axis label plus 15 px. Top edge: 6% of the view
                // height.
                float x1 = computeAutomaticLeftOffset(shape.getMajorAxisShape());
                float y1 = computeAutomaticTopOffset(shape.getMajorAxisShape());
                // Edge mode puts the right edge at an absolute fraction of the width; Factor adds
                // that fraction to the left edge. For example, with a fraction of 0.8 on width 400
                // and x1 = 45, Edge gives 320 and Factor gives 365. Any other mode leaves the edge
                // at 0.
                switch ((LayoutModeEnum) widthTypeEnum.getValue()) {
                    case Edge:
                        x = (float) (leftDouble.getValue() * width);
                        break;
                    case Factor:

					/*
                     * 这里并不十分确定，猜想左边的坐标加上统计区再加上一段间隔距离应该是这段区域的终点坐标。
					 */
                        x = (float) (x1 + leftDouble.getValue() * width);
                        break;
                    default:
                        x = 0;
                        break;
                }
                // The bottom edge follows the same rule with the top fraction and the height. With
                // 0.8 on height 300 and y1 = 18, Edge gives 240 and Factor gives 258.
                switch ((LayoutModeEnum) heightTypeEnum.getValue()) {
                    case Edge:
                        y = (float) (topDouble.getValue() * height);
                        break;
                    case Factor:

					/*
                     * 这里并不十分确定，猜想高度上，和宽度的用法应该是一样的。
					 */
                        y = (float) (y1 + topDouble.getValue() * height);
                        break;
                    default:
                        y = 0;
                        break;
                }
                // RectF takes left, top, right, bottom, so x and y act as the right and bottom
                // edges here.
                RectF f=new RectF(x1,y1,x,y);
                plotArea=f;
            } else {
                float x1 = 0;
                float y1 = 0;
                float x2 = 0;
                float y2 = 0;
                switch (getShape().getChartLegend().getLegendPosition()) {
                    // Bottom legend: the plot spans the full width. Its bottom is 77% of the
                    // height, minus the category label height, minus 4.5% of the height. With
                    // height 300 and 12 px labels, that gives 231 − 12 − 13.5 = 205.5, and the top
                    // is at 15.
                    case Bottom:

                        x1 = computeAutomaticLeftOffset(shape.getMajorAxisShape());
                        // getAxisMaxHeight also switches the current font to the category-axis
                        // text style, as a side effect.
                        y2 = getHeight() * 0.77f - getAxisMaxHeight(((LineChartShape2D) getShape()).getCategoryAxis().getAxisTextStyle()) - getHeight() * 0.045f;
                        x2 = getWidth();
                        y1 = height * 0.05f;
                        break;
                    // TopRight legend: the plot stops 2.3% of the width before the legend and
                    // starts 5% of the height below it. Its height is 52.2% of the view height.
                    // With legend.bottom 40 and height 300, y1 = 55 and y2 = 211.6.
                    case TopRight:
                        x1 = computeAutomaticLeftOffset(shape.getMajorAxisShape());
                        x2 = legend.left - width * 0.023f;
                        y1 = (legend.bottom + height * 0.05f);
                        y2 = (y1 + height * 0.522f);
                        break;
                    // Left legend: the plot starts 1.5% of the width past the legend's right edge,
                    // plus the automatic label offset. The right and bottom edges then follow the
                    // layout modes, as in the no-legend case.
                    case Left:
                        x1 = legend.right + getWidth() * 0.015f + computeAutomaticLeftOffset(shape.getMajorAxisShape());
                        switch ((LayoutModeEnum) widthTypeEnum.getValue()) {
                            case Edge:
                                x2 = (float) (leftDouble.getValue() * width);
                                break;
                            case Factor:
                                x2 = (float) (x1 + leftDouble.getValue() * width);
                                break;
                            default:
                                x2 = 0;
                                break;
                        }
                        y1 = computeAutomaticTopOffset(shape.getMajorAxisShape());
                        switch ((LayoutModeEnum) heightTypeEnum.getValue()) {
                            case Edge:
                                y2 = (float) (topDouble.getValue() * height);
                                break;
                            case Factor:
                                y2 = (float) (y1 + topDouble.getValue() * height);
                                break;
                            default:
                                y2 = 0;
                                break;
                        }
                        break;
                    // Right legend: only the bottom uses the layout mode here. The right edge is
                    // fixed at 2.3% of the width before the legend's left side.
                    case Right:
                        x1 = computeAutomaticLeftOffset(shape.getMajorAxisShape());
                        x2 = legend.left - getWidth() * 0.023f;
                        y1 = computeAutomaticTopOffset(shape.getMajorAxisShape());
                        switch ((LayoutModeEnum) heightTypeEnum.getValue()) {
                            case Edge:
                                y2 = (float) (topDouble.getValue() * height);
                                break;
                            case Factor:
                                y2 = (float) (y1 + topDouble.getValue() * height);
                                break;
                            default:
                                y2 = 0;
                                break;
                        }
                        break;
                    // Top legend: full width, starting 5% of the height below the legend, with 70%
                    // of the height.
                    case Top:
                        x1 = computeAutomaticLeftOffset(shape.getMajorAxisShape());
                        x2 = width;
                        y1 = (legend.bottom + height * 0.05f);
                        y2 = (y1 + height * 0.7f);
                        break;
                    // Any other legend position leaves all four edges at 0, which gives an empty
                    // rectangle at the origin.
                    default:
                        break;
                }
                RectF f=new RectF(x1,y1,x2,y2);
                plotArea=f;
            }
        }

    }

    /**
     * Computes the legend rectangle when a legend exists. An explicit legend layout goes to the
     * base class. Otherwise the rectangle is sized from the measured series names and one line
     * sample per entry.
     */
    @Override
    public void computeLegendLayout() {
        if (getShape().getChartLegend() != null) {
            if(getShape().getChartLegend().getLayout()==null){
                // One legend entry per series name. The name array's length drives every loop and
                // size below.
                String[] seriesName = getShape().getSeries().getSerieData();
                float x1 = 0;
                float y1 = 0;
                float x2 = 0;
                float y2 = 0;
                float textWidth = 0;
                float textHeight = 0;
                float legendItemWidth = 0;
                float lineHeight = 0;

                ChartSeriesContainer container = getShape().getSeries();
                int seriesCount = container.getMaxSeriesIndex();

                List<IChartSeries> list = container.getChartSeries();

                IChartStyle style = null;
                IntProperty styleIndex = getShape().getChartStyle();
                if (styleIndex != null) {
                    style = new ChartStyle(styleIndex.getValue());
                }
                // Each name is paired with the series at the same list position, so the series
                // list must hold at least as many entries as there are names.
                for (int i = 0; i < seriesName.length; i++) {

                    ChartSeries serie = (ChartSeries) list.get(i);
                    int index = serie.getIndex();

                    // setFont changes the graphics context's current font, and every getFont()
                    // measurement below reads that font. This is why the font is set per entry
                    // before measuring.
                    setFont(getShape().getChartLegend().getEntryTextStyle(i));
                    // textWidth sums all names, which horizontal layouts need. legendItemWidth
                    // keeps the widest single name, which vertical layouts need.
                    textWidth += getGraphicsContext().getFont().getTextWidth(seriesName[i]);

                    if (textHeight < getGraphicsContext().getFont().getTextHeight()) {
                        textHeight = getGraphicsContext().getFont().getTextHeight();
                    }
                    if (legendItemWidth < getGraphicsContext().getFont().getTextWidth(seriesName[i])) {
                        legendItemWidth = getGraphicsContext().getFont().getTextWidth(seriesName[i]);
                    }

                    LinePropertiesGetter lineformat = serie.getSeriesLineStyle();

                    // Without its own line format, a series under a chart style measures its
                    // sample line with the fixed width 28448 passed to getPixelInEMUSExtract. With
                    // neither a format nor a style, lineHeight keeps its earlier value. After the
                    // loop it holds the width set by the last series that set one.
                    if (lineformat == null && style != null) {
                        style.getLineDataPointLineStyle(index, seriesCount).getLineProperties(getSheet().getTheme());
                        lineHeight = getGraphicsContext().getPixelInEMUSExtract(28448);
                    } else if (lineformat != null) {

                        lineHeight = getGraphicsContext().getPixelInEMUSExtract(lineformat.getWidth());
                    }
                }
                switch (getShape().getChartLegend().getLegendPosition()) {
                    // TopRight: rows of 12.5% of the height each, the right edge 2% in from the
                    // view edge, and the width equal to the widest name plus 4% of the width plus
                    // 12 px. With 400×300, three series, widest 50 and line width 2: y1 = 10.8, y2
                    // = 125.3, x2 = 392, x1 = 314.
                    case TopRight:
                        y1 = getHeight() * 0.036f;
                        y2 = y1 + lineHeight + getHeight() * 0.125f * seriesName.length;
                        x2 = getWidth() - getWidth() * 0.02f;
                        x1 = x2 - legendItemWidth - getWidth() * 0.04f - 12;
                        RectF f=new RectF(x1,y1,x2,y2);
                        legend=f;
                        break;
                    // Left and Right reuse lineHeight as the total legend height and centre it
                    // vertically. With height 300, three series and line width 2, the total is
                    // 114.5 and y1 = 92.75.
                    case Left:
                        x1 = getWidth() * 0.02f;
                        x2 = x1 + getWidth() * 0.04f + 12 + legendItemWidth;
                        lineHeight = lineHeight + getHeight() * 0.125f * seriesName.length;
                        y1 = (getHeight() - lineHeight) / 2;
                        y2 = y1 + lineHeight;
                        RectF f1=new RectF(x1,y1,x2,y2);
                        legend=f1;
                        break;
                    case Right:
                        x2 = getWidth() - getWidth() * 0.02f;
                        x1 = x2 - legendItemWidth - getWidth() * 0.04f - 12;
                        lineHeight = lineHeight + getHeight() * 0.125f * seriesName.length;
                        y1 = (getHeight() - lineHeight) / 2;
                        y2 = y1 + lineHeight;
                        RectF f2=new RectF(x1,y1,x2,y2);
                        legend=f2;
                        break;
                    // Top and Bottom lay the entries out in one row. Width = 3% of the width per
                    // gap (one more gap than entries) + 4.6% of the width per sample line + 6 px
                    // per entry + all the text. With width 400, two series and 80 px of text, that
                    // is 36 + 36.8 + 12 + 80 = 164.8, centred at x1 = 117.6.
                    case Top:
                        y1 = getHeight() * 0.035f;
                        x1 = (getWidth() - ((getWidth() * 0.03f) * (seriesName.length + 1) + (getWidth() * 0.046f) * seriesName.length
                                + seriesName.length * 6 + textWidth)) / 2;
                        x2 = x1 + (getWidth() * 0.03f) * (seriesName.length + 1) + (getWidth() * 0.046f) * seriesName.length
                                + seriesName.length * 6 + textWidth;
                        // A top legend is as tall as the text plus 20% of the text height above
                        // and below.
                        y2 = y1 + textHeight + textHeight * 0.2f * 2;
                        RectF f3=new RectF(x1,y1,x2,y2);
                        legend=f3;
                        break;
                    case Bottom:
                        // A bottom legend sits 3.5% of the height above the bottom edge and grows
                        // upward from there.
                        y2 = getHeight() - getHeight() * 0.035f;

					/*
                     * 图例区的高度为字体高度加上上下各学科高度的0.03
					 */
                        y1 = y2 - (textHeight + getHeight() * 0.03f * 2);

					/*
                     * 图例区水平居中
					 */

                        x1 = (getWidth() - ((getWidth() * 0.03f) * (seriesName.length + 1) + (getWidth() * 0.046f) * seriesName.length + seriesName.length * 6 + textWidth)) / 2;

                        x2 = x1 + (getWidth() * 0.03f) * (seriesName.length + 1) + (getWidth() * 0.046f) * seriesName.length + seriesName.length * 6 + textWidth;
                        RectF f4=new RectF(x1,y1,x2,y2);
                        legend=f4;
                        break;
                    default:
                        break;
                }
            }else{
                super.computeLegendLayout();
            }

        }
    }



    /**
     * Returns the left margin that value-axis labels need: the width of the widest major-tick
     * label plus 15 px. It returns a bare 15 when the chart has no value axis. Labels are
     * formatted exactly as drawValueAxisText formats them, so the margin matches the drawn text.
     */
    public float computeAutomaticLeftOffset(LineChartShape2D chart) {
        if (chart.getValueAxis() != null) {
            ScalingTick tick = (ScalingTick) chart.getValueAxis().getTick(chart.getSeries());
            // The label font must be set before measuring, or the widths come from whatever font
            // was set last.
            setFont(chart.getValueAxis().getAxisTextStyle());
            List<Double> list = tick.getMajorList();
            // Float.MIN_VALUE is the smallest positive float, so an empty tick list still yields
            // about 15.
            float labelWidth = Float.MIN_VALUE;

            for (int i = 0; i < list.size(); i++) {
                float temp = 0;
                Double h = list.get(i);
                // The int cast truncates, so equality holds only for whole numbers within int
                // range. Those are printed without decimals, for example 10.0 becomes "10".
                int d = (int) h.doubleValue();
                if (h.doubleValue() == d) {
                    String str = String.valueOf(d);
                    temp = getGraphicsContext().getFont().getTextWidth(str);
                } else {// 保留三位小数，向下取值
                    // Other values keep three decimals, cut toward zero from the exact binary
                    // value. For example, 0.1 becomes "0.100" and 2.5 becomes "2.500".
                    BigDecimal b = new BigDecimal(h);
                    BigDecimal v = b.setScale(3, RoundingMode.DOWN);
                    temp = getGraphicsContext().getFont().getTextWidth(v.toString());
                }
                if (labelWidth < temp) {
                    labelWidth = temp;
                }
            }
            return labelWidth + 15;
        }
        return 15;
    }

    /**
     * The top margin is 6% of the view height regardless of the chart passed in. For a height of
     * 300, that is 18 px.
     */
    public float computeAutomaticTopOffset(LineChartShape2D chart) {
        return getHeight()*0.06f;
    }

    /**
     * Draws the legend into the rectangle from computeLegendLayout. Each entry is a short stroke
     * in the series colour followed by the series name. Vertical and horizontal positions are
     * stepped with the same fractions that sized the rectangle.
     */
    @Override
    public void drawLegend(Canvas canvas) {
        if (legend != null) {
            IntProperty styleIndex = getShape().getChartStyle();
            IChartStyle style = null;
            if (styleIndex != null) {
                style = new ChartStyle(styleIndex.getValue());
            }
            float x1 = 0;
            float y1 = 0;
            float textHeight = 0;
            float legendItemWidth = 0;

            ChartSeriesContainer container = getShape().getSeries();
            int seriesCount = container.getMaxSeriesIndex();
            List<IChartSeries> list = container.getChartSeries();

            String[] seriesNames = getShape().getSeries().getSerieData();
            // One stroke Paint per name. Entries are paired with series by list position, as in
            // computeLegendLayout.
            Paint[] fill = new Paint[seriesNames.length];

            for (int index = 0; index < seriesNames.length; index++) {


                setFont(getShape().getChartLegend().getEntryTextStyle(index));

                if (textHeight < getGraphicsContext().getFont().getTextHeight()) {
                    textHeight = getGraphicsContext().getFont().getTextHeight();
                }
                if (legendItemWidth < getGraphicsContext().getFont().getTextWidth(seriesNames[index])) {
                    legendItemWidth = getGraphicsContext().getFont().getTextWidth(seriesNames[index]);
                }


                ChartSeries serie = (ChartSeries) list.get(index);
                int seriesIndex = serie.getIndex();
                FillProperty seriesFill = serie.getSeriesFill();
                fill[index] = new Paint();
                fill[index].setAntiAlias(true);
                fill[index].setStyle(Paint.Style.STROKE);


                // The colour comes from the series' own fill, or else from the chart style's fill
                // for this series index. The shader is sized to plotArea, so the plot area must
                // already be laid out. With neither a fill nor a style, the Paint keeps Android's
                // default black.
                if (seriesFill != null) {

                    FillPropertyShader shader = new FillPropertyShader();
                    ColorScheme vColorScheme = getColorScheme();
                    shader.setFillShapder(fill[index], seriesFill, vColorScheme, plotArea.width(), plotArea.height(), getSheet().getContext(), getGraphicsContext());
                } else {

                    if (style != null) {
                        FillPropertyShader shader = new FillPropertyShader();
                        ColorScheme vColorScheme = getColorScheme();
                        shader.setFillShapder(fill[index], style.get2DFillDataPointFillStyle(seriesIndex, seriesCount), getSheet()
                                .getTheme(), vColorScheme, plotArea.width(), plotArea.height(), getSheet().getContext(), getGraphicsContext());
                    }
                }
                // else Series-Box will not be filled!
                LinePropertiesGetter lineformat = serie.getSeriesLineStyle();
                // The stroke width follows the same rule that computeLegendLayout used for
                // lineHeight, so the drawn samples match the reserved space.
                if (lineformat == null && style != null) {
                    style.getLineDataPointLineStyle(seriesIndex, seriesCount).getLineProperties(getSheet().getTheme());
                    fill[index].setStrokeWidth(getGraphicsContext().getPixelInEMUSExtract(28448));
                } else if (lineformat != null) {

                    fill[index].setStrokeWidth(getGraphicsContext().getPixelInEMUSExtract(lineformat.getWidth()));
                }
            }
            // In vertical layouts this accumulates stroke widths and pushes each later row down.
            // In horizontal layouts it accumulates text widths and pushes each later entry right.
            float tempWidth = 0;
            switch (getShape().getChartLegend().getLegendPosition()) {
                case TopRight:
                case Left:
                case Right:
                    // Row k is centred at legend.top + 6.25% of the height + 12.5% of the height
                    // per earlier row + the earlier stroke widths. With height 300, row 0 sits
                    // 18.75 px below the top. The sample stroke starts 3 px inside and is 4.6% of
                    // the width long.
                    for (int k = 0; k < seriesNames.length; k++) {
                        x1 = legend.left + 3;
                        y1 = legend.top + getHeight() * 0.0625f + getHeight() * 0.125f * k + tempWidth;

                        canvas.drawLine(x1, y1,x1 + getWidth() * 0.046f,
                                legend.top + getHeight() * 0.0625f + getHeight() * 0.125f * k + tempWidth, fill[k]);
                        tempWidth += fill[k].getStrokeWidth();

                        setFont(getShape().getChartLegend().getEntryTextStyle(k));
                        // The text starts 6 px after the sample stroke. By this point tempWidth
                        // already includes this row's stroke. The baseline is lowered by half the
                        // stroke and five thirds of the font descent.
                        x1 = legend.left + 6 + getWidth() * 0.046f;
                        y1 = legend.top + getHeight() * 0.0625f + getHeight() * 0.125f * k + tempWidth + fill[k].getStrokeWidth() / 2
                                + getGraphicsContext().getFont().getTextDescentNormal() * 5 / 3;

                        canvas.drawText(seriesNames[k], x1, y1, getGraphicsContext().getFont().getTextPaint());
                    }
                    break;

                case Top:
                case Bottom:
                    // Entry k's stroke starts after k+1 gaps of 3% of the width, k earlier strokes
                    // and the earlier names' widths. It runs along the vertical middle of the
                    // legend.
                    for (int k = 0; k < seriesNames.length; k++) {
                        setFont(getShape().getChartLegend().getEntryTextStyle(k));
                        x1 = legend.left + getWidth() * 0.03f * (k + 1) + (getWidth() * 0.046f) * k + tempWidth;
                        y1 = (legend.top + legend.bottom) / 2;
                        canvas.drawLine(x1, y1, legend.left + getWidth() * 0.03f * (k + 1) + (getWidth() * 0.046f) * (k + 1) + tempWidth,
                                (legend.top + legend.bottom) / 2,fill[k]);
                        // The name begins 6 px after its stroke. The 6 px per entry reserved in
                        // the layout width accounts for this spacing.
                        x1 = legend.left + getWidth() * 0.03f * (k + 1) + (getWidth() * 0.046f) * (k + 1) + tempWidth + 6;
                        y1 = (legend.top + legend.bottom) / 2 + getGraphicsContext().getFont().getTextDescentNormal() * 5 / 3;

                        canvas.drawText(seriesNames[k], x1, y1, getGraphicsContext().getFont().getTextPaint());
                        tempWidth += getGraphicsContext().getFont().getTextWidth(seriesNames[k]);

                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Draws the value-axis line and its tick marks from the container's tick positions. It draws
     * nothing without a plot area, a value axis, or a line style taken from the axis or the chart
     * style.
     */
    public void drawValueAxis(LineChartShape2D plot, Canvas g2d, Container container) {
        float coordinate = 0;
        if (this.plotArea == null || plot.getValueAxises() == null || plot.getValueAxises().size() == 0) {
            return;
        }
        LinePropertiesGetter linestyle = plot.getValueAxis().getAxisLineStyle();
        if (linestyle == null) {
            IntProperty styleIndex = plot.getChartStyle();
            if (styleIndex != null) {
                IChartStyle style = new ChartStyle(styleIndex.getValue());
                linestyle = style.getAxisLineStyle().getLineProperties(
                        getSheet().getTheme());
            }
        }
        if (linestyle == null) {
            return;
        }
        Paint paint = new Paint();
        setLinePaint(paint, linestyle);
        float x1 = 0;
        float x2 = 0;
        float y1 = 0;
        float y2 = 0;

        // Tick length is 8 px. It is negated when the category axis runs MaxMin, because
        // computeValueAxis then moves the axis toward the right edge. This keeps "Out" ticks
        // pointing away from the plot and "In" ticks pointing into it on either side.
        if (plot.getCategoryAxis().getAxisScaling().getOrientation() != ScalingOrientation.MaxMin) {
            coordinate = 8;
        } else {
            coordinate = -8;
        }
        switch (container.valueAxisMajorTickType) {

            case Cross:
        /*
         * 纵坐标上各点的主刻度类型
		 */

                /*
                 * <c:majorTickMark val="cross" /> 此刻度标志类型对应为十字叉类型，即坐标线两边都有横短线。
                 */
                for (int k = 0; k < container.valueAxisMajorTickStartX.length; k++) {
                    // Ticks whose y falls outside the plot's vertical span are skipped, so no tick
                    // is drawn beyond the axis ends.
                    if ((float) container.valueAxisMajorTickStartY[k] > plotArea.bottom
                            || (float) container.valueAxisMajorTickStartY[k] < plotArea.top) {
                        continue;
                    }
                    x1 = (float) container.valueAxisMajorTickStartX[k] - coordinate;
                    y1 = (float) container.valueAxisMajorTickStartY[k];
                    x2 = (float) container.valueAxisMajorTickStartX[k] + coordinate;
                    y2 = (float) container.valueAxisMajorTickStartY[k];
                    g2d.drawPath(getLinePath(x1,y1, x2, y2), paint);
                }
                break;
            case In:
        /*
		 * <c:majorTickMark val="in" /> 此刻度标志类型对应为内向类型，即坐标线只有右边有横短线段，且横短线段向内。
		 */
                for (int k = 0; k < container.valueAxisMajorTickStartX.length; k++) {
                    if ((float) container.valueAxisMajorTickStartY[k] > plotArea.bottom
                            || (float) container.valueAxisMajorTickStartY[k] < plotArea.top) {
                        continue;
                    }
                    x1 = (float) container.valueAxisMajorTickStartX[k];
                    y1 = (float) container.valueAxisMajorTickStartY[k];
                    x2 = (float) container.valueAxisMajorTickStartX[k] + coordinate;
                    y2 = (float) container.valueAxisMajorTickStartY[k];
                    g2d.drawPath(getLinePath(x1,y1, x2, y2), paint);
                }
                break;
            case Out:
        /*
         * <c:majorTickMark val="out" /> 此刻度标志类型对应为外向类型，即坐标线只有左边有横短线段，且横短线段向外。
		 */
                for (int k = 0; k < container.valueAxisMajorTickStartX.length; k++) {
                    if ((float) container.valueAxisMajorTickStartY[k] > plotArea.bottom
                            || (float) container.valueAxisMajorTickStartY[k] < plotArea.top) {
                        continue;
                    }
                    x1 = (float) container.valueAxisMajorTickStartX[k] - coordinate;
                    y1 = (float) container.valueAxisMajorTickStartY[k];
                    x2 = (float) container.valueAxisMajorTickStartX[k];
                    y2 = (float) container.valueAxisMajorTickStartY[k];
                    g2d.drawPath(getLinePath(x1,y1, x2, y2), paint);
                }
                break;
            default:
                break;
        }
        switch (container.valueAxisMinorTickType) {

            case Cross:
		  /*
			 * 纵坐标上各点的次刻度类型
			 */

                /*
                 * <c:minorTickMark val="cross" /> 此刻度标志类型对应为十字叉类型，即坐标线两边都有横短线。
				 */
                for (int k = 0; k < container.valueAxisMinorTickStartX.length; k++) {
                    if ((float) container.valueAxisMinorTickStartY[k] > plotArea.bottom
                            || (float) container.valueAxisMinorTickStartY[k] < plotArea.top) {
                        continue;
                    }
                    // Minor ticks are three quarters of the major length, which is 6 px.
                    x1 = (float) container.valueAxisMinorTickStartX[k] - coordinate * 0.75f;
                    y1 = (float) container.valueAxisMinorTickStartY[k];
                    x2 = (float) container.valueAxisMinorTickStartX[k] + coordinate * 0.75f;
                    y2 = (float) container.valueAxisMinorTickStartY[k];
                    g2d.drawPath(getLinePath(x1,y1, x2, y2), paint);
                }
                break;
            case In:
                /*
				 * 此刻度标志类型对应为内向类型，即坐标线只有右边有横短线段，且横短线段向内。
				 */
                for (int k = 0; k < container.valueAxisMinorTickStartX.length; k++) {
                    if ((float) container.valueAxisMinorTickStartY[k] > plotArea.bottom
                            || (float) container.valueAxisMinorTickStartY[k] < plotArea.top) {
                        continue;
                    }
                    x1 = (float) container.valueAxisMinorTickStartX[k];
                    y1 = (float) container.valueAxisMinorTickStartY[k];
                    x2 = (float) container.valueAxisMinorTickStartX[k] + coordinate * 0.75f;
                    y2 = (float) container.valueAxisMinorTickStartY[k];
                    g2d.drawPath(getLinePath(x1,y1, x2, y2), paint);
                }
                break;
            case Out:

				/*
				 * 此刻度类型对应的类型为外向类型，即坐标线上只有左边有横短线段，且横短线段向外
				 */
                for (int k = 0; k < container.valueAxisMinorTickStartX.length; k++) {
                    if ((float) container.valueAxisMinorTickStartY[k] > plotArea.bottom
                            || (float) container.valueAxisMinorTickStartY[k] < plotArea.top) {
                        continue;
                    }
                    x1 = (float) container.valueAxisMinorTickStartX[k] - coordinate * 0.75f;
                    y1 = (float) container.valueAxisMinorTickStartY[k];
                    x2 = (float) container.valueAxisMinorTickStartX[k];
                    y2 = (float) container.valueAxisMinorTickStartY[k];
                    g2d.drawPath(getLinePath(x1,y1, x2, y2), paint);
                }
                break;
            /*
			 * 此刻度类型对应的类型为无类型，即坐标线上无横短线段。
			 */
            default:
                break;
        }
        // The axis line runs the full plot height at the x of the first major tick. All value
        // ticks share one x, and at least one major tick must exist.
        x1 = (float) container.valueAxisMajorTickStartX[0];
        y1 = plotArea.bottom;
        x2 = (float) container.valueAxisMajorTickStartX[0];
        y2 = plotArea.top;
        g2d.drawPath(getLinePath(x1,y1, x2, y2), paint);
    }

    /**
     * Draws the category-axis line and its vertical tick marks at the positions computed by
     * computeCategoryAxis. It has the same early exits as drawValueAxis.
     */
    public void drawCategoryAxis(LineChartShape2D plot, Canvas g2d, Container container) {
        if (this.plotArea == null || plot.getCategoryAxises() == null
                || plot.getCategoryAxises().size() == 0) {
            return;
        }
        LinePropertiesGetter linestyle = plot.getCategoryAxis().getAxisLineStyle();
        if (linestyle == null) {
            IntProperty styleIndex = plot.getChartStyle();
            if (styleIndex != null) {
                IChartStyle style = new ChartStyle(styleIndex.getValue());
                linestyle = style.getAxisLineStyle().getLineProperties(
                        getSheet().getTheme());
            }
        }
        if (linestyle == null) {
            return;
        }
        float x1 = 0;
        float x2 = 0;
        float y1 = 0;
        float y2 = 0;
        Paint paint = new Paint();
        setLinePaint(paint, linestyle);

        float coordinate = 0;

        // The sign flips when the value axis runs MaxMin. In that case computeCategoryAxis
        // measures the axis down from the top, so "In" (y − 8) still points into the plot.
        if (plot.getValueAxis().getAxisScaling().getOrientation() != ScalingOrientation.MaxMin) {
            coordinate = 8;
        } else {
            coordinate = -8;
        }
        switch (container.categoryAxisMajorTickType) {

            case Cross:
		  /*
				 * 横坐标上各点的主刻度类型
				 */


				/*
				 * <c:majorTickMark val="cross" /> 此刻度标志类型对应为十字叉类型，即坐标线两边都有短线。
				 */
                for (int k = 0; k < container.categoryAxisMajorTickStartY.length; k++) {
                    x1 = (float) container.categoryAxisMajorTickStartX[k];
                    y1 = (float) container.categoryAxisMajorTickStartY[k] - coordinate ;
                    x2 = (float) container.categoryAxisMajorTickStartX[k];
                    y2 = (float) (container.categoryAxisMajorTickStartY[k] + coordinate);
                    g2d.drawLine(x1, y1, x2, y2, paint);
                }
                break;
            case In:
            	/*
				 * <c:majorTickMark val="in" /> 此刻度标志类型对应为内向类型，即短线段朝向绘图区内。
				 */
                for (int k = 0; k < container.categoryAxisMajorTickStartY.length; k++) {
                    x1 = (float) container.categoryAxisMajorTickStartX[k];
                    y1 = (float) container.categoryAxisMajorTickStartY[k];
                    x2 = (float) container.categoryAxisMajorTickStartX[k];
                    y2 = (float) (container.categoryAxisMajorTickStartY[k] - coordinate);
                    g2d.drawLine(x1, y1, x2, y2, paint);
                }
                break;
            case Out:
		  /*
				 * <c:majorTickMark val="out" /> 此刻度标志类型对应为外向类型，即短线段朝向绘图区外。
				 */
                for (int k = 0; k < container.categoryAxisMajorTickStartY.length; k++) {
                    x1 = (float) container.categoryAxisMajorTickStartX[k];
                    y1 = (float) container.categoryAxisMajorTickStartY[k];
                    x2 = (float) container.categoryAxisMajorTickStartX[k];
                    y2 = (float) (container.categoryAxisMajorTickStartY[k] + coordinate );
                    g2d.drawLine(x1, y1, x2, y2, paint);
                }
                break;
            default:
                break;
        }

        switch (container.categoryAxisMinorTickType) {

            case Cross:
		  /*
				 * 横坐标上各点的次刻度类型
				 */

				/*
				 * <c:minorTickMark val="cross" /> 此刻度标志类型对应为十字叉类型，即坐标线两边都有短线。
				 */

                for (int k = 0; k < container.categoryAxisMinorTickStartY.length; k++) {
                    x1 = (float) container.categoryAxisMinorTickStartX[k];
                    y1 = (float) container.categoryAxisMinorTickStartY[k] - coordinate * 0.75f;
                    x2 = (float) container.categoryAxisMinorTickStartX[k];
                    y2 = (float) (container.categoryAxisMinorTickStartY[k] + coordinate* 0.75f );
                    g2d.drawLine(x1, y1, x2, y2, paint);
                }

                break;
            case In:
            	/*
				 * <c:minorTickMark val="in" /> 此刻度标志类型对应为内向类型，即短线段朝向绘图区内。
				 */
                for (int k = 0; k < container.categoryAxisMinorTickStartY.length; k++) {
                    x1 = (float) container.categoryAxisMinorTickStartX[k];
                    y1 = (float) container.categoryAxisMinorTickStartY[k];
                    x2 = (float) container.categoryAxisMinorTickStartX[k];
                    y2 = (float) (container.categoryAxisMinorTickStartY[k] - coordinate* 0.75f);
                    g2d.drawLine(x1, y1, x2, y2, paint);
                }
                break;
            case Out:
            	/*
				 * <c:minorTickMark val="out" /> 此刻度标志类型对应为外向类型，即短线段朝向绘图区外。
				 */
                for (int k = 0; k < container.categoryAxisMinorTickStartY.length; k++) {
                    x1 = (float) container.categoryAxisMinorTickStartX[k];
                    y1 = (float) container.categoryAxisMinorTickStartY[k];
                    x2 = (float) container.categoryAxisMinorTickStartX[k];
                    y2 = (float) (container.categoryAxisMinorTickStartY[k] + coordinate * 0.75f );
                    g2d.drawLine(x1, y1, x2, y2, paint);
                }
                break;
            default:
                break;
        }
        // The axis line spans the full plot width at the y of the first major tick.
        // computeCategoryAxis gives every category tick the same y.
        x1 = plotArea.left;
        y1 = (float) container.categoryAxisMajorTickStartY[0];
        x2 = plotArea.right;
        y2 = (float) container.categoryAxisMajorTickStartY[0];
        g2d.drawPath(getLinePath(x1,y1, x2, y2), paint);

    }

    /**
     * Draws one horizontal line across the plot at every major value-tick y, but only when the
     * axis asks for major grid lines. Unlike the tick loop, no range check is applied here.
     */
    public void drawValueAxisMajorGridLines(LineChartShape2D plot, Canvas g2d, Container container) {
        if (this.plotArea == null || plot.getValueAxis() == null
                || !plot.getValueAxis().isDrawMajorGridLines()) {
            return;
        }
        LinePropertiesGetter linestyle = null;
        // The axis's own grid style is used only when its major line properties differ from
        // Utils.DEFAULT_CHART_LINE. Otherwise the chart style's major-gridline style is used, if a
        // chart style exists.
        if (!plot.getValueAxis().getMajorLineProperties().equals(Utils.DEFAULT_CHART_LINE)){
            linestyle = plot.getValueAxis().getMajorGridLinesStyle();
        }
        if (linestyle == null) {
            IntProperty styleIndex = plot.getChartStyle();
            if (styleIndex != null) {
                IChartStyle style = new ChartStyle(styleIndex.getValue());
                linestyle = style.getMajorGridlinesStyle().getLineProperties(
                        getSheet().getTheme());
            }
        }
        if (linestyle == null) {
            return;
        }

        // The Paint is rebuilt on every draw and kept in the container for this axis group.
        container.valueAxisMajorGridLinesPaint = new Paint();
        setLinePaint(container.valueAxisMajorGridLinesPaint, linestyle);

        float x1;
        float x2;
        float y1;
        float y2;

        for (int i = 0; i < container.valueAxisMajorTickStartY.length; i++) {
            x1 = plotArea.left;
            y1 = (float) container.valueAxisMajorTickStartY[i];
            x2 = plotArea.right;
            y2 = (float) container.valueAxisMajorTickStartY[i];
            g2d.drawPath(getLinePath(x1,y1, x2, y2), container.valueAxisMajorGridLinesPaint);
        }

    }

    /**
     * Draws horizontal minor grid lines at the minor value-tick positions. The style is chosen the
     * same way as for major lines, using the minor properties.
     */
    public void drawValueAxisMinorGridLines(LineChartShape2D plot, Canvas g2d, Container container) {
        if (this.plotArea == null || plot.getValueAxis() == null
                || !plot.getValueAxis().isDrawMinorGridLines()) {
            return;
        }
        LinePropertiesGetter linestyle = null;
        if (!plot.getValueAxis().getMinorLineProperties().equals(Utils.DEFAULT_CHART_LINE)){
            linestyle = plot.getValueAxis().getMinorGridLinesStyle();
        }
        if (linestyle == null) {
            IntProperty styleIndex = plot.getChartStyle();
            if (styleIndex != null) {
                IChartStyle style = new ChartStyle(styleIndex.getValue());
                linestyle = style.getMinorGridlinesStyle()
                        .getLineProperties(getSheet().getTheme());
            }
        }
        if (linestyle == null) {
            return;
        }
        container.valueAxisMinorGridLinesPaint = new Paint();
        setLinePaint(container.valueAxisMinorGridLinesPaint, linestyle);
        ChartValueAxis axis = plot.getValueAxis();
        float x1;
        float x2;
        float y1;
        float y2;
        ScalingTick tick = (ScalingTick) axis.getTick(plot.getSeries());
        Double log = tick.getLog();

        for (int i = 0; i < container.valueAxisMinorTickStartY.length; i++) {
            // On a linear scale, indices 0, 5, 10 and so on are skipped. With a log base, every
            // minor position is drawn.
            if (log == null)// 对数较复杂
            {
                if (i % 5 == 0) {
                    continue;
                }
            }
            x1 = plotArea.left;
            y1 = (float) container.valueAxisMinorTickStartY[i];
            x2 = plotArea.right;
            y2 = (float) container.valueAxisMinorTickStartY[i];
            g2d.drawPath(getLinePath(x1,y1, x2, y2), container.valueAxisMinorGridLinesPaint);
        }

    }

    /**
     * Draws one vertical line per major category tick, from the bottom to the top of the plot.
     * With n categories this is n+1 lines, including both plot edges.
     */
    public void drawCategoryAxisMajorGridLines(LineChartShape2D plot, Canvas g2d, Container container) {
        if (this.plotArea == null || plot.getCategoryAxis() == null
                || !plot.getCategoryAxis().isDrawMajorGridLines()) {
            return;
        }
        LinePropertiesGetter linestyle = null;
        if (!plot.getCategoryAxis().getMajorLineProperties().equals(Utils.DEFAULT_CHART_LINE)){
            linestyle = plot.getCategoryAxis().getMajorGridLinesStyle();
        }
        if (linestyle == null) {
            IntProperty styleIndex = plot.getChartStyle();
            if (styleIndex != null) {
                IChartStyle style = new ChartStyle(styleIndex.getValue());
                linestyle = style.getMajorGridlinesStyle().getLineProperties(
                        getSheet().getTheme());
            }
        }
        if (linestyle == null) {
            return;
        }

        container.categoryAxisMajorGridLinesPaint = new Paint();
        setLinePaint(container.categoryAxisMajorGridLinesPaint, linestyle);
        float x1;
        float x2;
        float y1;
        float y2;
        for (int k = 0; k < container.categoryAxisMajorTickStartX.length; k++) {
            x1 = (float) container.categoryAxisMajorTickStartX[k];
            y1 = plotArea.bottom;
            x2 = (float) container.categoryAxisMajorTickStartX[k];
            y2 = plotArea.top;
            g2d.drawPath(getLinePath(x1,y1, x2, y2), container.categoryAxisMajorGridLinesPaint);
        }

    }

    /**
     * Draws vertical minor grid lines at every half-category step from the left edge. The last one
     * lands half a category before the right edge, so that edge gets no minor line.
     */
    public void drawCategoryAxisMinorGridLines(LineChartShape2D plot, Canvas g2d, Container container) {
        if (this.plotArea == null || plot.getCategoryAxis() == null
                || !plot.getCategoryAxis().isDrawMinorGridLines()) {
            return;
        }
        LinePropertiesGetter linestyle = null;
        if (!plot.getCategoryAxis().getMinorLineProperties().equals(Utils.DEFAULT_CHART_LINE)){
            linestyle = plot.getCategoryAxis().getMinorGridLinesStyle();
        }
        if (linestyle == null) {
            IntProperty styleIndex = plot.getChartStyle();
            if (styleIndex != null) {
                IChartStyle style = new ChartStyle(styleIndex.getValue());
                linestyle = style.getMinorGridlinesStyle().getLineProperties(
                        getSheet().getTheme());
            }
        }
        if (linestyle == null) {
            return;
        }

        container.categoryAxisMinorGridLinesPaint = new Paint();
        setLinePaint(container.categoryAxisMinorGridLinesPaint, linestyle);
        float x1;
        float x2;
        float y1;
        float y2;
        for (int k = 0; k < container.categoryAxisMinorTickStartX.length; k++) {
            x1 = (float) container.categoryAxisMinorTickStartX[k];
            y1 = plotArea.bottom;
            x2 = (float) container.categoryAxisMinorTickStartX[k];
            y2 = plotArea.top;
            g2d.drawPath(getLinePath(x1,y1, x2, y2), container.categoryAxisMinorGridLinesPaint);
        }

    }

    /**
     * Builds one stroke Paint per series and draws each series as an open polyline through its
     * computed points. Nothing is drawn without a plot area or when the container holds no series.
     */
    public void drawSeriesLines(LineChartShape2D plot, Canvas g2d, Container container) {
        if (this.plotArea == null || container.series == 0) {
            return;
        }

        // The paints array has one slot per row of getSeriesData, while the loop below walks the
        // chart series list. The list must not be longer than the number of rows.
        Paint[] paints = new Paint[container.series];

        IntProperty styleIndex = plot.getChartStyle();
        IChartStyle style = null;
        if (styleIndex != null) {
            style = new ChartStyle(styleIndex.getValue());

        }

        int seriesCount;
        ChartSeriesContainer container_ = plot.getSeries();
        seriesCount = container_.getMaxSeriesIndex();
        List<IChartSeries> list = container_.getChartSeries();

        for (int i = 0; i < list.size(); i++) {
            ChartSeries serie = (ChartSeries) list.get(i);
            int index = serie.getIndex();

            FillProperty seriesFill = serie.getSeriesFill();
            paints[i] = new Paint();
            paints[i].setAntiAlias(true);
            paints[i].setStyle(Paint.Style.STROKE);

            // The colour rule is the same as in drawLegend, so a series and its legend sample use
            // the same colour. With neither a fill nor a style, the default black Paint stays.
            if (seriesFill != null) {

                FillPropertyShader shader = new FillPropertyShader();
                ColorScheme vColorScheme = getColorScheme();
                shader.setFillShapder(paints[i], seriesFill, vColorScheme, this.plotArea.width(), this.plotArea.height(), getSheet().getContext(), this.getGraphicsContext());
            } else {

                if (style != null) {
                    FillPropertyShader shader = new FillPropertyShader();
                    ColorScheme vColorScheme = getColorScheme();
                    shader.setFillShapder(paints[i], style.get2DFillDataPointFillStyle(index, seriesCount), getSheet()
                            .getTheme(), vColorScheme, this.plotArea.width(), this.plotArea.height(), getSheet().getContext(), getGraphicsContext());
                }
            }
            // else Series-Box will not be filled!
            LinePropertiesGetter lineformat = serie.getSeriesLineStyle();

            // Stroke width: the series line format's width if present, otherwise the fixed 28448
            // through getPixelInEMUSExtract when a chart style exists. With neither, the Paint's
            // default width stays.
            if (lineformat == null && style != null) {
                style.getLineDataPointLineStyle(index, seriesCount).getLineProperties(getSheet().getTheme());
                paints[i].setStrokeWidth(getGraphicsContext().getPixelInEMUSExtract(28448));
            } else if (lineformat != null) {
                paints[i].setStrokeWidth(getGraphicsContext().getPixelInEMUSExtract(lineformat.getWidth()));
            }


        }


        Path[] lines = new Path[container.series];
        for (int i = 0; i < container.series; i++) {
            lines[i] = new Path();
            // Each path starts with moveTo at the first category's point and joins the rest with
            // lineTo. The point count comes from container.categories, so every series row must
            // hold at least that many points. With zero categories the path is empty.
            for (int k = 0; k < container.categories; k++) {
                if (k == 0) {
                    lines[i].moveTo((float) container.pointsX[i][k],
                            (float) container.pointsY[i][k]);
                    continue;
                }
                lines[i].lineTo((float) container.pointsX[i][k],
                        (float) container.pointsY[i][k]);
            }
            g2d.drawPath(lines[i], paints[i]);
        }
    }

    /**
     * Computes the value-axis tick positions for one axis group, allocates the per-series point
     * arrays, and then moves the axis sideways to where it crosses the category axis. It returns
     * without changes when the plot area, the value axis or the category data is missing.
     */
    public void computeValueAxis(LineChartShape2D chart, Container container) {
        if (this.plotArea == null || chart.getValueAxises() == null
                || chart.getValueAxises().size() == 0
                || chart.getSeries().getCategoriesData() == null) {
            return;
        }
        ChartValueAxis axis = chart.getValueAxis();
        // Tick types are copied only when the axis sets them. Otherwise the container keeps its
        // earlier value, starting at Cross.
        if (axis.getMajorTickMarkPosition() != null) {
            container.valueAxisMajorTickType=axis.getMajorTickMarkPosition();
        }

        if (axis.getMinorTickMarkPosition() != null) {
            container.valueAxisMinorTickType=axis.getMinorTickMarkPosition();
        }
        ScalingTick tick = (ScalingTick) axis.getTick(chart.getSeries());
        double[][] values = chart.getSeries().getSeriesData();
        container.series = values.length;
        container.pointsX = new double[container.series][];
        container.pointsY = new double[container.series][];
        // Each series gets a row sized to its own value count. A series with no values gets no row
        // array.
        for (int i = 0; i < values.length; i++) {
            for (int k = 0; k < values[i].length; k++) {
                container.pointsX[i] = new double[values[i].length];
                container.pointsY[i] = new double[values[i].length];
            }
        }
        List<Double> majorList = tick.getMajorList();
        List<Double> minorList = tick.getMinorList();
        Double log = tick.getLog();
        ChartCategoryAxis categoryAxis = chart.getCategoryAxis();
        int plotCategoryAxisCount = chart.getSeries().getCategoriesData().length;
        // The value axis's crossing setting is treated below as a 1-based category number that
        // places the axis horizontally.
        double crossValue = axis.axisCrossesAt(chart.getSeries());

        switch (axis.getAxisScaling().getOrientation()) {
            case MinMax: {
                if (log == null) {
                    // On a linear scale, ticks are spaced evenly from the bottom up. For a plot
                    // spanning y 20..220 with 6 major values, majorGap = 40 and the major ticks
                    // sit at 220, 180, …, 20.
                    double minorGap = (plotArea.bottom - plotArea.top)/ (minorList.size() - 1);
                    double majorGap = (plotArea.bottom - plotArea.top)/ (majorList.size() - 1);
                    container.valueAxisMinorTickStartX = new double[minorList.size()];
                    container.valueAxisMinorTickStartY = new double[minorList.size()];

                    for (int index = 0; index < minorList.size(); index++) {
                        container.valueAxisMinorTickStartX[index] = plotArea.left;
                        container.valueAxisMinorTickStartY[index] = plotArea.bottom - index * minorGap;
                    }
                    container.valueAxisMajorTickStartX = new double[majorList.size()];
                    container.valueAxisMajorTickStartY = new double[majorList.size()];

                    for (int index = 0; index < majorList.size(); index++) {
                        container.valueAxisMajorTickStartX[index] = plotArea.left;
                        container.valueAxisMajorTickStartY[index] = plotArea.bottom - index * majorGap;

                    }

                } else {
                    double majorGap = (plotArea.bottom - plotArea.top) / (majorList.size() - 1);
                    container.valueAxisMinorTickStartX = new double[minorList.size()];
                    container.valueAxisMinorTickStartY = new double[minorList.size()];
                    for (int index = 0; index < minorList.size(); index++) {
                        container.valueAxisMinorTickStartX[index] = plotArea.left;
                        double value = minorList.get(index);
                        // On a log scale, a minor value is placed at its exponent in the log base,
                        // times the major spacing. With base 10 and majorGap 40, the value 50 sits
                        // log10(50) × 40 ≈ 68 px above the bottom, and the value 1 sits at the
                        // bottom, level with major index 0.
                        double position = Math.log10(value) / Math.log10(log);
                        container.valueAxisMinorTickStartY[index] = plotArea.bottom - position * majorGap;
                    }
                    container.valueAxisMajorTickStartX = new double[majorList.size()];
                    container.valueAxisMajorTickStartY = new double[majorList.size()];
                    for (int index = 0; index < majorList.size(); index++) {
                        container.valueAxisMajorTickStartX[index] = plotArea.left;
                        container.valueAxisMajorTickStartY[index] = plotArea.bottom - index * majorGap;
                    }
                }

            }
            break;
            // MaxMin mirrors the same spacing, measuring down from the top, so the first tick
            // value sits at plotArea.top.
            case MaxMin:

                if (log == null) {
                    double minorGap = (plotArea.bottom - plotArea.top) / (minorList.size() - 1);
                    double majorGap = (plotArea.bottom - plotArea.top)/ (majorList.size() - 1);
                    container.valueAxisMinorTickStartX = new double[minorList.size()];
                    container.valueAxisMinorTickStartY = new double[minorList.size()];

                    for (int index = 0; index < minorList.size(); index++) {

                        container.valueAxisMinorTickStartX[index] = plotArea.left;
                        container.valueAxisMinorTickStartY[index] = plotArea.top + index * minorGap;
                    }
                    container.valueAxisMajorTickStartX = new double[majorList.size()];
                    container.valueAxisMajorTickStartY = new double[majorList.size()];

                    for (int index = 0; index < majorList.size(); index++) {

                        container.valueAxisMajorTickStartX[index] = plotArea.left;
                        container.valueAxisMajorTickStartY[index] = plotArea.top + index * majorGap;

                    }

                } else {
                    double majorGap = (plotArea.bottom - plotArea.top)/ (majorList.size() - 1);
                    container.valueAxisMinorTickStartX = new double[minorList.size()];
                    container.valueAxisMinorTickStartY = new double[minorList.size()];

                    for (int index = 0; index < minorList.size(); index++) {
                        container.valueAxisMinorTickStartX[index] = plotArea.left;
                        double value = minorList.get(index);
                        double position = Math.log10(value) / Math.log10(log);
                        container.valueAxisMinorTickStartY[index] = plotArea.top + position * majorGap;
                    }

                    container.valueAxisMajorTickStartX = new double[majorList.size()];
                    container.valueAxisMajorTickStartY = new double[majorList.size()];
                    for (int index = 0; index < majorList.size(); index++) {
                        container.valueAxisMajorTickStartX[index] = plotArea.left;
                        container.valueAxisMajorTickStartY[index] = plotArea.top + index * majorGap;
                    }
                }
                break;
            default:
                break;
        }
        // Moves the value axis to its crossing category. With 4 categories over 320 px the gap is
        // 80, and crossValue 3 shifts the axis 160 px from its start edge. Values above count+1
        // are clamped, so the axis cannot go past the far edge.
        if (categoryAxis != null && categoryAxis.getAxisScaling() != null) {
            switch (categoryAxis.getAxisScaling().getOrientation()) {
                case MinMax:
                    // For MinMax, crossValue 0 leaves the axis at plotArea.left, where the tick
                    // loops put it.
                    if (crossValue != 0) {
                        if (crossValue > plotCategoryAxisCount + 1) {
                            crossValue = plotCategoryAxisCount + 1;
                        }
                        double gap = plotArea.width() / plotCategoryAxisCount;
                        for (int k = 0; k < container.valueAxisMajorTickStartX.length; k++) {
                            container.valueAxisMajorTickStartX[k]+=gap*(crossValue-1);
                        }
                        for (int k = 0; k < container.valueAxisMinorTickStartX.length; k++) {
                            container.valueAxisMinorTickStartX[k]+=gap*(crossValue-1);
                        }
                    }
                    break;
                case MaxMin:
                    // A reversed category axis puts the axis at the right edge when crossValue is
                    // 0. Otherwise it steps left from the right edge by (crossValue − 1) category
                    // widths.
                    if (crossValue == 0) {
                        for (int k = 0; k < container.valueAxisMajorTickStartX.length; k++) {
                            container.valueAxisMajorTickStartX[k] = plotArea.right;
                        }
                        for (int k = 0; k < container.valueAxisMinorTickStartX.length; k++) {
                            container.valueAxisMinorTickStartX[k] = plotArea.right;
                        }
                    } else {
                        if (crossValue > plotCategoryAxisCount + 1) {
                            crossValue = plotCategoryAxisCount + 1;
                        }
                        double gap = plotArea.width() / plotCategoryAxisCount;
                        for (int k = 0; k < container.valueAxisMajorTickStartX.length; k++) {
                            container.valueAxisMajorTickStartX[k] = plotArea.right - (crossValue - 1) * gap;
                        }
                        for (int k = 0; k < container.valueAxisMinorTickStartX.length; k++) {
                            container.valueAxisMinorTickStartX[k] = plotArea.right - (crossValue - 1) * gap;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Computes the category tick positions, the y of the category axis, and every series point's
     * pixel position for one axis group. It must run after computeValueAxis, which allocates
     * pointsX/pointsY for this container. It returns early when there is no plot area or category
     * axis.
     */
    public void computeCategoryAxis(LineChartShape2D chart, Container container) {
        if (this.plotArea == null || chart.getCategoryAxises() == null
                || chart.getCategoryAxises().size() == 0) {
            return;
        }

        ChartCategoryAxis axis = chart.getCategoryAxis();
        String[] categoryData = chart.getSeries().getCategoriesData();
        container.categories = categoryData.length;
        int numbers = categoryData.length;
        if (axis.getMajorTickMarkPosition() != null) {
            container.categoryAxisMajorTickType=axis.getMajorTickMarkPosition();
        }
        if (axis.getMinorTickMarkPosition() != null) {
            container.categoryAxisMinorTickType=axis.getMinorTickMarkPosition();
        }
        ChartValueAxis valueAxis = chart.getValueAxis();

        double[][] values = chart.getSeries().getSeriesData();

        // Here the crossing setting is read from the category axis and used as a value on the
        // value scale. It decides where the category axis meets the value axis vertically.
        double crossValue = axis.axisCrossesAt(chart.getSeries());
        ScalingTick valueTick = (ScalingTick) valueAxis.getTick(chart.getSeries());
        Double log = valueTick.getLog();

        double categoryEachWidth = plotArea.width() / numbers;
        // Half a category width: used for minor-tick spacing and for centring points inside their
        // category.
        double categoryEachWidth1 = (categoryEachWidth) / 2;

        // There are numbers+1 major ticks, one on each category boundary. Each sits one category
        // width after the previous one.
        container.categoryAxisMajorTickStartX = new double[numbers + 1];
        container.categoryAxisMajorTickStartY = new double[numbers + 1];
        for (int index = 0; index < numbers + 1; index++) {
            container.categoryAxisMajorTickStartX[index] = plotArea.left + (categoryEachWidth * index);
            container.categoryAxisMajorTickStartY[index] = plotArea.bottom;
        }
        // Minor ticks sit every half category from the left edge: 2n of them for n categories.
        container.categoryAxisMinorTickStartX = new double[numbers * 2];
        container.categoryAxisMinorTickStartY = new double[numbers * 2];
        for (int index = 0; index < numbers * 2; index++) {
            container.categoryAxisMinorTickStartX[index] = plotArea.left + (categoryEachWidth1 * index);
            container.categoryAxisMinorTickStartY[index] = plotArea.bottom;
        }
        switch (valueAxis.getAxisScaling().getOrientation()) {
            case MinMax:

                if (log == null) {
                    double max = valueAxis.getTick(chart.getSeries()).getMaxTick();
                    double min = valueAxis.getTick(chart.getSeries()).getMinTick();

                    // On a linear MinMax scale, a value maps to bottom − (value − min)/(max − min)
                    // × height. With min 0, max 100 and height 200, crossValue 25 puts the axis 50
                    // px above the bottom, and a data value 75 lands 150 px above the bottom.
                    double total = max - min;
                    double value = (crossValue - min);
                    double offset = (value / total) * plotArea.height();

                    for (int k = 0; k < container.categoryAxisMajorTickStartY.length; k++) {
                        container.categoryAxisMajorTickStartY[k] = plotArea.bottom - offset ;
                    }
                    for (int k = 0; k < container.categoryAxisMinorTickStartY.length; k++) {
                        container.categoryAxisMinorTickStartY[k] = plotArea.bottom - offset ;
                    }
                    // 计算点的y值

                    for (int i = 0; i < container.pointsY.length; i++) {
                        for (int k = 0; k < container.pointsY[i].length; k++) {
                            double value1 = values[i][k];

                            double offset1 = ((value1 - min) / total) * plotArea.height();
                            container.pointsY[i][k] = plotArea.bottom - offset1;
                        }

                    }

                } else {
                    double majorGap = plotArea.height() / (valueTick.getMajorList().size() - 1);
                    // log10(0) is negative infinity, so a zero crossing is replaced by 1. The
                    // value 1 maps to exponent 0, the bottom of the plot.
                    if (crossValue == 0) {
                        crossValue = 1;
                    }
                    double position = (Math.log10(crossValue)) / (Math.log10(log));
                    for (int k = 0; k < container.categoryAxisMajorTickStartY.length; k++) {
                        container.categoryAxisMajorTickStartY[k] = plotArea.bottom - position * majorGap;
                    }
                    for (int k = 0; k < container.categoryAxisMinorTickStartY.length; k++) {
                        container.categoryAxisMinorTickStartY[k] = plotArea.bottom - position * majorGap;
                    }

                    // 计算点

                    for (int i = 0; i < container.pointsY.length; i++) {
                        for (int k = 0; k < container.pointsY[i].length; k++) {
                            double value = values[i][k];

                            // A data value is placed at its exponent in the log base, times the
                            // major spacing. log10 of zero is negative infinity and of a negative
                            // value NaN, so such points get non-finite coordinates.
                            double position1 = (Math.log10(value) / (Math.log10(log))) * majorGap;

                            container.pointsY[i][k] = plotArea.bottom - position1;

                        }

                    }

                }
                break;
            // MaxMin uses the same proportions measured down from plotArea.top, so larger values
            // sit lower.
            case MaxMin:
                if (log == null) {
                    double max = valueAxis.getTick(chart.getSeries()).getMaxTick();
                    double min = valueAxis.getTick(chart.getSeries()).getMinTick();

                    double total = max - min;
                    double value = (crossValue - min);
                    double offset = (value / total) * plotArea.height();
                    for (int k = 0; k < container.categoryAxisMajorTickStartY.length; k++) {
                        container.categoryAxisMajorTickStartY[k] = plotArea.top + offset;
                    }
                    for (int k = 0; k < container.categoryAxisMinorTickStartY.length; k++) {
                        container.categoryAxisMinorTickStartY[k] = plotArea.top + offset;
                    }

                    // 计算点的y值

                    for (int i = 0; i < container.pointsY.length; i++) {
                        for (int k = 0; k < container.pointsY[i].length; k++) {
                            double value1 = values[i][k];

                            double offset1 = ((value1 - min) / total);
                            container.pointsY[i][k] = plotArea.top + offset1 * plotArea.height();
                        }

                    }

                } else {
                    double majorGap = plotArea.height() / (valueTick.getMajorList().size() - 1);
                    if (crossValue == 0) {
                        crossValue = 1;
                    }
                    double position = (Math.log10(crossValue)) / (Math.log10(log));
                    for (int k = 0; k < container.categoryAxisMajorTickStartY.length; k++) {
                        container.categoryAxisMajorTickStartY[k] = plotArea.top + position * majorGap;
                    }
                    for (int k = 0; k < container.categoryAxisMinorTickStartY.length; k++) {
                        container.categoryAxisMinorTickStartY[k] = plotArea.top + position * majorGap;
                    }

                    // 计算点

                    for (int i = 0; i < container.pointsY.length; i++) {
                        for (int k = 0; k < container.pointsY[i].length; k++) {
                            double value = values[i][k];
                            double position1 = (Math.log10(value) / (Math.log10(log))) * majorGap;
                            container.pointsY[i][k] = plotArea.top + position1;

                        }

                    }

                }
                break;
            default:
                break;
        }

        // Points sit at the centre of their category. With left 40, width 320 and 4 categories,
        // the centres are 80, 160, 240 and 320. MaxMin mirrors this from the right edge of 360,
        // giving 320, 240, 160 and 80.
        switch (axis.getAxisScaling().getOrientation()) {
            case MinMax:
                for (int i = 0; i < container.pointsX.length; i++) {
                    for (int k = 0; k < container.pointsX[i].length; k++) {
                        container.pointsX[i][k] = plotArea.left + categoryEachWidth1 + categoryEachWidth * k;
                    }
                }

                break;
            case MaxMin:
                for (int i = 0; i < container.pointsX.length; i++) {
                    for (int k = 0; k < container.pointsX[i].length; k++) {
                        container.pointsX[i][k] = plotArea.right - categoryEachWidth1 - categoryEachWidth
                                * k;
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * Draws one label per major value tick next to the value axis. Labels use the same
     * whole-number and three-decimal formatting as computeAutomaticLeftOffset. majorList is
     * indexed in step with the tick arrays built from the same tick list.
     */
    public void drawValueAxisText(LineChartShape2D chart, Canvas g2d, Container container) {

        if (this.plotArea == null || chart.getValueAxis() == null) {
            return;
        }
        setFont(chart.getValueAxis().getAxisTextStyle());
        ChartValueAxis axis = chart.getValueAxis();
        int flag = 1;
        // With a normal category axis, labels are right-aligned 10 px left of the axis. With a
        // reversed one, the axis is near the right edge, so labels start 10 px to its right
        // instead. For an axis at x 60 and a 20 px label, this gives x = 30 or x = 70.
        if (chart.getCategoryAxis().getAxisScaling().getOrientation() != ScalingOrientation.MaxMin) {
            flag = 1;// 表示+
        } else
            flag = -1;// 表示-

        ScalingTick tick = (ScalingTick) axis.getTick(chart.getSeries());
        List<Double> majorList = tick.getMajorList();
        int textXDistance = 10;
        for (int index = 0; index < majorList.size(); index++) {
            Double d = majorList.get(index);
            float x;
            float y;
            int s = (int) d.doubleValue();
            if (d.doubleValue() == s) {
                String str = String.valueOf((s));
                float textWidth = getGraphicsContext().getFont().getTextWidth(str);
                float textHeight = getGraphicsContext().getFont().getTextHeight();
                x = (float) (container.valueAxisMajorTickStartX[index] - (flag > 0 ? textWidth : 0) - textXDistance*flag);
                // Lowering the baseline by a quarter of the text height roughly centres the label
                // on its tick.
                y = (float) container.valueAxisMajorTickStartY[index] + (textHeight / 4);
                g2d.drawText(str, x, y, getGraphicsContext().getFont().getTextPaint());
            } else {// 保留三位小数，向下取值
                BigDecimal b = new BigDecimal(d);
                BigDecimal v = b.setScale(3, RoundingMode.DOWN);
                float textWidth = getGraphicsContext().getFont().getTextWidth(v.toString());
                float textHeight = getGraphicsContext().getFont().getTextHeight();
                x = (float) (container.valueAxisMajorTickStartX[index] - (flag > 0 ? textWidth : 0) - textXDistance*flag);
                y = (float) container.valueAxisMajorTickStartY[index] + (textHeight / 4);
                g2d.drawText(v.toString(), x, y, getGraphicsContext().getFont().getTextPaint());
            }
        }
    }

    /**
     * Draws each category name centred in its category slot, just below the category axis. It
     * draws above the axis instead when the value axis is reversed. Null names are skipped.
     */
    public void drawCategoryAxisText(LineChartShape2D chart, Canvas g2d, Container container) {

        if (this.plotArea == null || chart.getValueAxis() == null
                || chart.getCategoryAxis() == null) {
            return;
        }
        setFont(chart.getCategoryAxis().getAxisTextStyle());

        String[] category = chart.getSeries().getCategoriesData();
        // The slot width matches computeCategoryAxis, so each name lines up with the tick that
        // starts its category.
        double categoryEachWidth = (plotArea.right-plotArea.left) / category.length;

        int flag = 1;

        if (chart.getValueAxis().getAxisScaling().getOrientation() != ScalingOrientation.MaxMin) {
            flag = 1;// 表示+
        } else {
            flag = -1;// 表示-
        }

        switch (chart.getCategoryAxis().getAxisScaling().getOrientation()) {
            case MinMax:
                for (int j = 0; j < category.length; j++) {
                    if (category[j]!= null) {
                        float textWidth = getGraphicsContext().getFont().getTextWidth(category[j]);
                        float textHeight = getGraphicsContext().getFont().getTextHeight();
                        // Centring: for an 80 px slot and a 30 px name, the text starts 25 px
                        // after the slot's left tick. The baseline sits one text height below the
                        // axis, or above it when flag is −1.
                        float x = (float) (container.categoryAxisMajorTickStartX[j] + (categoryEachWidth - textWidth) / 2);
                        float y = (float) container.categoryAxisMajorTickStartY[j] + (textHeight * flag);

                        g2d.drawText(category[j], x, y, getGraphicsContext().getFont().getTextPaint());
                    }
                }

                break;
            case MaxMin:
                for (int j = 0; j < category.length; j++) {
                    if (category[j] == null) {
                        continue;
                    }
                    float textWidth = getGraphicsContext().getFont().getTextWidth(category[j]);
                    float textHeight = getGraphicsContext().getFont().getTextHeight();
                    // Reversed order: category j uses tick n−j−1, so the first category appears at
                    // the right, matching the point positions from computeCategoryAxis.
                    float x = (float) ((categoryEachWidth - textWidth) / 2 + container.categoryAxisMajorTickStartX[category.length - j - 1]);
                    float y = (float) container.categoryAxisMajorTickStartY[j]+(textHeight * flag);

                    g2d.drawText(category[j], x, y, getGraphicsContext().getFont().getTextPaint());
                }

                break;

            default:
                break;
        }

    }

    /**
     * Returns the text height for the given style, or 0 when there is none. It leaves that style
     * set as the current font.
     */
    private float getAxisMaxHeight(SpanProperties properties) {
        if (properties != null) {
            setFont(properties);
            return getGraphicsContext().getFont().getTextHeight();
        }
        return 0;
    }


    /**
     * Pixel geometry for one axis group. computeValueAxis and computeCategoryAxis fill it, and the
     * draw methods read it. The grid-line paints are the only fields written during drawing.
     */
    public class Container {
        /**
         * Point coordinates indexed as [series][point]. The rows are allocated by computeValueAxis
         * and filled by computeCategoryAxis.
         */
        private double[][] pointsX;
        private double[][] pointsY;
        /**
         * Value-tick positions. After the crossing adjustment, every entry in an X array holds the
         * same axis x, and the Y arrays step along the plot height.
         */
        private double[] valueAxisMajorTickStartX;
        private double[] valueAxisMajorTickStartY;
        private double[] valueAxisMinorTickStartX;
        private double[] valueAxisMinorTickStartY;
        /**
         * Tick mark types default to Cross until the axis model supplies its own.
         */
        private ScalingTickMark valueAxisMajorTickType=ScalingTickMark.Cross;
        private ScalingTickMark valueAxisMinorTickType=ScalingTickMark.Cross;
        /**
         * Grid-line paints are recreated on each draw, from the axis style or the chart style.
         */
        private Paint valueAxisMajorGridLinesPaint;
        private Paint valueAxisMinorGridLinesPaint;
        /**
         * Category-tick positions: n+1 major ticks on category boundaries and 2n minor ticks at
         * half steps. All of them share the axis y.
         */
        private double[] categoryAxisMajorTickStartX;
        private double[] categoryAxisMajorTickStartY;
        private double[] categoryAxisMinorTickStartX;
        private double[] categoryAxisMinorTickStartY;
        private ScalingTickMark categoryAxisMajorTickType=ScalingTickMark.Cross;
        private ScalingTickMark categoryAxisMinorTickType=ScalingTickMark.Cross;
        /**
         * Number of category names, which is also the number of vertices drawn per series path.
         */
        private int categories;
        /**
         * Number of rows in getSeriesData, which sizes the paint and path arrays in
         * drawSeriesLines.
         */
        private int series;
        private Paint categoryAxisMajorGridLinesPaint;
        private Paint categoryAxisMinorGridLinesPaint;

    }

}
