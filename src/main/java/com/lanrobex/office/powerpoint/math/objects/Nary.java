package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathArgument;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.StringProperty;

/**
 * An n-ary operator (m:nary) such as a sum or an integral: its character, where its limits go
 * (null for the character's default), whether each limit is hidden, its operand and limits.
 */
public class Nary extends MathObject {

	private final StringProperty character;
	private final EnumProperty<com.lanrobex.office.powerpoint.math.objects.ext.LimitLocation> limitLocation;
	private final BooleanProperty hideSubscript;
	private final BooleanProperty hideSuperscript;
	private final MathArgument arg;
	private final MathArgument sub;
	private final MathArgument sup;

	/**
	 * Stores each value as given, with no checks or copies, so any argument may be null; the
	 * control properties pass up to MathObject, and each of the other seven arguments lands in the
	 * field of the same name.
	 */
	public Nary(MathControlProperties optr, StringProperty character,
			EnumProperty<com.lanrobex.office.powerpoint.math.objects.ext.LimitLocation> limitLocation,
			BooleanProperty hideSubscript, BooleanProperty hideSuperscript, MathArgument arg, MathArgument sub,
			MathArgument sup) {
		super(optr);
		this.character = character;
		this.limitLocation = limitLocation;
		this.hideSubscript = hideSubscript;
		this.hideSuperscript = hideSuperscript;
		this.arg = arg;
		this.sub = sub;
		this.sup = sup;
	}

	/**
	 * The accessors named after a property (Character, LimitLocation, HideSubscript,
	 * HideSuperscript) return the property object itself, not its resolved value.
	 */
	public StringProperty Character() {
		return character;
	}

	public EnumProperty<com.lanrobex.office.powerpoint.math.objects.ext.LimitLocation> LimitLocation() {
		return limitLocation;
	}

	public BooleanProperty HideSubscript() {
		return hideSubscript;
	}

	public BooleanProperty HideSuperscript() {
		return hideSuperscript;
	}

	/**
	 * getArg returns the operand, while getSub and getSup return the two limit arguments; where
	 * those limits are drawn depends on limitLocation.
	 */
	public MathArgument getArg() {
		return arg;
	}

	public MathArgument getSub() {
		return sub;
	}

	public MathArgument getSup() {
		return sup;
	}
}
