package com.lanrobex.office.wio.docmodel.impl;

/**
 * Walks the positions where ranges (fields) start or end; at each, the ranges that do.
 */
public interface IRangeSpansIterator<T> {

	boolean hasNext();

	/**
	 * The position the next call of next() is about.
	 */
	int getNextPos();

	ISpannedRangesIterator<T> next();
}
