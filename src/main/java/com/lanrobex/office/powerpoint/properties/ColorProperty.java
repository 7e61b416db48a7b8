/*
 * Represents a colour that is turned into a packed ARGB int when asked for. Static factories build
 * one of four subclasses, and each supplies a base colour through getARGBImpl. getARGB then runs
 * that base colour through the optional filter list in order, so the same filters work for fixed,
 * scheme, preset and system colours. Fixed values are packed up front from RGB, percentage or HSL
 * input, while scheme colours are looked up in the ColorScheme passed to getARGB. Each subclass's
 * equals compares only its colour source, never the filters.
 */
package com.lanrobex.office.powerpoint.properties;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.ISystemColorProvider;
import com.lanrobex.office.powerpoint.color.filter.AlphaColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ColorFilter;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.ext.PresetColorEnum;

import com.google.common.collect.ImmutableList;

import olivejavax.oliveannotation.Nullable;

public abstract class ColorProperty implements Property{

	private static final long serialVersionUID = 3631971945637754012L;
	
	/**
	 * Built through formARGBBase, so the top byte is alpha: 0x00000000 is fully transparent and
	 * 0xFF000000 is opaque black. SystemColorProperty falls back to TRANSPARENT.
	 */
	public static final ColorProperty TRANSPARENT = formARGBBase(0x00000000);
	public static final ColorProperty DARK = formARGBBase(0xFF000000);
	public static final ColorProperty Red = formARGBBase(0xffff0000);
	public static final ColorProperty White = formARGBBase(0xffffffff);
	
	/**
	 * Each channel is integer-divided by 1000000, so r = 128500000 gives 128. Color.rgb sets alpha
	 * to 0xFF, so the result is opaque.
	 */
	public static ColorProperty formRGBPercentageBase(int r, int g, int b){
		return new ARGBColorProperty(
				ARGBColorProperty.ColorType.RgbColorModelPercentage, 
				Color.rgb(r/1000000, g/1000000, b/1000000));
	}

