package com.lanrobex.office.wio.docmodel.impl;

/**
 * The ranges that start or end at one position: ends first (innermost first), then starts
 * (outermost first).
 */
public interface ISpannedRangesIterator<T> {

	boolean hasNext();

	boolean isNextRangeStarting();

	boolean isNextRangeEnding();

	T next();
}
