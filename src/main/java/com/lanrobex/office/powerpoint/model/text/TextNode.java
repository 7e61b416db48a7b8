/*
 * Stores a run of text as TextPiece slots with cumulative end offsets, using the sentinel layout
 * of TextNodeBase and capped at 512 slots including the sentinel. Deleting and inserting cut the
 * pieces at the edges of the edit, reuse the slot of a cut piece, and shift later slots while
 * adjusting their ends by the length added or removed. getLeft and getRight copy the text before
 * or after a position into a new node, and splitEqual halves a full node with the copying
 * constructor.
 */
package com.lanrobex.office.powerpoint.model.text;

import java.io.DataOutputStream;
import java.util.Arrays;

import com.google.common.base.Preconditions;

public class TextNode extends TextNodeBase<TextPiece> {

	public static final int TEXTNODE_MAX_SIZE = 512;
	public static final int TEXTNODE_GRANULARITY = 5;	
	public static final int TEXTNODE_SPLIT_SIZE = TEXTNODE_MAX_SIZE / 2;
		
	private static final long serialVersionUID = 6368203693006331623L;


	@Override
	protected TextPiece[] allocArray(int capacity) {
		// Refuses capacities above the maximum, so node arrays never grow past 512 entries.
		Preconditions.checkArgument(capacity <= getMaxSize());
		return new TextPiece[capacity];
	}

	public TextNode() {
		super();
	}

	/**
	 * Copies slots startIdx to endIdx exclusive into slots 1 onward and rebases their ends on the
	 * end of the slot before startIdx. Example: source ends 0,4,9,15 with startIdx 2 and endIdx 4
	 * give ends 0,5,11 and size 3.
	 */
	public TextNode(TextNode n, int startIdx, int endIdx) {
		Preconditions.checkArgument(startIdx >= 1);
		Preconditions.checkArgument(endIdx <= n.size);
		int copySize = endIdx - startIdx;
		int newSize = copySize + 1;
		int allocSize = computeAllocSize(newSize);
		init(allocSize);
		size = newSize;
		
		System.arraycopy(n.ends, startIdx, ends, 1, copySize);
		int ofs = n.ends[startIdx - 1];
		if (ofs > 0) {
			for (int i = 1; i < size; ++i) {
				ends[i] -= ofs;
			}
		}
		System.arraycopy(n.nodes, startIdx, nodes, 1, copySize);
	}

	@Override
	public void check() {
		super.check();
		for (int i = 1; i < size; ++i) {
			nodes[i].check();
		}
	}
	
	@Override
	protected int getGranularity() {
		return TEXTNODE_GRANULARITY;
	}

	@Override
	protected int getMaxSize() {
		return TEXTNODE_MAX_SIZE;
	}

	
	/**
	 * Removes len characters from offset by dropping or trimming the pieces the range touches;
	 * offset must lie below the text length and the range must end inside the text.
	 */
	public void deleteText(int offset, int len) {
		Preconditions.checkPositionIndex(offset, getTextLength());
		Preconditions.checkArgument(len > 0, "length");
		int endOffset = offset + len;
		Preconditions.checkArgument(endOffset <= getTextLength());
		
		int startIdx = findNodeIndexByPos(offset);
		int startOfs = ends[startIdx - 1];
		int endIdx;
		TextPiece startPiece = null;
		TextPiece endPiece = null;
		
		if (offset > startOfs) {
			// We need to include the prefix of the piece from startIdx
			startPiece = new TextPiece(nodes[startIdx], 0, offset - startOfs);
		}
		
		if (endOffset >= ends[size - 1]) {
			// deletion includes the end of the node
			endIdx = size - 1;
		} else {
			// The last deleted character decides endIdx, so a range ending exactly on a piece
			// boundary leaves the following piece whole.
			endIdx = findNodeIndexByPos(endOffset - 1);
			if (endOffset < ends[endIdx]) {
				// we need to keep the suffix of the piece at endIdx.
				endPiece = new TextPiece(nodes[endIdx], endOffset - ends[endIdx - 1]);
			}
		}
		
		// The range lies inside one piece with text kept on both sides, so that slot becomes two,
		// and later slots move right by one with their ends lowered by len.
		if (startIdx == endIdx && startPiece != null && endPiece != null) {
			// We'll need to insert an additional piece here.
			if (getFreeSpace() <= 1) {
				growArrays();
			}
			shiftNodesRight(startIdx, 1, -len);
			nodes[startIdx] = startPiece;
			ends[startIdx] = offset;
			nodes[startIdx+1] = endPiece;
			size++;
		} else {
			// The slots from startIdx to endIdx are removed except those reused for a kept prefix
			// or suffix. Example: ends 0,5,10,15, offset 3 and len 9 keep a 3 character prefix in
			// slot 1 and a 3 character suffix in slot 2, clear slot 3 and leave ends 0,3,6.
			int removeCount = endIdx - startIdx + 1;
			if (startPiece != null) {
				// we need to modify startIdx
				ends[startIdx] = offset;
				nodes[startIdx] = startPiece;
				removeCount--;
				startIdx++;
			}
			if (endPiece != null) {
				// the kept suffix goes into the next slot
				ends[startIdx] = endPiece.getTextLength() + offset;
				nodes[startIdx] = endPiece;
				removeCount--;
			}
			shiftNodesLeft(endIdx + 1, removeCount, len);
			size -= removeCount;
		}
	}

