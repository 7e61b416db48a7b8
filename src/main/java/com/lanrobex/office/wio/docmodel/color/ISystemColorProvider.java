/*
 * Returns an int RGB color for a SystemColorEnum constant.
 */
package com.lanrobex.office.wio.docmodel.color;

public interface ISystemColorProvider {
	public enum SystemColorEnum {
		Stub,
	}

	public int getRGBColor(SystemColorEnum systemColor);
}
