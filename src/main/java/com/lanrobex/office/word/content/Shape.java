package com.lanrobex.office.word.content;

/**
 * A drawing object of a Word document, set in its text at a placeholder character: for now an
 * inline picture, the id of its image in the document and its size in twips.
 */
public class Shape {

	private final int imageId;

	private final int width;

	private final int height;

	public Shape(int imageId, int width, int height) {
		this.imageId = imageId;
		this.width = width;
		this.height = height;
	}

	public int getImageId() {
		return imageId;
	}

	public int Width() {
		return width;
	}

	public int Height() {
		return height;
	}
}
