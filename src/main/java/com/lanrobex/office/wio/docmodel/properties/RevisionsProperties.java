package com.lanrobex.office.wio.docmodel.properties;

/**
 * Properties of a revision (ids 1800..1899: author, date, the previous formatting).
 */
public class RevisionsProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	@Override
	public RevisionsProperties clone() throws CloneNotSupportedException {
		return (RevisionsProperties) super.clone();
	}
}
