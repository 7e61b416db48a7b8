package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.tree.IElementsTree;

/**
 * A table: its text with the rows and cells laid over it as well as paragraphs and spans.
 */
public interface ITableShape extends ITextShape {

	IElementsTree<TableCellProperties> getTableCellTree();

	IElementsTree<TableRowProperties> getTableRowTree();

	/**
	 * The conditional-format style flags (first/last row or column, banding) of the cell at
	 * textPos under the table's display flags.
	 */
	int getCNFStyle(int textPos, int displayFlags);

	ElementProperties getLevelPropertiesAt(int pos, int depth, ElementPropertiesType type);
}
