/*
 * Lays out and paints a two-dimensional pie chart on an Android Canvas. Construction and
 * onStatusChanged run the same steps in order: title layout, legend layout, plot area layout, then
 * initialize, which builds one Paint and one Path per category. The plot area placement reads the
 * inherited legend rectangle, and the paints and slice paths read the inherited plotArea, so that
 * order must hold. onDraw then draws the legend, the title and the slices, whose paths were
 * already rotated, exploded and scaled when they were built.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;
import com.lanrobex.office.powerpoint.view.ChartShapeView;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

import java.util.List;

import olivejavax.oliveannotation.Nullable;

public class PieChartShape2DView extends ChartShapeView {

    /**
     * One paint per category, indexed like the category data; legend swatch i and slice i share
     * paints[i], so their colors match. Null when the series or its categories are missing.
     */
    private Paint paints[];
    /**
     * Slice outlines in view coordinates, built by getSlicePath; an empty array when there is no
     * series.
     */
    private Path paths[];

    public PieChartShape2DView(GraphicsContext graphicsContext, Sheet sheet, ChartShape pieChartShape2D, IGroupScaleProvider groupScaleProvider) {
        super(graphicsContext, sheet, pieChartShape2D, groupScaleProvider);
        this.computeTitleLayout();
        this.computeLegendLayout();
        this.computePlotAreaLayout();
        this.initialize();
    }
    
    @Override
    public void onStatusChanged() {
    	super.onStatusChanged();
        // Repeats the constructor's order, so a changed legend or size reaches the plot area and
        // then the slice geometry.
        this.computeTitleLayout();
        this.computeLegendLayout();
        this.computePlotAreaLayout();
        this.initialize();
    }

    /**
     * Paints come first, but both steps size their shaders or geometry from plotArea, so the plot
     * area layout must already be computed.
     */
    public void initialize() {
        paints = getStylePaints();
        paths = getSlicePath();
    }
    
    /**
     * Keeps the pie area square and places it beside the legend.
     */
    @Override
    public void computePlotAreaLayout() {
    	// An explicit plot area layout on the shape goes to the superclass; otherwise the pie box
    	// is made square so the arcs trace a circle.
    	if(this.getShape().getPlotAreaLayout() != null) {
    		super.computePlotAreaLayout();
    	}
    	else {
	
	    	float width = getWidth();
	    	float height = getHeight();
	    	float plotTopEdge = 0;
	    	float plotBottomEdge = 0;
	    	float plotLeftEdge = 0;
	    	float plotRightEdge = 0;
	    	
	    	// The legend branches read legend edges, so computeLegendLayout must have set legend
	    	// first.
	    	if(this.getShape().getChartLegend() != null) {
	    		LegendPosition position = this.getShape().getChartLegend().getLegendPosition();
	    		switch (position) {
	    		// The box runs from 5.4% of the height down to 5.4% above the legend and is
	    		// centered horizontally. Example: height 500, legend.top 400, width 800 gives top
	    		// 27, bottom 373, side 346, left 227, right 573.
	    		case Bottom:
	    			plotTopEdge = height * 0.054f;
	    			plotBottomEdge = legend.top - height * 0.054f;
	    			float plotDepth = plotBottomEdge - plotTopEdge;
	    			plotLeftEdge = (width - plotDepth) / 2;
	    			plotRightEdge = plotDepth + plotLeftEdge;
	
	    			break;
	    		// The box spans 5.4% to 94.6% of the height, with its right edge 8% of the width
	    		// left of the legend. Example: height 500, width 800, legend.left 650 gives side
	    		// 446, right 586, left 140.
	    		case Right:
	    		case TopRight:
	    			plotTopEdge = height * 0.054f;
	    			plotBottomEdge = height * 0.946f;
	    			plotRightEdge = legend.left - width * 0.08f;
	    			plotLeftEdge = plotRightEdge - (plotBottomEdge - plotTopEdge);
	    			break;
	    		
	    		// This mirrors the Right case, starting 8% of the width past the legend's right
	    		// edge.
	    		case Left:
	    			plotTopEdge = height * 0.054f;
	    			plotBottomEdge = height * 0.946f;
	    			plotLeftEdge = width * 0.08f + legend.right;
	    			plotRightEdge = plotLeftEdge + (plotBottomEdge - plotTopEdge);
		    		break;
		    	
		    	// The box starts 5.4% of the height below the legend and stays centered
		    	// horizontally.
		    	case Top:
	    			plotTopEdge = legend.bottom + 0.054f * height;
	    			plotBottomEdge = height * 0.946f;
	    			plotDepth = plotBottomEdge - plotTopEdge;
	    			plotLeftEdge = (width - plotDepth) / 2;
	    			plotRightEdge = plotDepth + plotLeftEdge;
		    		break;
		    	// Any other position gives a zero-size box, so the pie collapses to a point.
		    	default:
			    		plotTopEdge = 0;
		    			plotBottomEdge = 0;
		    			plotLeftEdge = 0;
		    			plotRightEdge = 0;
	    			break;
	    		}
	    	}
	    	else {
    			// With no legend, the box is a square of 89.2% of the height, centered
    			// horizontally.
    			plotTopEdge = height * 0.054f;
    			plotBottomEdge = height * 0.946f;
    			float plotDepth = plotBottomEdge-plotTopEdge;
    			plotLeftEdge = (width - plotDepth) / 2;
    			plotRightEdge = plotDepth + plotLeftEdge;
	    	}
	    	
	    	plotArea = new RectF(plotLeftEdge, plotTopEdge, plotRightEdge, plotBottomEdge);
    	}
    }
    
    @Override
    public void computeLegendLayout() {
    	// Runs only when the chart has a legend; an explicit legend layout goes to the superclass.
    	if(this.getShape().getChartLegend() != null) {
        	if(this.getShape().getChartLegend().getLayout() != null) {
        		super.computeLegendLayout();
        	}
        	else {
        		// Without a series, legend keeps whatever value it had.
        		if(this.getShape().getSeries() != null) {
        			String data[] = getPieChartSeries().getCategoryData();
 
        			float legendEntryWidth;
            		float textHeight = 0, accumulatedWidth = 0, maxWidth = 0;
            		// Each entry's own text style is applied before it is measured, so the total
            		// width, widest text and tallest height all reflect per-entry fonts.
            		for(int i = 0; i < data.length; i++) {
            			this.setFont(this.getShape().getChartLegend().getEntryTextStyle(i));
                                
            			accumulatedWidth += this.getGraphicsContext().getFont().getTextWidth(data[i]);
            			if(textHeight < this.getGraphicsContext().getFont().getTextHeight()) {
            				textHeight = this.getGraphicsContext().getFont().getTextHeight();
            			}
                                
            			if(maxWidth < this.getGraphicsContext().getFont().getTextWidth(data[i])) {
            				maxWidth = this.getGraphicsContext().getFont().getTextWidth(data[i]);
            			}
            		}
            		// The swatch side is half the tallest text height; a text height of 20 gives a
            		// 10-pixel square.
            		legendEntryWidth = textHeight * 0.5f;
                            
            		float endX, startX, startY, endY, accumHighestHeight;
            		switch (this.getShape().getChartLegend().getLegendPosition()) {
            		case Bottom:
                                    
            			// The legend sits 3.5% of the height above the bottom and is as tall as
            			// the swatch plus 3% of the height above and below it.
            			endY = getHeight() - getHeight() * 0.035f;
            			startY = endY - legendEntryWidth - getHeight() * 0.03f * 2;
                                    
            			// The row width is a 3.8% gap before each entry and after the last, plus
            			// 2% between each swatch and its text, plus all texts and swatches.
            			// Example: width 1000, 3 entries, text total 150, swatch 10 gives
            			// 152+60+150+30=392, so startX is 304 and endX is 696.
            			endX = getWidth() * 0.038f * (data.length + 1) + getWidth() * 0.02f * data.length + accumulatedWidth + legendEntryWidth * data.length;
            			startX = (getWidth() -  endX) / 2;
            			endX += startX;
                                    
            			this.legend = new RectF(startX, startY, endX, endY);
            			break;
            		case Top:
                                    
            			// Uses the same row width as Bottom, anchored 3.5% of the height below the
            			// top.
            			startY = getHeight() * 0.035f;
            			endY = startY + legendEntryWidth + getHeight() * 0.03f * 2;
                                    
            			endX = getWidth() * 0.038f * (data.length + 1) + getWidth() * 0.02f * data.length + accumulatedWidth + legendEntryWidth * data.length;
            			startX = (getWidth() -  endX) / 2;
            			endX += startX;
                                    
            			this.legend = new RectF(startX, startY, endX, endY);
		
            			break;
                                
            		case Left:
            			// The column width is a 2% margin, the swatch, 2%, the widest text and a
            			// further 2%; the height is 8% of the view height plus one swatch per
            			// entry, centered vertically.
            			startX = getWidth() * 0.02f;
            			endX = getWidth() * 0.02f + startX + legendEntryWidth + getWidth() * 0.02f + maxWidth;
                                    
            			accumHighestHeight = getHeight() * 0.08f * data.length + legendEntryWidth * data.length;
            			startY = (getHeight() - accumHighestHeight) / 2;
            			endY = accumHighestHeight + startY;
            			this.legend = new RectF(startX, startY, endX, endY);
            			break;
                                
            		case Right:
                                    
                                    
            			// Same column width as Left, but measured back from 2% inside the right
            			// edge.
            			endX = getWidth() - getWidth() * 0.02f;
            			startX = endX - getWidth() * 0.02f - legendEntryWidth - getWidth() * 0.02f - maxWidth;
                                    
            			accumHighestHeight = getHeight() * 0.08f * data.length + legendEntryWidth * data.length;
            			startY = (getHeight() - accumHighestHeight) / 2;
            			endY = accumHighestHeight + startY;
            			this.legend = new RectF(startX, startY, endX, endY);
                                    
            			break;
            		case TopRight:
            			// Same width as Right, but anchored 3.5% of the height below the top
            			// instead of centered.
            			endX = getWidth() - getWidth() * 0.02f;
            			startX = endX - getWidth() * 0.02f - legendEntryWidth - getWidth() * 0.02f - maxWidth;
                                    
            			startY = getHeight() * 0.035f;
            			accumHighestHeight = getHeight() * 0.08f * data.length + legendEntryWidth * data.length;
            			endY = accumHighestHeight + startY;
            			this.legend = new RectF(startX, startY, endX, endY);
					default:
						break;
            		}
        		}
    		}
    	}
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Canvas paints in call order, so slices drawn last cover any legend or title pixels they
        // overlap.
        drawLegend(canvas);
        this.drawTitle(canvas);
        drawPie(canvas);
    }

    /**
     * Draws every slice with its paint.
     */
    public void drawPie(Canvas canvas) {
    	// The loop indexes paints with the paths' indices; both arrays are sized by the category
    	// count.
    	if((this.plotArea == null) || (paints == null)) {
    		return;
    	}
        for (int i = 0; i < paths.length; i++) {
            canvas.drawPath(paths[i], paints[i]);
        }
    }
    
    @Override
    public void drawLegend(Canvas canvas) {
    	// Nothing is drawn until a legend rectangle has been computed.
    	if(legend == null) {
    		return;
    	}
    	
        float textHeight = 0;
        String data[] = getPieChartSeries().getCategoryData();
        float highestWidth = 0;
        float accumulatedWidth = 0f;
        float legendEntryWidth = 0;
        
        // Measures exactly as computeLegendLayout does, so the swatch size matches the reserved
        // rectangle.
        for (int i = 0; i < data.length; i++) {
        	this.setFont(this.getShape().getChartLegend().getEntryTextStyle(i));
            if (textHeight  < this.getGraphicsContext().getFont().getTextHeight()) {
                textHeight = this.getGraphicsContext().getFont().getTextHeight();
            }
            if (highestWidth  < this.getGraphicsContext().getFont().getTextWidth(data[i])) {
                highestWidth = this.getGraphicsContext().getFont().getTextWidth(data[i]);
            }
        }

        legendEntryWidth = textHeight * 0.5f;
        float startX, startY;
        switch (this.getShape().getChartLegend().getLegendPosition()) {
        case Bottom:
        case Top:
            // accumulatedWidth holds the text widths of earlier entries, reproducing the offsets
            // used for the layout width.
            for (int i = 0; i < data.length; i++) {
            	this.setFont(this.getShape().getChartLegend().getEntryTextStyle(i));
                startX = legend.left + getWidth() * 0.038f * (i + 1) + getWidth() * 0.02f * i + accumulatedWidth + legendEntryWidth * i;
                startY = legend.top + getHeight() * 0.03f;
                canvas.drawRect(getLegendRect(startX, startY, legendEntryWidth), paints[i]);
                // Text starts 2% of the width past the swatch, and its baseline is the swatch
                // middle plus 5/3 of the font descent.
                canvas.drawText(data[i], legend.left + getWidth() * 0.038f * (i + 1) + getWidth() * 0.02f * i + accumulatedWidth + (i + 1) * legendEntryWidth + getWidth() * 0.02f, legend.top + getHeight() * 0.03f + legendEntryWidth / 2 + this.getGraphicsContext().getFont().getTextDescentNormal() * 5.0f / 3.0f, this.getGraphicsContext().getFont().getTextPaint());

                // Added after drawing, so only the following entries shift by this text.
                accumulatedWidth += this.getGraphicsContext().getFont().getTextWidth(data[i]);
            }
            break;

        case Left:
        case Right:
        case TopRight:
            // One row per entry, 12% of the height apart, starting 4% of the height below the
            // legend top.
            for (int i = 0; i < data.length; i++) {
                startX = legend.left + getWidth() * 0.02f;
                startY = legend.top + getHeight() * 0.04f + getHeight() * 0.12f * i;
                canvas.drawRect(getLegendRect(startX, startY, legendEntryWidth), paints[i]);
                // The entry font is set after the swatch and before the text that uses its paint.
                this.setFont(this.getShape().getChartLegend().getEntryTextStyle(i));
                canvas.drawText(data[i], legend.left + legendEntryWidth + getWidth() * 0.02f * 2, legend.top + getHeight() * 0.04f + getHeight() * 0.12f * i + legendEntryWidth / 2 + this.getGraphicsContext().getFont().getTextDescentNormal() * 5.0f / 3.0f, this.getGraphicsContext().getFont().getTextPaint());
            }
            break;
		default:
			break;
        }
    }

    /**
     * Uses only the first series in the container, cast to PieChartSeries; returns null when the
     * shape has no series container.
     */
    public PieChartSeries getPieChartSeries() {
        ChartSeriesContainer chartSerieContainer = this.getShape().getSeries();

        if (chartSerieContainer != null) {
            PieChartSeries series = (PieChartSeries) chartSerieContainer.getChartSeries().get(0);
            return series;
        }
        return null;
    }

    /**
     * maybe null
     */
    private Paint[] getStylePaints() {
        // The array length follows the category count, not the number of data points.
        PieChartSeries pieChartSeries = getPieChartSeries();
        if (pieChartSeries != null && getPieChartSeries().getCategoryData() != null) {
            List<DataPoint> dataPoints = getPieChartSeries().getDataPoints();
            int catetgoryCount = getPieChartSeries().getCategoryData().length;

            Paint paints[] = new Paint[catetgoryCount];
            IntProperty chartStyleProperty = this.getShape().getChartStyle();
            IChartStyle chartStyle = null;
            if (chartStyleProperty != null) {
                // The chart style is built from the integer value of the style property.
                chartStyle = new ChartStyle(chartStyleProperty.getValue());
            }
            for (int i = 0; i < paints.length; i++) {
                paints[i] = new Paint();
                paints[i].setAntiAlias(true);
                DataPoint dataPoint = null;
                FillProperty fillProperty = null;
                // The data point is looked up by id only when i is within the data point list's
                // size.
                if (dataPoints != null && i < dataPoints.size()) {
                    dataPoint = getPieChartSeries().getDataPointById(i);
                    if (dataPoint != null) {
                        fillProperty = dataPoint.getFillStyle();
                    }
                }
                FillPropertyShader shader = new FillPropertyShader();
                ColorScheme scheme = this.getColorScheme();
                // A data point fill wins; otherwise the style's fill for index i of the category
                // count is used; with neither, the paint stays antialiased with default settings.
                // The shader is sized to the plot area, so plotArea must be set.
                if (fillProperty != null) {

                    shader.setFillShapder(paints[i], fillProperty, scheme,
                            plotArea.width(), plotArea.height(), 
                            this.getSheet().getContext(), this.getGraphicsContext());
                } else if (chartStyle != null) {
                    shader.setFillShapder(paints[i], chartStyle.get2DFillDataPointFillStyle(
                            i, catetgoryCount),
                            this.getSheet().getTheme(), scheme,
                            plotArea.width(), plotArea.height(),
                            this.getSheet().getContext(), this.getGraphicsContext());
                }

            }
            return paints;

        }
        return null;
    }

    /**
     * By default the first slice begins at 12 o'clock (270 degrees),
     * rotated by the first slice angle.
     */
    private Path[] getSlicePath() {
        PieChartSeries chartSeries = this.getPieChartSeries();
        // Without a series, the paths array is empty, so drawPie draws no slices.
        if (chartSeries == null) {
            return new Path[0];
        }

        PieChartShape2D chartShape = (PieChartShape2D) this.getShape();

        Path paths[];

        int firstSliceAngle = chartShape.getFirstSliceAngleValue();
        int explotion = chartSeries.getExplosion();
        float centerX = (plotArea.left + plotArea.right) / 2;
        float centerY = (plotArea.top + plotArea.bottom) / 2;
        // The radius is the mean of the half width and half height, reduced by the series
        // explosion percent; a 400-pixel square with explosion 25 gives 200 * 0.75 = 150.
        float normal_to_this = (plotArea.width() + plotArea.height()) / 4 * (1 - ((float)explotion) / 100);

        int categoryCount = 0;
        if (this.getPieChartSeries().getCategoryData() != null) {
            categoryCount = this.getPieChartSeries().getCategoryData().length;
        }
        paths = new Path[categoryCount];
        double data[] = chartSeries.getData();

        float normalAngle;
        float previousEnd[] = new float[2];

        // The total is taken over every data value, including any beyond the category count.
        double total = 0;
        for (int i = 0; i < data.length; i++) {
            total += data[i];
        }

        float angleSum = 0f;
        // Stops at the shorter of the category count and the data length; later path entries stay
        // null.
        for (int i = 0; i < categoryCount && i < data.length; i++) {
            paths[i] = new Path();
            // Each slice's share of the total becomes degrees: 30 of 120 gives 90.
            normalAngle = getSweepAngle(data[i], total);

            if (i == 0) {
                paths[i].moveTo(centerX, centerY);
                // With y pointing down, Android angles run clockwise from 3 o'clock, so 270 is 12
                // o'clock; a first slice angle of 90 gives 0, which is 3 o'clock.
                angleSum = (270 + firstSliceAngle) % 360;
                float beginPoint[] = getPoint(centerX, centerY, normal_to_this, angleSum);
                paths[i].lineTo(beginPoint[0], beginPoint[1]);
                // arcTo sweeps along the oval inscribed in plotArea and joins the current point to
                // the arc's start with a line.
                paths[i].arcTo(plotArea, angleSum, normalAngle);
                paths[i].lineTo(centerX,  centerY);

            } else {
                paths[i].moveTo(centerX, centerY);
                // Later slices start from the point where the previous slice ended.
                paths[i].lineTo(previousEnd[0], previousEnd[1]);
                paths[i].arcTo(plotArea, angleSum, normalAngle);
                paths[i].lineTo(centerX, centerY);
            }
            // move the slice outward along its bisector
            translatePathWithExplosion(chartSeries.getDataPointById(i), paths[i], normal_to_this, 
            		(angleSum+ normalAngle/2)%360, explotion);
            // The start angle wraps at 360: 270 plus a 90-degree sweep gives 0.
            angleSum = (angleSum + normalAngle) % 360;
            previousEnd = getPoint(centerX, centerY, normal_to_this, angleSum);

        }

        return paths;
    }

    /**
     * Returns the point at distance normal from (x, y) at the given angle, with y growing
     * downward. Each branch equals x + normal·cos, y + normal·sin. Example: center (100, 100),
     * normal 50, 270 gives (100, 50). An angle outside 0 to 360 matches no branch and returns (0,
     * 0).
     */
    private float[] getPoint(float x, float y, float normal, float degree) {
        float point[] = new float[2];
        if (0 <= degree && degree < 90) {
            point[0] = (float)(x + normal * Math.cos(Math.toRadians(degree)));
            point[1] = (float)(y + normal * Math.sin(Math.toRadians(degree)));
        } else if (90 <= degree && degree < 180) {
            point[0] = (float)(x - normal * Math.cos(Math.toRadians(180 - degree)));
            point[1] = (float)(y + normal * Math.sin(Math.toRadians(180 - degree)));
        } else if (180 <= degree && degree < 270) {
            point[0] = (float)(x - normal * Math.cos(Math.toRadians(degree - 180)));
            point[1] = (float)(y - normal * Math.sin(Math.toRadians(degree - 180)));
        } else if (270 <= degree && degree <= 360) {
            point[0] = (float)(x + normal * Math.cos(Math.toRadians(360 - degree)));
            point[1] = (float)(y - normal * Math.sin(Math.toRadians(360 - degree)));
        }
        return point;
    }

    /**
     * The matrix scales about the pie center first; postTranslate then adds the shift, so the
     * shift itself is not scaled.
     */
    private Matrix getDataPointMartix(float degree, float normal, float scale) {
        Matrix matrix = new Matrix();
        float translate[] = getTranslation(degree, normal);
        float dx = translate[0];
        float dy = translate[1];
        matrix.setScale(scale, scale, (plotArea.left + plotArea.right) / 2, (plotArea.top + plotArea.bottom) / 2);
        matrix.postTranslate(dx, dy);
        return matrix;
    }
    
    /**
     * The same offsets as getPoint, without the center: a vector of length normal at the given
     * angle.
     */
    private float[] getTranslation(float degree, float normal) {
        float translate[] = new float[2];
        if (0 <= degree && degree < 90) {
        	translate[0] = (float) (normal * Math.cos(Math.toRadians(degree)));
        	translate[1] = (float) (normal * Math.sin(Math.toRadians(degree)));
        } else if (90 <= degree && degree < 180) {
        	translate[0] = -(float) (normal * Math.cos(Math.toRadians(180 - degree)));
        	translate[1] = (float) (normal * Math.sin(Math.toRadians(180 - degree)));
        } else if (180 <= degree && degree < 270) {
        	translate[0] = -(float) (normal * Math.cos(Math.toRadians(degree - 180)));
        	translate[1] = -(float) (normal * Math.sin(Math.toRadians(degree - 180)));
        } else if (270 <= degree && degree <= 360) {
        	translate[0] = (float) (normal * Math.cos(Math.toRadians(360 - degree)));
        	translate[1] = -(float) (normal * Math.sin(Math.toRadians(360 - degree)));
        }
        return translate;
    }

    /**
     * Shifts the slice by the data point's explosion (or the series explosion
     * when there is no data point) and scales it down by the series explosion.
     */
    private void translatePathWithExplosion(@Nullable DataPoint dataPoint, Path path, float normal, float degree, int explosion) {
    	// Example: radius 150, series explosion 25 and a data point explosion of 10 shift the
    	// slice by 15 along its bisector; with no data point, the shift is 37.5.
    	float explosionRatio = ((float)explosion)/100;
        float dataPointExplosionRatio;
        if (dataPoint != null) {
            dataPointExplosionRatio = ((float)dataPoint.getExplosion()) / 100;
            normal = normal * dataPointExplosionRatio;
        }
        else {
        	normal = normal * explosionRatio;
        }
        // The scale always uses the series explosion, even when a data point supplies the shift.
        float scale = 1 - explosionRatio;
        path.transform(getDataPointMartix(degree, normal, scale));
    }

    /**
     * With a zero total, double arithmetic gives NaN for a zero value and infinity for any other.
     */
    private float getSweepAngle(double value, double total) {
        return (float) (value / total * 360);
    }
}
