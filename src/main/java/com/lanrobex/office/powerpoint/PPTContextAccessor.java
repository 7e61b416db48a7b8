/*
 * Lets code outside this package, such as the convertors, reach PPTContext's two package-private
 * writers for presentation settings and slides by forwarding to them; the wrapper holds no state
 * but its context.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;

/**
 * Hands a document convertor the context it fills with the converted presentation.
 */
public final class PPTContextAccessor {

	private final PPTContext context;

	private PPTContextAccessor(PPTContext context) {
		this.context = context;
	}

	/**
	 * Builds a new wrapper on every call; accessors of one context write into the same slide list.
	 */
	public static PPTContextAccessor getInstance(PPTContext context) {
		return new PPTContextAccessor(context);
	}

	public PPTContext getContext() {
		return context;
	}

	public void setPresentationProperties(PresentationPropertiesGetter properties) {
		context.setPresentationProperties(properties);
	}

	public void addSlide(Slide slide) {
		context.addSlide(slide);
	}
}
