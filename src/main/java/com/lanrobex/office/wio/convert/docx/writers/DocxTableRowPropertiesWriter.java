/*
 * Writes trPr from a row's ElementProperties. setProperties must come before write, and
 * writeContent clears the properties, so each set is written once. Absent values leave their
 * children out, and a null set yields an empty trPr because the base write emits the tag.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;

import java.io.IOException;

/**
 * Writes the trPr element of a table row: its height (1102) with the height rule (1103: 0 auto,
 * 1 exact, 2 at least) and whether it repeats as a header row.
 */
public class DocxTableRowPropertiesWriter extends DocxCommonTagWriter {

	/**
	 * The rule value is used directly as an index into this array, so its order must match the
	 * model's codes.
	 */
	private static final byte[][] _heightRules = { DocxStrings.DOCXB_auto, DocxStrings.DOCXB_exact,
			DocxStrings.DOCXB_atLeast };

	protected ElementProperties _rp;

	public DocxTableRowPropertiesWriter(IDocxDocumentProvider docx) {
		super("trPr".getBytes(), docx);
	}

	public void setProperties(ElementProperties rp) {
		_rp = rp;
	}

	@Override
	public void writeContent(OOXMLStreamWriter writer) throws IOException {
		if (_rp == null) {
			return;
		}
		IntProperty height = (IntProperty) _rp.getProperty(1102);
		IntProperty rule = (IntProperty) _rp.getProperty(1103);
		// trHeight is written when either value exists, so a rule with no height gives a trHeight
		// that carries only hRule.
		if (height != null || rule != null) {
			writer.startAttributedTag(DocxStrings.DOCXB_trHeight);
			if (height != null) {
				writer.writeIntAttribute(DocxStrings.VAL, height.getValue());
			}
			// A rule outside 0..2, such as 3, is dropped rather than used as an index, which
			// leaves trHeight with only its val.
			if (rule != null && rule.getValue() >= 0 && rule.getValue() < _heightRules.length) {
				writer.writeAttribute(DocxStrings.DOCXB_hRule, _heightRules[rule.getValue()]);
			}
			writer.endAttributesOnlyTag();
		}
		BooleanProperty header = (BooleanProperty) _rp.getProperty(TableRowProperties.RepeatHeader);
		if (header != null) {
			writer.writeBooleanValue(DocxStrings.DOCXB_tblHeader, header.getBooleanValue());
		}
		// Cleared so that the next row starts with nothing pending.
		_rp = null;
	}
}
