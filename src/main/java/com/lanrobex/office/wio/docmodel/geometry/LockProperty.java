/*
 * Holds up to twelve user locks for a shape, each a BooleanProperty that is null when the file
 * sets nothing for it. A Builder fills the fields of one instance in place and build hands that
 * instance out. Equality compares all twelve locks, treating two unset locks as the same.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

/**
 * What a user may not change of a shape; each lock may be unset (null).
 */
public class LockProperty extends Property {

	private static final long serialVersionUID = 1L;

	/**
	 * Locks left unset stay null.
	 */
	public static class Builder {

		/**
		 * Every setter writes into this one object, and build returns it rather than a copy.
		 * Calling a setter after build therefore changes the LockProperty already handed out, and
		 * a second build returns the same object.
		 */
		private final LockProperty prop = new LockProperty();

		public Builder setLockAdjustHandles(BooleanProperty value) {
			prop.lockAdjustHandles = value;
			return this;
		}

		public Builder setLockArrowHeads(BooleanProperty value) {
			prop.lockArrowHeads = value;
			return this;
		}

		public Builder setLockAspectRatio(BooleanProperty value) {
			prop.lockAspectRatio = value;
			return this;
		}

		public Builder setLockCropping(BooleanProperty value) {
			prop.lockCropping = value;
			return this;
		}

		public Builder setLockGrouping(BooleanProperty value) {
			prop.lockGrouping = value;
			return this;
		}

		public Builder setLockPosition(BooleanProperty value) {
			prop.lockPosition = value;
			return this;
		}

		public Builder setLockRotation(BooleanProperty value) {
			prop.lockRotation = value;
			return this;
		}

		public Builder setLockSelection(BooleanProperty value) {
			prop.lockSelection = value;
			return this;
		}

		public Builder setLockShapeType(BooleanProperty value) {
			prop.lockShapeType = value;
			return this;
		}

		public Builder setLockText(BooleanProperty value) {
			prop.lockText = value;
			return this;
		}

		public Builder setLockUnGrouping(BooleanProperty value) {
			prop.lockUnGrouping = value;
			return this;
		}

		public Builder setLockVerticies(BooleanProperty value) {
			prop.lockVerticies = value;
			return this;
		}

		/**
		 * No check is made here; any lock never set stays null.
		 */
		public LockProperty build() {
			return prop;
		}
	}

	/**
	 * No constructor is declared, so the default public constructor also exists and makes a
	 * LockProperty with every lock null.
	 */
	private BooleanProperty lockAdjustHandles;

	private BooleanProperty lockArrowHeads;

	private BooleanProperty lockAspectRatio;

	private BooleanProperty lockCropping;

	private BooleanProperty lockGrouping;

	private BooleanProperty lockPosition;

	private BooleanProperty lockRotation;

	private BooleanProperty lockSelection;

	private BooleanProperty lockShapeType;

	private BooleanProperty lockText;

	private BooleanProperty lockUnGrouping;

	private BooleanProperty lockVerticies;

	public BooleanProperty getLockAdjustHandles() {
		return lockAdjustHandles;
	}

	public BooleanProperty getLockArrowHeads() {
		return lockArrowHeads;
	}

	public BooleanProperty getLockAspectRatio() {
		return lockAspectRatio;
	}

	public BooleanProperty getLockCropping() {
		return lockCropping;
	}

	public BooleanProperty getLockGrouping() {
		return lockGrouping;
	}

	public BooleanProperty getLockPosition() {
		return lockPosition;
	}

	public BooleanProperty getLockRotation() {
		return lockRotation;
	}

	public BooleanProperty getLockSelection() {
		return lockSelection;
	}

	public BooleanProperty getLockShapeType() {
		return lockShapeType;
	}

	public BooleanProperty getLockText() {
		return lockText;
	}

	public BooleanProperty getLockUnGrouping() {
		return lockUnGrouping;
	}

	public BooleanProperty getLockVerticies() {
		return lockVerticies;
	}

	/**
	 * Two null locks are equal; a set lock is compared by its own equals(Property) with the other
	 * side.
	 */
	private static boolean same(Property a, Property b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Property property) {
		if (!(property instanceof LockProperty)) {
			return false;
		}
		LockProperty o = (LockProperty) property;
		// Each lock is compared with the one of the same name; && stops at the first mismatch.
		return same(lockAdjustHandles, o.lockAdjustHandles)
				&& same(lockArrowHeads, o.lockArrowHeads)
				&& same(lockAspectRatio, o.lockAspectRatio)
				&& same(lockCropping, o.lockCropping)
				&& same(lockGrouping, o.lockGrouping)
				&& same(lockPosition, o.lockPosition)
				&& same(lockRotation, o.lockRotation)
				&& same(lockSelection, o.lockSelection)
				&& same(lockShapeType, o.lockShapeType)
				&& same(lockText, o.lockText)
				&& same(lockUnGrouping, o.lockUnGrouping)
				&& same(lockVerticies, o.lockVerticies);
	}
}
