/*
 * Parses binary property lists, which are sequences of prls, each a 16-bit code followed by an
 * operand, into paragraph, table, row, cell and table-style property maps. load and loadStyleProps
 * handle a leading two-byte value and then call loadProps. For each prl, loadProps reads the code,
 * gets the operand size from getDataLength, dispatches paragraph prls to handleSprm, and then
 * seeks to the end of the operand. loadTableProps does the same for table prls through
 * handleTableSprm, which writes into a DocTable or, when the table is null, into the lazily
 * created formats of a DocTableStyle. Two prl numbers redirect parsing to a block in a second data
 * stream, and the shared _activeDataOffsets set stops a block from re-entering itself.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.DocTable;
import com.lanrobex.office.wio.convert.doc.DocTableStyle;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.office.wio.convert.doc.OLEBufferStream;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.office.wio.docmodel.properties.ArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.TabElement;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import junit.framework.Assert;

public class ParagraphPropertiesLoader extends PropertiesLoader
{

	/**
	 * Maps the low three bits of a tab descriptor (0 to 6) to the justification stored in
	 * TabElement; index 5 gives the same value as index 0, and readAddTabs uses 1 for index 7,
	 * which lies past the end.
	 */
	static int[] JC_TAB_MAP = new int[] { 1, 2, 3, 4, 5, 1, 6 };

	/**
	 * Data-stream offsets whose blocks are being parsed right now. Each offset is added before its
	 * block is read and removed in a finally block, so only nested re-entry into the same offset
	 * is blocked. The paragraph and table paths share this set.
	 */
	private final Set<Integer> _activeDataOffsets = new HashSet<Integer>();

	public ParagraphPropertiesLoader(IDocDocument doc)
	{
		super(doc);
	}

	/**
	 * Reads one signed byte and stores it under 208. Values below 5, including negative bytes, are
	 * kept as they are, and anything from 5 up becomes 3; for example 2 stays 2 and 7 becomes 3.
	 */
	private void getJustification(IOLEDataStream inputStream,
			ParagraphProperties props) throws IOException
	{
		byte operand = inputStream.getByte();
		props.setProperty(208,
				IntProperty.create((operand < 5) ? operand : 3));
	}

	/**
	 * With a table, returns that table's properties. With a null table, returns the style's
	 * table-format properties, creating and attaching an empty set on first use so that later
	 * setProperty calls are kept in the style.
	 */
	private final TableProperties getTableProperties(DocTable table,
			DocTableStyle docTableStyle)
	{
		if (table == null)
		{
			TableProperties props = (TableProperties) docTableStyle.getTableFormat().getTableProps();
			if (props == null)
			{
				props = new TableProperties();
				docTableStyle.getTableFormat().setTableProps(props);
			}
			return props;
		}
		else
		{
			return table.tableProps();
		}
	}

	/**
	 * Row-level counterpart of getTableProperties, with the same choice between table and style
	 * and the same lazy creation in the style's format.
	 */
	private final TableRowProperties getTableRowProperties(DocTable table,
			DocTableStyle docTableStyle)
	{
		if (table == null)
		{
			TableRowProperties props = (TableRowProperties)docTableStyle.getTableFormat().getRowProps();
			if (props == null)
			{
				props = new TableRowProperties();
				docTableStyle.getTableFormat().setRowProps(props);
			}
			return props;
		}
		else
		{
			return table.rowProps();
		}
	}

	/**
	 * The operand must be exactly 24 bytes: six 4-byte borders read in stream order into row
	 * properties 1007, 1009, 1008, 1010, 1011 and 1012. Reordering these calls would put each
	 * border into a different property.
	 */
	private void handleBRC80TableBorders(final IOLEDataStream dataInputStream,
			final TableRowProperties properties, final int operandLength)
			throws IOException
	{
		Assert.assertEquals(24, operandLength);
		handleBRC80Property(dataInputStream, properties, 1007);
		handleBRC80Property(dataInputStream, properties, 1009);
		handleBRC80Property(dataInputStream, properties, 1008);
		handleBRC80Property(dataInputStream, properties, 1010);
		handleBRC80Property(dataInputStream, properties, 1011);
		handleBRC80Property(dataInputStream, properties, 1012);
	}

	/**
	 * Same layout as handleBRC80TableBorders, but with 8-byte borders, so the operand must be
	 * exactly 48 bytes.
	 */
	private void handleBRCTableBorders(final IOLEDataStream dataInputStream,
			final TableRowProperties properties, final int operandLength)
			throws IOException
	{
		Assert.assertEquals(48, operandLength);

		handleBRCOperandProperty(dataInputStream, properties, 1007);
		handleBRCOperandProperty(dataInputStream, properties, 1009);
		handleBRCOperandProperty(dataInputStream, properties, 1008);
		handleBRCOperandProperty(dataInputStream, properties, 1010);
		handleBRCOperandProperty(dataInputStream, properties, 1011);
		handleBRCOperandProperty(dataInputStream, properties, 1012);
	}

	/**
	 * The operand is a first cell, an exclusive last cell, a side mask and a 4-byte border. Each
	 * cell in [first, last) gets the border for every set mask bit; for example first=1, last=3,
	 * mask=0x05 sets 508 and 509 on cells 1 and 2. All bytes are read before the range check, and
	 * a nil border or an invalid range changes nothing.
	 */
	private void handleBrc80Borders(final IOLEDataStream dataInputStream,
			final DocTable table, final int operandLength) throws IOException
	{
		int first = dataInputStream.getUByte();
		int last = dataInputStream.getUByte();
		short cellsMask = dataInputStream.getUByte();
		BorderProperty border = createBRC80Property(dataInputStream.getInt());
		if (table.checkCellRange(first, last)
				&& !border.isNilBorder())
		{
			for (int counter = first; counter < last; counter++)
			{
				CellProperties cellProperties = table.cellProps(counter);
				if ((cellsMask & 0x01) != 0)
				{
					cellProperties.setProperty(508, border);
				}
				if ((cellsMask & 0x02) != 0)
				{
					cellProperties.setProperty(510, border);
				}
				if ((cellsMask & 0x04) != 0)
				{
					cellProperties.setProperty(509, border);
				}
				if ((cellsMask & 0x08) != 0)
				{
					cellProperties.setProperty(511, border);
				}
			}
		}
	}

	/**
	 * The operand holds one 4-byte color per cell, starting at cell 0, so 12 bytes cover cells 0
	 * to 2. The border on the given side is rebuilt with its old style and size and the new color.
	 */
	private void handleBrcCvOperand(final IOLEDataStream dataInputStream,
			final DocTable table, final int operandLength, int propertyId)
			throws IOException
	{
		Assert.assertNotNull(table);
		Assert.assertEquals(0, operandLength % 4);
		int rows = operandLength / 4;
		if (table.checkCellRange(0, rows))
		{
			for (int counter = 0; counter < rows; counter++)
			{
				CellProperties cellProperties = table.cellProps(counter);
				BorderProperty border = (BorderProperty) cellProperties
						.getProperty(propertyId);
				// Each cell's color is always read, but it is only applied to cells that already
				// have a border on this side.
				ColorProperty color = convertDocColor(dataInputStream
						.getInt());
				if (border != null)
				{
					cellProperties.setProperty(propertyId, BorderProperty
							.create(border.getBorderStyle(), border.getSize(),
									color));
				}
			}
		}
	}

	/**
	 * Handles the list of prls that defines a conditional formatting for the cells of a table style.
	 */
	private void handleCNFOperand(IOLEDataStream inputStream,
			DocTableStyle docTableStyle, int operandLength) throws IOException
	{

		// the cnf is a two byte value preceding the other prls.
		short condition = inputStream.getShort();
		// The condition is stored on the style before the nested prls are parsed; handleTableSprm
		// then writes their values into this style's formats.
		docTableStyle.setCondition(condition);
		// Bytes left for the nested prls once the two-byte condition has been read.
		int opLength = operandLength - 2;

		// The end of the previous prl, so each step can subtract the full size of a prl: its code,
		// any size prefix read by getDataLength, and its operand.
		long position_prev = inputStream.position();

		while (opLength > 0)
		{

			short prlType = inputStream.getShort();
			short opCode = prlType;

			// The top three bits of the code give the operand-size class that getDataLength uses.
			byte prlType1 = (byte) ((opCode & 0xe000) >> 13);

			// the length of the operand, which will be handled by the
			// handleTableSprm method
			int prl_OperandLength = getDataLength(inputStream, prlType1,
					prlType);

			int spra = (byte) (((short) (prlType & 0x1C00)) >> 0xA);

			// 5 means it is a table operator
			Assert.assertEquals(5, spra);

			// The operand starts here, after any size prefix has been read.
			long position_init = inputStream.position();

			// Passing a null table makes every handler write into docTableStyle; table-only
			// handlers here depend on a non-null table.
			handleTableSprm(inputStream, prl_OperandLength, prlType, null,
					docTableStyle);

			long position_next = position_init + prl_OperandLength;

			// Seeking to the computed operand end keeps the nested list aligned even when a
			// handler reads fewer bytes than the operand holds, or none at all.
			inputStream.seek(OLEOutputStream2.SeekType.begin,
					position_next);

			// For example, a prl with a 2-byte code and a 2-byte operand lowers opLength by 4, and
			// the loop stops once the count reaches zero or below.
			opLength = opLength - ((int) (position_next - position_prev));

			position_prev = position_next;

		}
	}

	/**
	 * Reads first and last, and then one flag byte only if the range is valid. Property 502 is set
	 * on cells [first, last). When the range is invalid, the unread flag byte is passed over by
	 * the caller's seek to the operand end.
	 */
	private void handleCellRangeFitText(final IOLEDataStream dataInputStream,
			final DocTable table) throws IOException
	{
		Assert.assertNotNull(table);
		int first = dataInputStream.getUByte();
		int last = dataInputStream.getUByte();
		if (table.checkCellRange(first, last))
		{
			BooleanProperty value = BooleanProperty.create(0 != dataInputStream.getByte());
			for (int counter = first; counter < last; counter++)
			{
				CellProperties cellProperties = table.cellProps(counter);
				cellProperties.setProperty(502, value);
			}
		}
	}

	/**
	 * Reads first, last and an alignment byte, and sets 514 on cells [first, last) when the range
	 * is valid.
	 */
	private void handleCellRangeVertAlign(
			final IOLEDataStream dataInputStream, final DocTable table)
			throws IOException
	{
		int first = dataInputStream.getUByte();
		int last = dataInputStream.getUByte();
		short alignment = dataInputStream.getUByte();
		if (table.checkCellRange(first, last))
		{
			// Only 0, 1 and 2 are kept, 2 being stored as 3; any other value falls back to 0.
			IntProperty align = (alignment == 0) ? IntProperty.create(0)
					: (alignment == 1) ? IntProperty.create(1)
							: (alignment == 2) ? IntProperty.create(3)
							: IntProperty.create(0);
			for (int counter = first; counter < last; counter++)
			{
				CellProperties cellProperties = table.cellProps(counter);
				cellProperties.setProperty(514, align);
			}
		}
	}

	/**
	 * Reads a count byte, skips two arrays of count 2-byte entries (4·count bytes), and then reads
	 * the tabs to add. For example, with count 2 it skips 8 bytes and passes length−9 as the
	 * remaining size.
	 */
	private void handleListTabs(final IOLEDataStream dataInputStream,
			final ParagraphProperties paragraphProperties, final int length)
			throws IOException
	{
		short count = dataInputStream.getUByte();
		dataInputStream.seek(OLEOutputStream2.SeekType.current, (count * 2));
		dataInputStream.seek(OLEOutputStream2.SeekType.current, count * 2);
		readAddTabs(dataInputStream, paragraphProperties, length
				- (1 + 2 * (2 * count)));
	}

	/**
	 * Reads one 2-byte shading per cell, starting at cell 0, for operandLength/2 cells; a 6-byte
	 * operand covers cells 0 to 2. Each value goes through setShd80Property into 517, 515 and 516.
	 */
	private void handleShd80TableShading(
			final IOLEDataStream dataInputStream, final DocTable table,
			final int operandLength) throws IOException
	{
		Assert.assertNotNull(table);
		int rows = operandLength >> 1;
		if (table.checkCellRange(0, rows))
		{
			for (int counter = 0; counter < rows; counter++)
			{
				short shading = dataInputStream.getShort();
				CellProperties cellProperties = table.cellProps(counter);

				setShd80Property(shading, cellProperties, 517, 515, 516);
			}
		}
	}

	/**
	 * The operand must be 12 bytes: first, last, a 4-byte background color, a 4-byte pattern color
	 * and a 2-byte pattern. The colors and the pattern are read only if [first, last) is valid,
	 * and then applied to every cell in it.
	 */
	private void handleShdTableShading(
			final IOLEDataStream dataInputStream, final DocTable table,
			final int operandLength) throws IOException
	{
		Assert.assertNotNull(table);
		Assert.assertEquals(12, operandLength);
		int first = dataInputStream.getUByte();
		int last = dataInputStream.getUByte();
		if (table.checkCellRange(first, last))
		{
			int backgroundColor = dataInputStream.getInt();
			int paternColor = dataInputStream.getInt();
			short patern = dataInputStream.getShort();
			for (int counter = first; counter < last; counter++)
			{
				CellProperties cellProperties = table.cellProps(counter);
				setSHDOperandProperty(
						backgroundColor,
						paternColor,
						patern,
						cellProperties,
						517,
						515,
						516);
			}
		}
	}

	/**
	 * The operand is made of whole 10-byte shading records, one per cell starting at firstColumn.
	 * For example, firstColumn 22 with 30 bytes covers cells 22 to 24. Callers pass 0, 22 and 44
	 * for three consecutive groups of cells.
	 */
	private void handleShdTableShading(final IOLEDataStream dataInputStream,
			final DocTable table, final short firstColumn, final int operandLength)
			throws IOException
	{
		Assert.assertNotNull(table);
		Assert.assertEquals(0, operandLength % 10);
		short rows = (short) (firstColumn + (operandLength / 10));
		handleShdTableShadings(dataInputStream, table, firstColumn, rows);
	}

	/**
	 * Consumes one shading record per cell in [rowStart, rowEnd) through handleSHDOperandProperty,
	 * and reads nothing if the range is invalid.
	 */
	private void handleShdTableShadings(
			final IOLEDataStream dataInputStream, final DocTable table,
			final short rowStart, final short rowEnd) throws IOException
	{
		if (table.checkCellRange(rowStart, rowEnd))
		{
			for (int counter = rowStart; counter < rowEnd; counter++)
			{
				CellProperties cellProperties = table.cellProps(counter);
				handleSHDOperandProperty(
						dataInputStream,
						cellProperties,
						517,
						515,
						516);
			}
		}
	}

	private void handleTC80(final IOLEDataStream dataInputStream,
			final CellProperties cellProperties) throws IOException
	{
		// The cell descriptor is 20 bytes: 2-byte flags, 2-byte width and four 4-byte borders,
		// which is why handleTDefTableOperand counts down by 20.
		short grfbit = dataInputStream.getShort();
		short cellWidth = dataInputStream.getShort();
		// Bits 5–6 give the vertical merge: 3 stores 0, 1 stores 1, and other values leave 519
		// untouched. For example, with flags 0x0680 this gives 0, so no merge is set.
		short vertMerge = (short) ((grfbit >> 5) & 3);
		switch (vertMerge)
		{
		case 3:
			cellProperties.setProperty(519, IntProperty.create(0));
			break;
		case 1:
			cellProperties.setProperty(519, IntProperty.create(1));
			break;
		}

		// Bits 9–11 give the width unit: 1 means auto, 2 and 3 give width units 1 and 2, and any
		// other value keeps the width set from the column boundaries. With flags 0x0680 the unit
		// is 3, giving WidthProperty(2, cellWidth).
		int cellWidthUnit = (grfbit >> 9) & 7;
		if (cellWidthUnit == 1)
		{ // auto
			cellProperties.setProperty(503, WidthProperty.AUTO_WIDTH);
		}
		else if (cellWidthUnit == 2)
		{
			cellProperties.setProperty(503, new WidthProperty(1, cellWidth));
		}
		else if (cellWidthUnit == 3)
		{
			cellProperties.setProperty(503, new WidthProperty(2, cellWidth));
		}
		// Bits 7–8 give the vertical alignment, with 2 stored as 3 as elsewhere; with flags 0x0680
		// this is 1.
		short vertAlign = (short) ((grfbit >> 7) & 3);
		cellProperties.setProperty(514,
				IntProperty.create(vertAlign != 2 ? vertAlign : 3));

		// The four borders follow in stream order and go to 508, 510, 509 and 511.
		handleBRC80Property(dataInputStream, cellProperties, 508);
		handleBRC80Property(dataInputStream, cellProperties, 510);
		handleBRC80Property(dataInputStream, cellProperties, 509);
		handleBRC80Property(dataInputStream, cellProperties, 511);
	}

	/**
	 * Each cell, starting at cell 0, takes four 1-byte border types, so operandLength/4 cells are
	 * read; 8 bytes cover cells 0 and 1. Each type becomes a border of size 4 in the automatic
	 * color.
	 */
	private void handleTCellBrcTypeOperand(
			final IOLEDataStream dataInputStream, final DocTable table,
			final int operandLength) throws IOException
	{
		Assert.assertNotNull(table);
		int rows = operandLength >> 2;
		if (table.checkCellRange(0, rows))
		{
			for (int counter = 0; counter < rows; counter++)
			{
				CellProperties cellProperties = table.cellProps(counter);
				cellProperties.setProperty(508,
						readBRCTypeOperand(dataInputStream));
				cellProperties.setProperty(510,
						readBRCTypeOperand(dataInputStream));
				cellProperties.setProperty(509,
						readBRCTypeOperand(dataInputStream));
				cellProperties.setProperty(511,
						readBRCTypeOperand(dataInputStream));
			}
		}
	}

	/**
	 * The operand is 6 bytes: first, last, a side mask and a 3-byte width. The mask and the width
	 * are read only if the range is valid. Mask bits 0x01, 0x02, 0x04 and 0x08 map to 504, 506,
	 * 505 and 507, and a nil width changes nothing.
	 */
	private void handleTCellPadding(final IOLEDataStream dataInputStream,
			final DocTable table, final int operandLength) throws IOException
	{
		Assert.assertNotNull(table);
		Assert.assertEquals(6, operandLength);
		int first = dataInputStream.getUByte();
		int last = dataInputStream.getUByte();
		if (table.checkCellRange(first, last))
		{
			short padsMask = (short) dataInputStream.getByte();
			WidthProperty dxaPad = readWidthProperty(dataInputStream);

			if (dxaPad != WidthProperty.NIL_WIDTH)
			{
				for (int counter = first; counter < last; counter++)
				{
					CellProperties cellProperties = table.cellProps(counter);
					if ((padsMask & 0x01) != 0)
					{
						cellProperties.setProperty(504, dxaPad);
					}
					if ((padsMask & 0x02) != 0)
					{
						cellProperties.setProperty(506, dxaPad);
					}
					if ((padsMask & 0x04) != 0)
					{
						cellProperties.setProperty(505, dxaPad);
					}
					if ((padsMask & 0x08) != 0)
					{
						cellProperties.setProperty(507, dxaPad);
					}
				}
			}
		}
	}

	/**
	 * Same layout as handleTCellPadding, but the range must be exactly 0 to 1, and the width goes
	 * to table properties 1003, 1005, 1004 and 1006 instead of to cells.
	 */
	private void handleTCellPaddingDefault(
			final IOLEDataStream dataInputStream,
			final TableProperties tableProperties, final int length)
			throws IOException
	{
		Assert.assertEquals(6, length);

		// First column
		Assert.assertEquals(0, dataInputStream.getUByte());

		// Last Column
		Assert.assertEquals(1, dataInputStream.getUByte());

		byte padsMask = dataInputStream.getByte();

		// width property
		WidthProperty width = readWidthProperty(dataInputStream);
		if (width != WidthProperty.NIL_WIDTH)
		{
			if ((padsMask & 0x01) != 0)
			{
				tableProperties.setProperty(1003, width);
			}
			if ((padsMask & 0x02) != 0)
			{
				tableProperties.setProperty(1005, width);
			}
			if ((padsMask & 0x04) != 0)
			{
				tableProperties.setProperty(1004, width);
			}
			if ((padsMask & 0x08) != 0)
			{
				tableProperties.setProperty(1006, width);
			}
		}
	}

	/**
	 * Same 6-byte layout, with the range fixed at 0 to 1 and a mask that must be 15. A width other
	 * than nil is stored as 1001.
	 */
	private void handleTCellSpacingDefault(
			final IOLEDataStream dataInputStream,
			final TableProperties tableProperties, final int length)
			throws IOException
	{
		Assert.assertEquals(6, length);

		// First column
		Assert.assertEquals(0, dataInputStream.getUByte());

		// Last Column
		Assert.assertEquals(1, dataInputStream.getUByte());

		byte actgrfbit = dataInputStream.getByte();
		Assert.assertEquals(15, actgrfbit);

		// width property
		WidthProperty width = readWidthProperty(dataInputStream);
		if (width != WidthProperty.NIL_WIDTH)
		{
			tableProperties.setProperty(1001, width);
		}
	}

	/**
	 * Reads a column count, creates that many cells, and then reads columns+1 boundary positions
	 * of 2 bytes each. Each cell's width is the difference between neighbouring boundaries; for
	 * example, boundaries 100, 1540 and 2980 give two cells of 1440.
	 */
	private void handleTDefTableOperand(final IOLEDataStream dataInputStream,
			final DocTable table, final int operandLength) throws IOException
	{
		Assert.assertNotNull(table);
		int columns = dataInputStream.getUByte();
		table.createCells(columns);
		// The first boundary is kept as 1002 in width unit 2.
		int lastX = dataInputStream.getShort();
		table.tableProps().setProperty(1002,
				new WidthProperty(2, lastX));
		for (int counter = 0; counter < columns; counter++)
		{
			int newX = dataInputStream.getShort();
			int width = newX - lastX;
			CellProperties currentCellProperties = table.cellProps(counter);
			currentCellProperties.setGridWidth(width);
			currentCellProperties.setProperty(503,
					new WidthProperty(2, width));
			lastX = newX;
		}
		// The bytes left over for 20-byte cell descriptors. For example, with 3 columns and a
		// 70-byte operand this is 60, enough for three descriptors; with a 30-byte operand only
		// cell 0 gets one before the count reaches 0.
		int dataLength = operandLength
				- (2 * (columns + 1) + 2);
		for (int counter = 0; counter < columns; counter++)
		{
			if (dataLength <= 0)
			{
				break;
			}
			handleTC80(dataInputStream, table.cellProps(counter));
			dataLength -= 20;
		}
	}

	/**
	 * Reads first, last and an unsigned 16-bit width. The grid width is set on every cell in
	 * [first, last), but 503 is written only where no width exists yet, so an explicit width read
	 * earlier is kept.
	 */
	private void handleTDxaColOperand(final IOLEDataStream dataInputStream,
			final DocTable table) throws IOException
	{
		Assert.assertNotNull(table);
		int first = dataInputStream.getUByte();
		int last = dataInputStream.getUByte();
		int width = dataInputStream.getUShort();

		if (table.checkCellRange(first, last))
		{
			for (int counter = first; counter < last; counter++)
			{
				CellProperties cellProperties = table.cellProps(counter);
				cellProperties.setGridWidth(width);
				WidthProperty existing = (WidthProperty) cellProperties
						.getProperty(503);
				if (existing == null)
				{
					cellProperties.setProperty(503, new WidthProperty(2, width));
				}
			}
		}
	}

	/**
	 * Reads an insertion index, a cell count and an unsigned 16-bit width, and passes them to
	 * insertCells.
	 */
	private void handleTInsertOperand(final IOLEDataStream dataInputStream,
			final DocTable table) throws IOException
	{
		Assert.assertNotNull(table);
		int index = dataInputStream.getUByte();
		int columns = dataInputStream.getUByte();
		int cellWidth = dataInputStream.getUShort();
		table.insertCells(index, columns, cellWidth);
	}

	/**
	 * The operand must be 11 bytes: first, last, a side mask and an 8-byte border. The mask and
	 * the border are read only if the range is valid, and a null border changes nothing.
	 */
	private void handleTableBrcOperand(final IOLEDataStream dataInputStream,
			final DocTable table, final int operandLength) throws IOException
	{
		Assert.assertNotNull(table);
		Assert.assertEquals(11, operandLength);
		int first = dataInputStream.getUByte();
		int last = dataInputStream.getUByte();

		if (table.checkCellRange(first, last))
		{
			short itcs = dataInputStream.getUByte();
			BorderProperty border = readBRCOperandProperty(dataInputStream);
			if (border != null)
			{
				for (int counter = first; counter < last; counter++)
				{
					CellProperties cellProperties = table.cellProps(counter);
					if ((itcs & 0x01) != 0)
					{
						cellProperties.setProperty(508, border);
					}
					if ((itcs & 0x02) != 0)
					{
						cellProperties.setProperty(510, border);
					}
					if ((itcs & 0x04) != 0)
					{
						cellProperties.setProperty(509, border);
					}
					if ((itcs & 0x08) != 0)
					{
						cellProperties.setProperty(511, border);
					}
				}
			}
		}
	}

	/**
	 * The operand must be 5 bytes: first, last and a 3-byte width. The width, including the nil
	 * and auto forms, is stored as 503 on each cell in [first, last).
	 */
	private void handleTableCellWidthOperand(
			final IOLEDataStream dataInputStream, final DocTable table,
			final int operandLength) throws IOException
	{
		Assert.assertNotNull(table);
		Assert.assertEquals(5, operandLength);
		int first = dataInputStream.getUByte();
		int last = dataInputStream.getUByte();
		if (table.checkCellRange(first, last))
		{
			WidthProperty width = readWidthProperty(dataInputStream);
			for (int counter = first; counter < last; counter++)
			{
				CellProperties cellProperties = table.cellProps(counter);
				cellProperties.setProperty(503, width);
			}
		}
	}

	/**
	 * Reads a count byte, skips count 2-byte entries, and then reads the tabs to add. For example,
	 * with count 3 it skips 6 bytes and passes length−7.
	 */
	private void handleTabs(final IOLEDataStream dataInputStream,
			final ParagraphProperties paragraphProperties, final int length)
			throws IOException
	{
		short count = dataInputStream.getUByte();
		dataInputStream.seek(OLEOutputStream2.SeekType.current, (count * 2));
		readAddTabs(dataInputStream, paragraphProperties, length
				- (1 + count * 2));
	}

	private void handleWidthProperty(final IOLEDataStream dataInputStream,
			final HashMapElementProperties hashMapElementProperties,
			final int key) throws IOException
	{
		// Stores any width form read from the stream, including nil and auto, without filtering.
		hashMapElementProperties.setProperty(key, readWidthProperty(dataInputStream));
	}

	/**
	 * Reads a count byte, then count 2-byte tab positions, then count 1-byte descriptors. The
	 * resulting list replaces property 221 as a whole.
	 */
	private void readAddTabs(final IOLEDataStream dataInputStream,
			final ParagraphProperties paragraphProperties, final int dataSize)
			throws IOException
	{
		short tabsCount = dataInputStream.getUByte();
		short[] tabPlaces = new short[tabsCount];
		for (int i = 0; i < tabsCount; i++)
		{
			short numTab = dataInputStream.getShort();
			tabPlaces[i] = numTab;
		}

		ArrayList<TabElement> tabs = new ArrayList<TabElement>();
		for (int index = 0; index < tabsCount; index++)
		{
			byte tabDescriptor = dataInputStream.getByte();
			// For example, descriptor 0x1A gives jc 2, which maps to justification 3, and leader
			// (0x18>>3)+1 = 4. A leader field of 6 or 7 gives 7 or 8, which falls back to 1.
			byte jc = (byte) (tabDescriptor & 7);

			int justification = (jc < JC_TAB_MAP.length) ? JC_TAB_MAP[jc] : 1;
			int leader = ((tabDescriptor & 0x38) >> 3) + 1;
			if (leader > 6)
			{
				leader = 1;
			}

			tabs.add(new TabElement(justification, tabPlaces[index], leader));
		}
		paragraphProperties.setProperty(221, new TabsProperty(tabs));
	}

	/**
	 * Reads one byte as the border style, and builds a border of size 4 in the automatic color.
	 */
	private BorderProperty readBRCTypeOperand(IOLEDataStream doc)
			throws IOException
	{
		short code = doc.getUByte();
		if (code < 0)
		{
			code = 2;
		}
		return BorderProperty.create(code, 4, ColorProperty.AUTOCOLOR);
	}

	/**
	 * A width is 3 bytes: a unit byte and then a signed 16-bit value, which is read even for nil.
	 * Unit 0 gives nil, 1 auto, 2 width unit 1, and any other value width unit 2; for example,
	 * unit 3 with 1440 gives WidthProperty(2, 1440).
	 */
	private WidthProperty readWidthProperty(final IOLEDataStream dataInputStream)
			throws IOException
	{
		byte unit = dataInputStream.getByte();
		short width = dataInputStream.getShort();

		return (unit == 0) ? WidthProperty.NIL_WIDTH : (unit == 1) ? WidthProperty.AUTO_WIDTH
				: (unit == 2) ? new WidthProperty(1, width)
						: new WidthProperty(2, width);
	}

	/**
	 * Reads a 16-bit spacing and a 16-bit flag. Flag 1 keeps the spacing as it is. Otherwise,
	 * values below 33856 keep the spacing, and larger values store 0x10000 − space; for example,
	 * 0xFEC0 (65216) is stored as 320 in mode 2.
	 */
	private void setLineSpacing(IOLEDataStream dataInputStream,
			ParagraphProperties paraProps) throws IOException
	{
		int space = dataInputStream.getUShort();
		if (dataInputStream.getUShort() == 1)
		{
			paraProps.setProperty(206, IntProperty.create(space));
			paraProps.setProperty(205, IntProperty.create(0)); // multi

		}
		else
		{
			if (space < 33856)
			{
				paraProps.setProperty(206, IntProperty.create(space));
				paraProps.setProperty(205, IntProperty.create(1)); // at least

			}
			else
			{
				paraProps.setProperty(206, IntProperty.create(0x10000 - space));
				paraProps.setProperty(205, IntProperty.create(2)); // At most
			}
		}
	}

	/**
	 * Returns the style's cell-format properties, creating and attaching an empty set the first
	 * time, so that style-level cell prls keep their values.
	 */
	private final CellProperties styleCellProperties(
			DocTableStyle docTableStyle)
	{
		CellProperties props = (CellProperties) docTableStyle
				.getTableFormat().getCellProps();
		if (props == null)
		{
			props = new CellProperties();
			docTableStyle.getTableFormat().setCellProps(props);
		}
		return props;
	}

	/**
	 * Seeks to offset, reads a signed 16-bit length, and copies that many bytes into an in-memory
	 * stream, so that the nested parse sees eof at the end of the block. A length of zero or less,
	 * or over 16290, gives null. Seek and read run under a lock on the stream, so code
	 * synchronizing on the same stream cannot move its position in between.
	 */
	protected OLEBufferStream getDataBufferStream(
			IOLEDataStream dataStream, int offset) throws IOException
	{
		int length;
		byte[] dataBuffer;

		if (dataStream != null)
		{
			synchronized (dataStream)
			{
				dataStream.seek(OLEOutputStream2.SeekType.begin, offset);
				length = dataStream.getShort();
				if (length <= 0 || length > 16290)
				{
					return null;
				}
				dataBuffer = new byte[length];
				dataStream.read(dataBuffer);
			}
			return new OLEBufferStream(dataBuffer);
		}
		else
		{
			Assert.fail();
			return null;
		}
	}

	/**
	 * For size class 6, the operand size is stored just before the operand and is read here, which
	 * leaves the stream at the operand's first byte. Code −10744 uses a 16-bit prefix minus one,
	 * and other codes a single byte. All other classes use the superclass rule.
	 */
	@Override
	protected int getDataLength(IOLEDataStream dataInputStream, byte spra,
			short prlType) throws IOException
	{
		int len = 0;

		if (spra == 6)
		{
			// variable-sized operand: its size precedes it in the stream
			if (prlType == -10744)
			{
				len = dataInputStream.getUShort() - 1;
			}
			else if (prlType == -14835)
			{
				len = (int) dataInputStream.getUByte();
			}
			else
			{
				len = (int) dataInputStream.getUByte();
			}

		}
		else
		{
			len = super.getDataLength(dataInputStream, spra, prlType);
		}

		return len;
	}

	/**
	 * Dispatches on the low 9 bits of the code. loadProps seeks to the operand end afterwards, so
	 * a case may read fewer bytes than the operand holds. Unknown numbers skip the whole operand.
	 */
	public void handleSprm(IOLEDataStream dataInputStream,
			IOLEDataStream dataStream, int operandLength, short prlType,
			DocParagraphProperties dpp) throws IOException
	{
		int length = operandLength;
		byte spra = (byte) (prlType & 0x1FF);
		switch (spra)
		{
		case 0:
			// Maps the 16-bit style index through the document's style table, and stores the
			// result as property 0.
			int styleIndex = dataInputStream.getUShort();
			int sdid = _doc.getStyleID(styleIndex);
			dpp._pp.setProperty(0, IntProperty.create(sdid));
			break;
		case 1:
			break;
		case 2:
			// Only a current style id from 1 to 9 is shifted by the signed operand byte; for
			// example, id 2 with operand 3 becomes 5. Otherwise the byte is left unread.
			IntProperty prop = (IntProperty)dpp._pp.getProperty(0);
			if ( prop != null )
			{
				int id = prop.getValue();
				if ( id <= 9 && id >= 1 )
				{
					byte parid = dataInputStream.getByte();
					dpp._pp.setProperty(0, IntProperty.create(id + parid));
				}
				
			}
			break;
		case 3:
			// Justification from this prl is used only for files of the word97 version; for other
			// versions its one byte is skipped. Number 97 applies justification for every version.
			if (_doc.getFIB().getWordVersion() == FIBAbstractType.WordVersion.word97)
			{
				getJustification(dataInputStream, dpp._pp);
			}
			else
			{
				dataInputStream.seek(OLEOutputStream2.SeekType.current, 1);
			}
			break;
		case 10:
			byte level = dataInputStream.getByte();
			dpp._pp.setProperty(210, IntProperty.create(level));
			break;
		case 11:
			short listID = dataInputStream.getShort();
			// List ids 0 and 0xF801 both store −1. A negative id is negated before lookup, and a
			// lookup that returns −1 leaves 209 as it was.
			if (listID != 0x0 && listID != (short) 0xF801)
			{
				short val = listID < 0 ? (short) -listID : listID;
				int id = _doc.getListID(val);
				if (id != -1)
				{
					dpp._pp.setProperty(209, IntProperty.create(id));
				}
			}
			else
			{
				dpp._pp.setProperty(209, IntProperty.create(-1));
			}
			break;
		case 13:
			handleTabs(dataInputStream, dpp._pp, length);
			break;
		case 14:
			// Numbers 14, 15 and 16 always consume their 2-byte operand, but change properties
			// only for the word97 version.
			short shortOperand = dataInputStream.getShort();
			if (_doc.getFIB().getWordVersion() == FIBAbstractType.WordVersion.word97)
			{
				dpp._pp.setProperty(201, IntProperty.create(shortOperand));
			}
			break;
		case 15:
			shortOperand = dataInputStream.getShort();
			if (_doc.getFIB().getWordVersion() == FIBAbstractType.WordVersion.word97)
			{
				dpp._pp.setProperty(200, IntProperty.create(shortOperand));
			}
			break;
		case 16:
			shortOperand = dataInputStream.getShort();
			if (_doc.getFIB().getWordVersion() == FIBAbstractType.WordVersion.word97)
			{
				// adds the operand to the current value
				IntProperty current = (IntProperty) dpp._pp.getProperty(200);
				if (current != null)
				{
					dpp._pp.setProperty(200,
							IntProperty.create(shortOperand + current.getValue()));
				}
			}
			break;
		case 17:
			shortOperand = dataInputStream.getShort();
			dpp._pp.setProperty(202, IntProperty.create(shortOperand));
			break;
		case 18:
			setLineSpacing(dataInputStream, dpp._pp);
			break;
		case 19:
			int ushortOperand = dataInputStream.getUShort();
			dpp._pp.setProperty(203, IntProperty.create(ushortOperand));
			break;
		case 20:
			ushortOperand = dataInputStream.getUShort();
			dpp._pp.setProperty(204, IntProperty.create(ushortOperand));
			break;
		case 21:
			handleListTabs(dataInputStream, dpp._pp, length);
			break;
		case 22:
			// Only a byte equal to 1 counts as true. True also sets the nesting level to 1, while
			// false leaves any level set earlier.
			dpp._inTable = dataInputStream.getByte() == 1 ? true : false;
			if (dpp._inTable)
			{
				dpp._tableLevel = 1;
			}
			break;
		case 23:
			dpp._endOfRow = dataInputStream.getByte() == 1 ? true : false;
			break;
		case 36:
			handleBRC80Property(dataInputStream, dpp._pp, 214);
			break;
		case 37:
			handleBRC80Property(dataInputStream, dpp._pp, 216);
			break;
		case 38:
			handleBRC80Property(dataInputStream, dpp._pp, 215);
			break;
		case 39:
			handleBRC80Property(dataInputStream, dpp._pp, 217);
			break;
		case 40:
			handleBRC80Property(dataInputStream, dpp._pp, 218);
			break;
		case 45:
			handleSHD80Property(dataInputStream, dpp._pp, 213, 211, 212);
			break;
		case 65:
			byte operand = dataInputStream.getByte();
			// Stores true only for an operand byte of exactly 1.
			dpp._pp.setProperty(220, BooleanProperty.create(operand == 1));
			break;
		case 70:
			// The 4-byte operand is an offset into dataStream. The prls in that block are merged
			// into the same dpp, so values there override earlier ones and are overridden by later
			// ones.
			loadDataStreamProps(dataStream, dataInputStream.getInt(), dpp);
			break;
		case 73:
			// Here the nesting level comes straight from a 4-byte value, unlike number 22, which
			// can only set level 1.
			dpp._tableLevel = dataInputStream.getInt();
			break;
		case 75:
			dpp._endOfCell = dataInputStream.getByte() == 1 ? true : false;
			break;
		case 76:
			dpp._endOfRow = dataInputStream.getByte() == 1 ? true : false;
			break;
		case 77:
			handleSHDOperandProperty(dataInputStream, dpp._pp, 213, 211, 212);
			break;
		case 78:
			handleBRCOperandProperty(dataInputStream, dpp._pp, 214);
			break;
		case 79:
			handleBRCOperandProperty(dataInputStream, dpp._pp, 216);
			break;
		case 80:
			handleBRCOperandProperty(dataInputStream, dpp._pp, 215);
			break;
		case 81:
			handleBRCOperandProperty(dataInputStream, dpp._pp, 217);
			break;
		case 82:
			handleBRCOperandProperty(dataInputStream, dpp._pp, 218);
			break;
		case 93:
			dpp._pp.setProperty(201, IntProperty.create(dataInputStream.getShort()));
			break;
		case 94:
			dpp._pp.setProperty(200, IntProperty.create(dataInputStream.getShort()));
			break;
		case 96:
			dpp._pp.setProperty(202, IntProperty.create(dataInputStream.getShort()));
			break;
		case 97:
			getJustification(dataInputStream, dpp._pp);
			break;
		case 100:
			// The properties collected so far are cloned into the revision container, which is
			// then stored on the same paragraph properties as 296.
			RevisionsProperties rps = new RevisionsProperties();
			rps.setProperty(1804, new ContainerProperty(dpp._pp.clone()));
			dpp._pp.setProperty(296, new ContainerProperty(rps));
			break;
		case 107:
			loadDataStreamProps(dataStream, dataInputStream.getInt(), dpp);
			break;
		case 111:
			// Skips one byte and one short before the 4-byte date, which is stored as text under
			// 297.
			dpp._pp.setProperty(298, new StringProperty("unknow"));
			dataInputStream.getByte();
			dataInputStream.getShort();
			dpp._pp.setProperty(297,
					new StringProperty(getAndSetDate(dataInputStream)));

			break;
		default:
			// Skipping the operand length keeps the stream aligned for numbers that have no
			// handler.
			dataInputStream.seek(OLEOutputStream2.SeekType.current, length);
		}
	}

	private String getAndSetDate(IOLEDataStream dataInputStream)
			throws IOException
	{
		// Builds text in the form year-MM-DDTHH:MM:00Z from the 4-byte date. Month, day, hour and
		// minute are padded by format, and seconds are always 00.
		DTTM dttm = new DTTM(dataInputStream.getByteArray(4), 0);
		String y = String.valueOf(dttm.getYr());
		String mo = String.valueOf(dttm.getMon());
		String dy = String.valueOf(dttm.getDom());
		String hh = String.valueOf(dttm.getHr());
		String mm = String.valueOf(dttm.getMint());
		return new StringBuilder().append(y).append("-").append(format(mo))
				.append("-").append(format(dy)).append("T")
				.append(format(hh)).append(":").append(format(mm))
				.append(":00Z").toString();
	}

	private String format(String s)
	{
		// Pads values below 10 with a leading zero; for example, "7" becomes "07" and "12" stays
		// the same.
		if (Integer.valueOf(s) < 10)
		{
			s = "0" + s;
		}
		return s;
	}

	private void handlePropRMarkProperty(IOLEDataStream dataInputStream,
			int property, ParagraphProperties paraProp) throws IOException
	{
		// Reads exactly 7 raw bytes whatever the operand length, and stores them as a list of
		// bytes under the given property.
		byte[] data = new byte[7];
		dataInputStream.read(data);
		ArrayList<Byte> byteList = new ArrayList<Byte>();
		for (int i = 0; i < 7; i++)
		{
			byteList.add(Byte.valueOf(data[i]));
		}
		paraProp.setProperty(property, new ArrayProperty<Byte>(byteList));
	}

	protected void handleTableSprm(IOLEDataStream dataInputStream,
			int length, short prlType, DocTable table, DocTableStyle docTableStyle)
			throws IOException
	{
		// Dispatches on the low 9 bits of the code. loadTableProps and handleCNFOperand re-seek to
		// the operand end afterwards. Cases that use cells need a non-null table, while style
		// cases use docTableStyle.
		int spra = prlType & 0x1FF;
		FIBAbstractType.WordVersion version = _doc.getFIB().getWordVersion();
		switch (spra)
		{
		case 0:
			short iUdCell = dataInputStream.getShort();
			// The 2-byte value is always read, but is stored as 1013 only for the word97 and
			// word2000 versions.
			if (version == FIBAbstractType.WordVersion.word97
					|| version == FIBAbstractType.WordVersion.word2000)
			{
				getTableProperties(table, docTableStyle).setProperty(1013,
						IntProperty.create(iUdCell));
			}
			break;
		case 1:
			short newx = dataInputStream.getShort();
			getTableProperties(table, docTableStyle).setProperty(1002,
					new WidthProperty(2, newx));
			break;
		case 2:
			newx = dataInputStream.getShort();
			WidthProperty spacing = (WidthProperty) getTableProperties(
					table, docTableStyle).getProperty(1002);
			if (spacing != null)
			{
				// Subtracts the operand from the current 1002; for example, 100 with 40 gives 60.
				// If 1002 is unset, nothing happens.
				long newWidth = spacing.getValue() - newx;
				getTableProperties(table, docTableStyle).setProperty(1002,
						new WidthProperty(2, newWidth));
			}
			break;
		case 4:
			byte header = dataInputStream.getByte();
			// The repeat-header flag is stored only for a real table, and is true only for a byte
			// of 1.
			if (table != null)
			{
				table.rowProps().setProperty(
						TableRowProperties.RepeatHeader,
						BooleanProperty.create(header == 1));
			}
			break;
		case 5:
			handleBRC80TableBorders(dataInputStream,
					getTableRowProperties(table, docTableStyle), length);
			break;
		case 7:
			short tableHeight = dataInputStream.getShort();
			// A height of 0 stores rule 0 only. A positive height stores rule 2 and the height. A
			// negative height stores rule 1 and its absolute value; for example, −300 gives rule 1
			// and height 300.
			if (tableHeight == 0)
			{
				getTableRowProperties(table,docTableStyle).setProperty(1103,
						IntProperty.create(0));
			}
			else if (tableHeight >= 0)
			{
				getTableRowProperties(table, docTableStyle).setProperty(1103,
						IntProperty.create(2));
				getTableRowProperties(table, docTableStyle).setProperty(1102,
						IntProperty.create(tableHeight));
			}
			else
			{
				getTableRowProperties(table, docTableStyle).setProperty(1103,
						IntProperty.create(1));
				getTableRowProperties(table, docTableStyle).setProperty(1102,
						IntProperty.create(-tableHeight));
			}
			break;
		case 8:
			handleTDefTableOperand(dataInputStream, table, length);
			break;
		case 9:
			// These shading numbers read their operand only for the word97 and word2000 versions;
			// for other versions the caller's seek skips it. Numbers 112 to 114 handle the same
			// cell groups for every version.
			if (version == FIBAbstractType.WordVersion.word97
					|| version == FIBAbstractType.WordVersion.word2000)
			{
				handleShd80TableShading(dataInputStream, table, length);
			}
			break;
		case 11:
			short backward = dataInputStream.getShort();
			// Any value other than zero stores true; number 100 writes the same property in the
			// same way.
			getTableProperties(table, docTableStyle).setProperty(1017,
					BooleanProperty.create(!(backward == 0)));
			break;
		case 12:
			if (version == FIBAbstractType.WordVersion.word97
					|| version == FIBAbstractType.WordVersion.word2000)
			{
				handleShdTableShading(dataInputStream, table, (short) 44, length);
			}
			break;
		case 18:
			if (version == FIBAbstractType.WordVersion.word97
					|| version == FIBAbstractType.WordVersion.word2000)
			{
				handleShdTableShading(dataInputStream, table, (short) 0, length);
			}
			break;
		case 19:
			handleBRCTableBorders(dataInputStream,
					getTableRowProperties(table, docTableStyle), length);
			break;
		case 20:
			handleWidthProperty(dataInputStream,
					getTableProperties(table, docTableStyle), 1000);
			break;
		case 21:
			// Consumes the one-byte operand without storing it.
			dataInputStream.getByte();
			break;
		case 22:
			if (version == FIBAbstractType.WordVersion.word97
					|| version == FIBAbstractType.WordVersion.word2000)
			{
				handleShdTableShading(dataInputStream, table, (short) 22, length);
			}
			break;
		case 26:
			handleBrcCvOperand(dataInputStream, table, length, 508);
			break;
		case 27:
			handleBrcCvOperand(dataInputStream, table, length, 510);
			break;
		case 28:
			handleBrcCvOperand(dataInputStream, table, length, 509);
			break;
		case 29:
			handleBrcCvOperand(dataInputStream, table, length, 511);
			break;
		case 32:
			handleBrc80Borders(dataInputStream, table, length);
			break;
		case 33:
			handleTInsertOperand(dataInputStream, table);
			break;
		case 35:
			handleTDxaColOperand(dataInputStream, table);
			break;
		case 43:
			int index = dataInputStream.getByte();
			byte vertMerge = dataInputStream.getByte();
			// The cell index is a signed byte, and only a single valid cell is changed. Merge 1
			// stores 1, 3 stores 0, and any other value clears 519 by setting it to null.
			if (table != null && table.checkCellRange(index, index + 1))
			{
				CellProperties cellProps = table.cellProps(index);
				if (vertMerge == 1)
				{
					cellProps.setProperty(519, IntProperty.create(1));
				}
				else if (vertMerge == 3)
				{
					cellProps.setProperty(519, IntProperty.create(0));
				}
				else
				{
					cellProps.setProperty(519, null);
				}
			}
			break;
		case 44:
			handleCellRangeVertAlign(dataInputStream, table);
			break;
		case 45:
			if (version == FIBAbstractType.WordVersion.word97
					|| version == FIBAbstractType.WordVersion.word2000)
			{
				handleShdTableShading(dataInputStream, table, length);
			}
			break;
		case 47:
			handleTableBrcOperand(dataInputStream, table, length);
			break;
		case 50:
			handleTCellPadding(dataInputStream, table, length);
			break;
		case 51:
			handleTCellSpacingDefault(dataInputStream,
					getTableProperties(table, docTableStyle), length);
			break;
		case 52:
			handleTCellPaddingDefault(dataInputStream,
					getTableProperties(table, docTableStyle), length);
			break;
		case 53:
			handleTableCellWidthOperand(dataInputStream, table, length);
			break;
		case 54:
			handleCellRangeFitText(dataInputStream, table);
			break;
		case 58:
			int istd = dataInputStream.getUShort();
			int styleID = _doc.getStyleID(istd);
			// The style id is stored only when the index maps to a known style, meaning the lookup
			// does not return −1.
			if (styleID != -1)
			{
				getTableProperties(table, docTableStyle).setProperty(0,
						IntProperty.create(styleID));
			}
			break;
		case 62:
			handleTCellPaddingDefault(dataInputStream,
					getTableProperties(table, docTableStyle), length);

			break;
		case 96:
			handleSHDOperandProperty(dataInputStream,
					getTableProperties(table, docTableStyle),
					1016, 1014, 1015);
			break;
		case 97:
			handleWidthProperty(dataInputStream,
					getTableProperties(table, docTableStyle), 1002);

			break;
		case 98:
			handleTCellBrcTypeOperand(dataInputStream, table, length);
			break;

		case 100:
			short recognizeHeader = dataInputStream.getShort();
			boolean recognize = recognizeHeader == 0 ? false : true;
			getTableProperties(table, docTableStyle).setProperty(1017,
					BooleanProperty.create(recognize));

			break;
		case 106:
			// The operand holds a condition and a nested list of table prls for this style.
			handleCNFOperand(dataInputStream, docTableStyle, length);
			break;
		case 112:
			handleShdTableShading(dataInputStream, table, (short) 0, length);
			break;
		case 113:
			handleShdTableShading(dataInputStream, table, (short) 22,
					length);
			break;
		case 114:
			handleShdTableShading(dataInputStream, table, (short) 44,
					length);
			break;
		case 124:
			byte vAlign = dataInputStream.getByte();
			// Alignment 2 is stored as 3 here too, matching handleTC80 and
			// handleCellRangeVertAlign.
			if (vAlign == 2)
			{
				vAlign = 3;
			}
			styleCellProperties(docTableStyle).setProperty(514,
					IntProperty.create(vAlign));
			break;
		case 127:
			handleBRCOperandProperty(dataInputStream,
					styleCellProperties(docTableStyle), 508);
			break;
		case 128:
			handleBRCOperandProperty(dataInputStream,
					styleCellProperties(docTableStyle), 509);
			break;
		case 129:
			handleBRCOperandProperty(dataInputStream,
					styleCellProperties(docTableStyle), 510);
			break;
		case 130:
			handleBRCOperandProperty(dataInputStream,
					styleCellProperties(docTableStyle), 511);
			break;
		case 131:
			handleBRCOperandProperty(dataInputStream,
					styleCellProperties(docTableStyle), 512);
			break;
		case 132:
			handleBRCOperandProperty(dataInputStream,
					styleCellProperties(docTableStyle), 513);
			break;
		case 133:
			handleBRCOperandProperty(dataInputStream,
					styleCellProperties(docTableStyle), 520);
			break;
		case 134:
			handleBRCOperandProperty(dataInputStream,
					styleCellProperties(docTableStyle), 521);
			break;
		case 135:
			handleSHDOperandProperty(dataInputStream,
					styleCellProperties(docTableStyle), 517, 515, 516);
			break;
		case 136:
			byte numRows = dataInputStream.getByte();
			// Numbers 136 and 137 set band sizes directly on the style, so they need a non-null
			// docTableStyle.
			docTableStyle.getTableStyle().set_numberOfRowsInBand(numRows);
			break;
		case 137:
			byte numColumns = dataInputStream.getByte();
			docTableStyle.getTableStyle().set_numberOfColumnsInBand(
					numColumns);
			break;
		case 138:
			short styleId = dataInputStream.getShort();
			getTableProperties(table, docTableStyle).setProperty(1013,
					IntProperty.create(styleId));
			break;
		default:
			break;
		}
	}

	public DocParagraphProperties load(IOLEDataStream dataInputStream,
			IOLEDataStream dataStream) throws IOException
	{
		DocParagraphProperties dpp = new DocParagraphProperties();
		// An empty stream gives an empty result with no style set. Otherwise the signed 16-bit
		// style index is mapped and stored as property 0 before the prls are read.
		if (!dataInputStream.eof())
		{
			short styleIndex = dataInputStream.getShort();
			int styleID = _doc.getStyleID(styleIndex);
			dpp._pp.setProperty(0, IntProperty.create(styleID));
			loadProps(dataInputStream, dataStream, dpp);
		}
		return dpp;
	}

	private void loadDataStreamProps(IOLEDataStream dataStream, int fc,
			DocParagraphProperties dpp) throws IOException
	{
		// add returns false when this offset is already being parsed further up the call chain.
		// For example, a block at 500 that points back to 500 is read only once.
		if (!_activeDataOffsets.add(fc))
		{
			return;
		}
		try
		{
			OLEBufferStream documentStream = getDataBufferStream(dataStream, fc);
			if (documentStream != null)
			{
				loadProps(documentStream, dataStream, dpp);
			}
		}
		finally
		{
			// Removing the offset in finally means a later, non-nested reference to the same block
			// is still loaded.
			_activeDataOffsets.remove(fc);
		}
	}

	public void loadDataStreamTableProps(IOLEDataStream dataStream, int fc,
			DocTable table, DocTableStyle docTableStyle)
			throws IOException
	{
		// Same re-entry guard as loadDataStreamProps, sharing the same set of active offsets.
		if (!_activeDataOffsets.add(fc))
		{
			return;
		}
		try
		{
			OLEBufferStream documentStream = getDataBufferStream(dataStream, fc);
			if (documentStream != null)
			{
				loadTableProps(documentStream, dataStream, table, docTableStyle);
			}
		}
		finally
		{
			_activeDataOffsets.remove(fc);
		}
	}

	public void loadPAPXTableProps(IOLEDataStream dataInputStream,
			IOLEDataStream dataStream, DocTable table) throws IOException
	{
		// The two leading bytes are skipped, and the null style means every write goes into the
		// given table.
		dataInputStream.seek(OLEOutputStream2.SeekType.current, 2L);
		loadTableProps(dataInputStream, dataStream, table, null);
	}

	public void loadProps(IOLEDataStream dataInputStream,
			IOLEDataStream dataStream, DocParagraphProperties dpp)
			throws IOException
	{
		while (!dataInputStream.eof())
		{
			short prlCode;
			try
			{
				// A read failure at this point ends the list quietly instead of propagating.
				prlCode = dataInputStream.getShort();
			} catch (IOException e)
			{
				break;
			}
			// The top three bits give the size class, and bits 10–12 give the group: 1 for
			// paragraph prls and 5 for table prls.
			int length = getDataLength(dataInputStream, (byte) ((prlCode & 0xE000) >> 13), prlCode);
			int spra = (short) (prlCode & 0x1C00) >> 10;
			long off = 0;
			switch (spra)
			{
			case 5:

				// Table prls are not parsed here; they only mark the paragraph as carrying table
				// properties. A seek that throws IllegalArgumentException ends the whole parse.
				dpp._hasTableProperties = true;
				try {
					dataInputStream.seek(OLEOutputStream2.SeekType.current, length);
				} catch (IllegalArgumentException e) {
					return;
				}
				break;
			case 1:
				off = dataInputStream.position();
				handleSprm(dataInputStream, dataStream, length, prlCode, dpp);
				// The absolute seek to the operand end keeps the next code aligned, whatever
				// handleSprm consumed.
				dataInputStream.seek(OLEOutputStream2.SeekType.begin, off + length);
				break;
			default:
				dataInputStream.seek(OLEOutputStream2.SeekType.current, length);
			}
		}
	}

	public DocParagraphProperties loadStyleProps(
			IOLEDataStream dataInputStream, IOLEDataStream dataStream)
			throws IOException
	{
		DocParagraphProperties dpp = new DocParagraphProperties();
		if (!dataInputStream.eof())
		{
			// The leading 2-byte value is discarded, so unlike load, no style id is set.
			dataInputStream.getShort();

			loadProps(dataInputStream, dataStream, dpp);
		}
		return dpp;
	}

	public void loadTableProps(IOLEDataStream dataInputStream,
			IOLEDataStream dataStream, DocTable table, DocTableStyle docTableStyle)
			throws IOException
	{
		boolean endOfRow = false;
		// Parsing stops at eof or after the first number 107, while number 70 continues with the
		// following prls.
		while (!dataInputStream.eof() && !endOfRow)
		{
			short prlCode;
			prlCode = dataInputStream.getShort();
			int length = getDataLength(dataInputStream, (byte) ((prlCode & 0xE000) >> 13), prlCode);
			int spra = (short) (prlCode & 0x1C00) >> 10;
			long off = 0;
			switch (spra)
			{
			case 5:
				off = dataInputStream.position();
				handleTableSprm(dataInputStream, length, prlCode, table, docTableStyle);
				dataInputStream.seek(OLEOutputStream2.SeekType.begin, off + length);
				break;
			case 1:
				off = dataInputStream.position();
				byte prl = (byte) (prlCode & 0x1FF);
				// Of the paragraph prls, only numbers 107 and 70 are followed; each takes a 4-byte
				// offset into dataStream, and all others are skipped.
				boolean ins = (prl == 107);
				boolean inspapx = (prl == 70);
				if (ins || inspapx)
				{
					int fc = dataInputStream.getInt();
					loadDataStreamTableProps(dataStream, fc, table, docTableStyle);
					if (ins)
					{
						endOfRow = true;
					}
				}
				else
				{
					dataInputStream.seek(OLEOutputStream2.SeekType.current, length);
				}
				// The position must equal the operand end, so for 70 and 107 the operand length
				// has to be exactly the 4 bytes read.
				Assert.assertEquals(off + length, dataInputStream.position());
				dataInputStream.seek(OLEOutputStream2.SeekType.begin, off + length);
				break;
			default:
				dataInputStream.seek(OLEOutputStream2.SeekType.current, length);
			}
		}
		if (table != null)
		{
			// Runs once, after all prls, so the cells are updated with the final values.
			table.updateCellsProperties();
		}
	}
}
