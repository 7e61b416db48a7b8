/*
 * Parses an A1-style cell reference such as "B12" or "$C$5" into a 1-based column (left) and row
 * (top). It stops at a ':' so the first cell of a range like "A1:C3" can be read, and valid
 * becomes true only if no bad character was met.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class CellCoord
{
	public String text;
	public boolean valid;

	public int left;
	public int top;
	public int endPosInStr;


	public CellCoord(String text)
	{
		left = top = 0;
		endPosInStr = 0;
		this.text = text;
		valid = false;
		init();
	}
	protected void init()
	{
		valid = false;
		int length = text.length();
		int i;
		boolean inRow = false;
		int row = 0;
		int column = 0;
		for (i = 0; i < length; i++)
		{
			char c = text.charAt(i);

			if (inRow)
			{
				if (c >= '0' && c <= '9')
				{
					row = row * 10 + (c - '0');
				}
				else if (c == ':')
				{
					// next cell
					break;
				}
				else
				{
					// invalid coord
					return;
				}
			}
			else
			{
				if (c >= 'A' && c <= 'Z')
				{
					// Base 26 with A = 1, so "AB" gives 1*26 + 2 = 28.
					column = column * 26 + (c - 'A' + 1);
				}
				else if (c >= '0' && c <= '9')
				{
					// first digit of the row number
					inRow = true;
					row = c - '0';
				}
				else if (c == '$')
				{
					// ignore
					if (i != 0)
					{
						// A '$' anywhere but the first character marks the start of the row part,
						// as with the second '$' in "$C$5".
						inRow = true;
					}
				}
				else
				{
					// invalid coord
					return;
				}
			}
		}

		left = column;
		top = row;
		// Index of the ':' when a range was given, otherwise the text length.
		endPosInStr = i;
		valid = true;
	}
}
