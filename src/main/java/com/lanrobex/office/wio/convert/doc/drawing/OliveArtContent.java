package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The OfficeArt content of a Word document (the table stream's DggInfo): the drawing group
 * container, then the drawings of the main document and of the headers (OliveArtWordDrawing).
 */
public class OliveArtContent {

	private final OliveArtContainer dggContainer = new OliveArtContainer();

	private final List<OliveArtWordDrawing> drawings = new ArrayList<OliveArtWordDrawing>();

	/**
	 * Reads the content from length bytes of data at offset.
	 */
	public OliveArtContent(byte[] data, int offset, int length) {
		OliveArtRecordFactory factory = new OliveArtRecordFactoryWord();
		int end = Math.min(data.length, offset + length);
		int pos = offset + dggContainer.fillFields(data, offset, factory);
		while (pos < end) {
			OliveArtWordDrawing drawing = new OliveArtWordDrawing();
			pos += drawing.fillFields(data, pos, factory);
			drawings.add(drawing);
		}
	}

	/**
	 * The shape container of the shape spid in the drawings (a shape, or the master shape another
	 * takes its geometry from), or null.
	 */
	public OliveArtContainer getMasterSpContainer(int spid) {
		for (OliveArtWordDrawing drawing : drawings) {
			OliveArtContainer found = findSpContainer(drawing.getDgContainer(), spid);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static OliveArtContainer findSpContainer(OliveArtContainer container, int spid) {
		for (OliveArtContainer child : container.getChildContainers()) {
			if (child.getType() == OliveArtContainer.SP_CONTAINER && child.getShapeId() == spid) {
				return child;
			}
			OliveArtContainer found = findSpContainer(child, spid);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
