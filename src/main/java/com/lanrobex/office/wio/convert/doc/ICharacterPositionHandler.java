package com.lanrobex.office.wio.convert.doc;

import java.io.IOException;

/**
 * Hears the character positions that reading a text passes: start at the first, moveTo at each
 * next one, and handlePosition where isAtPosition says something begins.
 */
public interface ICharacterPositionHandler {

	void start(int cp);

	void moveTo(int cp);

	boolean isAtPosition(int cp);

	void handlePosition() throws IOException;
}
