package com.lanrobex.office.wio.docmodel.properties;

/**
 * Properties of a table cell (ids 500..599) and its width in the table grid.
 */
public class CellProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	private int gridWidth;

	/**
	 * Width of the cell in the table grid (twips).
	 */
	public int getGridWidth() {
		return gridWidth;
	}

	public void setGridWidth(int gridWidth) {
		this.gridWidth = gridWidth;
	}

	@Override
	public CellProperties clone() throws CloneNotSupportedException {
		return (CellProperties) super.clone();
	}
}
