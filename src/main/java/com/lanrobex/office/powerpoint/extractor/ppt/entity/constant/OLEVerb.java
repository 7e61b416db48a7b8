package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The OLE verbs an action may run on an object (OleVerbEnum).
 */
public interface OLEVerb {

	int OLEVERB_PRIMARY = 0;

	int OLEVERB_SECOND = 1;

	int OLEVERB_OPEN = 2;
}
