package com.lanrobex.office.wio.docmodel.impl;

import android.util.SparseArray;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.Theme;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.tempFiles.TempFilesPackage;

import com.lanrobex.office.word.content.Shape;

import java.util.ArrayList;
import java.util.List;

/**
 * A Word document in memory: the main text, the texts of its text boxes, styles, fonts, lists,
 * pictures and document properties, filled through its WordDocumentLoader.
 */
public class WordDocument implements IWordDocument {

	private final TempFilesPackage tempFilesPackage;

	private final boolean editable;

	private final TextDocument mainText;

	private final Styles styles = new Styles();

	private final List<ElementProperties> fonts = new ArrayList<ElementProperties>();

	private final List<ElementProperties> lists = new ArrayList<ElementProperties>();

	private final List<ImageSource> images = new ArrayList<ImageSource>();

	private final List<Shape> shapes = new ArrayList<Shape>();

	private final SparseArray<IndexedTextDocument> shapeTexts = new SparseArray<IndexedTextDocument>();

	private ElementProperties documentProperties = new HashMapElementProperties();

	private final WordDocumentLoader documentLoader;

	private ImporterBase importer;

	private int docVersion;

	private final Theme theme = new Theme();

	/** The undo steps being recorded, between beginUndoCommand and endUndoCommand; else null. */
	private CombinedUndoCommand undoCommand;

	public WordDocument(TempFilesPackage tempFilesPackage, boolean editable) {
		this.tempFilesPackage = tempFilesPackage;
		this.editable = editable;
		mainText = new TextDocument(this);
		documentLoader = new WordDocumentLoader(this);
	}

	public TempFilesPackage getTempFilesPackage() {
		return tempFilesPackage;
	}

	public boolean isEditable() {
		return editable;
	}

	@Override
	public TextDocument getMainText() {
		return mainText;
	}

	public WordDocumentLoader getDocumentLoader() {
		return documentLoader;
	}

	/**
	 * The importer the document was read with, kept to read the rest of the file on demand; null
	 * once the document no longer matches the file.
	 */
	public ImporterBase getImporter() {
		return importer;
	}

	public void setImporter(ImporterBase importer) {
		this.importer = importer;
	}

	@Override
	public Styles getStyles() {
		return styles;
	}

	@Override
	public ElementProperties getDocumentProperties() {
		return documentProperties;
	}

	void setDocumentProperties(ElementProperties documentProperties) {
		this.documentProperties = documentProperties;
	}

	@Override
	public int getNumFonts() {
		return fonts.size();
	}

	@Override
	public ElementProperties getFont(int index) {
		return index >= 0 && index < fonts.size() ? fonts.get(index) : null;
	}

	@Override
	public int addFont(ElementProperties font) {
		fonts.add(font);
		return fonts.size() - 1;
	}

	int addList(ElementProperties list) {
		lists.add(list);
		return lists.size() - 1;
	}

	@Override
	public ElementProperties getListProperties(int listID) {
		return listID >= 0 && listID < lists.size() ? lists.get(listID) : null;
	}

	public int getNumLists() {
		return lists.size();
	}

	/**
	 * Adds a picture, kept replaceable, and answers its id.
	 */
	public synchronized int addImage(ImageSource image) {
		images.add(image instanceof ReplaceableImageSource ? image : new ReplaceableImageSource(image));
		return images.size() - 1;
	}

	@Override
	public synchronized ImageSource getImage(int id) {
		return id >= 0 && id < images.size() ? images.get(id) : null;
	}

	/**
	 * Forgets a picture; its id is not reused.
	 */
	@Override
	public synchronized void releaseImage(int id) {
		if (id >= 0 && id < images.size()) {
			images.set(id, null);
		}
	}

	/** The one theme of the document, for every section. */
	@Override
	public Theme getTheme(int sectionId) {
		return theme;
	}

	/**
	 * Adds a drawing object and answers its id.
	 */
	public synchronized int addShape(Shape shape) {
		shapes.add(shape);
		return shapes.size() - 1;
	}

	public synchronized Shape getShape(int id) {
		return id >= 0 && id < shapes.size() ? shapes.get(id) : null;
	}

	public synchronized int getShapesCount() {
		return shapes.size();
	}

	public void addShapeText(int index, IndexedTextDocument text) {
		shapeTexts.put(index, text);
	}

	public IndexedTextDocument getShapeText(int index) {
		return shapeTexts.get(index);
	}

	public int getDocVersion() {
		return docVersion;
	}

	public void increaseDocVersion() {
		docVersion++;
	}

	public void decreaseDocVersion() {
		docVersion--;
	}

	/** Records the undo steps of the edits that follow, until endUndoCommand. */
	public void beginUndoCommand() {
		undoCommand = new CombinedUndoCommand();
	}

	/** The edits since beginUndoCommand, to be undone as one; the document is a version further. */
	public CombinedUndoCommand endUndoCommand() {
		CombinedUndoCommand command = undoCommand;
		undoCommand = null;
		increaseDocVersion();
		return command;
	}

	boolean isRecordingUndo() {
		return undoCommand != null;
	}

	/** Adds an edit's way back to the undo command being recorded, if one is. */
	void addUndoStep(Runnable step) {
		if (undoCommand != null) {
			undoCommand.add(step);
		}
	}

	/** Adds a drawing object as an edit, which undo takes out again, and answers its id. */
	public int insertShape(Shape shape) {
		final int id = addShape(shape);
		addUndoStep(() -> {
			synchronized (WordDocument.this) {
				shapes.set(id, null);
			}
		});
		return id;
	}
}
