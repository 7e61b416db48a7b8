package com.lanrobex.office.powerpoint.extractor.ppt.entity.slide;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtDg;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtRecordFactoryPPT;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record of type 1036: the drawn shapes of a slide, master, notes or handout, as one
 * OfficeArt drawing container read by the presentation's drawing record factory.
 */
public class DrawingContainer extends RecordContainer {

	public static final int TYPE = 1036;

	private OliveArtContainer m_officeArtDgContainer;

	/**
	 * A new drawing with no shapes; its drawing header carries the drawing id as its instance.
	 */
	public DrawingContainer(int drawingId) {
		setOptions((short) 0x000F);
		setType((short) TYPE);
		m_officeArtDgContainer = new OliveArtContainer(OliveArtContainer.DG_CONTAINER);
		OliveArtDg dg = new OliveArtDg();
		dg.setInstance((short) drawingId);
		m_officeArtDgContainer.addChildRecord(dg);
	}

	public DrawingContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		m_officeArtDgContainer = new OliveArtContainer();
		m_officeArtDgContainer.fillFields(source, start + 8, new OliveArtRecordFactoryPPT());
	}

	/**
	 * The OfficeArt drawing container: the drawing header and the shape group with its shapes.
	 */
	public OliveArtContainer getOfficeArtDgContainer() {
		return m_officeArtDgContainer;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		byte[] officeArtData = m_officeArtDgContainer.serialize();
		setLength(officeArtData.length);
		writeOutHeader(out);
		out.write(officeArtData);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}
}