	/**
	 * Same channel scaling as the three-argument form; getARGB applies the filters later.
	 */
	public static ColorProperty formRGBPercentageBase(int r, int g, int b,
			ImmutableList<? extends ColorFilter> filters) {
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelPercentage, Color
				.rgb(r / 1000000, g / 1000000, b / 1000000), filters);
	}

	/**
	 * Only the low 24 bits are read as 0xRRGGBB, and any top byte is dropped. For example,
	 * 0x123456 gives red 0x12, green 0x34 and blue 0x56, with alpha 0xFF.
	 */
	public static ColorProperty formRGBBase(int bgr){
		return new ARGBColorProperty(
				ARGBColorProperty.ColorType.RgbColorModelHex, 
				Color.rgb((bgr >> 16) & 0xFF, (bgr >> 8) & 0xFF, bgr & 0xFF));
	}
	
	/**
	 * Unpacks 0xAARRGGBB byte by byte, so 0x80FF0000 becomes alpha 0x80 and red 0xFF.
	 */
	public static ColorProperty formARGBBase(int abgr){
		return new ARGBColorProperty(
				ARGBColorProperty.ColorType.RgbColorModelHex, 
				Color.argb((abgr >> 24) & 0xFF, (abgr >> 16) & 0xFF, (abgr >> 8) & 0xFF, abgr & 0xFF));
	}
	
	public static ColorProperty formRGBBase(int color,
			@Nullable ImmutableList<? extends ColorFilter> filters) {
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelHex, Color.rgb(
				(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF),
				filters);
	}
	
	/**
	 * The top byte of color still becomes alpha. The filter list is then replaced by a single
	 * AlphaColorFilter whose argument maps 0..255 onto 0..100000: alpha 128 gives (int)(12800000 /
	 * 255.0) = 50196.
	 */
	@Deprecated
	public static ColorProperty formRGBBase(int alpha, int color){
		ColorProperty p = formARGBBase(color);
		p.filterList = ImmutableList.<ColorFilter>of(
				new AlphaColorFilter((int) (alpha * 1000 * 100 / 255.0)));
		return p;
	}
	
	/**
	 * Hue is integer-divided by 60000. Saturation and luminosity are integer-divided by 1000 and
	 * then by 100.0f, so luminosity 50000 gives l = 0.5.
	 */
	public static ColorProperty fromHSL(int hue, int satuation, int luminosity) {
		int r, g, b;
		// Zero saturation yields a grey with every channel at l * 255: luminosity 50000 gives 50,
		// then 0.5, then 127.
		if (satuation == 0) {
			r = g = b = (int) ((luminosity / 1000) / 100.0f * 255);
			return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb(r, g, b));
		} else {
			float h = (float) (hue / 60000);
			float l;
			float s;

			l = luminosity / 1000 / 100.0f;

			s = satuation / 1000 / 100.0f;

			float temp1, temp2;

			// temp1 and temp2 are the high and low levels the channel ramps run between. With l =
			// 0.5 and s = 1.0 the else branch gives temp1 = 1.0, so temp2 = 0.
			if (l < 0.5)
				temp1 = l * (1 + s);
			else
				temp1 = l + s - l * s;

			temp2 = 2 * l - temp1;

			// After the integer division h is a whole number; dividing by 360 makes it a fraction
			// of a turn. Hue 7200000 gives 120, then 1/3.
			h = h / 360;

			float tempR, tempG, tempB;

			// The three channels sample the hue a third of a turn apart. The wrap steps below add
			// or subtract one to bring each back into 0..1.
			tempR = h + 1f / 3f;
			tempG = h;
			tempB = h - 1f / 3f;

			if (tempR < 0)
				tempR = 1 + tempR;
			if (tempG < 0)
				tempG = 1 + tempG;
			if (tempB < 0)
				tempB = 1 + tempB;

			if (tempR > 1)
				tempR = tempR - 1;
			if (tempG > 1)
				tempG = tempG - 1;
			if (tempB > 1)
				tempB = tempB - 1;

			r = g = b = 0;

			// Each channel ramps from temp2 up to temp1 below 1/6 and holds at temp1 up to 1/2. It
			// ramps back down between 1/2 and 2/3, and otherwise sits at temp2. For hue 7200000
			// with l = 0.5 and s = 1.0, tempG = 1/3 gives green 255 and tempB = 0 gives blue 0.
			if (tempR < (1f / 6f))
				r = (int) ((temp2 + (temp1 - temp2) * 6 * tempR) * 255);
			else if (tempR >= (1f / 6f) && tempR < (1f / 2f))
				r = (int) (temp1 * 255);
			else if ((1f / 2f) < tempR && tempR < (2f / 3f))
				r = (int) ((temp2 + (temp1 - temp2) * 6 * ((2f / 3f) - tempR)) * 255);
			else
				r = (int) (temp2 * 255);

			if (tempG < (1f / 6f))
				g = (int) ((temp2 + (temp1 - temp2) * 6 * tempG) * 255);
			else if (tempG >= (1f / 6f) && tempG < (1f / 2f))
				g = (int) (temp1 * 255);
			else if ((1f / 2f) < tempG && tempG < (2f / 3f))
				g = (int) ((temp2 + (temp1 - temp2) * 6 * ((2f / 3f) - tempG)) * 255);
			else
				g = (int) (temp2 * 255);

			if (tempB < (1f / 6f))
				b = (int) ((temp2 + (temp1 - temp2) * 6 * tempB) * 255);
			else if (tempB >= (1f / 6f) && tempB < (1f / 2f))
				b = (int) (temp1 * 255);
			else if ((1f / 2f) < tempB && tempB < (2f / 3f))
				b = (int) ((temp2 + (temp1 - temp2) * 6 * ((2f / 3f) - tempB)) * 255);
			else
				b = (int) (temp2 * 255);
			return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb(r,
					g, b));
		}
	}

	/**
	 * Same conversion as the three-argument fromHSL, with the filters stored on the result for
	 * getARGB.
	 */
	public static ColorProperty fromHSL(int hue, int satuation, int luminosity,
			ImmutableList<? extends ColorFilter> filters) {
		int r, g, b;
		if (satuation == 0) {
			r = g = b = (int) ((luminosity / 1000) / 100.0f * 255);
			return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb(r, g, b),
					filters);
		} else {
			float h = (float) (hue / 60000);
			float l;
			float s;

			l = luminosity / 1000 / 100.0f;

			s = satuation / 1000 / 100.0f;

			float temp1, temp2;

			if (l < 0.5)
				temp1 = l * (1 + s);
			else
				temp1 = l + s - l * s;

			temp2 = 2 * l - temp1;

			h = h / 360;

			float tempR, tempG, tempB;

			tempR = h + 1f / 3f;
			tempG = h;
			tempB = h - 1f / 3f;

			if (tempR < 0)
				tempR = 1 + tempR;
			if (tempG < 0)
				tempG = 1 + tempG;
			if (tempB < 0)
				tempB = 1 + tempB;

			if (tempR > 1)
				tempR = tempR - 1;
			if (tempG > 1)
				tempG = tempG - 1;
			if (tempB > 1)
				tempB = tempB - 1;

			r = g = b = 0;

			if (tempR < (1f / 6f))
				r = (int) ((temp2 + (temp1 - temp2) * 6 * tempR) * 255);
			else if (tempR >= (1f / 6f) && tempR < (1f / 2f))
				r = (int) (temp1 * 255);
			else if ((1f / 2f) < tempR && tempR < (2f / 3f))
				r = (int) ((temp2 + (temp1 - temp2) * 6 * ((2f / 3f) - tempR)) * 255);
			else
				r = (int) (temp2 * 255);

			if (tempG < (1f / 6f))
				g = (int) ((temp2 + (temp1 - temp2) * 6 * tempG) * 255);
			else if (tempG >= (1f / 6f) && tempG < (1f / 2f))
				g = (int) (temp1 * 255);
			else if ((1f / 2f) < tempG && tempG < (2f / 3f))
				g = (int) ((temp2 + (temp1 - temp2) * 6 * ((2f / 3f) - tempG)) * 255);
			else
				g = (int) (temp2 * 255);

			if (tempB < (1f / 6f))
				b = (int) ((temp2 + (temp1 - temp2) * 6 * tempB) * 255);
			else if (tempB >= (1f / 6f) && tempB < (1f / 2f))
				b = (int) (temp1 * 255);
			else if ((1f / 2f) < tempB && tempB < (2f / 3f))
				b = (int) ((temp2 + (temp1 - temp2) * 6 * ((2f / 3f) - tempB)) * 255);
			else
				b = (int) (temp2 * 255);
			return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb(r,
					g, b), filters);
		}
	}
	
	/**
	 * lastColor is passed as null, so the result resolves to TRANSPARENT's value before its
	 * filters run.
	 */
	public static ColorProperty fromSystemColor(ISystemColorProvider.SystemColorEnum color) {
		return new SystemColorProperty(color, null);
	}

	public static ColorProperty fromSystemColor(ISystemColorProvider.SystemColorEnum color,
			ImmutableList<? extends ColorFilter> filters) {
		return new SystemColorProperty(color, null, filters);
	}
	
	/**
	 * Stores only the scheme slot; the real colour comes from the ColorScheme handed to getARGB.
	 */
	public static ColorProperty fromColorScheme(ColorScheme.ColorSchemeEnum color) {
		return new SchemeColorProperty(color);
	}
	
	public static ColorProperty fromColorScheme(ColorScheme.ColorSchemeEnum color,
			ImmutableList<? extends ColorFilter> filters) {
		return new SchemeColorProperty(color, filters);
	}

	public static ColorProperty fromPresetColor(PresetColorEnum color) {
		return new PresetColorProperty(color);
	}

	public static ColorProperty fromPresetColor(PresetColorEnum color,
			ImmutableList<? extends ColorFilter> filters) {
		return new PresetColorProperty(color, filters);
	}

	
	/**
	 * Colour that names a ColorScheme slot and has no value until a scheme is supplied.
	 */
	public static class SchemeColorProperty extends ColorProperty {

		private static final long serialVersionUID = 1L;
		
		private ColorScheme.ColorSchemeEnum index;
		
		SchemeColorProperty(ColorScheme.ColorSchemeEnum i) {
			this(i, null);
		}

		SchemeColorProperty(ColorScheme.ColorSchemeEnum i,
				ImmutableList<? extends ColorFilter> filters) {
			super(filters);
			index = i;
		}
		
		public ColorScheme.ColorSchemeEnum getColorSchemeIndex() {
			return index;
		}
		
		@Override
		protected int getARGBImpl(ColorScheme pc) {
			// Delegates to whatever the scheme holds for this slot, passing the same scheme on.
			// This property's own filters are applied afterwards by getARGB.
			return pc.getSchemeColor(index).getARGB(pc);
		}

		@Override
		public boolean equals(Property p) {
			// Only the slot is compared, so two scheme colours with different filters count as
			// equal.
			if(SchemeColorProperty.class.isInstance(p)){
				SchemeColorProperty colorProp = (SchemeColorProperty) p;
				return this.index == colorProp.index;
			}
			return false;
		}
		
		@Override
		public String toString() {
			return "Color(" + index + ")";
		}

	}

	public static class PresetColorProperty extends ColorProperty {

		private static final long serialVersionUID = 1L;
		
		private PresetColorEnum preset;
		
		PresetColorProperty(PresetColorEnum presetColor) {
			this(presetColor, null);
		}

		PresetColorProperty(PresetColorEnum presetColor,
				ImmutableList<? extends ColorFilter> filters) {
			super(filters);
			preset = presetColor;
		}

		@Override
		protected int getARGBImpl(ColorScheme c) {
			// The scheme argument is not used; the preset enum supplies the value.
			return preset.getARGB();
		}
		
		public PresetColorEnum getPresetColor() {
			return preset;
		}

		@Override
		public boolean equals(Property p) {
			// Compares only the preset constant, ignoring filters.
			return PresetColorProperty.class.isInstance(p) &&
					((PresetColorProperty)p).preset == this.preset;
		}
		
	}

	public static class ARGBColorProperty extends ColorProperty{

		private static final long serialVersionUID = 1L;
		
		/**
		 * Records which input form built the colour. It is only reported by getRecommendColorType
		 * and plays no part in getARGB or equals.
		 */
		private ColorType colorType;

		/**
		 * Already-packed ARGB value that getARGBImpl returns unchanged.
		 */
		private int color;

		public ColorType getRecommendColorType() {
			return colorType;
		}
		
		ARGBColorProperty(ColorType type, int color) {
			this(type, color, null);
		}

		ARGBColorProperty(ColorType type, int color,
				ImmutableList<? extends ColorFilter> filters) {
			super(filters);
			this.colorType = type;
			this.color = color;
		}
		
		@Override
		protected int getARGBImpl(ColorScheme pc) {
			return color;
		}
		
		@Override
		public boolean equals(Property p) {
			if(ARGBColorProperty.class.isInstance(p)){
				ARGBColorProperty colorProp = (ARGBColorProperty) p;
				// Only the packed colour is compared, so colorType and filters do not affect
				// equality.
				return this.color == colorProp.color;
			}
			return false;
		}
		
		@Override
		public String toString() {
			// Integer.toHexString drops leading zeros, so TRANSPARENT prints as "( 0x0 )".
			return "( 0x" + Integer.toHexString(color) + " )";
		}

		public enum ColorType {
			RgbColorModelPercentage, HslColor, RgbColorModelHex
		}

	}
	
	public static class SystemColorProperty extends ColorProperty{

		private static final long serialVersionUID = 1L;
		
		private ISystemColorProvider.SystemColorEnum index;
		/**
		 * Optional fixed colour; null makes getARGBImpl fall back to TRANSPARENT. Both
		 * fromSystemColor factories pass null.
		 */
		private Integer lastColor;
		
		SystemColorProperty(ISystemColorProvider.SystemColorEnum k,
				Integer lastColor) {
			this(k, lastColor, null);
		}

		SystemColorProperty(ISystemColorProvider.SystemColorEnum k,
				Integer lastColor, ImmutableList<? extends ColorFilter> filters) {

			super(filters);
			this.index = k;
			this.lastColor = lastColor;
		}
		
		public ISystemColorProvider.SystemColorEnum getSystemColor() {
			return index;
		}
		
		@Nullable
		public Integer getLastColor(){
			return this.lastColor;
		}
		
		@Override
		public boolean equals(Property p) {
			if(SystemColorProperty.class.isInstance(p)){
				SystemColorProperty colorProp = (SystemColorProperty) p;
				// Compares only the system colour key, not lastColor or filters.
				return this.index == colorProp.index;
			}
			return false;
		}
		
		@Override
		public String toString() {
			return "SysColor(" + index + ")";
		}

		@Override
		protected int getARGBImpl(ColorScheme pc) {
			Integer color = this.lastColor;
			if (color != null) {
				return color;
			}
			// TRANSPARENT carries no filters, so this returns its raw 0x00000000. This property's
			// own filters still run afterwards in getARGB.
			return TRANSPARENT.getARGB(pc);
		}
	}

	/**
	 * Leaves filterList null, so getARGB returns the base colour unchanged.
	 */
	public ColorProperty() {
	}
	
	public ColorProperty(ImmutableList<? extends ColorFilter> filters) {
		this.filterList = filters;
	}
	
	/**
	 * The null initializer runs before any constructor body, so the list assigned in
	 * ColorProperty(filters) is kept. Null and an empty list both mean no filtering.
	 */
	private ImmutableList<? extends ColorFilter> filterList = null;

	/**
	 * Returns the colour before filtering. pc is only needed where a subclass looks up a scheme
	 * slot.
	 */
	protected abstract int getARGBImpl(ColorScheme pc);
	
	/**
	 * Filters run in list order, each taking the previous output, so filters [a, b] give
	 * b(a(base)).
	 */
	public int getARGB(ColorScheme pc){
		int color = getARGBImpl(pc);
		if(filterList != null){
			for(int i = 0 ; i < filterList.size() ; i++){
				ColorFilter f = filterList.get(i);
				color = f.filter(color);
			}
		}
		return color;
	}
	
	@Nullable
	public ImmutableList<? extends ColorFilter> getColorFilters(){
		return this.filterList;
	}

}
