/*
 * Builds or parses the drawing record tree of a Word document, held as a one-byte location tag
 * plus a DgContainer. The location constructor picks one of two builders that create a default
 * tree for the main or the header document. fillFields instead reads the location byte and hands
 * the rest to the container's own parser. getRecordSize and write share one layout: the location
 * byte, then the serialized container, which is left out when it is null, as after the no-argument
 * constructor.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.property.OliveArtBoolProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtDg;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSpgr;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * Drawing of a Word document: the location of the drawing and its DgContainer.
 */
public class OliveArtWordDrawing {
	public final static byte IN_MAINDOCUMENT = 0;// The drawing is located in the main document.
	public final static byte IN_HEADERDOCUMENT = 1;// The drawing is located in the header document.

	/**
	 * container location
	 */
	private byte containerLocation;

	/**
	 * This record specifies the DgContainer.
	 */
	private OliveArtContainer dgContainer;

	/**
	 * Shape id bases: a drawing's first (group) shape takes its base, and later shapes count up
	 * from it, so main and header shape ids stay in separate ranges.
	 */
	public final static int START_SHAPEID_IN_MAINDOCUMENT = 1024;
	public static final int START_SHAPEID_IN_HEADERDOCUMENT = 2048;

	public OliveArtWordDrawing() {

	}

	/**
	 * A location other than the two constants leaves dgContainer null, so only the location byte
	 * is sized and written.
	 */
	public OliveArtWordDrawing(byte containerLocation) {
		this.containerLocation = containerLocation;
		if (containerLocation == IN_MAINDOCUMENT) {
			dgContainer = createEmptyDgContainerInMainDocument();
		} else if (IN_HEADERDOCUMENT == containerLocation) {
			dgContainer = createEmptyDgContainerInHeaderDocument();
		}
	}

	// Creates an empty DgContainer for a drawing in the main document.
	public OliveArtContainer createEmptyDgContainerInMainDocument() {
		OliveArtContainer dg = new OliveArtContainer((short) -4094);
		OliveArtDg dgr = new OliveArtDg();
		dgr.setDrawingId((short) 1);
		int numShape = 2;// The number of shapes in the drawing
		dgr.setNumShapes(numShape);
		// The last shape id is the base plus the shape count minus one: 2 + 1024 - 1 = 1025, which
		// matches the id given to the second shape below.
		dgr.setLastMSOSPID(numShape + START_SHAPEID_IN_MAINDOCUMENT - 1);
		dg.addChildRecord(dgr);

		// The group container holds one shape container with an Spgr record and an Sp record whose
		// flags combine the two bit values 1 and 4 into 5.
		OliveArtContainer spgrContainer = new OliveArtContainer((short) -4093);
		OliveArtContainer spContainer = new OliveArtContainer((short) -4092);
		spContainer.addChildRecord(new OliveArtSpgr());// spgr

		OliveArtSp sp = new OliveArtSp((short) 0);
		sp.setShapeId(START_SHAPEID_IN_MAINDOCUMENT);
		int groupShape = 1;
		int patriarchShape = 4;
		sp.setFlags(groupShape + patriarchShape);
		spContainer.addChildRecord(sp);
		spgrContainer.addChildRecord(spContainer);
		dg.addChildRecord(spgrContainer);

		// Second shape container, added directly to the DgContainer
		{
			// This container is added to the DgContainer beside the group container, not inside
			// it, and its shape id is base + 1 = 1025.
			spContainer = new OliveArtContainer((short) -4092);
			sp = new OliveArtSp((short) 1);
			sp.setShapeId(START_SHAPEID_IN_MAINDOCUMENT + 1);
			sp.setFlags(0x0E00);
			spContainer.addChildRecord(sp);
			OliveArtOPT opt = new OliveArtOPT();
			OliveArtBoolProperty pfillBlip = new OliveArtBoolProperty((short) 447, false, false, 0x00100000);
			opt.addOliveArtProperty(pfillBlip);
			OliveArtSimpleProperty pfillColor = new OliveArtSimpleProperty((short) 459, false, false, 0x00000000);
			opt.addOliveArtProperty(pfillColor);
			OliveArtBoolProperty pfFillOK = new OliveArtBoolProperty((short) 511, false, false, 0x00080000);
			opt.addOliveArtProperty(pfFillOK);
			OliveArtSimpleProperty plineDashing = new OliveArtSimpleProperty((short) 772, false, false, 0x00000009);
			opt.addOliveArtProperty(plineDashing);
			OliveArtSimpleProperty plineColor = new OliveArtSimpleProperty((short) 831, false, false, 0x00010001);
			opt.addOliveArtProperty(plineColor);
			// Sorting and updating the instance run only after all five properties are added, so
			// any new property must be added above these two calls.
			opt.sortProperties();
			opt.updateInstance();
			spContainer.addChildRecord(opt);
			OliveArtClientDataWord clientData = new OliveArtClientDataWord();
			clientData.setClientData(1);
			spContainer.addChildRecord(clientData);
			dg.addChildRecord(spContainer);
		}
		return dg;
	}

