package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.drawing.util.RecordFormatException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A record that holds other records (version 0xF): the drawing group, drawing, shape group and
 * shape containers. A shape container (0xF004) gives access to its shape, group, anchor and
 * option tables.
 */
public class OliveArtContainer extends OliveArtRecord {

	public static final short DGG_CONTAINER = (short) 0xF000;
	public static final short BSTORE_CONTAINER = (short) 0xF001;
	public static final short DG_CONTAINER = (short) 0xF002;
	public static final short SPGR_CONTAINER = (short) 0xF003;
	public static final short SP_CONTAINER = (short) 0xF004;
	public static final short SOLVER_CONTAINER = (short) 0xF005;

	private final List<OliveArtRecord> childRecords = new ArrayList<OliveArtRecord>();

	public OliveArtContainer() {
		setVer((short) 0xF);
	}

	public OliveArtContainer(short type) {
		setVer((short) 0xF);
		setType(type);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		int bytesRemaining = readHeader(data, offset);
		if (bytesRemaining < 0 || bytesRemaining > data.length - offset - 8) {
			throw new RecordFormatException("Invalid container length " + bytesRemaining);
		}
		int bytesWritten = 8;
		int pos = offset + 8;
		childRecords.clear();
		while (bytesRemaining > 0 && pos < data.length) {
			OliveArtRecord child = recordFactory.createRecord(data, pos);
			int childBytes = child.fillFields(data, pos, recordFactory);
			if (childBytes <= 0) {
				throw new RecordFormatException("Empty child record at " + pos);
			}
			addChildRecord(child);
			bytesWritten += childBytes;
			pos += childBytes;
			bytesRemaining -= childBytes;
		}
		return bytesWritten;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		int pos = offset + 8;
		for (OliveArtRecord r : childRecords) {
			pos += r.serialize(data, pos);
		}
		LittleEndian.putInt(data, offset + 4, pos - offset - 8);
		return pos - offset;
	}

	@Override
	public int getRecordSize() {
		int size = 8;
		for (OliveArtRecord r : childRecords) {
			size += r.getRecordSize();
		}
		return size;
	}

	@Override
	public int getRecordLength() {
		return getRecordSize() - 8;
	}

	public List<OliveArtRecord> getChildRecords() {
		return childRecords;
	}

	public void addChildRecord(OliveArtRecord record) {
		childRecords.add(record);
		record.parent = this;
	}

	public boolean removeChildRecord(OliveArtRecord record) {
		return childRecords.remove(record);
	}

	public Iterator<OliveArtRecord> getChildIterator() {
		return childRecords.iterator();
	}

	/** A group's first shape container, which holds the group's own shape; null when it has none. */
	public OliveArtContainer getFirstSpContainerFromSpgrContainer() {
		return (OliveArtContainer) getChildById(SP_CONTAINER);
	}

	/** The shape's client anchor, of the host document's factory's class; null when it has none. */
	public OliveArtRecord getClientAnchorFromSpContainer() {
		return getChildById(OliveArtClientAnchor.TYPE);
	}

	/** The first child of that type, or null. */
	public OliveArtRecord getChildById(short type) {
		for (OliveArtRecord r : childRecords) {
			if (r.getType() == type) {
				return r;
			}
		}
		return null;
	}

	/** The containers among the children, and theirs, depth first. */
	public List<OliveArtContainer> getChildContainers() {
		List<OliveArtContainer> result = new ArrayList<OliveArtContainer>();
		for (OliveArtRecord r : childRecords) {
			if (r instanceof OliveArtContainer) {
				result.add((OliveArtContainer) r);
			}
		}
		return result;
	}

	public OliveArtSp getSpFromSpContainer() {
		return (OliveArtSp) getChildById(OliveArtSp.RECORD_ID);
	}

	public OliveArtSpgr getSpgrFromSpContainer() {
		return (OliveArtSpgr) getChildById(OliveArtSpgr.RECORD_ID);
	}

	public OliveArtChildAnchor getChildAnchorFromSpContainer() {
		return (OliveArtChildAnchor) getChildById(OliveArtChildAnchor.TYPE);
	}

	public OliveArtOPT getOPTfromSpContainer() {
		return (OliveArtOPT) getChildById(OliveArtOPT.RECORD_ID);
	}

	/** The shape's client text box, of the host document's factory's class; null when it has none. */
	public OliveArtRecord getClientTextboxFromSpContainer() {
		return getChildById(OliveArtClientTextBox.TYPE);
	}

	public OliveArtTertiaryOPT getTertiaryOPTfromSpContainer() {
		return (OliveArtTertiaryOPT) getChildById(OliveArtTertiaryOPT.TYPE);
	}

	/** The shape type (a preset number) of this shape container's shape; 0 when it has none. */
	public short getShapeType() {
		OliveArtSp sp = getSpFromSpContainer();
		return sp != null ? (short) sp.getShapeType() : 0;
	}

	/** The shape id of this shape container's shape; 0 when it has none. */
	public int getShapeId() {
		OliveArtSp sp = getSpFromSpContainer();
		return sp != null ? sp.getShapeId() : 0;
	}

	@Override
	public String getRecordName() {
		switch (getType()) {
			case DGG_CONTAINER:
				return "DggContainer";
			case BSTORE_CONTAINER:
				return "BStoreContainer";
			case DG_CONTAINER:
				return "DgContainer";
			case SPGR_CONTAINER:
				return "SpgrContainer";
			case SP_CONTAINER:
				return "SpContainer";
			case SOLVER_CONTAINER:
				return "SolverContainer";
			default:
				return "Container 0x" + Integer.toHexString(getType() & 0xFFFF);
		}
	}
}
