package com.lanrobex.sdk.view.excel.xlsx.reader;

/**
 * How a part's parse ended: fine, a tag a handler rejected, or badly nested XML.
 */
public enum EParseErr {
	ErrNone, EBadTag, EBadXml
}
