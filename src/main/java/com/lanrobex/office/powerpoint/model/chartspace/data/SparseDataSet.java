/*
 * Stores chart data values under sparse integer keys in a SparseArray; get returns null for an
 * absent key and put replaces any value already under that key.
 */
package com.lanrobex.office.powerpoint.model.chartspace.data;

import android.util.SparseArray;

import java.io.Serializable;

public class SparseDataSet<T extends Serializable> implements IDataSet<T> {

	private SparseArray<T> dataSet = new SparseArray<T>(5);
	

	@Override
	public T get(final int key) {
		return dataSet.get(key);
	}
	
	public void put(final int key, final T value) {
		dataSet.put(key, value);
	}
	
	@Override
	public int getCount() {
		return dataSet.size();
	}

	@Override
	public int[] getIndexes() {
		final int count = dataSet.size();
		final int[] indexes = new int[count];
		for (int i = 0; i < count; i++) {
			// keyAt walks the keys in ascending order, so the returned indexes come out sorted.
			indexes[i] = dataSet.keyAt(i);
		}
		return indexes;
	}

}
