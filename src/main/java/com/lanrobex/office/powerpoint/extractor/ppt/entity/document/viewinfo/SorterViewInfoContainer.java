package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Specifies the magnification at which the slide sorter view is displayed.
 *
 */
public class SorterViewInfoContainer extends RecordContainer {
	public static final int TYPE = 1032;

	public static final int SORTERVIEWINFOCONTAINER = 1;

	private ZoomViewInfoAtom m_noZoomViewInfoAtom;

	/**
	 * Create a new SorterViewInfoContainer
	 */
	public SorterViewInfoContainer() {
		// Set our type and options
		setOptions((short) 15);
		setInstance(SorterViewInfoContainer.SORTERVIEWINFOCONTAINER);
		setType((short) TYPE);

		// A new container gets a zeroed atom as its single child.
		this.m_noZoomViewInfoAtom = new ZoomViewInfoAtom();

		// add the record to its parent and we're done
		appendChildRecord(this.m_noZoomViewInfoAtom);
	}

	/**
	 * We are used to hold a SorterViewInfoContainer (1032)
	 * 
	 * 
	 */
	public SorterViewInfoContainer(final byte[] source, final int startIndex,
			final int recordLength) {
		// Get the header and contents
		readHeader(source, startIndex);
		this.m_children = findChildRecords(source, startIndex + 8,
				getLength());

		// With more than one ZoomViewInfoAtom, the last one is kept; with none, the field stays
		// null.
		for (int i = 0; i != this.m_children.length; ++i) {
			if (this.m_children[i] instanceof ZoomViewInfoAtom) {
				this.m_noZoomViewInfoAtom = (ZoomViewInfoAtom) this.m_children[i];
			}
		}
	}

	/**
	 * {@link #m_noZoomViewInfoAtom}
	 * 
	 * @return the noZoomViewInfoAtom
	 */
	public ZoomViewInfoAtom getNoZoomViewInfoAtom() {
		return this.m_noZoomViewInfoAtom;
	}

	/**
	 * {@link #m_noZoomViewInfoAtom}
	 * 
	 * @param noZoomViewInfoAtom
	 *            the noZoomViewInfoAtom to set
	 */
	public  void setNoZoomViewInfoAtom(
			final ZoomViewInfoAtom noZoomViewInfoAtom) {
		this.m_noZoomViewInfoAtom = noZoomViewInfoAtom;
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 * 
	 */
	@Override
	public void writeOut(final OutputStream o) throws IOException {
		// Only m_children is written, so replacing the field by the setter does not change the
		// output.
		writeOut(getOptions(), getType(), this.m_children, o);
	}

	/**
	 * We are of type 1032
	 * 
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}

}
