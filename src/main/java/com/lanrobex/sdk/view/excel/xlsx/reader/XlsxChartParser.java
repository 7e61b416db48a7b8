/*
 * Turns one chart part into an HSSFChart2 as SAX events arrive. Start tags set the chart type, 3D
 * flag, grouping and style colours directly, and raise flags (title, plot area, series, series
 * name, categories, values) that say where the parser is. Text is captured only for "v" elements,
 * and for "t" inside the title, and is routed at the end tag by those flags and by the current
 * series and point indexes. After the base parse, parse stores the collected title and adds the
 * chart to the sheet.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.excel.chart.HSSFChart2;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import org.xml.sax.Attributes;

/**
 * A chart part (DrawingML chart): its type (bar, column, 3D bar, line, area, pie), grouping,
 * title, style colours and series (name, categories and cached values). The chart is added to
 * the sheet, in the order of the sheet's chart shapes.
 */
public class XlsxChartParser extends XlsxBaseHandler {

	private final HSSFWorkbook workbook;
	private final HSSFSheet sheet;
	private final String path;
	private final XlsxThemeParser theme;
	/**
	 * Filled during the parse and added to the sheet only by parse, so getChart before parse
	 * returns an empty chart.
	 */
	private final HSSFChart2 chart = new HSSFChart2();
	private final StringBuilder title = new StringBuilder();
	/**
	 * Set by the first chart-type element, so later plots of a combined chart do not change the
	 * type.
	 */
	private boolean typeSet;
	private boolean inTitle;
	private boolean inPlotArea;
	private boolean inSeries;
	private boolean inSeriesName;
	private boolean inCat;
	private boolean inVal;
	/**
	 * Index of the current series and point; -1 means none is open.
	 */
	private int seria = -1;
	private int point = -1;

	public XlsxChartParser(HSSFWorkbook workbook, HSSFSheet sheet, String path, XlsxThemeParser theme) {
		this.workbook = workbook;
		this.sheet = sheet;
		this.path = path;
		this.theme = theme;
		chart.setXls(false);
	}

	@Override
	protected boolean openZipEntry() {
		return m_zip.openStream(path);
	}

	@Override
	public boolean parse(MSZipFile zip) {
		boolean result = super.parse(zip);
		chart.setTitle(title.toString());
		sheet.addChart(chart);
		return result;
	}

	public HSSFChart2 getChart() {
		return chart;
	}

	/**
	 * Drops the namespace prefix, e.g. "c:barChart" becomes "barChart", so tags match whatever
	 * prefix the part uses.
	 */
	private static String local(String name) {
		int colon = name.indexOf(':');
		return colon >= 0 ? name.substring(colon + 1) : name;
	}

	private void setType(short type) {
		// A combined chart is drawn as its first plot's type.
		if (!typeSet) {
			chart.setType(type);
			typeSet = true;
		}
	}

