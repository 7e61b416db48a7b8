package com.lanrobex.office.wio.docmodel.geometry;

import java.io.IOException;

/**
 * Writes the outline of a shape.
 */
public interface ILinePropertyWriter {

	void writeContent() throws IOException;

	void writeBasic() throws IOException;
}
