package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Contains information about the view panes in the normal view.
 *
 */
public class NormalViewSetInfoContainer extends RecordContainer {
	public static final int TYPE = 1044;

	public static final int NORMALVIEWSETINFOCONTAINER = 1;

	private NormalViewSetInfoAtom m_normalViewSetInfoAtom;

	public NormalViewSetInfoContainer() {
		// Set our type and options
		setOptions((short) 15);
		// Instance 1 goes into the record header along with options 15 for a container.
		setInstance(NORMALVIEWSETINFOCONTAINER);
		setType((short) TYPE);
		this.m_normalViewSetInfoAtom = new NormalViewSetInfoAtom();
		// add the record to its parent and we're done
		appendChildRecord(this.m_normalViewSetInfoAtom);
	}

	/**
	 * We are used to hold a NormalViewSetInfoContainer (1044)
	 *
	 *
	 */
	public NormalViewSetInfoContainer(final byte[] source, final int startIndex,
			final int recordLength) {
		// Get the header and contents
		readHeader(source, startIndex);
		// The children length comes from the recordLength argument minus the 8 byte header, unlike
		// sibling containers that use the header's getLength().
		this.m_children = Record.findChildRecords(source, startIndex + 8,
				recordLength - 8);

		findInterestingChildren();
	}

	/**
	 * This is were we find those children we are interested in and store them in
	 * member variables of this class.
	 */
	public void findInterestingChildren() {
		// First off is a NormalViewSetInfoAtom (1045)
		if (this.m_children.length > 0) {
			// Only the first child is checked; an empty child list leaves the atom null instead of
			// throwing.
			if (this.m_children[0] instanceof NormalViewSetInfoAtom) {
				this.m_normalViewSetInfoAtom = (NormalViewSetInfoAtom) this.m_children[0];
			} else {
				// The record is rejected when any other record comes first, so a parse fails early
				// on an unexpected layout.
				throw new IllegalStateException("First child record wasn't a "
						+ "NormalViewSetInfoAtom, was of type "
						+ this.m_children[0].getType());
			}
		}
	}

	/**
	 * {@link #m_normalViewSetInfoAtom}
	 *
	 * @return the normalViewSetInfoAtom
	 */
	public NormalViewSetInfoAtom getNormalViewSetInfoAtom() {
		return this.m_normalViewSetInfoAtom;
	}

	/**
	 * {@link #m_normalViewSetInfoAtom}
	 *
	 * @param normalViewSetInfoAtom
	 *            the normalViewSetInfoAtom to set
	 */
	public  void setNormalViewSetInfoAtom(
			final NormalViewSetInfoAtom normalViewSetInfoAtom) {
		this.m_normalViewSetInfoAtom = normalViewSetInfoAtom;
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 *
	 */
	@Override
	public void writeOut(final OutputStream out) throws IOException {
		writeOut(getOptions(), getType(), this.m_children, out);
	}

	/**
	 * We are of type 1044
	 *
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}

}
