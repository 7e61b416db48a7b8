/*
 * Represents a table as one flat text run plus separate element trees for cells, rows, paragraphs
 * and spans, each mapping text positions to property objects. Position queries such as
 * getBeginingOfElementAt, howLongIsElementAt, getNumElements and getPropertiesAt pick the right
 * tree through getElementTree by property type. Table-wide properties are handled before that, as
 * a single element spanning the whole text. getCNFStyle builds on these queries to locate a cell's
 * row and column and turn display flags into the conditional style bits for that cell. The nested
 * Builder adds table properties on top of the shared shape settings.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.model.text.TextTree;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.TableProperties;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.tree.ElementsTree;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import com.lanrobex.office.powerpoint.tree.IElementsTreeIterator;
import com.lanrobex.office.powerpoint.util.Key;

import java.io.IOException;

import olivejavax.oliveannotation.Nonnull;

public class TableShape extends GraphicFrameShape implements ITableShape {
	
	public static final char CELL_END_SYMBOL = 0x06;
	public static final char ROW_END_SYMBOL = 0x07;
	
	private ITextTree contentTree;
	private IElementsTree<TableCellProperties> tableCellTree;
	private IElementsTree<TableRowProperties> tableRowTree;
	private IElementsTree<ParagraphProperties> paragraphPropTree;
	private IElementsTree<SpanProperties> spanPropTree;
	/**
	 * Starts as empty properties; Builder.build replaces it with the builder's own instance.
	 */
	private TableProperties tableProerties = new TableProperties();
	

	protected TableShape(PPTContext context, Key id, String name) {
		super(context, id, name);
		// The IOException from TextTree is rethrown unchecked, so a failure to create the content
		// tree makes construction itself fail.
		try {
			this.contentTree = new TextTree(id.toString(), true);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		this.tableCellTree = new ElementsTree<TableCellProperties>();
		this.tableRowTree = new ElementsTree<TableRowProperties>();
		this.paragraphPropTree = new ElementsTree<ParagraphProperties>();
		this.spanPropTree = new ElementsTree<SpanProperties>();
	}
	
	
	
	public TableProperties getTableProperties() {
		return this.tableProerties;
	}



	@Override
	@Nonnull
	public IElementsTree<ParagraphProperties> getParagraphTree() {
		return this.paragraphPropTree;
	}

	@Override
	public IElementsTree<SpanProperties> getSpanTree() {
		return this.spanPropTree;
	}

	@Override
	public ITextTree getContentTree() {
		return this.contentTree;
	}

	@Override
	public IElementsTree<TableCellProperties> getTableCellTree() {
		return this.tableCellTree;
	}

	@Override
	public IElementsTree<TableRowProperties> getTableRowTree() {
		return this.tableRowTree;
	}
	
	@Override
	public int getBeginingOfElementAt(int pos, ElementPropertiesType type) {
		// Table properties cover the whole text as one element, so they always begin at 0.
		if (type == ElementPropertiesType.TableProperties) {
			return 0;
		}
		IElementsTree<? extends ElementProperties> tree = getElementTree(type);
		
		// An element begins one past the position the tree reports for the preceding element; if
		// the tree reports 4, this returns 5.
		int prePos = tree.getPreviousElementPosition(pos);
		return prePos + 1;
	}

	@Override
	public int howLongIsElementAt(int pos, ElementPropertiesType type) {
		if (type == ElementPropertiesType.TableProperties) {
			return getTextLength();
		}
		IElementsTree<? extends ElementProperties> tree = getElementTree(type);
		
		// The tree's exact position for the element at pos is treated as its last position, and
		// adding one makes it exclusive. For example, an element ending at 9, asked from pos 5,
		// has length 10 - 5 = 5. A negative result means no element closes there, so the length
		// runs to the end of the text.
		int pos2 = tree.getExactPositionOfElement(pos);
		if (pos2 < 0) {
			pos2 = contentTree.getTextLength();
		} else {
			pos2++;
		}
		
		return pos2 - pos;
	}

	@Override
	public int getNumElements(int begin, int end, ElementPropertiesType type) {
		if (type == ElementPropertiesType.TableProperties) {
			return 1;
		}
		return getElementTree(type).getNumElements(begin, end);
	}

	@Override
	public ElementProperties getPropertiesAt(int pos, ElementPropertiesType type) {
		if (type == ElementPropertiesType.TableProperties) {
			return tableProerties;
		}
		return getElementTree(type).getElementAtPosition(pos);
	}
	
	/**
	 * Maps each per-position property type to its tree. Any other type, including TableProperties,
	 * is rejected with IllegalArgumentException, which is why the public queries handle
	 * TableProperties before calling here.
	 */
	private IElementsTree<? extends ElementProperties> getElementTree(ElementPropertiesType type) {
		switch (type) {
		case SpanProperties:
			return this.spanPropTree;
		case ParagraphProperties:
			return paragraphPropTree;
		case TableCellProperties:
			return tableCellTree;
		case TableRowProperties:
			return tableRowTree;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	public CharSequence getText(int begin, int end) {
		return contentTree.getText(begin, end);
	}

	@Override
	public int getTextLength() {
		return contentTree.getTextLength();
	}

	@Override
	public int getCNFStyle(int textPos, int displayFlags) {
		// The row's bounds come from textPos, so the cell iteration below can start at the row's
		// first cell and knows which cell lies past its end.
		int rowStart = getBeginingOfElementAt(textPos, ElementPropertiesType.TableRowProperties);
		int rowEnd = rowStart + howLongIsElementAt(rowStart, ElementPropertiesType.TableRowProperties);
		TableCellProperties cellProp = (TableCellProperties) getPropertiesAt(textPos, ElementPropertiesType.TableCellProperties);
		// The first cell from rowEndItr serves as a stop marker; when there is none, the loop runs
		// to the end of the cell tree.
		IElementsTreeIterator<TableCellProperties> itr = tableCellTree.getIterator(rowStart);
		IElementsTreeIterator<TableCellProperties> rowEndItr = tableCellTree.getIterator(rowEnd);
		TableCellProperties rowEndProp;
		if (rowEndItr.hasNext()) {
			rowEndProp = rowEndItr.next();
		} else {
			rowEndProp = null;
		}
		// 1-based column of the cell, counting grid spans
		int columnIndex = 1;
		int cellCount = 0;
		boolean find = false;
		int colSpan;
		// Cells are matched by identity. columnIndex becomes 1 plus the spans of the cells before
		// the target, and cellCount sums the spans of the row's cells before the stop marker. For
		// example, spans 1, 2, 1 give the third cell column 4 and cellCount 4, so it counts as the
		// last column.
		while (itr.hasNext()) {
			TableCellProperties item = itr.next();
			if (cellProp == item) {
				find = true;
			}
			// 504: grid span of the cell
			IntProperty intProp = (IntProperty) item.getProperty(504);
			if (intProp != null) {
				colSpan = intProp.getValue();
			} else {
				colSpan = 1;
			}
			if (!find) {
				columnIndex += colSpan;
			}
			if (rowEndProp != null && item == rowEndProp) {
				break;
			}
			cellCount += colSpan;
		}
		
		
		TableRowProperties rowProp = (TableRowProperties) getPropertiesAt(textPos, ElementPropertiesType.TableRowProperties);
		
		// Rows are scanned from the start of the whole table. rowIndex becomes 1 plus the number
		// of rows before the cell's row, and rowCount is the total number of rows.
		IElementsTreeIterator<TableRowProperties> rowItr = tableRowTree.getIterator(0);
		// 1-based row of the cell
		int rowIndex = 1;
		find = false;
		int rowCount = 0;
		while (rowItr.hasNext()) {
			TableRowProperties item = rowItr.next();
			if (item == rowProp) {
				find = true;
			}
			if (!find) {
				rowIndex += 1;
			}
			rowCount += 1;
		}
		int DISPLAY_MASK       = 0x001f;
	    int DISPLAY_FIRSTROW   = 0x0001;
	    int DISPLAY_LASTROW    = 0x0002;
	    int DISPLAY_FIRSTCOL   = 0x0004;
	    int DISPLAY_LASTCOL    = 0x0008;
	    int DISPLAY_BANDROWCOL = 0x0010;
	    int DISPLAY_BANDCOL    = 0x0020;
	    
	    boolean firstRow = (displayFlags & DISPLAY_FIRSTROW) == DISPLAY_FIRSTROW;
	    boolean lastRow = (displayFlags & DISPLAY_LASTROW) == DISPLAY_LASTROW;
	    boolean firstCol = (displayFlags & DISPLAY_FIRSTCOL) == DISPLAY_FIRSTCOL;
	    boolean lastCol = (displayFlags & DISPLAY_LASTCOL) == DISPLAY_LASTCOL;
	    boolean bandRow = (displayFlags & DISPLAY_BANDROWCOL) == DISPLAY_BANDROWCOL;
	    boolean bandCol = (displayFlags & DISPLAY_BANDCOL) == DISPLAY_BANDCOL;
	    
	    // style of an ordinary cell: only the banding flags
	    int banded = (bandCol ? DISPLAY_BANDCOL : 0) | (bandRow ? DISPLAY_BANDROWCOL : 0);
	    
	    // The checks run in order: first row, then last row (never also the first), then first
	    // column, then last column, then plain banding. A first-column cell without the firstCol
	    // flag falls back to banding, while one with the flag keeps the initial DISPLAY_FIRSTCOL.
	    int x = DISPLAY_FIRSTCOL;
	    if (rowIndex == 1 && firstRow) {
	    	x = DISPLAY_FIRSTROW;
	    } else if (rowIndex != 1 && rowIndex == rowCount && lastRow) {
	    	x = DISPLAY_LASTROW;
	    } else if (columnIndex == 1) {
	    	if (!firstCol) {
	    		x = banded;
	    	}
	    } else if (columnIndex == cellCount && lastCol) {
	    	x = DISPLAY_LASTCOL;
	    } else {
	    	x = banded;
	    }
	    
	    // banding applies to every other row/column; a header row/column shifts the parity
	    if ((x & DISPLAY_BANDROWCOL) == DISPLAY_BANDROWCOL
	    		&& (firstRow ? rowIndex % 2 == 1 : rowIndex % 2 == 0)) {
	    	// 0x2f clears only the 0x10 bit. Take flags 0x15 (first row, first column, row
	    	// banding): an interior cell in column 3 gets 0x10. In row 3 the parity test holds and
	    	// the value becomes 0, while in row 2 it stays 0x10.
	    	x &= 0x2f;
	    }
	    if ((x & DISPLAY_BANDCOL) == DISPLAY_BANDCOL
	    		&& (firstCol ? columnIndex % 2 == 1 : columnIndex % 2 == 0)) {
	    	// The 0x1f mask drops the 0x20 column-banding bit and keeps the other bits.
	    	return x & DISPLAY_MASK;
	    }
		return x;
	}



	@Override
	public ElementProperties getLevelPropertiesAt(int pos, int depth, ElementPropertiesType type) {
		// depth is ignored, so every depth yields the same properties as getPropertiesAt.
		return getPropertiesAt(pos, type);
	}
	
	
	public static class Builder extends GraphicFrameShape.Builder<TableShape> {
		private TableProperties tableProerties = new TableProperties();
		
		public Builder(Key id, String name) {
			super(id, name);
		}
		
		public Builder setTableProperties(TableProperties tableProperties) {
			this.tableProerties = tableProperties;
			return this;
		}
		
		public TableShape build(PPTContext context) {
			// The base build applies the shared settings first. The table properties then
			// overwrite the empty default set in the constructor; without setTableProperties, the
			// builder's own fresh TableProperties is used.
			TableShape shape = super.build(context);
			shape.tableProerties = this.tableProerties;
			return shape;
		}
		
		@Override
		protected TableShape createShape(PPTContext context, Key id, String name) {
			return new TableShape(context, id, name);
		}
		
	}
}
