package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

/**
 * A record whose body is data, not more records.
 */
public abstract class RecordAtom extends Record {

	@Override
	public boolean isAnAtom() {
		return true;
	}

	@Override
	public Record[] getChildRecords() {
		return null;
	}
}
