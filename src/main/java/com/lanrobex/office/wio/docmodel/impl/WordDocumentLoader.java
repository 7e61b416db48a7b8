/*
 * Gives an importer one entry point for filling a WordDocument. Each add call forwards to the
 * document or its styles and returns the index the new item got there; styles, fonts, lists,
 * pictures and shapes each count from 0 in their own list. The main text is filled through its own
 * TextDocumentLoader, and loadFinished closes it.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.style.Style;

/**
 * Fills a WordDocument for an importer.
 */
public class WordDocumentLoader implements IDocumentLoader {

	private final WordDocument document;

	/**
	 * Package-private, so only code in this package creates it; the WordDocument constructor
	 * creates its one loader.
	 */
	WordDocumentLoader(WordDocument document) {
		this.document = document;
	}

	public WordDocument getWordDocument() {
		return document;
	}

	@Override
	public TextDocumentLoader getMainTextLoader() {
		return document.getMainText().getLoader();
	}

	@Override
	public int addImage(ImageSource image) {
		return document.addImage(image);
	}

	public int addShape(Shape shape) {
		return document.addShape(shape);
	}

	@Override
	public int addStyle(Style style) {
		return document.getStyles().addStyle(style);
	}

	@Override
	public int addFont(ElementProperties font) {
		return document.addFont(font);
	}

	@Override
	public int addList(ElementProperties list) {
		return document.addList(list);
	}

	@Override
	public void setDocumentProperties(ElementProperties props) {
		document.setDocumentProperties(props);
	}

	@Override
	public void setDefaultParagraphProperties(ElementProperties props) {
		document.getStyles().setDefaultParagraphProperties(props);
	}

	@Override
	public void setDefaultSpanProperties(ElementProperties props) {
		document.getStyles().setDefaultSpanProperties(props);
	}

	@Override
	public void loadFinished() {
		TextDocumentLoader main = getMainTextLoader();
		// The check keeps a text loader that the importer already finished from being finished a
		// second time.
		if (!main.isFinished()) {
			main.loadFinished();
		}
	}
}
