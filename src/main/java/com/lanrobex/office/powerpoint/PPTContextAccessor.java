package com.lanrobex.office.powerpoint;

/**
 * Hands a document convertor the context it fills with the converted presentation.
 */
public final class PPTContextAccessor {

	private final PPTContext context;

	private PPTContextAccessor(PPTContext context) {
		this.context = context;
	}

	public static PPTContextAccessor getInstance(PPTContext context) {
		return new PPTContextAccessor(context);
	}

	public PPTContext getContext() {
		return context;
	}
}
