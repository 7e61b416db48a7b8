package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.util.Key;

import org.junit.Test;

/** A shape's text with its paragraphs, spans, rows and cells laid over it by end positions. */
public class TextShapeModelTest {

    @Test
    public void paragraphsAndSpansCoverTheTextByTheirEndPositions() {
        TextShape shape = new TextShape.Builder(new Key("sp", 2, null), "Title 1").build(null);
        shape.getContentTree().appendText("Hello\r");
        shape.getContentTree().appendText("big world\r");
        ParagraphProperties first = new ParagraphProperties();
        ParagraphProperties second = new ParagraphProperties();
        shape.getParagraphTree().setElementAtPosition(first, 5);
        shape.getParagraphTree().setElementAtPosition(second, 15);
        SpanProperties plain = new SpanProperties();
        SpanProperties bold = new SpanProperties();
        shape.getSpanTree().setElementAtPosition(plain, 9);
        shape.getSpanTree().setElementAtPosition(bold, 15);

        assertEquals("big world", shape.getText(6, 15).toString());
        // the second paragraph starts after the first one's end and runs through its own end
        assertEquals(6, shape.getBeginingOfElementAt(8, ElementPropertiesType.ParagraphProperties));
        assertEquals(10, shape.howLongIsElementAt(6, ElementPropertiesType.ParagraphProperties));
        assertSame(second, shape.getPropertiesAt(12, ElementPropertiesType.ParagraphProperties));
        // "Hello\rbig " is one span, "world\r" the next; the second paragraph holds parts of both
        assertEquals(2, shape.getNumElements(6, 16, ElementPropertiesType.SpanProperties));
        assertSame(bold, shape.getPropertiesAt(10, ElementPropertiesType.SpanProperties));
        assertEquals(3, shape.howLongIsElementAt(7, ElementPropertiesType.SpanProperties));
    }

    @Test
    public void tableCellStyleFlagsFollowRowAndColumn() {
        TableShape table = new TableShape.Builder(new Key("tbl", 4, null), "Table 3").build(null);
        // 2 rows of 3 cells; each cell is one letter and its end mark, each row ends with a row mark
        StringBuilder text = new StringBuilder();
        TableCellProperties[] cells = new TableCellProperties[6];
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 3; c++) {
                text.append((char) ('a' + r * 3 + c)).append(TableShape.CELL_END_SYMBOL);
                cells[r * 3 + c] = new TableCellProperties();
                table.getTableCellTree().setElementAtPosition(cells[r * 3 + c], text.length() - 1);
            }
            text.append(TableShape.ROW_END_SYMBOL);
            table.getTableRowTree().setElementAtPosition(new TableRowProperties(), text.length() - 1);
        }
        table.getContentTree().appendText(text);

        int firstRow = 0x0001, lastRow = 0x0002, firstCol = 0x0004, lastCol = 0x0008;
        int bandRow = 0x0010, bandCol = 0x0020;
        // the second cell of the first row is in the header row
        assertEquals(firstRow, table.getCNFStyle(2, firstRow | lastRow | firstCol | lastCol));
        // the last cell of the second (last) row
        assertEquals(lastRow, table.getCNFStyle(12, firstRow | lastRow | firstCol | lastCol));
        // without a header row the first row is an odd band: shown banded
        assertEquals(bandRow, table.getCNFStyle(2, bandRow));
        // column bands: the second column is an even one and shows no band...
        assertEquals(0, table.getCNFStyle(10, bandCol));
        // ...until the cell before it spans two grid columns, which puts it in the third
        cells[3].setProperty(504, new IntProperty(2));
        assertEquals(bandCol, table.getCNFStyle(10, bandCol));
    }
}