	/**
	 * Returns a new node holding the first pos characters, or null when pos is 0. Searching at pos
	 * - 1 finds the piece with the last kept character, so with ends 0,5,10 and pos 5 only a 5
	 * character prefix of slot 1 is taken and slot 2 contributes nothing.
	 */
	public TextNode getLeft(int pos) {
		if (pos == 0) {
			return null;
		}
		TextNode n = new TextNode();
		int i = findNodeIndexByPos(pos - 1);
		n.growArraysTo(i + 1);
		for (int k = 1; k < i; ++k) {
			n.appendNodeDirect(nodes[k]);
		}
		TextPiece p2 = new TextPiece(nodes[i], 0, pos - ends[i-1]);
		n.appendNodeDirect(p2);
		return n;
	}
	
	/**
	 * Returns a new node with the text from pos to the end, or null at the end; a pos on a piece
	 * boundary maps to the following piece, whose copy then starts at its beginning.
	 */
	public TextNode getRight(int pos) {
		if (pos == getTextLength()) {
			return null;
		}
		TextNode n = new TextNode();
		int i = findNodeIndexByPos(pos);
		n.growArraysTo(size - i + 1);
		TextPiece p1 = new TextPiece(nodes[i], pos - ends[i-1], ends[i] - pos);
		n.appendNodeDirect(p1);
		for (int k = i + 1; k < size; ++k) {
			n.appendNodeDirect(nodes[k]);
		}
		return n;
	}
	
	public void incrementLastLength(int len) {
		ends[size - 1] += len;
	}

	/**
	 * Places one piece at slot idx, moving later slots right and raising their ends by its length;
	 * idx must be at least 1 because the new end is built from the slot before it.
	 */
	public void insertPieceAt(TextPiece piece, int idx) {
		Preconditions.checkState(getMaxFreeSpace() > 0, "MaxFreeSpace empty.");
		Preconditions.checkArgument(idx <= size);
		if (getFreeSpace() <= 0) {
			growArrays();
		}
		int len = piece.getTextLength();
		shiftNodesRight(idx, 1, len);
		ends[idx] = ends[idx - 1] + len;
		nodes[idx] = piece;
		size++;
	}
	
	/**
	 * Inserts the pieces at text position pos. Inside the text, the piece at pos is replaced by a
	 * prefix and a suffix around the new pieces; numInserted counts every new slot, one of which
	 * reuses slot i, and slots after i move right with leftover added to their ends.
	 */
	public void insertPieces(int pos, int leftover, TextPiece[] pieces) {
		Preconditions.checkState(getMaxFreeSpace() > pieces.length, "Free space not enough.");
		int numInserted = pieces.length;
		if (pos == ends[size - 1]) {
			// Insertion at the end
			while (getFreeSpace() < numInserted) {
				growArrays();
			}
			for (TextPiece t : pieces) {
				appendNodeDirect(t);
			}
		} else {
			int i = findNodeIndexByPos(pos);
			int startOfs = ends[i - 1];
			TextPiece startPiece = null;
			TextPiece endPiece = null;
			if (pos > startOfs) {
				// need a piece in the beginning that will be splitted in the middle
				startPiece = new TextPiece(nodes[i], 0, pos - startOfs);
				numInserted++;
			}
			if (pos < ends[i]) {
				// need a piece in the end that will be split
				endPiece = new TextPiece(nodes[i], pos - startOfs);
				numInserted++;
			}
			
			// Use free space at the end to generate a right shift.
			while (getFreeSpace() < numInserted - 1) {
				growArrays();
			}
			
			shiftNodesRight(i+1, numInserted - 1, leftover);
			if (startPiece != null) {
				ends[i] = pos;
				nodes[i] = startPiece;
				i++;
			}
			for (TextPiece t : pieces) {
				ends[i] = ends[i-1] + t.getTextLength();
				nodes[i] = t;
				i++;
			}
			if (endPiece != null) {
				ends[i] = ends[i-1] + endPiece.getTextLength();
				nodes[i] = endPiece;
			}
			// Example: ends 0,5,10, pos 7 and one 4 character piece give ends 0,5,7,11,14 and size
			// 5.
			size += numInserted - 1;
		}
	}
	
	public int getFreeSpaceUntilSplit() {
		if (size < TEXTNODE_SPLIT_SIZE) {
			return TEXTNODE_SPLIT_SIZE - size;
		}
		return 0;
	}
	
	public boolean isAtSplitPoint() {
		return size == TEXTNODE_SPLIT_SIZE;
	}

	/**
	 * Only a node of exactly 512 slots is split: the first part takes slots 1 to 255 and the
	 * second slots 256 to 511, giving sizes 256 and 257 with their sentinels.
	 */
	public TextNode[] splitEqual() {
		Preconditions.checkState(size == TEXTNODE_MAX_SIZE);
		TextNode[] parts = new TextNode[2];
		int mid = size / 2;
		parts[0] = new TextNode(this, 1, mid);
		parts[1] = new TextNode(this, mid, size);
		return parts;
	}

	public void dump(DataOutputStream dos, String prefix) throws Exception {
	}
	
	@Override
	public String toString() {
		return Arrays.toString(nodes);
	}
}
