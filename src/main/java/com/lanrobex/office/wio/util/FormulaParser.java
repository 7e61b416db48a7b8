package com.lanrobex.office.wio.util;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;

/**
 * This class parses formulas and extracts the hyperlink from them. A
 * formula consists of keywords for the expression language and uninterpreted
 * text within quotes. Keywords and keyword arguments are separated by spaces.
 * When uninterpreted text contains spaces, it must be quoted.
 */
public class FormulaParser {
private int _pos;

private int _tokenStart;

private int _tokenEnd;

/* hyperlink arg, valid when _hyperlinkEnd > 0 */
private int _hyperlinkStart;

private int _hyperlinkEnd;

/* fragment arg, valid when _fragmentEnd > 0 */
private int _fragmentStart;

private int _fragmentEnd;

private String _formula;

/**
 * Builds a HYPERLINK formula from a URL: each run of non-space text becomes a quoted argument and
 * each '#' becomes a \l switch. For example, a#b gives the field name plus ' "a" \l "b"'.
 */
public static String urlToFormula(String url) {
		StringBuilder formula = new StringBuilder(FieldProperties.HyperlinkFieldName.length() + url.length() + 10);
		formula.append(FieldProperties.HyperlinkFieldName);
		int pos = 0;
		int len = url.length();
		while (pos < len) {
			char c = url.charAt(pos);
			// A quoted section is copied through with its own quotes, so embedded spaces survive.
			// If the closing quote is missing, a quote is still appended at the end.
			if (c == '"') {
				formula.append(' ');
				do {
					formula.append(c);
					pos++;
				} while (pos < len && (c = url.charAt(pos)) != '"');
				formula.append('"');
				// skip the closing quote
				pos++;
			} else if (c == '#') {
				formula.append(' ');
				formula.append('\\');
				formula.append('l');
				pos++;
			} else if (!Character.isWhitespace(c)) {
				// A token starting with a backslash is written unquoted so that it stays a switch.
				boolean quote = c != '\\';
				formula.append(' ');
				if (quote) {
					formula.append('"');
				}
				do {
					formula.append(c);
					pos++;
				} while (pos < len && (c = url.charAt(pos)) != '#' && c != '"' && !Character.isWhitespace(c));
				if (quote) {
					formula.append('"');
				}
			} else {
				pos++;
			}
		}
		return formula.toString();
	}

public String getBookmark() {
		return (_fragmentEnd <= 0) ? null : _formula.substring(_fragmentStart, _fragmentEnd);
	}

public String getHyperlink() {
		return (_hyperlinkEnd <= 0) ? null : _formula.substring(_hyperlinkStart, _hyperlinkEnd);
	}

public String getURL() {
		String hyperlink = (_hyperlinkEnd <= 0) ? null : _formula.substring(_hyperlinkStart, _hyperlinkEnd);
		if (_fragmentEnd > 0) {
			String bookmark = "#" + _formula.substring(_fragmentStart, _fragmentEnd);
			if (hyperlink != null) {
				hyperlink += bookmark;
			} else {
				hyperlink = bookmark;
			}
		}
		return hyperlink;
	}

public boolean isExternal() {
		return _hyperlinkEnd > 0;
	}

/**
 * Reads one token starting at _pos, either quoted or delimited by a space. _pos ends one past the
 * delimiter, so a closing quote is never read again. An unterminated quote runs to the end of the
 * string.
 */
private boolean nextToken() {
		skipSpaces();
		String formula = _formula;
		int len = formula.length();
		int pos = _pos;
		if (pos < len) {
			_tokenStart = pos;
			char c = formula.charAt(pos);
			char delim;
			if (c == '"') {
				delim = '"';
				_tokenStart++;
			} else {
				delim = ' ';
			}
			for (pos++; pos < len && formula.charAt(pos) != delim; pos++) {
			}
			_tokenEnd = pos;
			_pos = pos + 1;
			return true;
		}
		return false;
	}

public void parse(ElementProperties props) {
		parse(props.getStringProperty(700, null));
	}

/**
 * Resets both arguments before parsing, so a null or unrecognized formula leaves every getter
 * returning null. _pos is reset here as well, so a parser instance can be reused for further
 * parses.
 */
public void parse(String formula) {
		_hyperlinkEnd = _fragmentEnd = 0;
		_pos = 0;
		_formula = formula;
		if (formula != null) {
			skipSpaces();
			// A formula that is empty, all spaces or starts with a quote has no field name and
			// yields nothing.
			if (_pos >= formula.length() || formula.charAt(_pos) == '"') {
				return;
			}

			if (!nextToken() || !formula.substring(_tokenStart, _tokenEnd).equals(FieldProperties.HyperlinkFieldName)) {
				return;
			}

			// Stops once both a link and a fragment have been found. A later plain token therefore
			// cannot overwrite an earlier one.
			while (_hyperlinkEnd <= 0 || _fragmentEnd <= 0) {
				if (!nextToken()) {
					break;
				}
				if (_tokenEnd > _tokenStart + 1 && formula.charAt(_tokenStart) == '\\') {
					char keyword = formula.charAt(_tokenStart + 1);
					switch (keyword) {
						case 'l':
							if (nextToken()) {
								_fragmentStart = _tokenStart;
								_fragmentEnd = _tokenEnd;
							}
							break;

						// The \o and \t switches take one argument, which is consumed so it is not
						// mistaken for the hyperlink.
						case 'o':
						case 't':
							nextToken();
							break;
					}
				} else {
					_hyperlinkStart = _tokenStart;
					_hyperlinkEnd = _tokenEnd;
				}
			}
		}
	}

private void skipSpaces() {
		String formula = _formula;
		int len = formula.length();
		int pos = _pos;
		while (pos < len && formula.charAt(pos) == ' ') {
			pos++;
		}
		_pos = pos;
	}
}
