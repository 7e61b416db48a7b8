package com.lanrobex.office.powerpoint.model.chartspace.data;

import java.io.Serializable;

/**
 * The values of a chart series or category by point index; indexes without a value are absent.
 */
public interface IDataSet<T extends Serializable> extends Serializable {

	T get(int key);

	int getCount();

	/**
	 * The point indexes that hold a value, in ascending order.
	 */
	int[] getIndexes();
}
