package com.lanrobex.office.wio.docmodel.geometry;

import java.io.IOException;

/**
 * Writes the fill of a shape.
 */
public interface IFillPropertyWriter {

	void writeContent() throws IOException;

	void writeBasic() throws IOException;
}
