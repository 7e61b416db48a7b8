/*
 * Keeps a sequence of text objects in two parallel arrays, nodes for the objects and ends for the
 * cumulative offset where each one ends. Slot 0 is a sentinel with a null object and end 0, and
 * size counts it, so the text length is the end of the last used slot and each slot starts where
 * the previous one ends. Arrays grow in multiples of the subclass granularity up to its maximum
 * size, and the shift helpers move slots and adjust their ends while leaving size for the caller
 * to update.
 */
package com.lanrobex.office.powerpoint.model.text;

import com.lanrobex.office.powerpoint.util.ArrayUtils;

import java.io.Serializable;

import com.google.common.base.Preconditions;

public abstract class TextNodeBase<T extends ITextObject> implements
		ITextObject, Serializable {

	private static final long serialVersionUID = 2778099923909313662L;
	
	protected T[] nodes;
	protected int[] ends;
	/**
	 * Used slots including the sentinel, so an empty node has size 1.
	 */
	protected int size;
	
	protected abstract int getGranularity();
	protected abstract int getMaxSize();
	
	protected abstract T[] allocArray(int n);
	
	public TextNodeBase() {
		init(getGranularity());
	}

	public TextNodeBase(int n) {
		int allocSize = computeAllocSize(n);
		init(allocSize);
	}

	protected void init(int n) {
		nodes = allocArray(n);
		nodes[0] = null;
		ends = new int[n];
		ends[0] = 0;
		size = 1;
	}
	
	/**
	 * Rounds n up to a multiple of the granularity; with granularity 5, n 7 gives 10.
	 */
	protected int computeAllocSize(int n) {
		int granularity = getGranularity();
		int allocSize = ((n + granularity - 1) / granularity) * granularity;
		return allocSize;
	}
	
	protected int getFreeSpace() {
		return nodes.length - size;
	}

	/**
	 * Counts slots still addable before the subclass maximum, while getFreeSpace counts only slots
	 * already allocated.
	 */
	public int getMaxFreeSpace() {
		return getMaxSize() - size;
	}

	public boolean isFull() {
		return size == getMaxSize();
	}
	
	public int getTextLength() {
		return ends[size - 1];
	}
	
	protected void growArraysIfNeeded() {
		if (size == nodes.length) {
			growArrays();
		}
	}
	
	protected void growArrays() {
		int capacity = nodes.length + getGranularity();
		doGrowArrays(capacity);
	}

	/**
	 * Only the first size entries are copied; the rest of the new arrays stays null and 0, which
	 * check expects.
	 */
	private void doGrowArrays(int capacity) {
		T[] nnodes = allocArray(capacity);
		System.arraycopy(nodes, 0, nnodes, 0, size);
		nodes = nnodes;
		int[] nends = new int[capacity];
		System.arraycopy(ends, 0, nends, 0, size);
		ends = nends;
	}
	
	protected void appendNode(T n) {
		growArraysIfNeeded();
		appendNodeDirect(n);
	}

	protected void appendNodeDirect(T n) {
		nodes[size] = n;
		ends[size] = ends[size - 1] + n.getTextLength();
		size++;
	}

	protected int appendNodes(T[] chars) {
		return appendNodes(chars, 0, chars.length);
	}
	
	@Deprecated
	protected int appendNodes(T[] chars, int startIdx) {
		return appendNodes(chars, startIdx, chars.length - startIdx);
	}

	/**
	 * Appends at most as many objects as the maximum allows and returns how many went in, which
	 * can be fewer than length.
	 */
	protected int appendNodes(T[] chars, int startIdx, int length) {
		int numInserted = Math.min(getMaxFreeSpace(), length);
		while (getFreeSpace() < numInserted) {
			growArrays();
		}
		for (int i = startIdx; i < startIdx + numInserted; ++i) {
			T n = chars[i];
			ends[size] = ends[size - 1] + n.getTextLength();
			nodes[size] = n;
			size++;
		}
		return numInserted;
	}

	/**
	 * Returns the slot holding the character at offset. When the search lands on a slot ending
	 * exactly at offset, the next slot is taken, because that character starts there: with ends
	 * 0,3,7, offset 3 yields slot 2.
	 */
	protected int findNodeIndexByPos(int offset) {
		Preconditions.checkPositionIndex(offset, ends[size - 1]);
		int index = ArrayUtils.binarySearch(ends, offset, 0, size);
		if (ends[index] == offset) {
			// we are at the end of a node
			index++;
		}
		return index;
	}

	protected T getNodeByPos(int offset) {
		int index = findNodeIndexByPos(offset);
		return nodes[index];
	}
	
	protected T getNodeByIndex(int index) {
		return nodes[index];
	}
	
	/**
	 * Checks the layout: sentinel intact, ends non-decreasing and objects non-null in used slots,
	 * and every slot past size empty up to the array length.
	 */
	public void check() {
		if (nodes[0] != null || ends[0] != 0) {
			throw new IllegalStateException("Invalid TextNodeBase");
		}
		int i = 1;
		while (i < size && ends[i] >= ends[i-1] && nodes[i] != null) {
			++i;
		}
		if (i == size) {
			while (i < nodes.length && ends[i] == 0 && nodes[i] == null) {
				++i;
			}
		}
		if (i != nodes.length) {
			throw new IllegalStateException("Invalid TextNodeBase");
		}
	}

	protected void growArraysTo(int capacity) {
		Preconditions.checkArgument(capacity <= getMaxSize());
		if (size < capacity) {
			int allocCapacity = computeAllocSize(capacity);
			doGrowArrays(allocCapacity);
		}
	}

	protected void incrementEnds(int startIdx, int len) {
		while (startIdx < size) {
			ends[startIdx] += len;
			++startIdx;
		}
	}

	protected void removeLast() {
		if (size > 1) {
			size--;
			ends[size] = 0;
			nodes[size] = null;
		}
	}

	/**
	 * Moves slots from startIdx on down by len positions and lowers their ends by lenAdj, then
	 * clears the last len used slots; the caller must reduce size by len afterwards.
	 */
	protected void shiftNodesLeft(int startIdx, int len, int lenAdj) {
		Preconditions.checkArgument(startIdx >= 0, "startIdx");
		Preconditions.checkArgument(startIdx - len >= 0, "length");
		while (startIdx < size) {
			nodes[startIdx - len] = nodes[startIdx];
			if (ends[startIdx] - lenAdj < 0) {
				throw new IllegalArgumentException();
			}
			ends[startIdx - len] = ends[startIdx] - lenAdj;
			startIdx++;
		}
		// and also make sure that we don't have garbage at the end.
		for (int i = size - len; i < size; ++i) {
			nodes[i] = null;
			ends[i] = 0;
		}
	}

	/**
	 * Copies from the top down so overlapping slots are read before being overwritten; len must be
	 * smaller than the free space, and size is left unchanged.
	 */
	protected void shiftNodesRight(int startIdx, int len, int lenAdj) {
		Preconditions.checkArgument(len < getFreeSpace());
		int i = size - 1, j = len + i;
		while (i >= startIdx) {
			nodes[j] = nodes[i];
			ends[j] = ends[i] + lenAdj;
			--i;
			--j;
		}
	}
}
