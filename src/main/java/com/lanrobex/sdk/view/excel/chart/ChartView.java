/*
 * Android view that shows one ExcelChart filling the whole view. The chart is laid out again
 * through setBounds(getRect()) whenever it is created, given new workbook data, edited, or the
 * view is resized, and each time a redraw is requested. onDraw simply hands the canvas to the
 * chart. Scroll positions from scrollTo are forwarded to the chart, and getMaxScrollX and
 * getMaxScrollY report the chart's limits back to ZoomView.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.excel.view.ZoomView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ChartView extends ZoomView {

    /**
     * Flag returned by handleBack, set only through setGoBackFlag.
     */
    protected boolean m_bGoBack = false;

    protected ExcelChart m_chart = null;
    protected HSSFChart2 m_hssfChart = null;
    protected int m_sheetIndex = 0;
    protected int m_activSheetIndex = 0;

    int _zoomPercent = 75;
    protected UnitsConverter _unitConverter;

    private static final int ZOOM_STEP = 25;
    private static final int MAX_ZOOM = 150;
    private static final int MIN_ZOOM = 25;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createChart();
    }

    /**
     * Runs from the constructor, before layout, when getWidth and getHeight are still 0;
     * onSizeChanged lays the chart out again once the real size is known.
     */
    protected void createChart()
    {
        m_chart = new ExcelChart();
        m_chart.setBounds(getRect());
        invalidate();
    }

    public int getActiveSheetIndex()
    {
        return m_activSheetIndex;
    }

    public int getSheetIndex()
    {
        return m_sheetIndex;
    }

    public boolean handleBack() {
        return m_bGoBack;
    }

    public void setChart(HSSFWorkbook book,
                         HSSFChart2 chart,
                         int nIndex,
                         int nActiveSheetIndex)
    {
        m_sheetIndex = nIndex;
        m_activSheetIndex = nActiveSheetIndex;
        m_hssfChart = chart;

        // init runs first so the following setBounds lays out the newly loaded chart.
        m_chart.init(book, chart, nIndex);

        m_chart.setBounds(getRect());
        invalidate();
    }

    public void setGoBackFlag(boolean n)
    {
        m_bGoBack = n;
    }

    public void chartEdited()
    {
        // Rebuilds from the stored HSSFChart2 after it was changed elsewhere, then lays it out
        // again.
        m_chart.changeChart(m_hssfChart);
        m_chart.setBounds(getRect());
        invalidate();
    }

    public HSSFChart2 getChart()
    {
        return m_hssfChart;
    }

    @Override
    public int getMaxScrollX()
    {
        return m_chart.getMaxScrollX();
    }

    @Override
    public int getMaxScrollY()
    {
        return m_chart.getMaxScrollY();
    }

    public Rect getRect()
    {
        // Uses the view's own coordinates, matching the canvas the chart is drawn on.
        return new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(m_chart != null) {
            m_chart.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        if(m_chart != null)
        {
            m_chart.setBounds(getRect());
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The old positions are kept so the chart is updated and a redraw posted only when
        // validateScroll leaves a different position.
        int oldx = scrollX;
        int oldy = scrollY;

        scrollX = x;
        scrollY = y;

        validateScroll();
        if (scrollX != oldx || scrollY != oldy) {
            m_chart.setScrollX(scrollX);
            m_chart.setScrollY(scrollY);
            postInvalidate();
        }
    }
    @Override
    public void setZoom(int newZoomPercent, int focusDocumentX, int focusDocumentY) {
    }

    public void setZoom(int percent) {
    }

    @Override
    public void zoomIn() {
        setZoom(_zoomPercent + ZOOM_STEP);
    }

    @Override
    public void zoomOut() {

        setZoom(_zoomPercent - ZOOM_STEP);
    }
}
