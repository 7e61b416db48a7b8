/*
 * Builds a LockProperty from a parsed lock element through its builder, with one setter per
 * attribute of the element. The factory keeps the element given to its constructor and reads it
 * again on each getLockProperty call.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;

/**
 * Makes the locks of a VML shape from its o:lock element; an attribute that is not given is not
 * set.
 */
public class LockPropertyFactory {

	CT_Lock lock;

	public LockPropertyFactory(CT_Lock lock) {
		this.lock = lock;
	}

	public LockProperty getLockProperty() {
		// Without a lock element the result is null, not a LockProperty with no locks set.
		if (lock == null) {
			return null;
		}
		LockProperty.Builder builder = new LockProperty.Builder();
		// Each null check leaves an absent attribute unset on the builder instead of setting it to
		// false.
		if (lock.adjusthandles != null) builder.setLockAdjustHandles(flag(lock.adjusthandles));
		if (lock.aspectratio != null) builder.setLockAspectRatio(flag(lock.aspectratio));
		if (lock.cropping != null) builder.setLockCropping(flag(lock.cropping));
		if (lock.grouping != null) builder.setLockGrouping(flag(lock.grouping));
		if (lock.position != null) builder.setLockPosition(flag(lock.position));
		if (lock.rotation != null) builder.setLockRotation(flag(lock.rotation));
		if (lock.selection != null) builder.setLockSelection(flag(lock.selection));
		if (lock.shapetype != null) builder.setLockShapeType(flag(lock.shapetype));
		if (lock.text != null) builder.setLockText(flag(lock.text));
		if (lock.ungrouping != null) builder.setLockUnGrouping(flag(lock.ungrouping));
		if (lock.verticies != null) builder.setLockVerticies(flag(lock.verticies));
		return builder.build();
	}

	/**
	 * Turns an attribute string into a BooleanProperty by way of DocxShapeUtils.getBoolean.
	 */
	private static BooleanProperty flag(String value) {
		return BooleanProperty.create(DocxShapeUtils.getBoolean(value));
	}
}
