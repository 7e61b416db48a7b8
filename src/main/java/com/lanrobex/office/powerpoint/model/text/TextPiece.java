package com.lanrobex.office.powerpoint.model.text;

import java.io.Serializable;

import com.google.common.base.Preconditions;

/**
 * A run of characters of a shared text buffer: [start, start + length) of text. Pieces are
 * immutable; cutting one makes a new piece over the same buffer.
 */
public class TextPiece implements ITextObject, Serializable {

	private static final long serialVersionUID = 1L;

	private final CharSequence text;
	private final int start;
	private final int length;

	public TextPiece(CharSequence text) {
		this(text, 0, text.length());
	}

	public TextPiece(CharSequence text, int start, int length) {
		if (start < 0 || length < 0 || start + length > text.length()) {
			throw new IndexOutOfBoundsException("start " + start + ", length " + length);
		}
		this.text = text;
		this.start = start;
		this.length = length;
	}

	/**
	 * The part of piece from offset (relative to the piece) to its end.
	 */
	public TextPiece(TextPiece piece, int offset) {
		this(piece, offset, piece.length - offset);
	}

	/**
	 * length characters of piece from offset (relative to the piece).
	 */
	public TextPiece(TextPiece piece, int offset, int length) {
		this(piece.text, piece.start + offset, length);
		Preconditions.checkArgument(offset + length <= piece.length);
	}

	@Override
	public int getTextLength() {
		return length;
	}

	public CharSequence getText() {
		return text.subSequence(start, start + length);
	}

	public char charAt(int index) {
		if (index < 0 || index >= length) {
			throw new IndexOutOfBoundsException("index " + index + ", length " + length);
		}
		return text.charAt(start + index);
	}

	@Override
	public void check() {
		if (start < 0 || length < 0 || start + length > text.length()) {
			throw new IllegalStateException("Invalid TextPiece");
		}
	}

	@Override
	public String toString() {
		return getText().toString();
	}
}