	// Creates an empty DgContainer for a drawing in the header document.
	public OliveArtContainer createEmptyDgContainerInHeaderDocument() {
		OliveArtContainer dg = new OliveArtContainer((short) -4094);
		// dgContainer's DrawingID is set to 0x0002
		OliveArtDg dgr = new OliveArtDg();
		dgr.setDrawingId((short) 2);
		int numShape = 1;// The number of shapes in the drawing
		dgr.setNumShapes(numShape);
		// With one shape and base 2048, the last shape id is 2048, the same id as the group shape.
		dgr.setLastMSOSPID(numShape + START_SHAPEID_IN_HEADERDOCUMENT - 1);
		dg.addChildRecord(dgr);

		OliveArtContainer spgrContainer = new OliveArtContainer((short) -4093);
		OliveArtContainer spContainer = new OliveArtContainer((short) -4092);
		spContainer.addChildRecord(new OliveArtSpgr());// spgr

		OliveArtSp sp = new OliveArtSp((short) 0);
		sp.setShapeId(START_SHAPEID_IN_HEADERDOCUMENT);
		int groupShape = 1;
		int patriarchShape = 4;
		sp.setFlags(groupShape + patriarchShape);
		spContainer.addChildRecord(sp);
		spgrContainer.addChildRecord(spContainer);
		dg.addChildRecord(spgrContainer);
		return dg;
	}

	/**
	 * Reads the location byte at offset and parses the container from offset + 1. It returns 1
	 * plus the container's byte count, so a caller can step past the whole drawing. Any byte value
	 * is stored as the location, even one that neither isInMainDocument nor isInHeaderDocument
	 * accepts.
	 */
	public int fillFields(byte[] buf, int offset, OliveArtRecordFactory oliveArtRecordFactory) {
		int bytesFilled = 0;
		containerLocation = buf[offset];
		bytesFilled += 1;

		dgContainer = new OliveArtContainer();
		bytesFilled += dgContainer.fillFields(buf, offset + 1, oliveArtRecordFactory);

		return bytesFilled;
	}

	/**
	 * The drawing is located in the main document.
	 */
	public boolean isInMainDocument() {
		return IN_MAINDOCUMENT == containerLocation;
	}

	/**
	 * The drawing is located in the header document.
	 */
	public boolean isInHeaderDocument() {
		return IN_HEADERDOCUMENT == containerLocation;
	}

	public byte getContainerLocation() {
		return containerLocation;
	}

	public OliveArtContainer getDgContainer() {
		return dgContainer;
	}

	public int getRecordSize() {
		int recordSize = 1;
		if (null != dgContainer) {
			recordSize += dgContainer.getRecordSize();
		}
		return recordSize;
	}

	/**
	 * Returns the number of bytes put on the stream: 1 for the location plus the length of the
	 * serialized container.
	 */
	public int write(OLEOutputStream2 stream2) throws IOException {
		int offset = 0;

		stream2.putByte(containerLocation);
		offset += 1;

		if (null != dgContainer) {
			byte[] out = dgContainer.serialize();
			stream2.write(out);
			offset += out.length;
		}
		return offset;
	}

}
