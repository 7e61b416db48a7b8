package com.lanrobex.office.OOXML.writers;

import com.lanrobex.office.OOXML.OOXMLStrings;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes one XML part of an OOXML package into its zip entry. Elements and attributes take the
 * prefix of the default namespace that is set when they are written, so a closing tag is written
 * under the default namespace of that moment. startAttributedTag opens a start tag for
 * attributes, which endAttributedStartTag closes for children or endAttributesOnlyTag closes as
 * an empty element.
 */
public class OOXMLStreamWriter {

	private static final byte[] XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n"
			.getBytes(StandardCharsets.US_ASCII);

	protected final ZipOutputStream _zip;
	protected final OutputStream _out;
	private XMLNamespace _defaultNamespace;
	private final List<XMLNamespace> _namespaces = new ArrayList<XMLNamespace>();

	/**
	 * Starts the zip entry partName (no leading slash) and writes the XML declaration.
	 */
	public OOXMLStreamWriter(ZipOutputStream stream, String partName) throws IOException {
		_zip = stream;
		stream.putNextEntry(new ZipEntry(partName));
		_out = new BufferedOutputStream(stream);
		_out.write(XML_DECLARATION);
	}

	/**
	 * Elements and unprefixed attributes written from now on take this namespace's prefix; it is
	 * also known to getNamespaceShortcut and writeNamespaces from then on.
	 */
	public void setDefaultNamespace(XMLNamespace namespace) {
		_defaultNamespace = namespace;
		addNamespace(namespace);
	}

	public void addNamespace(XMLNamespace namespace) {
		for (XMLNamespace ns : _namespaces) {
			if (ns.getPrefix().equals(namespace.getPrefix())) {
				return;
			}
		}
		_namespaces.add(namespace);
	}

	/**
	 * The prefix of the namespace uri as known to this writer, or null.
	 */
	public byte[] getNamespaceShortcut(String uri) {
		for (XMLNamespace ns : _namespaces) {
			if (ns.getUri().equals(uri)) {
				return ns.getPrefix().getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/**
	 * Declares every known namespace on the start tag that is open for attributes.
	 */
	public void writeNamespaces() throws IOException {
		for (XMLNamespace ns : _namespaces) {
			writeAttribute("xmlns".getBytes(), ns.getPrefix().getBytes(StandardCharsets.UTF_8),
					ns.getUri().getBytes(StandardCharsets.UTF_8));
		}
	}

	private void writeName(byte[] name) throws IOException {
		if (_defaultNamespace != null) {
			writeQualifiedName(_defaultNamespace.getPrefix().getBytes(StandardCharsets.UTF_8), name);
		} else {
			_out.write(name);
		}
	}

	private void writeQualifiedName(byte[] prefix, byte[] name) throws IOException {
		if (prefix != null && prefix.length > 0) {
			_out.write(prefix);
			_out.write(':');
		}
		_out.write(name);
	}

	public void startTag(byte[] tag) throws IOException {
		_out.write('<');
		writeName(tag);
		_out.write('>');
	}

	public void endTag(byte[] tag) throws IOException {
		_out.write('<');
		_out.write('/');
		writeName(tag);
		_out.write('>');
	}

	public void startAttributedTag(byte[] tag) throws IOException {
		_out.write('<');
		writeName(tag);
	}

	public void addTag(byte[] tag) throws IOException {
		startAttributedTag(tag);
	}

	public void endAttributedStartTag() throws IOException {
		_out.write('>');
	}

	public void endAttributesOnlyTag() throws IOException {
		_out.write('/');
		_out.write('>');
	}

	public void writeAttribute(byte[] prefix, byte[] name, byte[] value) throws IOException {
		_out.write(' ');
		writeQualifiedName(prefix, name);
		_out.write('=');
		_out.write('"');
		writeEscaped(new String(value, StandardCharsets.UTF_8));
		_out.write('"');
	}

	public void writeAttribute(byte[] name, byte[] value) throws IOException {
		writeAttribute(_defaultNamespace == null ? null
				: _defaultNamespace.getPrefix().getBytes(StandardCharsets.UTF_8), name, value);
	}

	public void writeAttribute(byte[] name, String value) throws IOException {
		writeAttribute(name, value.getBytes(StandardCharsets.UTF_8));
	}

	public void writeIntAttribute(byte[] name, int value) throws IOException {
		writeAttribute(name, Integer.toString(value));
	}

	public void writeBooleanAttribute(byte[] name, boolean value) throws IOException {
		writeAttribute(name, value ? "true" : "false");
	}

	/**
	 * An element that stands for true by itself and takes val="false" otherwise.
	 */
	public void writeBooleanValue(byte[] tag, boolean value) throws IOException {
		startAttributedTag(tag);
		if (!value) {
			writeBooleanAttribute(OOXMLStrings.XMLB_val, false);
		}
		endAttributesOnlyTag();
	}

	/**
	 * As writeBooleanValue, but a value equal to defaultValue, which a reader assumes anyway, is
	 * left out.
	 */
	public void writeBooleanValue(byte[] tag, boolean value, boolean defaultValue) throws IOException {
		if (value != defaultValue) {
			writeBooleanValue(tag, value);
		}
	}

	public void writeIntValue(byte[] tag, int value) throws IOException {
		writeStringValue(tag, Integer.toString(value));
	}

	/**
	 * An empty element with the value in its val attribute; a null value writes nothing.
	 */
	public void writeStringValue(byte[] tag, byte[] value) throws IOException {
		if (value == null) {
			return;
		}
		startAttributedTag(tag);
		writeAttribute(OOXMLStrings.XMLB_val, value);
		endAttributesOnlyTag();
	}

	public void writeStringValue(byte[] tag, String value) throws IOException {
		if (value != null) {
			writeStringValue(tag, value.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Character data, escaped.
	 */
	public void writeText(CharSequence text) throws IOException {
		writeEscaped(text);
	}

	private void writeEscaped(CharSequence text) throws IOException {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				// Characters that XML 1.0 does not allow are dropped.
				if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
					sb.append(c);
				}
			}
		}
		_out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Ends the part's zip entry; the zip stream stays open for the next part.
	 */
	public void close() throws IOException {
		_out.flush();
		_zip.closeEntry();
	}
}