	@Override
	protected boolean HandleElementStart(String ns, String sName, Attributes attrs) {
		String tag = local(sName);
		String val = attrs.getValue("val");
		if ("barChart".equals(tag) || "areaChart".equals(tag) || "lineChart".equals(tag) || "pieChart".equals(tag)
				|| "doughnutChart".equals(tag)) {
			setType("barChart".equals(tag) ? HSSFChart2.BAR
					: "areaChart".equals(tag) ? HSSFChart2.AREA
					: "lineChart".equals(tag) ? HSSFChart2.LINE_CHART : HSSFChart2.PIE);
		} else if ("bar3DChart".equals(tag) || "line3DChart".equals(tag) || "pie3DChart".equals(tag)
				|| "area3DChart".equals(tag)) {
			// 3D types map to their flat type plus the 3D flag, except a 3D bar, which has its own
			// type BAR_3D.
			setType("pie3DChart".equals(tag) ? HSSFChart2.PIE
					: "line3DChart".equals(tag) ? HSSFChart2.LINE_CHART
					: "area3DChart".equals(tag) ? HSSFChart2.AREA : HSSFChart2.BAR_3D);
			chart.set3D(true);
		} else if ("barDir".equals(tag) && "bar".equals(val) && chart.getType() == HSSFChart2.BAR) {
			// Only a plain BAR becomes BAR_V, so a 3D bar chart keeps BAR_3D whatever its
			// direction.
			chart.setType(HSSFChart2.BAR_V);
		} else if ("grouping".equals(tag) && val != null) {
			// Both flags come from the same value: "stacked" sets only stacked, "percentStacked"
			// only stacked100, and any other value, such as "clustered", clears both.
			chart.setStacked("stacked".equals(val));
			chart.setStacked100("percentStacked".equals(val));
		} else if ("style".equals(tag) && val != null) {
			ChartStyle style = new ChartStyle();
			style.init(Integer.parseInt(val), theme);
			chart.setChartBackColor(style.chartColor);
			chart.setGridBackColor(style.gridColor);
			chart.setLinesColor(style.lineColor);
			chart.setTextColor(style.textColor);
			chart.setTitleColor(style.textColor);
		} else if ("title".equals(tag) && !inSeries && !inPlotArea) {
			// A title inside the plot area or inside a series is not taken as the chart title.
			inTitle = true;
		} else if ("plotArea".equals(tag)) {
			inPlotArea = true;
		} else if ("ser".equals(tag)) {
			inSeries = true;
			chart.addSeria();
			// The series just added becomes the one that later values are stored in.
			seria = chart.getSeriaIndex();
		} else if (inSeries && "tx".equals(tag)) {
			inSeriesName = true;
		} else if (inSeries && "cat".equals(tag)) {
			inCat = true;
		} else if (inSeries && "val".equals(tag)) {
			inVal = true;
		} else if ("pt".equals(tag)) {
			String idx = attrs.getValue("idx");
			point = idx != null ? Integer.parseInt(idx) : -1;
		} else if ("v".equals(tag) || ("t".equals(tag) && inTitle)) {
			// Clears earlier text so only this element's characters are kept.
			resetValue();
			m_addValue = true;
		} else if ("symbol".equals(tag) && inSeries && "none".equals(val)) {
			chart.setSeriesMarked(false);
		}
		return true;
	}

	@Override
	protected boolean HandleElementEnd(String ns, String sName) {
		String tag = local(sName);
		if (m_addValue) {
			// An element with no text gives an empty string, e.g. an empty category name.
			String text = m_value != null ? m_value : "";
			if ("t".equals(tag) && inTitle) {
				title.append(text);
			} else if ("v".equals(tag)) {
				if (inSeriesName) {
					chart.setSeriesName(text);
				} else if (inCat && point >= 0 && seria == 0) {
					// Categories are taken from the first series only.
					chart.addCetegory(point, text);
				} else if (inVal && point >= 0) {
					try {
						// For example, inside series 1, point idx="3" with value "12.5" stores
						// 12.5 at point 3 of series 1.
						chart.addValueToSeries(seria, point, Double.parseDouble(text));
					} catch (NumberFormatException e) {
						// a point without a number is left unset
					}
				}
			}
			// Capture stops after each captured element, so text between elements is not added to
			// the next value.
			m_addValue = false;
			resetValue();
		}
		if ("title".equals(tag)) {
			inTitle = false;
		} else if ("plotArea".equals(tag)) {
			inPlotArea = false;
		} else if ("ser".equals(tag)) {
			inSeries = false;
		} else if ("tx".equals(tag)) {
			inSeriesName = false;
		} else if ("cat".equals(tag)) {
			inCat = false;
		} else if ("val".equals(tag)) {
			inVal = false;
		} else if ("pt".equals(tag)) {
			// Clearing the point means a "v" outside any "pt" is not stored as a category or a
			// value.
			point = -1;
		}
		return true;
	}
}
