/*
 * Maps a built-in axis display-unit choice to the multiplier it stands for, ranging from one
 * hundred up to one trillion.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisDisplayUnits;

public class ChartAxisBuiltInDisplayUnit implements IChartAxisDisplayUnits {

	private BuiltType builtType;
	
	public ChartAxisBuiltInDisplayUnit(final BuiltType type) {
		builtType = type;
	}
	
	@Override
	public double getDisplayUnits() {
		switch (builtType) {
		// The default label shares the Thousands branch, returning 1e3; a null builtType throws
		// NullPointerException at the switch.
		default:
		case Thousands:
			return 1e3;
		case Hundreds:
			return 1e2;
		case TenThousands:
			return 1e4;
		case HundredThousands:
			return 1e5;
		case Millions:
			return 1e6;
		case TenMillions:
			return 1e7;
		case HundredMillions:
			return 1e8;
		case Billions:
			return 1e9;
		case Trillions:
			// The step from Billions to Trillions jumps by three powers of ten, not one.
			return 1e12;
		}
	}
	
	public static enum BuiltType {
		Hundreds,
		Thousands,
		TenThousands,
		HundredThousands,
		Millions, 
		TenMillions, 
		HundredMillions, 
		Billions, 
		Trillions
	}

}
