/*
 * Lays out a math matrix as a grid of cell boxes. One row box is built per matrix row, and the
 * cells of those rows are copied into a rows-by-columns array. size lays out every cell, then
 * derives height from the tallest cell of each row and width from the widest cell of each column
 * plus a font-based gap. position places each cell inside its column and row slot, and draw paints
 * each cell at its stored offset.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.objects.Matrix;
import com.lanrobex.office.powerpoint.math.objects.MatrixColumn;
import com.lanrobex.office.powerpoint.math.objects.MatrixRow;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.math.objects.ext.HorizontalAlignment;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class MatrixBox extends MathElemBox{
	private Matrix matrix;
	private int rowCount;
	private int colCount;
	private HorizontalAlignment colJc;
	/**
	 * Cell boxes indexed [row][column]; size, position and draw read cells only through this
	 * array, never through the row boxes.
	 */
	private MathElemBox[][] elemBoxes;
	public MatrixBox(Matrix matrix, GraphicsContext graphicsContext,
			ColorScheme colorScheme, int depth,
			FontSizeScaleType fontSizeScaleType) {
		super(graphicsContext, colorScheme, depth, fontSizeScaleType);
		this.matrix = matrix;
		// One row per argument; the column count starts from the first column group, so
		// getMcs() must not be empty.
		this.rowCount = matrix.getArgs().size();
		MatrixColumn column = matrix.getMcs().get(0);
		// Provisional value: generateChildrenBox replaces it with the shortest row's cell count
		// whenever at least one row box is created.
		this.colCount = column.Count().getValue();
		this.colJc = column.ColumnJc().getValue();
		generateChildrenBox();
		layout();
	}

	@Override
	public void draw(float left, float top, Canvas graphics) {
		// plus the parent's offset
		for( int i=0; i!=rowCount; ++i ) {
			for( int j=0; j!=colCount; ++j ) {
				MathElemBox box = elemBoxes[i][j];
				box.draw(box.left + left, box.top + top, graphics);
			}
		}
	}

	@Override
	public void size() {
		// first, layout all its children
		for( int i=0; i!=rowCount; ++i ) {
			for( int j=0; j!=colCount; ++j ) {
				elemBoxes[i][j].layout();
			}
		}
		for( int i=0; i!=rowCount; ++i ) {
			float height = getMaxRowHeight(i);
			this.height += height;
		}
		if( null != matrix.getOptr() && null != matrix.getOptr().getSpanProp() ) {
			setFont(matrix.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
		}
		// The column gap is the text height of the current font, which was just switched to the
		// operator's span properties when those exist.
		float blank = font.getTextHeight();
		// Width adds the widest cell of each column and a gap between neighbours only, so widths
		// 10, 20, 15 with a gap of 4 give 10+4+20+4+15 = 53.
		for( int i=0; i!=colCount; ++i ) {
			float width = getMaxColWidth(i);
			this.width += width;
			if( i!=colCount-1 )
				this.width += blank;
		}
		// Descent is half the grid height plus top, less the font's normal text bottom; ascent
		// takes the rest so the two sum to height.
		this.descent = top + this.height / 2.0f - font.getTextBottomNormal();
		this.ascent = this.height - this.descent;
	}

	@Override
	public void position() {
		if( null != matrix.getOptr() && null != matrix.getOptr().getSpanProp() ) {
			setFont(matrix.getOptr().getSpanProp(), colorScheme, depth, fontSizeScaleType);
		}
		float blank = font.getTextHeight();
		float left = this.left;
		float top = this.top;
		if( HorizontalAlignment.center == colJc ) {
			float l = left;
			for( int i=0; i!=rowCount; ++i ) {
				for( int j=0; j!=colCount; ++j ) {
					MathElemBox box = elemBoxes[i][j];
					float width = getMaxColWidth(j);
					float height = getMaxRowHeight(i);
					// Each cell is centred in its column slot and row slot: with column widths 10
					// and 20 and a gap of 4, column 1 starts at left+14, so a 6-wide cell there
					// gets left+14+10-3 = left+21.
					box.setLeft(l+width/2.0f-box.getWidth()/2.0f);
					l += width + blank;
					box.setTop(top + height/2.0f-box.getHeight()/2.0f);
					// After the last column the cursor returns to the left edge and moves down by
					// this row's height.
					if( j==colCount-1 ) {
						top += height;
						l = left;
					}
				}
			}
		}
		else if( HorizontalAlignment.left == colJc ) {
			
		}
		else if( HorizontalAlignment.right == colJc ) {
			
		}
	}
	
	private float getMaxColWidth(int col) {
		float width = 0;
		for( int i=0; i!=rowCount; ++i ) {
			if( width < elemBoxes[i][col].getWidth() )
				width = elemBoxes[i][col].getWidth();
		}
		return width;
	}

	private float getMaxRowHeight(int row) {
		float height = 0;
		for( int j=0; j!=colCount; ++j ) {
			if( height < elemBoxes[row][j].getHeight() )
				height = elemBoxes[row][j].getHeight();
		}
		return height;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	@Override
	public void generateChildrenBox() {
		GraphicsContext context = graphicsContext;

		// add the matrix rows
		for( MatrixRow row : matrix.getArgs() ) {
			addChild(new MatrixRowBox(row, context, colorScheme, 
					depth, fontSizeScaleType));
		}
		// Use the cell count of the shortest row so every grid entry is filled.
		if( getChildrenCount() > 0 ) {
			int minCols = Integer.MAX_VALUE;
			// Rows with 3 and 2 cells give colCount 2, and the third cell of the first row is left
			// out of the grid.
			for( int i=0; i!=getChildrenCount(); ++i )
				minCols = Math.min(minCols, ((MatrixRowBox)getChild(i)).getChildrenCount());
			this.colCount = minCols;
		}
		// make array to hold all
		elemBoxes = new MathElemBox[this.rowCount][this.colCount];
		int rowCnt = getChildrenCount();
		if( rowCnt==this.rowCount ) {
			for( int i=0; i!=rowCnt; ++i ) {
				MatrixRowBox row = (MatrixRowBox)getChild(i);
				int colCnt = row.getChildrenCount();
				if( colCnt>=this.colCount ) {
					for( int j=0; j!=this.colCount; ++j ) {
						 this.elemBoxes[i][j] = row.getChild(j);
					}
				}
			}
		}
	}	
}
