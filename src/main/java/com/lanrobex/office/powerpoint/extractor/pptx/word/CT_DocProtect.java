/*
 * Copies the attributes of a document protection element into public fields: the edit mode, two
 * on/off flags, the cryptographic parameters, and the hash and salt text used with a protection
 * password. Each attribute is read on its own, so any subset may be set and the rest keep their
 * defaults. Nothing here decodes, computes or compares a hash.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The editing restrictions of a document and their password hash.
 */
public class CT_DocProtect extends ElementRecord {

	public String edit;
	/**
	 * A flag turns true only for the exact text "true", "1" or "on". The match is case-sensitive,
	 * so "True", "0" or "off" all leave it false.
	 */
	public boolean formatting = false;
	public boolean enforcement = false;
	public String cryptProviderType;
	public String cryptAlgorithmClass;
	public String cryptAlgorithmType;
	/**
	 * The numeric fields have no initializer and stay 0 when absent, so an absent value reads the
	 * same as an explicit 0. Text that is not a decimal integer within long range makes
	 * Long.parseLong throw NumberFormatException.
	 */
	public long cryptAlgorithmSid;
	public long cryptSpinCount;
	public String cryptProvider;
	public String algIdExt;
	public String algIdExtSource;
	public String cryptProviderTypeExt;
	public String cryptProviderTypeExtSource;
	/**
	 * Hash and salt are kept exactly as the attribute text, and nothing in this class reads them
	 * again.
	 */
	public String hash;
	public String salt;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// getValue returns null for a missing attribute. Each null check therefore keeps the
		// field's earlier value or default, so a second call with other attributes merges into the
		// first rather than clearing it.
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "edit");
		if (value != null) {
			this.edit = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "formatting");
		if (value != null) {
			this.formatting = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "enforcement");
		if (value != null) {
			this.enforcement = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderType");
		if (value != null) {
			this.cryptProviderType = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmClass");
		if (value != null) {
			this.cryptAlgorithmClass = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmType");
		if (value != null) {
			this.cryptAlgorithmType = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmSid");
		if (value != null) {
			this.cryptAlgorithmSid = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptSpinCount");
		if (value != null) {
			this.cryptSpinCount = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProvider");
		if (value != null) {
			this.cryptProvider = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExt");
		if (value != null) {
			this.algIdExt = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExtSource");
		if (value != null) {
			this.algIdExtSource = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExt");
		if (value != null) {
			this.cryptProviderTypeExt = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExtSource");
		if (value != null) {
			this.cryptProviderTypeExtSource = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hash");
		if (value != null) {
			this.hash = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "salt");
		if (value != null) {
			this.salt = value;
		}
	}
}
