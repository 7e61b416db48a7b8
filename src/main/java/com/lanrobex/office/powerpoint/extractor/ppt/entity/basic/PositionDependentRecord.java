package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import java.util.Hashtable;

/**
 * A record that others refer to by its offset in the stream.
 */
public interface PositionDependentRecord {

	int getLastOnDiskOffset();

	void setLastOnDiskOffset(int offset);

	/**
	 * Changes the offsets this record holds of other records after they moved, by a table from old
	 * to new offsets.
	 */
	void updateOtherRecordReferences(Hashtable<Integer, Integer> oldToNewReferencesLookup);
}
