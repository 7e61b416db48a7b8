package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import java.util.Hashtable;

/**
 * A container that others refer to by its offset in the stream.
 */
public abstract class PositionDependentRecordContainer extends RecordContainer
		implements PositionDependentRecord {

	protected int m_myLastOnDiskOffset;

	@Override
	public int getLastOnDiskOffset() {
		return m_myLastOnDiskOffset;
	}

	@Override
	public void setLastOnDiskOffset(int offset) {
		m_myLastOnDiskOffset = offset;
	}

	/**
	 * The container itself holds no offsets: its position-dependent children update theirs.
	 */
	@Override
	public void updateOtherRecordReferences(Hashtable<Integer, Integer> oldToNewReferencesLookup) {
		if (m_children == null) {
			return;
		}
		for (Record child : m_children) {
			if (child instanceof PositionDependentRecord) {
				((PositionDependentRecord) child).updateOtherRecordReferences(oldToNewReferencesLookup);
			}
		}
	}
}
