/*
 * Holds a spreadsheet selection as an inclusive rectangle top..bottom by left..right, plus the
 * active cell selRow/selCol and two flags that mark whole-column and whole-row modes.
 * Integer.MAX_VALUE stands for an open end, so a whole column spans rows 0 to MAX_VALUE, and
 * select-all sets both flags. The set methods turn -1 arguments into these modes, extend grows
 * only plain cell ranges, and read and write store the same eight fields in one fixed order.
 */
package com.lanrobex.sdk.view.excel.view;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class Selection implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set by setColSelected and selectAll; when true the rectangle covers every row of the chosen
     * columns.
     */
    public boolean bColSelected = false;
    /**
     * Set by setRowSelected, setRowsSelected and selectAll; when true the rectangle covers every
     * column of the chosen rows.
     */
    public boolean bRowSelected = false;
    public int top = 0;
    public int left = 0;
    public int right = 0;
    public int bottom = 0;
    public int
            selCol = 0,
            selRow = 0;


    /**
     * Inclusive on all four edges, so a one-cell selection at (2,3) matches only r=2, c=3.
     */
    public boolean isCellSelected(int r, int c) {
        if (r >= top && r <= bottom && c >= left && c <= right) {
            return true;
        }
        return false;
    }

    public boolean isHeaderSelectedCol(int c) {
        if (c >= left && c <= right) {
            return true;
        }
        return false;
    }

    public boolean isHeaderSelectedRow(int r) {
        if (r <= bottom && r >= top) {
            return true;
        }
        return false;
    }

    /**
     * Select-all is always visible, and a whole-column selection is tested by column overlap. Any
     * other selection, including a plain cell range, is tested only by row overlap. Example: rows
     * 5..9 are selected and the range covers rows 8..20, so 8<=9 and 20>=5 give true.
     */
    public boolean isVisible(TableRange range) {
        if (range != null) {
            if (bColSelected) {
                if (bRowSelected) {
                    return true;
                } else {
                    boolean first = range.firstColumn <= right;
                    boolean last = range.lastColumn >= left;
                    return first && last;
                }
            } else {
                boolean first = range.firstRow <= bottom;
                boolean last = range.lastRow >= top;
                return first && last;
            }
        }
        return false;
    }

    /**
     * -1 means "all": (-1,-1) selects everything, (-1,c) selects column c, and (r,-1) selects row
     * r. The active cell is then overwritten with the raw arguments, so it can end up holding -1.
     */
    public void set(int r, int c) {
        if (r == -1) {
            if (c == -1) {
                selectAll();
            } else {
                setColSelected(c);
            }
        } else {
            if (c == -1) {
                setRowSelected(r);
            } else {
                top = r;
                bottom = r;
                left = c;
                right = c;
                bRowSelected = false;
                bColSelected = false;
            }
        }
        selRow = r;
        selCol = c;
    }

    /**
     * A -1 on either edge of an axis widens that axis to 0..MAX_VALUE. The flags are derived from
     * the passed right and bottom, not from the widened fields.
     */
    public void set(int top, int left, int bottom, int right, int selRow, int selCol) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        if (left == -1 || right == -1) {
            this.left = 0;
            this.right = Integer.MAX_VALUE;
        }
        if (top == -1 || bottom == -1) {
            this.top = 0;
            this.bottom = Integer.MAX_VALUE;
        }
        this.selRow = selRow;
        this.selCol = selCol;
        bRowSelected = (right == Integer.MAX_VALUE);
        bColSelected = (bottom == Integer.MAX_VALUE);
    }

    public void setColSelected(int c) {
        bColSelected = true;
        bRowSelected = false;
        left = c;
        right = c;
        top = 0;
        bottom = Integer.MAX_VALUE;
        selRow = 0;
        selCol = c;
    }

    public void setColSelected(int first, int last, int c) {
        bColSelected = true;
        bRowSelected = false;
        top = 0;
        left = first;
        right = last;
        bottom = Integer.MAX_VALUE;
        selCol = c;
    }

    public void setRowSelected(int r) {
        bRowSelected = true;
        bColSelected = false;
        top = r;
        bottom = r;
        left = 0;
        right = Integer.MAX_VALUE;
        selRow = r;
        selCol = 0;
    }

    public void setRowsSelected(int top, int bottom, int selRow) {
        bRowSelected = true;
        bColSelected = false;
        this.top = top;
        this.bottom = bottom;
        left = 0;
        right = Integer.MAX_VALUE;
        this.selRow = selRow;
        selCol = 0;
    }

    @Override
    public Object clone() {
        Selection cloned = new Selection();
        cloned.bColSelected = bColSelected;
        cloned.bRowSelected = bRowSelected;
        cloned.bottom = bottom;
        cloned.left = left;
        cloned.right = right;
        cloned.selCol = selCol;
        cloned.selRow = selRow;
        cloned.top = top;
        return cloned;
    }

    /**
     * Whole-row and whole-column selections are left unchanged, and each edge only moves outward.
     * Example: rows 2..3, cols 2..3 extended by (1,5,4,6) becomes rows 1..4, cols 2..6.
     */
    public void extend(int r1, int c1, int r2, int c2) {
        if (!bRowSelected && !bColSelected) {
            if (r1 < top) {
                top = r1;
            }
            if (c1 < left) {
                left = c1;
            }
            if (r2 > bottom) {
                bottom = r2;
            }
            if (c2 > right) {
                right = c2;
            }
        }
    }

    /**
     * True only when both axes collapse to one index; a whole row spans columns 0..MAX_VALUE, so
     * it never counts.
     */
    public boolean isOneCell() {
        return (left == right && top == bottom);
    }

    public void selectAll() {
        bRowSelected = true;
        bColSelected = true;
        left = 0;
        right = Integer.MAX_VALUE;
        top = 0;
        bottom = Integer.MAX_VALUE;
        selRow = 0;
        selCol = 0;
    }

    /**
     * Reads in the exact order write emits: six ints then two booleans, 26 bytes in all. Changing
     * either method alone misreads every later field.
     */
    public void read(RandomAccessFile is) throws IOException {
        top = is.readInt();
        bottom = is.readInt();
        left = is.readInt();
        right = is.readInt();
        selRow = is.readInt();
        selCol = is.readInt();
        bRowSelected = is.readBoolean();
        bColSelected = is.readBoolean();
    }

    public void write(RandomAccessFile os) throws IOException {
        os.writeInt(top);
        os.writeInt(bottom);
        os.writeInt(left);
        os.writeInt(right);
        os.writeInt(selRow);
        os.writeInt(selCol);
        os.writeBoolean(bRowSelected);
        os.writeBoolean(bColSelected);
    }

}
