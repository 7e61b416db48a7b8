package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;

/**
 * A persist object of a binary PPT (the document container, a slide, master or notes), read
 * from the document stream.
 */
public class PersistResourceEntity extends ResourceEntity<Record> {
	private static final long serialVersionUID = 1L;
	private final Record m_record;

	public PersistResourceEntity(ResourcePath path, Record record) {
		super(path);
		m_record = record;
	}

	@Override
	public Record getResource() {
		return m_record;
	}
}
