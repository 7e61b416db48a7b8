package com.lanrobex.office.powerpoint.model.text;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An {@link ITextTree} whose pieces sit in {@link TextNode}s of at most
 * {@link TextNode#TEXTNODE_MAX_SIZE} pieces each, kept in memory.
 */
public class TextTree implements ITextTree {

	private final String name;
	private final List<TextNode> nodes = new ArrayList<TextNode>();
	private int length;

	/**
	 * @param name     the tree's name (the owning shape's key)
	 * @param inMemory the text is held in memory; this tree has no other store
	 */
	public TextTree(String name, boolean inMemory) throws IOException {
		if (!inMemory) {
			throw new IOException("No backing store for text tree " + name);
		}
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void appendText(CharSequence text) {
		if (text == null || text.length() == 0) {
			return;
		}
		TextNode last = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
		// A node grows its arrays by the granularity up to its maximum size: a new node is started
		// before a growth could pass it.
		if (last == null || last.getMaxFreeSpace() < TextNode.TEXTNODE_GRANULARITY) {
			last = new TextNode();
			nodes.add(last);
		}
		// A copy, so a caller's builder changed later does not change the tree's text.
		last.appendNode(new TextPiece(text.toString()));
		length += text.length();
	}

	@Override
	public CharSequence getText(int start, int end) {
		if (start < 0 || end > length || start > end) {
			throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", length " + length);
		}
		StringBuilder buff = new StringBuilder(end - start);
		int nodeStart = 0;
		for (TextNode node : nodes) {
			int nodeEnd = nodeStart + node.getTextLength();
			if (nodeEnd > start && nodeStart < end) {
				for (int i = 1; i < node.size; ++i) {
					int pieceStart = nodeStart + node.ends[i - 1];
					int pieceEnd = nodeStart + node.ends[i];
					if (pieceEnd <= start || pieceStart >= end) {
						continue;
					}
					CharSequence text = node.getNodeByIndex(i).getText();
					buff.append(text, Math.max(start, pieceStart) - pieceStart,
							Math.min(end, pieceEnd) - pieceStart);
				}
			}
			nodeStart = nodeEnd;
		}
		return buff;
	}

	@Override
	public int getTextLength() {
		return length;
	}
}
