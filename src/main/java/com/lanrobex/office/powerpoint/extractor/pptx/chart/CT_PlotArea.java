/*
 * Holds one plot-area element of a chart as a tree of child records that is built one child at a
 * time. getHandlerWithSetMember maps a child element's local name to a field. Single-valued
 * children such as layout, dTable, spPr and extLst go into their own field. Each chart-type or
 * axis name adds a fresh record to its list, so a plot area with two barChart children ends with
 * barChart.size() == 2. The new record is returned so the caller can fill it in turn, and
 * setAttributes reads nothing from this element's attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PlotArea extends ElementRecord {
	
	/**
	 * Null until a layout child is seen; a second layout child replaces the first record.
	 */
	public CT_Layout layout;

	/**
	 * Each chart-type list starts empty, is never null, and grows by one per matching child in
	 * arrival order; several kinds can be filled for one plot area, for example a barChart list
	 * and a lineChart list together.
	 */
	public List<CT_AreaChart> areaChart = new ArrayList<CT_AreaChart>();
	public List<CT_Area3DChart> area3DChart = new ArrayList<CT_Area3DChart>();
	public List<CT_LineChart> lineChart = new ArrayList<CT_LineChart>();
	public List<CT_Line3DChart> line3DChart = new ArrayList<CT_Line3DChart>();
	public List<CT_StockChart> stockChart = new ArrayList<CT_StockChart>();
	public List<CT_RadarChart> radarChart = new ArrayList<CT_RadarChart>();
	public List<CT_ScatterChart> scatterChart = new ArrayList<CT_ScatterChart>();
	public List<CT_PieChart> pieChart = new ArrayList<CT_PieChart>();
	public List<CT_Pie3DChart> pie3DChart = new ArrayList<CT_Pie3DChart>();
	public List<CT_DoughnutChart> doughnutChart = new ArrayList<CT_DoughnutChart>();
	public List<CT_BarChart> barChart = new ArrayList<CT_BarChart>();
	public List<CT_Bar3DChart> bar3DChart = new ArrayList<CT_Bar3DChart>();
	public List<CT_OfPieChart> ofPieChart = new ArrayList<CT_OfPieChart>();
	public List<CT_SurfaceChart> surfaceChart = new ArrayList<CT_SurfaceChart>();
	public List<CT_Surface3DChart> surface3DChart = new ArrayList<CT_Surface3DChart>();
	public List<CT_BubbleChart> bubbleChart = new ArrayList<CT_BubbleChart>();
	/**
	 * Axis lists follow the same append-per-child rule, keeping order within each kind but not the
	 * interleaving across kinds, so a valAx, catAx, valAx sequence cannot be rebuilt from these
	 * fields.
	 */
	public List<CT_ValAx> valAx = new ArrayList<CT_ValAx>();
	public List<CT_CatAx> catAx = new ArrayList<CT_CatAx>();
	public List<CT_DateAx> dateAx = new ArrayList<CT_DateAx>();
	public List<CT_SerAx> serAx = new ArrayList<CT_SerAx>();
	/**
	 * dTable, spPr and extLst stay null when their child is absent, so readers must null-check
	 * them.
	 */
	public CT_DTable dTable;
	public CT_ShapeProperties spPr;
	public CT_ExtensionList extLst;

	/**
	 * Attributes are ignored; this element contributes only through its children.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	/**
	 * Chooses the record for a child by exact, case-sensitive comparison of name; a null name
	 * matches no branch and ends in the exception below. The returned record is already attached
	 * to this plot area, so the caller need not store it.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Overwrite rather than append: only the last layout child survives.
		if ("layout".equals(name)) {
			layout = new CT_Layout();
			return layout;
		} else if ("areaChart".equals(name)) {
			// The item is added before it is returned, so list order matches the order in which
			// children were requested.
			CT_AreaChart item = new CT_AreaChart();
			areaChart.add(item);
			return item;
		} else if ("area3DChart".equals(name)) {
			CT_Area3DChart item = new CT_Area3DChart();
			area3DChart.add(item);
			return item;
		} else if ("lineChart".equals(name)) {
			CT_LineChart item = new CT_LineChart();
			lineChart.add(item);
			return item;
		} else if ("line3DChart".equals(name)) {
			CT_Line3DChart item = new CT_Line3DChart();
			line3DChart.add(item);
			return item;
		} else if ("stockChart".equals(name)) {
			CT_StockChart item = new CT_StockChart();
			stockChart.add(item);
			return item;
		} else if ("radarChart".equals(name)) {
			CT_RadarChart item = new CT_RadarChart();
			radarChart.add(item);
			return item;
		} else if ("scatterChart".equals(name)) {
			CT_ScatterChart item = new CT_ScatterChart();
			scatterChart.add(item);
			return item;
		} else if ("pieChart".equals(name)) {
			CT_PieChart item = new CT_PieChart();
			pieChart.add(item);
			return item;
		} else if ("pie3DChart".equals(name)) {
			CT_Pie3DChart item = new CT_Pie3DChart();
			pie3DChart.add(item);
			return item;
		} else if ("doughnutChart".equals(name)) {
			CT_DoughnutChart item = new CT_DoughnutChart();
			doughnutChart.add(item);
			return item;
		} else if ("barChart".equals(name)) {
			CT_BarChart item = new CT_BarChart();
			barChart.add(item);
			return item;
		} else if ("bar3DChart".equals(name)) {
			CT_Bar3DChart item = new CT_Bar3DChart();
			bar3DChart.add(item);
			return item;
		} else if ("ofPieChart".equals(name)) {
			CT_OfPieChart item = new CT_OfPieChart();
			ofPieChart.add(item);
			return item;
		} else if ("surfaceChart".equals(name)) {
			CT_SurfaceChart item = new CT_SurfaceChart();
			surfaceChart.add(item);
			return item;
		} else if ("surface3DChart".equals(name)) {
			CT_Surface3DChart item = new CT_Surface3DChart();
			surface3DChart.add(item);
			return item;
		} else if ("bubbleChart".equals(name)) {
			CT_BubbleChart item = new CT_BubbleChart();
			bubbleChart.add(item);
			return item;
		} else if ("valAx".equals(name)) {
			CT_ValAx item = new CT_ValAx();
			valAx.add(item);
			return item;
		} else if ("catAx".equals(name)) {
			CT_CatAx item = new CT_CatAx();
			catAx.add(item);
			return item;
		} else if ("dateAx".equals(name)) {
			CT_DateAx item = new CT_DateAx();
			dateAx.add(item);
			return item;
		} else if ("serAx".equals(name)) {
			CT_SerAx item = new CT_SerAx();
			serAx.add(item);
			return item;
		} else if ("dTable".equals(name)) {
			dTable = new CT_DTable();
			return dTable;
		} else if ("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		
		// Any name not listed above aborts with an unchecked RuntimeException rather than a
		// SAXException, so an unexpected child stops the whole build instead of being skipped.
		throw new RuntimeException("Element 'CT_PlotArea' sholdn't have child element '" + name + "'!");
	}

}
