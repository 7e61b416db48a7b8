/*
 * Collects the pictures and charts of a sheet's drawing part with the cells they are anchored to.
 * Each twoCellAnchor or oneCellAnchor start creates a new Anchor that the from/to elements and a
 * one-cell extent fill in. A blip or chart element inside it appends its relationship id to one
 * list and the same Anchor to a parallel list, so index i of each pair of lists belongs together.
 * At the anchor's end, a one-cell anchor's end cell and offsets are derived from its start and
 * extent.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import org.xml.sax.Attributes;

import java.util.ArrayList;

/**
 * A sheet's drawing part: the pictures (their image relationship ids) and charts (their chart
 * relationship ids), each with the cells it is anchored to. Offsets are in EMU.
 */
public class XlsxFDParser extends XlsxBaseHandler {

	/** From and to cell (0-based) with the offsets inside them, in EMU. */
	public static class Anchor {
		public int col1;
		public int row1;
		public int colOff1;
		public int rowOff1;
		public int col2;
		public int row2;
		public int colOff2;
		public int rowOff2;
	}

	private final String path;
	/**
	 * Parallel lists: images.get(i) is anchored by imageAnchors.get(i), and likewise for charts.
	 */
	private final ArrayList<String> images = new ArrayList<String>();
	private final ArrayList<Anchor> imageAnchors = new ArrayList<Anchor>();
	private final ArrayList<String> charts = new ArrayList<String>();
	private final ArrayList<Anchor> chartAnchors = new ArrayList<Anchor>();
	/**
	 * The anchor being read; null outside an anchor element, so a blip or chart outside one is
	 * ignored.
	 */
	private Anchor anchor;
	private boolean inFrom;
	private boolean inTo;
	private boolean oneCell;
	/**
	 * Set once the extent of a one-cell anchor is read, so only the first ext counts.
	 */
	private boolean hasExt;

	public XlsxFDParser(String path) {
		this.path = path;
	}

	@Override
	protected boolean openZipEntry() {
		return m_zip.openStream(path);
	}

	private static String local(String name) {
		int colon = name.indexOf(':');
		return colon >= 0 ? name.substring(colon + 1) : name;
	}

	/**
	 * Finds an attribute by local name, so "r:embed" or "r:id" match whatever prefix the part
	 * uses; null when none matches.
	 */
	private static String relId(Attributes attrs, String name) {
		for (int i = 0; i < attrs.getLength(); i++) {
			if (local(attrs.getQName(i)).equals(name)) {
				return attrs.getValue(i);
			}
		}
		return null;
	}

	@Override
	protected boolean HandleElementStart(String ns, String sName, Attributes attrs) {
		String tag = local(sName);
		if ("twoCellAnchor".equals(tag) || "oneCellAnchor".equals(tag)) {
			anchor = new Anchor();
			oneCell = "oneCellAnchor".equals(tag);
			hasExt = false;
		} else if (anchor != null && oneCell && !hasExt && "ext".equals(tag) && attrs.getValue("cx") != null
				&& attrs.getValue("cy") != null) {
			// The first ext of a one-cell anchor is its extent; keep it until the anchor ends.
			anchor.colOff2 = (int) Long.parseLong(attrs.getValue("cx").trim());
			anchor.rowOff2 = (int) Long.parseLong(attrs.getValue("cy").trim());
			hasExt = true;
		} else if (anchor != null && "from".equals(tag)) {
			inFrom = true;
		} else if (anchor != null && "to".equals(tag)) {
			inTo = true;
		} else if ((inFrom || inTo) && ("col".equals(tag) || "colOff".equals(tag) || "row".equals(tag)
				|| "rowOff".equals(tag))) {
			// Only col, colOff, row and rowOff inside from or to capture text.
			resetValue();
			m_addValue = true;
		} else if (anchor != null && "blip".equals(tag)) {
			String id = relId(attrs, "embed");
			if (id != null) {
				// The id is stored together with the anchor object it sits in.
				images.add(id);
				imageAnchors.add(anchor);
			}
		} else if (anchor != null && "chart".equals(tag)) {
			String id = relId(attrs, "id");
			if (id != null) {
				charts.add(id);
				chartAnchors.add(anchor);
			}
		}
		return true;
	}

	@Override
	protected boolean HandleElementEnd(String ns, String sName) {
		String tag = local(sName);
		if (m_addValue && m_value != null) {
			// The text is trimmed and parsed as a long, then cast to int, and goes to the start or
			// end fields depending on which of from or to is open.
			int value = (int) Long.parseLong(m_value.trim());
			if (inFrom) {
				if ("col".equals(tag)) {
					anchor.col1 = value;
				} else if ("colOff".equals(tag)) {
					anchor.colOff1 = value;
				} else if ("row".equals(tag)) {
					anchor.row1 = value;
				} else if ("rowOff".equals(tag)) {
					anchor.rowOff1 = value;
				}
			} else if (inTo) {
				if ("col".equals(tag)) {
					anchor.col2 = value;
				} else if ("colOff".equals(tag)) {
					anchor.colOff2 = value;
				} else if ("row".equals(tag)) {
					anchor.row2 = value;
				} else if ("rowOff".equals(tag)) {
					anchor.rowOff2 = value;
				}
			}
		}
		// Capture is reset after every end tag, so text is never carried into the next element.
		m_addValue = false;
		resetValue();
		if ("from".equals(tag)) {
			inFrom = false;
		} else if ("to".equals(tag)) {
			inTo = false;
		} else if ("twoCellAnchor".equals(tag) || "oneCellAnchor".equals(tag)) {
			if (oneCell) {
				// A one-cell anchor has no end cell: the shape takes its start cell, and its end
				// offsets are the start offsets plus its extent.
				anchor.col2 = anchor.col1;
				anchor.row2 = anchor.row1;
				// For example, start cell column 2, row 3 with offsets 100 and 50 and extent 1000
				// by 2000 gives end cell column 2, row 3 with offsets 1100 and 2050.
				anchor.colOff2 = anchor.colOff1 + anchor.colOff2;
				anchor.rowOff2 = anchor.rowOff1 + anchor.rowOff2;
			}
			// The anchor object stays in the lists; only the current reference is dropped.
			anchor = null;
		}
		return true;
	}

	public int getNumImages() {
		return images.size();
	}

	public String getImage(int index) {
		return images.get(index);
	}

	public Anchor getImageAnchor(int index) {
		return imageAnchors.get(index);
	}

	public int getNumCharts() {
		return charts.size();
	}

	public String getChart(int index) {
		return charts.get(index);
	}

	public Anchor getChartAnchor(int index) {
		return chartAnchors.get(index);
	}
}
