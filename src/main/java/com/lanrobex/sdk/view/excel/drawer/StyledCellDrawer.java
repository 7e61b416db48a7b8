/*
 * Paints one spreadsheet cell's background fill and borders onto an Android Canvas, using HSSF
 * cell and row styles. setStyle must run first: it loads the cell, styles, palette and merged
 * range into fields that every draw call reads. drawBackground lazily builds a cached Paint
 * through createPainter, which uses either a plain color or a repeating bitmap tile from
 * createFillBitmap. draw goes to drawBorders, which hands merged cells to drawBordersMerge. Fill
 * uses one pair of style fields, which may come from a merge anchor, and borders use another pair
 * that always holds the cell's own styles.
 */
package com.lanrobex.sdk.view.excel.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.lanrobex.sdk.view.excel.view.TableView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFPalette;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFStyleGetter;
import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress;

/**
 * One instance can be reused for many cells, because setStyle overwrites every per-cell field and
 * drops the cached paint.
 */
public class StyledCellDrawer implements CellDrawer {

    /**
     * Style used for the fill. For a non-anchor cell of a merged range, setStyle replaces it with
     * the anchor cell's style; null means there is no cell-level fill.
     */
    protected HSSFCellStyle _style;
    /**
     * Row style used for the fill when the cell style has fill pattern 0. It is replaced, like
     * _style, for non-anchor merged cells.
     */
    HSSFCellStyle rowstyle;

    /**
     * Turns the color indexes stored in styles into HSSFColor objects. Every fill-color and
     * border-color lookup goes through it.
     */
    HSSFPalette palette;
    HSSFCell cell;
    /**
     * Merged range that holds the cell, taken from cell.GetMerge in setStyle; null for unmerged
     * cells. It chooses between the plain and the merged drawing paths.
     */
    CellRangeAddress merge = null;
    /**
     * The cell's own row style, never swapped for the anchor's, so each cell of a merged range
     * reads its own border settings.
     */
    HSSFCellStyle rowstyleCell;
    HSSFCellStyle styleCell;

    /**
     * Packs the RGB triplet into an opaque ARGB int with alpha 0xff in the top byte; for example,
     * triplet (0, 128, 255) gives 0xff0080ff. A null color gives opaque white, 0xffffffff.
     */
    protected int BackColorToInt(HSSFColor color) {
        if (color != null) {
            return (0xff << 24) | (color.getTriplet()[0] << 16) | (color.getTriplet()[1] << 8) | color.getTriplet()[2];
        } else {
            return 0xff << 24 | 0xff << 16 | 0xff << 8 | 0xff;
        }
    }

