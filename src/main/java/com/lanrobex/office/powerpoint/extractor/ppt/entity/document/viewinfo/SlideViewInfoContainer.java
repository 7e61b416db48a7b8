package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Contains information that describes the slide or notes view.
 */
public class SlideViewInfoContainer extends RecordContainer {
	public static final int TYPE = 1018;

	public static final int SLIDEVIEWINFOCONTAINER = 0;

	public static final int NOTESVIEWINFOCONTAINER = 1;

	private SlideViewInfoAtom m_slideViewInfoAtom;

	private ZoomViewInfoAtom m_zoomViewInfoAtom;

	private GuideAtom[] m_guideAtoms;

	public SlideViewInfoContainer(int instance) {
		// Only instance 0 (slide view) or 1 (notes view) builds the record; any other value leaves
		// it empty with m_guideAtoms null, so addGuideAtoms would throw.
		if ((SlideViewInfoContainer.SLIDEVIEWINFOCONTAINER == instance)
				|| (SlideViewInfoContainer.NOTESVIEWINFOCONTAINER == instance)) {
	
			// Set our type and options
			setOptions((short) 15);
			setInstance(instance);
			setType((short) TYPE);
			this.m_slideViewInfoAtom = new SlideViewInfoAtom();
			// add the record to its parent and we're done
			appendChildRecord(this.m_slideViewInfoAtom);
		
			// Starts as an empty array, not null, so addGuideAtoms can copy from it.
			this.m_guideAtoms = new GuideAtom[0];
		}
	}

	/**
	 * We are used to hold a SlideViewInfoContainer (1018)
	 * 
	 * 
	 */
	public SlideViewInfoContainer(final byte[] source, final int startIndex,
			final int recordLength) {
		// Get the header and contents
		readHeader(source, startIndex);
		this.m_children = Record.findChildRecords(source, startIndex + 8,
				getLength());
		final ArrayList list = new ArrayList();
		for (int i = 0; i != this.m_children.length; ++i) {
			// A repeated SlideViewInfoAtom or ZoomViewInfoAtom keeps the last one; every GuideAtom
			// is kept, in file order.
			if (this.m_children[i] instanceof SlideViewInfoAtom) {
				this.m_slideViewInfoAtom = (SlideViewInfoAtom) this.m_children[i];
			} else if (this.m_children[i] instanceof ZoomViewInfoAtom) {
				this.m_zoomViewInfoAtom = (ZoomViewInfoAtom) this.m_children[i];
			} else if (this.m_children[i] instanceof GuideAtom) {
				list.add((GuideAtom) this.m_children[i]);
			}
		}
		// convert list into an array
		this.m_guideAtoms = (GuideAtom[]) list.toArray(new GuideAtom[list.size()]);
	}

	/**
	 * {@link #m_slideViewInfoAtom}
	 * 
	 * @return the slideViewInfoAtom
	 */
	public SlideViewInfoAtom getSlideViewInfoAtom() {
		return this.m_slideViewInfoAtom;
	}

	/**
	 * {@link #m_slideViewInfoAtom}
	 * 
	 * @param slideViewInfoAtom
	 *            the slideViewInfoAtom to set
	 */
	public void setSlideViewInfoAtom(
			final SlideViewInfoAtom slideViewInfoAtom) {
		this.m_slideViewInfoAtom = slideViewInfoAtom;
	}

	/**
	 * {@link #m_zoomViewInfoAtom}
	 * 
	 * @return the zoomViewInfoAtom
	 */
	public ZoomViewInfoAtom getZoomViewInfoAtom() {
		return this.m_zoomViewInfoAtom;
	}

	/**
	 * {@link #m_zoomViewInfoAtom}
	 * 
	 * @param zoomViewInfoAtom
	 *            the zoomViewInfoAtom to set
	 */
	public void setZoomViewInfoAtom(
			final ZoomViewInfoAtom zoomViewInfoAtom) {
		this.m_zoomViewInfoAtom = zoomViewInfoAtom;
	}

	/**
	 * Getter for the GuideAtoms attached to this record
	 */
	public GuideAtom[] getGuideAtoms() {
		return this.m_guideAtoms;
	}

	/**
	 * Setter for the GuideAtoms attached to this record
	 */
	public void setGuideAtoms(final GuideAtom[] guideAtoms) {
		// Only the array changes; the child records that writeOut serializes stay the same.
		this.m_guideAtoms = guideAtoms;
	}

	/**
	 * Add a GuideAtom to this record
	 */
	public void addGuideAtoms(final GuideAtom newGuideAtom) {
		// First up, add the new record to the end of the
		// record list
		appendChildRecord(newGuideAtom);

		// Now add the new Atom to the array in the correct position
		final GuideAtom[] newGA = new GuideAtom[this.m_guideAtoms.length + 1];
		// Grows the array by one on each call, so adding n guides costs O(n²) copying in all; the
		// child list and the array stay in the same order.
		System.arraycopy(this.m_guideAtoms, 0, newGA, 0,
				this.m_guideAtoms.length);
		newGA[this.m_guideAtoms.length] = newGuideAtom;
		this.m_guideAtoms = newGA;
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
	 * We are of type 1018
	 * 
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}
}
