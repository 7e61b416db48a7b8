package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

/**
 * A record that the persist directory names by a persist id.
 */
public interface PersistRecord {

	int getPersistId();

	void setPersistId(int persistId);
}