    // Builds the repeating tile for a fill pattern; null for patterns drawn as a plain color.
    protected Bitmap createFillBitmap(short fillPattern, int foreColor, int backColor) {
        Bitmap result;

        // Each pixel array is row-major, and its width and height follow it. Case 2 is a 2x2
        // checkerboard, and the BitmapShader in createPainter repeats each tile across the whole
        // rect.
        switch (fillPattern) {
            case 2:
                result = Bitmap.createBitmap(new int[] {
                        foreColor, backColor,
                        backColor, foreColor
                }, 2, 2, Bitmap.Config.ARGB_8888);
                break;
            case 3:
                result = Bitmap.createBitmap(new int[] {
                        foreColor, foreColor, backColor, foreColor,
                        backColor, foreColor, foreColor, foreColor,
                        foreColor, foreColor, backColor, foreColor,
                        backColor, foreColor, foreColor, foreColor
                }, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            case 4:
                result = Bitmap.createBitmap(new int[] {
                        backColor, backColor, foreColor, backColor,
                        foreColor, backColor, backColor, backColor
                }, 4, 2, Bitmap.Config.ARGB_8888);
                break;
            case 5:
                // A 1x4 column of two background pixels over two foreground pixels, which tiles
                // into horizontal bands 2 pixels thick.
                result = Bitmap.createBitmap(new int[] {
                        backColor,
                        backColor,
                        foreColor,
                        foreColor
                }, 1, 4, Bitmap.Config.ARGB_8888);
                break;
            case 6:
                // A 4x1 row that tiles into vertical stripes: one foreground column, two
                // background columns, one foreground column.
                result = Bitmap.createBitmap(new int[] {
                        foreColor,
                        backColor,
                        backColor,
                        foreColor
                }, 4, 1, Bitmap.Config.ARGB_8888);
                break;
            case 7:
                result = Bitmap.createBitmap(new int[] {
                        backColor, foreColor, foreColor, backColor,
                        backColor, backColor, foreColor, foreColor,
                        foreColor, backColor, backColor, foreColor,
                        foreColor, foreColor, backColor, backColor
                }, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            case 8:
                result = Bitmap.createBitmap(new int[] {
                        foreColor, backColor, backColor, foreColor,
                        backColor, backColor, foreColor, foreColor,
                        backColor, foreColor, foreColor, backColor,
                        foreColor, foreColor, backColor, backColor
                }, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            case 9:
                result = Bitmap.createBitmap(new int[] {
                        foreColor, foreColor, backColor, backColor,
                        backColor, backColor, foreColor, foreColor,
                        backColor, backColor, foreColor, foreColor,
                        foreColor, foreColor, backColor, backColor
                }, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            case 10:
                result = Bitmap.createBitmap(new int[] {
                        foreColor, foreColor, foreColor, foreColor,
                        backColor, backColor, foreColor, foreColor,
                        foreColor, foreColor, foreColor, foreColor,
                        foreColor, foreColor, backColor, backColor
                }, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            case 11:
                result = Bitmap.createBitmap(new int[] {
                        backColor,
                        foreColor,
                        backColor,
                        backColor
                }, 1, 4, Bitmap.Config.ARGB_8888);
                break;
            case 12:
                result = Bitmap.createBitmap(new int[] {
                        backColor,
                        backColor,
                        backColor,
                        foreColor
                }, 4, 1, Bitmap.Config.ARGB_8888);
                break;
            case 13:
                result = Bitmap.createBitmap(new int[] {
                        backColor, backColor, foreColor, backColor,
                        backColor, backColor, backColor, foreColor,
                        foreColor, backColor, backColor, backColor,
                        backColor, foreColor, backColor, backColor
                }, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            case 14:
                result = Bitmap.createBitmap(new int[] {
                        backColor, backColor, backColor, foreColor,
                        backColor, backColor, foreColor, backColor,
                        backColor, foreColor, backColor, backColor,
                        foreColor, backColor, backColor, backColor
                }, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            case 15:
                result = Bitmap.createBitmap(new int[] {
                        backColor, backColor, backColor, foreColor,
                        foreColor, foreColor, foreColor, foreColor,
                        backColor, backColor, backColor, foreColor,
                        backColor, backColor, backColor, foreColor
                }, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            case 16:
                result = Bitmap.createBitmap(new int[] {
                        foreColor, backColor, foreColor, backColor,
                        backColor, backColor, backColor, foreColor,
                        foreColor, backColor, foreColor, backColor,
                        backColor, foreColor, backColor, backColor
                }, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            case 17:
                result = Bitmap.createBitmap(new int[] {
                        backColor, backColor, backColor, backColor,
                        backColor, foreColor, backColor, backColor,
                        backColor, backColor, backColor, backColor,
                        backColor, backColor, backColor, foreColor
                }, 4, 4, Bitmap.Config.ARGB_8888);
                break;
            case 18:
                // An 8x4 tile with only two foreground pixels, at x=3,y=1 and x=7,y=3, giving a
                // sparse dot grid.
                result = Bitmap.createBitmap(new int[] {
                        backColor, backColor, backColor, backColor,
                        backColor, backColor, backColor, backColor,
                        backColor, backColor, backColor, foreColor,
                        backColor, backColor, backColor, backColor,
                        backColor, backColor, backColor, backColor,
                        backColor, backColor, backColor, backColor,
                        backColor, backColor, backColor, backColor,
                        backColor, backColor, backColor, foreColor
                }, 8, 4, Bitmap.Config.ARGB_8888);
                break;
            // Covers patterns 0 and 1 and any value outside 2..18; the null result makes
            // createPainter use a plain color.
            default:
                result = null;
                break;
        }

        return  result;
    }

    /**
     * Builds the fill Paint for the given style and stores it in painter. A null style gives solid
     * opaque white, and pattern 0 also ends in opaque white. Pattern 1 gives the solid foreground
     * color, and other patterns give a tiled bitmap.
     */
    protected void createPainter(HSSFCellStyle _style) {

        // A new Paint each time, so no shader or color carries over from an earlier cell.
        painter = new Paint();
        painter.setStyle(Paint.Style.FILL);

        short fillPattern;

        // Both colors default to opaque white, and that white is what shows whenever a style gives
        // no color.
        int backColor = 0xffffffff;
        int foreColor = 0xffffffff;

        // Pattern 0 is no fill, pattern 1 is a solid fill.
        if (_style == null) {
            fillPattern = 1;
        } else {
            fillPattern = HSSFStyleGetter.getFillPattern(_style);
            if (fillPattern == 0) {
                // This clears only the parameter, not the field. The code below then treats the
                // style as absent: backColor stays white and createFillBitmap(0) returns null, so
                // the fill is plain white.
                _style = null;
            } else if (fillPattern == 1) {
                // A solid fill converts its foreground color with HSSFColor.BackColorToInt, while
                // the patterned branch below uses HSSFColor.ColorToInt.
                foreColor = HSSFColor.BackColorToInt(palette.getColor(HSSFStyleGetter.getFillForegroundColor(_style)));
            } else {
                foreColor = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getFillForegroundColor(_style)));
            }
        }

        if (fillPattern != 1) {
            // The background is white when there is no style or when the palette returns the
            // AUTOMATIC instance (compared by reference). Otherwise it is the style's fill
            // background color.
            backColor = _style != null && palette.getColor(HSSFStyleGetter.getFillBackgroundColor(_style)) != HSSFColor.AUTOMATIC.getInstance() ? HSSFColor.BackColorToInt(palette.getColor(HSSFStyleGetter.getFillBackgroundColor(_style))) : 0xffffffff;
            Bitmap bitmap = createFillBitmap(fillPattern, foreColor, backColor);

            // No fill
            if (bitmap == null) {
                painter.setFlags(0);
                painter.setShader(null);
                painter.setStyle(Paint.Style.FILL);
                painter.setColor(backColor);
            } else {
                // The tile repeats in both directions. Without a local matrix it is placed from
                // the canvas origin, so the patterns of neighbouring cells line up.
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                painter.setShader(shader);
            }

        } else {
            // Clearing the flags and the shader leaves a plain solid paint in the foreground
            // color.
            painter.setFlags(0);
            painter.setShader(null);
            painter.setColor(foreColor);
        }

    }

    /**
     * Cached fill paint. It is null until the first drawBackground after setStyle, and setStyle
     * resets it.
     */
    Paint painter;

    @Override
    public void draw(Canvas canvas, Paint paint, Rect rect, TableView tableView) {
        // This tests the fill-style fields, which for merged cells hold the anchor's styles, while
        // the borders themselves are read from styleCell and rowstyleCell.
        if (_style != null || rowstyle != null) {
            drawBorders(canvas, paint, rect, tableView);
        }
    }

    @Override
    public CharSequence getText() {
        // This drawer paints no text.
        return "";
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, Rect rect) {
        // Merged cells always go on, so the merged range is painted even when no style is set.
        if ((_style != null || rowstyle != null) || (merge != null)) {
            // The fill style is the cell style, unless its pattern is 0 and the row style has a
            // non-zero pattern; in that case the row style is used.
            HSSFCellStyle modimerge = _style;
            short fillPattern = _style != null ? HSSFStyleGetter.getFillPattern(_style) : 0;

            if (fillPattern == 0) {
                if (rowstyle == null) {
                    // A merged cell with no fill goes on with modimerge holding null or a
                    // pattern-0 style, and createPainter turns either into opaque white, which
                    // covers the lines inside the merged range.
                    if (merge == null)
                        return;
                } else {
                    if (HSSFStyleGetter.getFillPattern(rowstyle) == 0)
                        return;
                    modimerge = rowstyle;
                }
            }

            // The Paint is built once and cached. Changing the style through setStyle clears it,
            // so a drawer reused for a cell with another fill builds a new paint.
            if (painter == null) {
                createPainter(modimerge);
            }

            if (merge != null) {
                // setStyle sets merge only from a non-null cell, so this check passes whenever
                // merge came from setStyle.
                if (cell != null) {
                    int top = rect.top;
                    int bottom = rect.bottom;
                    int left = rect.left;
                    int right = rect.right;

                    int r = cell.getRowIndex();
                    int c = cell.getColumnIndex();

                    // The rect grows by 1 pixel only on the sides that face another cell of the
                    // same range, which closes the gaps between cells but leaves the range's outer
                    // edge in place. For example, in a merge of rows 4 to 6, the row-5 cell grows
                    // at top and bottom and the row-4 cell grows only at the bottom.
                    if (r != merge.getFirstRow()) {
                        top--;
                    }
                    if (c != merge.getFirstColumn()) {
                        left--;
                    }
                    if (c != merge.getLastColumn()) {
                        right++;
                    }
                    if (r != merge.getLastRow()) {
                        bottom++;
                    }

                    // Backround
                    canvas.drawRect(left, top, right, bottom, painter);
                }
            } else {
                // An unmerged cell's fill grows 1 pixel on every side, so it covers the grid line
                // around the cell.
                canvas.drawRect(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, painter);
            }

        }
    }

    // Border style 0 is no border, 6 is a double border.
    public void drawBorders(Canvas canvas, Paint paint, Rect rect, TableView tableView) {
        // Each side takes the cell style's border width and falls back to the row style's when the
        // cell's is 0. Only widths 0 and 6 change what is drawn, because drawLine never sets a
        // stroke width, so every line uses the caller's paint.
        short topBorder;
        short bottomBorder;
        short leftBorder;
        short rightBorder;
        short diagonalBorder;

        if (merge == null) {
            // Border colors always come from this one style, which is the cell style whenever it
            // exists, even when a side's width came from the row style.
            HSSFCellStyle style = styleCell == null ? rowstyleCell : styleCell;
            if (style != null) {
                topBorder = styleCell != null ? HSSFStyleGetter.getBorderTop(styleCell) : 0;
                if (topBorder == 0) {
                    topBorder = rowstyleCell == null ? 0 : HSSFStyleGetter.getBorderTop(rowstyleCell);
                }
                if (topBorder != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getTopBorderColor(style)));
                    if (topBorder == 6) {
                        drawLine(canvas, paint, rect.left - 1, rect.top + 1, rect.right, rect.top + 1, color, topBorder);
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.right, rect.top - 1, color, topBorder);
                    } else {
                        // A single top border sits 1 pixel above the rect, extending 1 pixel to
                        // the left.
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.right, rect.top - 1, color, topBorder);
                    }
                }

                bottomBorder = styleCell != null ? HSSFStyleGetter.getBorderBottom(styleCell) : 0;
                if (bottomBorder == 0) {
                    bottomBorder = rowstyleCell == null ? 0 : HSSFStyleGetter.getBorderBottom(rowstyleCell);
                }
                if (bottomBorder != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getBottomBorderColor(style)));
                    // A double bottom border adds a line at rect.bottom-2 inside the rect, next to
                    // the one at rect.bottom.
                    if (bottomBorder == 6) {
                        drawLine(canvas, paint, rect.left - 1, rect.bottom - 2, rect.right, rect.bottom - 2, color, bottomBorder);
                        drawLine(canvas, paint, rect.left - 1, rect.bottom, rect.right, rect.bottom, color, bottomBorder);
                    } else {
                        drawLine(canvas, paint, rect.left - 1, rect.bottom, rect.right, rect.bottom, color, bottomBorder);
                    }
                }

                leftBorder = styleCell != null ? HSSFStyleGetter.getBorderLeft(styleCell) : 0;
                if (leftBorder == 0) {
                    leftBorder = rowstyleCell == null ? 0 : HSSFStyleGetter.getBorderLeft(rowstyleCell);
                }
                if (leftBorder != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getLeftBorderColor(style)));
                    if (leftBorder == 6) {
                        drawLine(canvas, paint, rect.left + 1, rect.top - 1, rect.left + 1, rect.bottom, color, leftBorder);
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.left - 1, rect.bottom, color, leftBorder);
                    } else {
                        // A single left border sits on rect.left itself, while the double form
                        // puts its outer line at rect.left-1.
                        drawLine(canvas, paint, rect.left, rect.top - 1, rect.left, rect.bottom, color, leftBorder);
                    }
                }

                rightBorder = styleCell != null ? HSSFStyleGetter.getBorderRight(styleCell) : 0;
                if (rightBorder == 0) {
                    rightBorder = rowstyleCell == null ? 0 : HSSFStyleGetter.getBorderRight(rowstyleCell);
                }
                if (rightBorder != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getRightBorderColor(style)));
                    if (rightBorder == 6) {
                        // A double right border straddles rect.right, at right-1 and right+1, and
                        // reaches down to bottom+1.
                        drawLine(canvas, paint, rect.right - 1, rect.top - 1, rect.right - 1, rect.bottom + 1, color, rightBorder);
                        drawLine(canvas, paint, rect.right + 1, rect.top - 1, rect.right + 1, rect.bottom + 1, color, rightBorder);
                    } else {
                        drawLine(canvas, paint, rect.right, rect.top - 1, rect.right, rect.bottom + 1, color, rightBorder);
                    }
                }

                // Diagonals are read only from the cell style, with no row fallback. A null cell
                // style gives 0, so getVisibleDiagonals is only called with a non-null style.
                diagonalBorder = styleCell != null ? HSSFStyleGetter.getBorderDiagonals(styleCell) : 0;
                if (diagonalBorder != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getDiagonalsColor(style)));
                    short onDiag = HSSFStyleGetter.getVisibleDiagonals(styleCell);
                    // Bit 1: top-left to bottom-right, bit 2: top-right to bottom-left.
                    if ((onDiag & 1) != 0) {
                        // Both diagonals reach 1 pixel beyond the rect's corners.
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1, color, diagonalBorder);
                    }
                    if ((onDiag & 2) != 0) {
                        drawLine(canvas, paint, rect.right + 1, rect.top - 1, rect.left - 1, rect.bottom + 1, color, diagonalBorder);
                    }
                }

                // A cell with a comment gets a 5x5 opaque blue square inside its top-right corner;
                // the caller's paint is left blue.
                if (cell != null) {
                    if (cell.getCellComment() != null) {
                        paint.setColor(0xff0000ff);
                        canvas.drawRect(rect.right - 5, rect.top, rect.right, rect.top + 5, paint);
                    }
                }
            }
        } else {
            drawBordersMerge(canvas, paint, rect, tableView);
        }
    }

    /**
     * For a merged cell, draws only the sides that lie on the merged range's outer edge, so the
     * whole block gets a single outline. No diagonals are drawn here. For example, in a 2x2 merge
     * of rows 3 to 4 and columns 1 to 2, the cell at row 4, column 1 draws only its bottom and
     * left borders.
     */
    protected void drawBordersMerge(Canvas canvas, Paint paint, Rect rect, TableView tableView) {
        short topBorder;
        short bottomBorder;
        short leftBorder;
        short rightBorder;

        HSSFCellStyle style = styleCell == null ? rowstyleCell : styleCell;
        if (style != null) {
            // cell is dereferenced without a check; setStyle only sets merge when cell is
            // non-null.
            int r = cell.getRowIndex();
            int c = cell.getColumnIndex();

            if (merge.getFirstRow() == r) {
                topBorder = styleCell != null ? HSSFStyleGetter.getBorderTop(styleCell) : 0;
                if (topBorder == 0) {
                    topBorder = rowstyleCell == null ? 0 : HSSFStyleGetter.getBorderTop(rowstyleCell);
                }
                if (topBorder != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getTopBorderColor(style)));
                    if (topBorder == 6) {
                        drawLine(canvas, paint, rect.left - 1, rect.top + 1, rect.right, rect.top + 1, color, topBorder);
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.right, rect.top - 1, color, topBorder);
                    } else {
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.right, rect.top - 1, color, topBorder);
                    }
                }
            }

            if (merge.getLastRow() == r) {
                bottomBorder = styleCell != null ? HSSFStyleGetter.getBorderBottom(styleCell) : 0;
                if (bottomBorder == 0) {
                    bottomBorder = rowstyleCell == null ? 0 : HSSFStyleGetter.getBorderBottom(rowstyleCell);
                }
                if (bottomBorder != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getBottomBorderColor(style)));
                    if (bottomBorder == 6) {
                        drawLine(canvas, paint, rect.left - 1, rect.bottom - 2, rect.right, rect.bottom - 2, color, bottomBorder);
                        drawLine(canvas, paint, rect.left - 1, rect.bottom, rect.right, rect.bottom, color, bottomBorder);
                    } else {
                        drawLine(canvas, paint, rect.left - 1, rect.bottom, rect.right, rect.bottom, color, bottomBorder);
                    }
                }
            }

            if (merge.getFirstColumn() == c) {
                leftBorder = styleCell != null ? HSSFStyleGetter.getBorderLeft(styleCell) : 0;
                if (leftBorder == 0) {
                    leftBorder = rowstyleCell == null ? 0 : HSSFStyleGetter.getBorderLeft(rowstyleCell);
                }
                if (leftBorder != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getLeftBorderColor(style)));
                    if (leftBorder == 6) {
                        drawLine(canvas, paint, rect.left + 1, rect.top - 1, rect.left + 1, rect.bottom, color, leftBorder);
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.left - 1, rect.bottom, color, leftBorder);
                    } else {
                        // A single left border here sits at rect.left-1, one pixel further out
                        // than in drawBorders.
                        drawLine(canvas, paint, rect.left - 1, rect.top - 1, rect.left - 1, rect.bottom, color, leftBorder);
                    }
                }
            }

            if (merge.getLastColumn() == c) {
                rightBorder = styleCell != null ? HSSFStyleGetter.getBorderRight(styleCell) : 0;
                if (rightBorder == 0) {
                    rightBorder = rowstyleCell == null ? 0 : HSSFStyleGetter.getBorderRight(rowstyleCell);
                }
                if (rightBorder != 0) {
                    int color = HSSFColor.ColorToInt(palette.getColor(HSSFStyleGetter.getRightBorderColor(style)));
                    // A double right border here sits at right-2 and right, not straddling right
                    // as in drawBorders.
                    if (rightBorder == 6) {
                        drawLine(canvas, paint, rect.right - 2, rect.top - 1, rect.right - 2, rect.bottom + 1, color, rightBorder);
                        drawLine(canvas, paint, rect.right, rect.top - 1, rect.right, rect.bottom + 1, color, rightBorder);
                    } else {
                        drawLine(canvas, paint, rect.right, rect.top - 1, rect.right, rect.bottom + 1, color, rightBorder);
                    }
                }
            }

            // The comment marker is drawn once for the whole range, in the cell at the first row
            // and last column. The comment is looked up on the anchor cell through tableView, and
            // the marker is opaque red.
            if (r == merge.getFirstRow() && c == merge.getLastColumn()) {

                HSSFCell cellParent = tableView.getCellAt(merge.getFirstRow(), merge.getFirstColumn());
                if (cellParent != null) {
                    if (cellParent.getCellComment() != null) {
                        paint.setColor(0xffff0000);
                        canvas.drawRect(rect.right - 5, rect.top, rect.right, rect.top + 5, paint);
                    }
                }
            }
        }
    }

    /**
     * width is only tested against 0, and every call sets the paint's color, so the caller's paint
     * keeps the color of the last line drawn.
     */
    protected final void drawLine(Canvas canvas, Paint paint, int left, int top, int right, int bottom, int color, short width) {
        if (width != 0) {
            paint.setColor(color);
            canvas.drawLine(left, top, right, bottom, paint);
        }
    }

    /**
     * Loads all per-cell state. It must be called before drawing each cell, because the draw
     * methods read only these fields.
     */
    public void setStyle(HSSFCell cell, HSSFCellStyle style, HSSFCellStyle rowstyle, HSSFPalette palette,
                         HSSFSheet sheet) {
        this.cell = cell;
        this._style = style;

        this.rowstyle = rowstyle;
        this.palette = palette;
        // The unmodified styles are kept for borders before the merge logic below can replace the
        // fill styles.
        this.rowstyleCell = rowstyle;
        this.styleCell = style;
        // Dropping the cached paint makes the next drawBackground rebuild it for the new fill.
        painter = null;

        // Reset first, so a reused drawer never keeps the previous cell's range.
        merge = null;
        if (cell != null) {
            merge = cell.GetMerge();
        }

        // Merge logic.
        if (merge != null && sheet != null) {
            // Every cell of a merged range other than the anchor takes the fill styles of the
            // anchor cell at the first row and column. If the anchor row or anchor cell is
            // missing, the fill is cleared, and a missing row also clears the row style.
            int r = cell.getRowIndex();
            int c = cell.getColumnIndex();
            // The anchor cell itself keeps the styles passed in.
            if (r != merge.getFirstRow() || c != merge.getFirstColumn()) {
                HSSFRow row = sheet.getRow(merge.getFirstRow());
                if (row == null) {
                    this.rowstyle = null;
                    this._style = null;
                } else {
                    this.rowstyle = row.getRowStyle();
                    HSSFCell cellParent = row.getCell(merge.getFirstColumn());
                    if (cellParent == null) {
                        this._style = null;
                    } else {
                        this._style = cellParent.getCellStyle();
                    }
                }
            }
        }
    }

}
