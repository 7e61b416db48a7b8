package com.lanrobex.office.powerpoint.extractor.ppt.parser;

/**
 * What a persist object of the document stream is, as the record that refers to it tells: the
 * document, a slide, master, notes or handout, or one of the storages that share record type
 * 4113 (an embedded OLE object, an ActiveX control, the VBA project).
 */
public enum PersistType {
	DOCUMENT,
	MAIN_MASTER,
	SLIDE,
	NOTES,
	NOTES_MASTER,
	HANDOUT,
	EX_OLE_OBJ_STG,
	EX_CONTROL_STG,
	VBA_PROJECT_STG
}
