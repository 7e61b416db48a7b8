/*
 * Copies the write-protection attributes of one element into public fields for later readers.
 * setAttributes looks up each attribute by local name in the empty namespace and assigns it only
 * when it is present. A missing attribute therefore leaves a string field null and a numeric field
 * 0. Five attributes are parsed as long, and the rest are stored as the raw text read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The write-protection password hash of a presentation.
 */
public class CT_ModifyVerifier extends ElementRecord {

	/**
	 * Filled from algorithmName, hashValue, saltValue and spinValue; these four are read
	 * independently of the crypt* group below, and neither group overrides the other.
	 */
	public String algorithmName;
	public String hashValue;
	public String saltValue;
	public long spinValue;
	public String cryptProviderType;
	public String cryptAlgorithmClass;
	public String cryptAlgorithmType;
	public long cryptAlgorithmSid;
	/**
	 * Read from spinCount, apart from spinValue above; a document may carry either, both or
	 * neither, and each field then holds only its own attribute.
	 */
	public long spinCount;
	/**
	 * Stored as the text read; nothing here decodes the salt or hash data.
	 */
	public String saltData;
	public String hashData;
	public String cryptProvider;
	public long algIdExt;
	public String algIdExtSource;
	public long cryptProviderTypeExt;
	public String cryptProviderTypeExtSource;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "algorithmName");
		if (value != null) {
			this.algorithmName = value;
		}
		value = attributes.getValue("", "hashValue");
		if (value != null) {
			this.hashValue = value;
		}
		value = attributes.getValue("", "saltValue");
		if (value != null) {
			this.saltValue = value;
		}
		value = attributes.getValue("", "spinValue");
		if (value != null) {
			// A non-numeric or empty value, or one outside the long range, throws
			// NumberFormatException out of this method, and the fields after it stay unset.
			this.spinValue = Long.parseLong(value);
		}
		value = attributes.getValue("", "cryptProviderType");
		if (value != null) {
			this.cryptProviderType = value;
		}
		value = attributes.getValue("", "cryptAlgorithmClass");
		if (value != null) {
			this.cryptAlgorithmClass = value;
		}
		value = attributes.getValue("", "cryptAlgorithmType");
		if (value != null) {
			this.cryptAlgorithmType = value;
		}
		value = attributes.getValue("", "cryptAlgorithmSid");
		if (value != null) {
			this.cryptAlgorithmSid = Long.parseLong(value);
		}
		value = attributes.getValue("", "spinCount");
		if (value != null) {
			this.spinCount = Long.parseLong(value);
		}
		value = attributes.getValue("", "saltData");
		if (value != null) {
			this.saltData = value;
		}
		value = attributes.getValue("", "hashData");
		if (value != null) {
			this.hashData = value;
		}
		value = attributes.getValue("", "cryptProvider");
		if (value != null) {
			this.cryptProvider = value;
		}
		value = attributes.getValue("", "algIdExt");
		if (value != null) {
			this.algIdExt = Long.parseLong(value);
		}
		value = attributes.getValue("", "algIdExtSource");
		if (value != null) {
			this.algIdExtSource = value;
		}
		value = attributes.getValue("", "cryptProviderTypeExt");
		if (value != null) {
			this.cryptProviderTypeExt = Long.parseLong(value);
		}
		value = attributes.getValue("", "cryptProviderTypeExtSource");
		if (value != null) {
			this.cryptProviderTypeExtSource = value;
		}
	}
}
