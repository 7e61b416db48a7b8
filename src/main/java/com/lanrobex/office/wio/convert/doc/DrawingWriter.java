package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.wio.convert.doc.model.TBKDTable;
import com.lanrobex.office.wio.convert.doc.model.TXBXSTable;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.util.HashMap;
import java.util.Map;

/**
 * The OfficeArt drawing of a .doc file being written: the document, the WordDocument stream that
 * the pictures' BLIP records go to, and the blip store (oliveArtContent) whose entries the
 * shapes' fills refer to by index.
 */
public class DrawingWriter {

	final IWordDocument wordDocument;

	final OLEOutputStream2 wordDocumentStream;

	final BlipStore oliveArtContent = new BlipStore();

	public DrawingWriter(IWordDocument wordDocument, OLEOutputStream2 wordDocumentStream) {
		this.wordDocument = wordDocument;
		this.wordDocumentStream = wordDocumentStream;
	}

	/**
	 * The BStoreContainer of the drawing group: a BSE record a picture.
	 */
	public static class BlipStore {

		final OliveArtContainer bStore = new OliveArtContainer(OliveArtContainer.BSTORE_CONTAINER);

		/**
		 * Adds a picture's BSE and answers its index in the store.
		 */
		public int addBSE(OliveArtBSE bse) {
			bStore.addChildRecord(bse);
			return bStore.getChildRecords().size() - 1;
		}
	}

	/** The text box stories (ShapeTextExporter) and the breaks of their text. */
	final TXBXSTable txbxsTable = new TXBXSTable();

	final TBKDTable tbkdTable = new TBKDTable();

	/** The index of each text box shape's story in txbxsTable, by shape id. */
	final Map<Integer, Integer> txbxIndexes = new HashMap<Integer, Integer>();

	public void addShapeIDAndTxbxCPIndex(Integer shapeID, int txbxIndex) {
		txbxIndexes.put(shapeID, txbxIndex);
	}
}
