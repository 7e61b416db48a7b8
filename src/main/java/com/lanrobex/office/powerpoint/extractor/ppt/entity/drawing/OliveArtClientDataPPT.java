/*
 * Parses the body of a drawing client-data record into child records, keeps typed references to
 * the children it recognises, and writes the children back out. fillFields copies the body that
 * follows the 8-byte header into m_clientData, then splits it into m_clientDataChild and scans
 * that list once, filling the single-record fields and gathering five round-trip record types into
 * m_shapeClientRoundtripDataRecords. The round-trip getters search that gathered array. The
 * child-management methods edit only m_clientDataChild, which is what serialize writes. The size
 * methods read m_clientData, so updateClientData must run after child edits for the sizes to match
 * what serialize produces.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientData;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.AnimationInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgBinaryTagContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.BinaryTagDataBlob;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripHFPlaceholder12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripNewPlaceholderId12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripShapeCheckSumForCustomLayouts12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripShapeId12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ExObjRefAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.PlaceholderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.RecolorInfoAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ShapeFlags10Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ShapeFlagsAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.InteractiveInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.ArrayUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class OliveArtClientDataPPT extends OliveArtClientData {

	/**
	 * Raw record body without the 8-byte header; getRecordSize and getRecordLength are computed
	 * from it, and only fillFields, setClientData and updateClientData replace it.
	 */
	private byte[] m_clientData;
	private ShapeFlagsAtom m_shapeFlagsAtom;
	private ShapeFlags10Atom m_shapeFlags10Atom;
	private ExObjRefAtom m_exObjRefAtom;
	private AnimationInfoContainer m_animationInfoContainer;
	private InteractiveInfoContainer m_mouseClickInteractiveInfoContainer;
	private InteractiveInfoContainer m_mouseOverInteractiveInfoContainer;
	private PlaceholderAtom m_placeholderAtom;
	private RecolorInfoAtom m_recolorInfoAtom;
	/**
	 * Children of the five round-trip types, in the order they appear in the body; set by
	 * fillFields or the setter, never by the child-editing methods.
	 */
	private Record[] m_shapeClientRoundtripDataRecords;

	/**
	 * Parsed children in body order; serialize writes exactly these, and every add, move and
	 * remove method edits this array.
	 */
	private Record m_clientDataChild[];

	/**
	 * Monitor for child-array edits; nested calls such as addChildAt into appendChild re-enter it,
	 * which Java's reentrant monitors allow.
	 */
	private Boolean m_changingChildRecordsLock;
	{
		// Empty, non-null arrays let the size, search and child-editing methods run before
		// fillFields has been called.
		m_changingChildRecordsLock = Boolean.TRUE;
		m_clientData = new byte[0];
		m_clientDataChild = new Record[0];
	}

	@Override
	public int fillFields(byte[] data, int pos, OliveArtRecordFactory recordFactory) {
		// The value readHeader returns is used as the body length; the body itself starts 8 bytes
		// past pos, right after the header.
		int bytesRemaining = readHeader(data, pos);

		m_clientData = new byte[bytesRemaining];
		System.arraycopy(data, pos + 8, m_clientData, 0, bytesRemaining);

		// Children are parsed from the private copy, so the typed fields below refer to records
		// built from m_clientData rather than from the caller's buffer.
		m_clientDataChild = Record.findChildRecords(m_clientData, 0, m_clientData.length);

		ArrayList<Record> arrayList = new ArrayList<Record>(1);
		// When a type occurs more than once, a later child overwrites an earlier one in the
		// single-record fields, so each field ends up holding the last match.
		for (int i = 0; i != m_clientDataChild.length; i++) {
			if (m_clientDataChild[i] instanceof ShapeFlagsAtom) {
				m_shapeFlagsAtom = (ShapeFlagsAtom) m_clientDataChild[i];
			} else if (m_clientDataChild[i] instanceof ShapeFlags10Atom) {
				m_shapeFlags10Atom = (ShapeFlags10Atom) m_clientDataChild[i];
			} else if (m_clientDataChild[i] instanceof ExObjRefAtom) {
				m_exObjRefAtom = (ExObjRefAtom) m_clientDataChild[i];
			} else if (m_clientDataChild[i] instanceof AnimationInfoContainer) {
				m_animationInfoContainer = (AnimationInfoContainer) m_clientDataChild[i];
			} else if (m_clientDataChild[i] instanceof InteractiveInfoContainer) {
				InteractiveInfoContainer container = (InteractiveInfoContainer) m_clientDataChild[i];
				// Instance 0 fills the click container and instance 1 the mouse-over container;
				// other instances get no field but stay in m_clientDataChild.
				switch (container.getInstance()) {
				case 0:
					m_mouseClickInteractiveInfoContainer = container;
					break;
				case 1:
					m_mouseOverInteractiveInfoContainer = container;
					break;
				default:
					break;
				}
			} else if (m_clientDataChild[i] instanceof PlaceholderAtom) {
				m_placeholderAtom = (PlaceholderAtom) m_clientDataChild[i];
			} else if (m_clientDataChild[i] instanceof RecolorInfoAtom) {
				m_recolorInfoAtom = (RecolorInfoAtom) m_clientDataChild[i];
			} else if (m_clientDataChild[i] instanceof ProgTagsContainer) {
				arrayList.add(m_clientDataChild[i]);
			} else if (m_clientDataChild[i] instanceof RoundTripNewPlaceholderId12Atom) {
				arrayList.add(m_clientDataChild[i]);
			} else if (m_clientDataChild[i] instanceof RoundTripShapeId12Atom) {
				arrayList.add(m_clientDataChild[i]);
			} else if (m_clientDataChild[i] instanceof RoundTripHFPlaceholder12Atom) {
				arrayList.add(m_clientDataChild[i]);
			} else if (m_clientDataChild[i] instanceof RoundTripShapeCheckSumForCustomLayouts12Atom) {
				arrayList.add(m_clientDataChild[i]);
			}
		}

		// After fillFields this array is never null, only empty when no round-trip child was
		// found.
		this.m_shapeClientRoundtripDataRecords = new Record[arrayList.size()];
		for (int i = 0; i != arrayList.size(); i++) {
			this.m_shapeClientRoundtripDataRecords[i] = arrayList.get(i);
		}

		// 8-byte record header plus the client data
		return 8 + bytesRemaining;
	}

	public ProgTagsContainer getProgTagsContainer() {
		// Returns the first ProgTagsContainer in the round-trip list, or null when there is none
		// or fillFields has not run and the array is still null.
		if (m_shapeClientRoundtripDataRecords != null && m_shapeClientRoundtripDataRecords.length > 0) {
			for (int i = 0; i != m_shapeClientRoundtripDataRecords.length; i++) {
				if (m_shapeClientRoundtripDataRecords[i] instanceof ProgTagsContainer) {
					return (ProgTagsContainer) m_shapeClientRoundtripDataRecords[i];
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Searches the tag containers for one named "___PPT9" and returns the style atom from its data
	 * blob. A matching container without a blob is skipped and the search goes on, so with
	 * containers [other, ___PPT9 without blob, ___PPT9 with blob] the third one supplies the
	 * result.
	 */
	public StyleTextProp9Atom getStyleTextProp9Atom() {
		final ProgTagsContainer progTagsContainer = getProgTagsContainer();
		if (progTagsContainer != null) {
			ProgBinaryTagContainer progBinaryTagContainers[] = progTagsContainer.getProgBinaryTagContainers();
			for (int i = 0; i != progBinaryTagContainers.length; i++) {
				ProgBinaryTagContainer progBinaryTagContainer = progBinaryTagContainers[i];
				CString tagNameAtom = progBinaryTagContainer.getTagNameAtom();
				if (tagNameAtom != null && "___PPT9".equals(tagNameAtom.getTextString())) {
					BinaryTagDataBlob binaryTagDataBlob = progBinaryTagContainer.getBinaryTagDataBlob();
					if (binaryTagDataBlob != null) {
						return binaryTagDataBlob.getStyleTextProp9Atom();
					}
				}
			}
			return null;
		}
		return null;
	}

	public RoundTripNewPlaceholderId12Atom getRoundTripNewPlaceholderId12Atom() {
		// Same first-match search as getProgTagsContainer, here for the new-placeholder-id atom.
		if (m_shapeClientRoundtripDataRecords != null && m_shapeClientRoundtripDataRecords.length > 0) {
			for (int i = 0; i != m_shapeClientRoundtripDataRecords.length; i++) {
				if (m_shapeClientRoundtripDataRecords[i] instanceof RoundTripNewPlaceholderId12Atom) {
					return (RoundTripNewPlaceholderId12Atom) m_shapeClientRoundtripDataRecords[i];
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public RoundTripHFPlaceholder12Atom getRoundTripHFPlaceholder12Atom() {
		// First-match search of the round-trip list; null when absent.
		if (m_shapeClientRoundtripDataRecords != null && m_shapeClientRoundtripDataRecords.length > 0) {
			for (int i = 0; i != m_shapeClientRoundtripDataRecords.length; i++) {
				if (m_shapeClientRoundtripDataRecords[i] instanceof RoundTripHFPlaceholder12Atom) {
					return (RoundTripHFPlaceholder12Atom) m_shapeClientRoundtripDataRecords[i];
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public RoundTripShapeCheckSumForCustomLayouts12Atom getRoundTripShapeCheckSumForCustomLayouts12Atom() {
		// First-match search of the round-trip list; null when absent.
		if (m_shapeClientRoundtripDataRecords != null && m_shapeClientRoundtripDataRecords.length > 0) {
			for (int i = 0; i != m_shapeClientRoundtripDataRecords.length; i++) {
				if (m_shapeClientRoundtripDataRecords[i] instanceof RoundTripShapeCheckSumForCustomLayouts12Atom) {
					return (RoundTripShapeCheckSumForCustomLayouts12Atom) m_shapeClientRoundtripDataRecords[i];
				}
			}
			return null;
		} else {
			return null;
		}
	}

	public RoundTripShapeId12Atom getRoundTripShapeId12Atom() {
		// First-match search of the round-trip list; null when absent.
		if (m_shapeClientRoundtripDataRecords != null && m_shapeClientRoundtripDataRecords.length > 0) {
			for (int i = 0; i != m_shapeClientRoundtripDataRecords.length; i++) {
				if (m_shapeClientRoundtripDataRecords[i] instanceof RoundTripShapeId12Atom) {
					return (RoundTripShapeId12Atom) m_shapeClientRoundtripDataRecords[i];
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Header plus body length, for example 8 + 20 = 28. This follows m_clientData, not the current
	 * children, so it can differ from what serialize writes until updateClientData is called.
	 */
	@Override
	public int getRecordSize() {
		return 8 + (this.m_clientData == null ? 0 : this.m_clientData.length);
	}

	@Override
	public int serialize(byte[] data, int pos) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// The options short must come before the type short so the type lands at offset 2 and
			// the length at offset 4.
			LittleEndian.putShort(getOptions(), out);
			LittleEndian.putShort(getType(), out);

			// To be overwritten...
			byte x[] = new byte[4];
			// Four zero bytes reserve the length slot; they are replaced once the total size is
			// known.
			out.write(x);

			// Write out data...
			if (m_clientDataChild != null && m_clientDataChild.length > 0) {
				for (int i = 0; i != m_clientDataChild.length; i++) {
					m_clientDataChild[i].writeOut(out);
				}
			}

			// Update the length and return
			byte[] output = out.toByteArray();
			// The stored length excludes the 8-byte header, matching how fillFields reads the
			// body.
			LittleEndian.putInt(output, 4, output.length - 8);
			System.arraycopy(output, 0, data, pos, output.length);
			return output.length;
		} catch (IOException e) {
			return -1;
		}

	}

	@Override
	public int getRecordLength() {
		// Body length only, without the header.
		return m_clientData == null ? 0 : m_clientData.length;
	}

	public byte[] getClientData() {
		return m_clientData;
	}

	public void setClientData(byte[] clientData) {
		// Replaces the body bytes only; children, typed fields and the round-trip array stay as
		// they were, and serialize still writes the children.
		this.m_clientData = clientData;
	}

	public ShapeFlagsAtom getShapeFlagsAtom() {
		return m_shapeFlagsAtom;
	}

	public void setShapeFlagsAtom(ShapeFlagsAtom m_shapeFlagsAtom) {
		this.m_shapeFlagsAtom = m_shapeFlagsAtom;
	}

	public ShapeFlags10Atom getShapeFlags10Atom() {
		return m_shapeFlags10Atom;
	}

	public void setShapeFlags10Atom(ShapeFlags10Atom m_shapeFlags10Atom) {
		this.m_shapeFlags10Atom = m_shapeFlags10Atom;
	}

	public ExObjRefAtom getExObjRefAtom() {
		return m_exObjRefAtom;
	}

	public void setExObjRefAtom(ExObjRefAtom m_exObjRefAtom) {
		this.m_exObjRefAtom = m_exObjRefAtom;
	}

	public AnimationInfoContainer getAnimationInfoContainer() {
		return m_animationInfoContainer;
	}

	public void setAnimationInfoContainer(AnimationInfoContainer m_animationInfoContainer) {
		this.m_animationInfoContainer = m_animationInfoContainer;
	}

	public InteractiveInfoContainer getMouseClickInteractiveInfoContainer() {
		return m_mouseClickInteractiveInfoContainer;
	}

	public void setMouseClickInteractiveInfoContainer(InteractiveInfoContainer m_mouseClickInteractiveInfoContainer) {
		this.m_mouseClickInteractiveInfoContainer = m_mouseClickInteractiveInfoContainer;
	}

	public InteractiveInfoContainer getMouseOverInteractiveInfoContainer() {
		return m_mouseOverInteractiveInfoContainer;
	}

	public void setMouseOverInteractiveInfoContainer(InteractiveInfoContainer m_mouseOverInteractiveInfoContainer) {
		this.m_mouseOverInteractiveInfoContainer = m_mouseOverInteractiveInfoContainer;
	}

	public PlaceholderAtom getPlaceholderAtom() {
		return m_placeholderAtom;
	}

	public void setPlaceholderAtom(PlaceholderAtom m_placeholderAtom) {
		this.m_placeholderAtom = m_placeholderAtom;
	}

	public RecolorInfoAtom getRecolorInfoAtom() {
		return m_recolorInfoAtom;
	}

	public void setRecolorInfoAtom(RecolorInfoAtom m_recolorInfoAtom) {
		this.m_recolorInfoAtom = m_recolorInfoAtom;
	}

	public Record[] getShapeClientRoundtripDataRecords() {
		return m_shapeClientRoundtripDataRecords;
	}

	public void setShapeClientRoundtripDataRecords(Record m_shapeClientRoundtripDataRecords[]) {
		// The array is stored as given; the round-trip getters then search it.
		this.m_shapeClientRoundtripDataRecords = m_shapeClientRoundtripDataRecords;
	}

	// ===================== Management of our child records
	// =====================

	private int findChildLocation(Record record) {
		// Matches with equals and returns the first matching index, or -1 when none matches.
		synchronized (m_changingChildRecordsLock) {
			for (int i = 0; i < m_clientDataChild.length; i++) {
				if (m_clientDataChild[i].equals(record)) {
					return i;
				}
			}
			return -1;
		}
	}

	private void appendChild(Record record) {
		// Grows the array by copying it into one slot longer, so each append costs a full copy.
		synchronized (m_changingChildRecordsLock) {
			Record[] nr = new Record[m_clientDataChild.length + 1];
			System.arraycopy(m_clientDataChild, 0, nr, 0, m_clientDataChild.length);
			nr[m_clientDataChild.length] = record;
			m_clientDataChild = nr;
		}
	}

	private void addChildAt(Record record, int position) {
		synchronized (m_changingChildRecordsLock) {
			// Insertion is done by appending at the end and then moving that last slot, index
			// length - 1, to the requested position.
			appendChild(record);
			moveChildRecords(m_clientDataChild.length - 1, position, 1);
		}
	}

	/**
	 * Move a range of records from one location to another.
	 */
	private void moveChildRecords(int oldLoc, int newLoc, int count) {
		// A move to the same slot, or of zero records, leaves the array untouched.
		if (oldLoc == newLoc) {
			// oldLoc and newLoc are the same position, just return
			return;
		}

		// Short-circuit empty/length-zero ranges of records
		if (count == 0) {
			return;
		}

		// Do a sanity check on the last element of the move
		if ((oldLoc + count) > m_clientDataChild.length) {
			// moving operation moving more records, abort
			throw new IllegalArgumentException("Asked to move more records than there are!");
		}

		// All good, do it
		ArrayUtil.arrayMoveWithin(m_clientDataChild, oldLoc, newLoc, count);
	}

	public Record findFirstOfType(long type) {
		// Compares each child's record type with the given value and returns the first match, or
		// null; this search takes no lock.
		for (int i = 0; i < m_clientDataChild.length; i++) {
			if (m_clientDataChild[i].getType() == type) {
				return m_clientDataChild[i];
			}
		}
		return null;
	}

	public Record removeChild(Record toBeRemoved) {
		// Matches by reference, not equals, drops every slot holding that same object, and
		// rebuilds the array. It returns the removed record or null; typed fields and the
		// round-trip array still point at it.
		Record removedRecord = null;
		ArrayList<Record> clientDataChild = new ArrayList<>();
		for (Record c : this.m_clientDataChild) {
			if (c != toBeRemoved) {
				clientDataChild.add(c);
			} else {
				removedRecord = c;
			}
		}
		this.m_clientDataChild = clientDataChild.toArray(new Record[clientDataChild.size()]);
		return removedRecord;
	}

	public void appendChildRecord(Record newChild) {
		// Adds the child at the end; the typed fields and m_clientData are not updated.
		synchronized (m_changingChildRecordsLock) {
			appendChild(newChild);
		}
	}

	public void addChildAfter(Record newChild, Record after) {
		synchronized (m_changingChildRecordsLock) {
			// The anchor is located with equals; an unknown anchor throws before anything changes.
			int loc = findChildLocation(after);
			if (loc == -1) {
				throw new IllegalArgumentException(
						"Asked to add a new child after another record, but that record wasn't one of our children!");
			}

			// loc + 1 places the new child directly after the anchor.
			addChildAt(newChild, loc + 1);
		}
	}

	public void addChildBefore(Record newChild, Record before) {
		synchronized (m_changingChildRecordsLock) {
			// Inserting at the anchor's own index shifts the anchor one slot later.
			int loc = findChildLocation(before);
			if (loc == -1) {
				throw new IllegalArgumentException(
						"Asked to add a new child before another record, but that record wasn't one of our children!");
			}

			addChildAt(newChild, loc);
		}
	}

	public void moveChildBefore(Record toBeMoved, Record moveBefore) {
		// Moves one record.
		moveChildrenBefore(toBeMoved, 1, moveBefore);
	}

	public void moveChildrenBefore(Record moveFrom, int count, Record moveBefore) {
		// A count below 1 returns before any lookup, so unknown records cause no exception in that
		// case.
		if (count < 1) {
			return;
		}

		synchronized (m_changingChildRecordsLock) {
			// Both the target and the block start must be children, otherwise
			// IllegalArgumentException is thrown and nothing moves.
			int loc = findChildLocation(moveBefore);
			if (loc == -1) {
				throw new IllegalArgumentException(
						"Asked to move children before another record, but that record wasn't one of our children!");
			}

			// Figure out where our move-from block is
			int recordLoc = findChildLocation(moveFrom);
			if (recordLoc == -1) {
				throw new IllegalArgumentException("Asked to move a record that wasn't a child!");
			}

			// At this point we are safe to perform the move
			moveChildRecords(recordLoc, loc, count);
		}
	}

	public void moveChildrenAfter(Record moveFrom, int count, Record moveAfter) {
		if (count < 1) {
			return;
		}

		synchronized (m_changingChildRecordsLock) {
			int loc = findChildLocation(moveAfter);
			if (loc == -1) {
				throw new IllegalArgumentException(
						"Asked to move children before another record, but that record wasn't one of our children!");
			}

			// One after
			loc++;

			// Figure out where our move-from block is
			int recordLoc = findChildLocation(moveFrom);
			if (recordLoc == -1) {
				throw new IllegalArgumentException("Asked to move a record that wasn't a child!");
			}

			// At this point we are safe to perform the move
			moveChildRecords(recordLoc, loc, count);
		}
	}

	/**
	 * Re-serialises every child into a fresh body array so getRecordSize and getRecordLength match
	 * serialize after edits. A null child array leaves m_clientData unchanged, and a writeOut
	 * IOException propagates before m_clientData is replaced.
	 */
	public void updateClientData() throws IOException {
		if (this.m_clientDataChild != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i != this.m_clientDataChild.length; i++) {
				m_clientDataChild[i].writeOut(out);
			}
			this.m_clientData = out.toByteArray();
		}
	}

}
