package com.lanrobex.office.powerpoint.wrapper;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TablePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableStyleGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.screenbox.TableBox;
import com.lanrobex.office.powerpoint.view.screenbox.TableCellBox;

/**
 * Lays a shape's text out in boxes at the view's width: a table becomes a TableBox of rows of
 * TableCellBoxes, each holding the rows of its paragraphs (ParagraphWrapper) inside its margins.
 */
public class WebLayoutWrapper {

	/** Keys of a cell's width (EMUs) and margins, and of a row's height (EMUs). */
	public static final int CELL_WIDTH = 501;
	public static final int CELL_MARGIN_LEFT = 505;
	public static final int CELL_MARGIN_RIGHT = 506;
	public static final int CELL_MARGIN_TOP = 507;
	public static final int CELL_MARGIN_BOTTOM = 508;
	public static final int ROW_HEIGHT = 601;

	/** The margins of a cell that names none: 0.1 inch left and right, 0.05 inch top and bottom. */
	private static final int DEFAULT_MARGIN_X = 91440;
	private static final int DEFAULT_MARGIN_Y = 45720;

	private final GraphicsContext gc;
	private final Shape shape;
	private int viewWidth;
	private double scaleX = 1;
	private double scaleY = 1;

	public WebLayoutWrapper(GraphicsContext gc, Shape shape) {
		this.gc = gc;
		this.shape = shape;
	}

	public void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}

	public void setScaleX(double scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(double scaleY) {
		this.scaleY = scaleY;
	}

	/**
	 * Adds a cell box per cell of the table, ending a row at each row end mark, and gives each row
	 * at least its own height. A cell without a width takes an even share of the view's width.
	 */
	public void wrapTableShape(TableBox tableBox, ColorScheme colorScheme, ListPropertiesGetter listStyle,
			TablePropertiesGetter tableProperties, TableStyleGetter tableStyle) {
		TableShape table = (TableShape) shape;
		ParagraphWrapper paragraphWrapper = new ParagraphWrapper(gc);
		int length = table.getTextLength();
		int rowIdx = 0;
		for (int pos = 0; pos < length;) {
			int cellLength = table.howLongIsElementAt(pos, ElementPropertiesType.TableCellProperties);
			ElementProperties cellProps = table.getPropertiesAt(pos, ElementPropertiesType.TableCellProperties);
			TableCellBox cell = new TableCellBox();
			cell.setLeftMargin(px(emus(cellProps, CELL_MARGIN_LEFT, DEFAULT_MARGIN_X), scaleX));
			cell.setRightMargin(px(emus(cellProps, CELL_MARGIN_RIGHT, DEFAULT_MARGIN_X), scaleX));
			cell.setTopMargin(px(emus(cellProps, CELL_MARGIN_TOP, DEFAULT_MARGIN_Y), scaleY));
			cell.setBottomMargin(px(emus(cellProps, CELL_MARGIN_BOTTOM, DEFAULT_MARGIN_Y), scaleY));
			int cellWidth = emus(cellProps, CELL_WIDTH, -1);
			if (cellWidth >= 0) {
				cell.setFixedWidth((int) px(cellWidth, scaleX));
			} else {
				cell.setFixedWidth(viewWidth / Math.max(1, countCells(table, pos)));
			}
			int wrapWidth = Math.max(1, cell.getFixedWidth() - cell.getLeftMargin() - cell.getRightMargin());
			for (int p = pos; p < pos + cellLength;) {
				int paragraphLength = Math.min(table.howLongIsElementAt(p, ElementPropertiesType.ParagraphProperties),
						pos + cellLength - p);
				paragraphWrapper.appendParagraph(cell, colorScheme, listStyle, table, pos, p, paragraphLength,
						wrapWidth);
				p += paragraphLength;
			}
			tableBox.addCell(cell);
			pos += cellLength;
			if (table.getText(pos - 1, pos).charAt(0) == TableShape.ROW_END_SYMBOL || pos >= length) {
				ElementProperties rowProps = table.getPropertiesAt(pos - 1, ElementPropertiesType.TableRowProperties);
				tableBox.endRow();
				tableBox.RecalculateRowHeight(rowIdx, (int) px(emus(rowProps, ROW_HEIGHT, 0), scaleY));
				tableBox.InvalidateRowWidth(rowIdx);
				rowIdx++;
			}
		}
	}

	/**
	 * The cells of the row that holds pos.
	 */
	private static int countCells(TableShape table, int pos) {
		int rowStart = table.getBeginingOfElementAt(pos, ElementPropertiesType.TableRowProperties);
		int rowEnd = rowStart + table.howLongIsElementAt(rowStart, ElementPropertiesType.TableRowProperties);
		return table.getNumElements(rowStart, rowEnd, ElementPropertiesType.TableCellProperties);
	}

	private static int emus(ElementProperties props, int key, int unset) {
		if (props != null && props.getProperty(key) instanceof WidthProperty) {
			return ((WidthProperty) props.getProperty(key)).getValue();
		}
		return unset;
	}

	private float px(int emus, double scale) {
		return gc.getPixelInEMUS(emus * scale);
	}
}
