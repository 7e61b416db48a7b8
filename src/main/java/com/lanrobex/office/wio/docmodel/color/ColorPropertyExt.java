/*
 * Models a document color as one of four sources, each of which resolves to a packed ARGB int: a
 * stored value, a system color, a scheme slot, or a preset. The static factories pick the subclass
 * and convert the input into that int: RGB channel values, packed hex, or HSL converted to RGB.
 * Each subclass supplies only its base value through getARGBImpl, and getARGB then runs the
 * optional filter list over it. Each clone copies the list filter by filter.
 */
package com.lanrobex.office.wio.docmodel.color;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ColorFilter;
import com.lanrobex.office.wio.docmodel.properties.Property;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

import olivejavax.oliveannotation.Nullable;

public abstract class ColorPropertyExt extends Property {
	private static final long serialVersionUID = 3631971945637754012L;

	/**
	 * These constants are built through formRGBBase(int), which keeps every byte of the input, so
	 * TRANSPARENT resolves to 0 and is the fallback used by SystemColorProperty and
	 * ColorSchemeImpl.
	 */
	public static final ColorPropertyExt TRANSPARENT = ColorPropertyExt.formRGBBase(0x00000000);
	public static final ColorPropertyExt DARK = ColorPropertyExt.formRGBBase(0xff000000);
	public static final ColorPropertyExt Red = ColorPropertyExt.formRGBBase(0xffFF0000);
	public static final ColorPropertyExt White = ColorPropertyExt.formRGBBase(0xffFFFFFF);

	/**
	 * Null when a property is built without filters. formRGBBase(int, int) replaces it with a
	 * one-element list after construction; otherwise it is only set by the constructor.
	 */
	private ImmutableList<? extends ColorFilter> filterList;

	/**
	 * Each component is integer-divided by 1000000 before Color.rgb, so the result is always
	 * opaque and fractions are dropped, e.g. 255000000 gives 255 and 1999999 gives 1.
	 */
	public static ColorPropertyExt formRGBPercentageBase(int r, int g, int b) {
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelPercentage, Color.rgb(r / 1000000,
				g / 1000000, b / 1000000));
	}

	public static ColorPropertyExt formRGBPercentageBase(int r, int g, int b,
			ImmutableList<? extends ColorFilter> filters) {
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelPercentage, Color.rgb(r / 1000000,
				g / 1000000, b / 1000000), filters);
	}

	/**
	 * Splits the four bytes from high to low and passes them to Color.argb in that same order, so
	 * the top byte lands in the alpha position and the int is rebuilt unchanged, e.g. 0x80FF0000
	 * stays 0x80FF0000.
	 */
	public static ColorPropertyExt formRGBBase(int color) {
		int val = 0xff000000 & color;
		int r = (val >> 24) & 0x000000ff;
		val = 0x00ff0000 & color;
		int g = (val >> 16) & 0x000000ff;
		val = 0x0000ff00 & color;
		int b = (val >> 8) & 0x000000ff;
		val = 0x000000ff & color;
		int a = val & 0x000000ff;
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelHex, Color.argb(r, g, b, a));
	}

	/**
	 * Unlike the single-argument form, only the low three bytes reach Color.rgb, so alpha is
	 * forced to 0xff, e.g. 0x80123456 becomes 0xff123456.
	 */
	public static ColorPropertyExt formRGBBase(int color, @Nullable ImmutableList<? extends ColorFilter> filters) {
		int val = 0x00ff0000 & color;
		int g = (val >> 16) & 0x000000ff;
		val = 0x0000ff00 & color;
		int b = (val >> 8) & 0x000000ff;
		val = 0x000000ff & color;
		int r = val & 0x000000ff;
		return new ARGBColorProperty(ARGBColorProperty.ColorType.RgbColorModelHex, Color.rgb(g, b, r), filters);
	}

	public static ColorPropertyExt formRGBBase(int alpha, int color) {
		ColorPropertyExt prop = formRGBBase(color);
		// Rescales 0..255 to 0..100000 with integer division, e.g. 255 gives 100000 and 128 gives
		// 12800000/255 = 50196. The resulting list replaces any filters and holds only this alpha
		// filter, which getARGB applies last.
		alpha = 100 * 1000 * alpha / 255;
		prop.filterList = ImmutableList.<ColorFilter> of(new AlphaColorFilter(alpha));
		return prop;
	}

	/**
	 * h 以六万分之一度为单位，s 和 l 以千分之一百分比为单位
	 */
	static public ColorPropertyExt fromHSL(int h, int s, int l) {
		// Zero saturation gives a gray. Here l is integer-divided by 1000 before the float
		// scaling, e.g. l = 50000 gives 50, then 0.5, then 127.5, which truncates to 127, so the
		// color is 0xff7f7f7f.
		if (s == 0) {
			int r = (int) (l / 1000 / 100.0f * 255);
			return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb(r, r, r));
		}
		// This is integer division, so any fraction of a degree is dropped before the float
		// conversion, e.g. h = 5430000 gives 90.
		float _h = h / 60000;
		float _l = l / 1000 / 100.0f;
		float _s = s / 1000 / 100.0f;
		float temp1, temp2;
		// temp1 is the upper and temp2 the lower bound of the channel ramp. For l = 0.5 and s = 1,
		// temp1 = 0.5 + 1 - 0.5 = 1 and temp2 = 2*0.5 - 1 = 0.
		if (_l < 0.5) {
			temp1 = _l * (1 + _s);
		} else {
			temp1 = _l + _s - _l * _s;
		}
		temp2 = 2 * _l - temp1;

		// For hues from 0 to 360 degrees, h_k lies in [0,1], so the red and blue offsets of plus
		// and minus one third fall within [-1/3, 4/3]. A single add or subtract of 1 below is
		// therefore enough to bring each back into [0,1].
		float h_k = _h / 360;
		float[] temp_rgb = new float[3];
		temp_rgb[0] = h_k + 0.33333334f;
		temp_rgb[1] = h_k;
		temp_rgb[2] = h_k - 0.33333334f;

		if (temp_rgb[0] < 0) {
			temp_rgb[0] += 1;
		}
		if (temp_rgb[0] > 1) {
			temp_rgb[0] -= 1;
		}
		if (temp_rgb[1] < 0) {
			temp_rgb[1] += 1;
		}
		if (temp_rgb[1] > 1) {
			temp_rgb[1] -= 1;
		}
		if (temp_rgb[2] < 0) {
			temp_rgb[2] += 1;
		}
		if (temp_rgb[2] > 1) {
			temp_rgb[2] -= 1;
		}

		// Piecewise ramp per channel: it rises from temp2 to temp1 over the first sixth, holds
		// temp1 up to one half, falls back to temp2 by two thirds, and stays at temp2 after that.
		for (int i = 0; i < 3; i++) {
			if (temp_rgb[i] < 0.16666667f) {
				temp_rgb[i] = temp2 + (temp1 - temp2) * 6 * temp_rgb[i];
			} else if (temp_rgb[i] >= 0.16666667f && temp_rgb[i] < 0.5f) {
				temp_rgb[i] = temp1;
			} else if (0.5f <= temp_rgb[i] && temp_rgb[i] < 0.6666667f) {
				temp_rgb[i] = temp2 + (temp1 - temp2) * 6 * (0.6666667f - temp_rgb[i]);
			} else {
				temp_rgb[i] = temp2;
			}
		}
		// Scaled values are truncated, not rounded. For h = 0, s = 100000 and l = 50000, the
		// channels are 1/3, 0 and about 2/3, which map to 1, 0 and 0, so the result is 0xffff0000.
		return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb((int) (temp_rgb[0] * 255),
				(int) (temp_rgb[1] * 255), (int) (temp_rgb[2] * 255)));
	}

	/**
	 * Same conversion as the three-argument fromHSL; the only difference is that the given filters
	 * are attached to the result.
	 */
	static public ColorPropertyExt fromHSL(int h, int s, int l, ImmutableList<? extends ColorFilter> filters) {
		if (s == 0) {
			int r = (int) (l / 1000 / 100.0f * 255);
			return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb(r, r, r), filters);
		}
		float _h = h / 60000;
		float _l = l / 1000 / 100.0f;
		float _s = s / 1000 / 100.0f;
		float temp1, temp2;
		if (_l < 0.5) {
			temp1 = _l * (1 + _s);
		} else {
			temp1 = _l + _s - _l * _s;
		}
		temp2 = 2 * _l - temp1;

		float h_k = _h / 360;
		float[] temp_rgb = new float[3];
		temp_rgb[0] = h_k + 0.33333334f;
		temp_rgb[1] = h_k;
		temp_rgb[2] = h_k - 0.33333334f;

		if (temp_rgb[0] < 0) {
			temp_rgb[0] += 1;
		}
		if (temp_rgb[0] > 1) {
			temp_rgb[0] -= 1;
		}
		if (temp_rgb[1] < 0) {
			temp_rgb[1] += 1;
		}
		if (temp_rgb[1] > 1) {
			temp_rgb[1] -= 1;
		}
		if (temp_rgb[2] < 0) {
			temp_rgb[2] += 1;
		}
		if (temp_rgb[2] > 1) {
			temp_rgb[2] -= 1;
		}

		for (int i = 0; i < 3; i++) {
			if (temp_rgb[i] < 0.16666667f) {
				temp_rgb[i] = temp2 + (temp1 - temp2) * 6 * temp_rgb[i];
			} else if (temp_rgb[i] >= 0.16666667f && temp_rgb[i] < 0.5f) {
				temp_rgb[i] = temp1;
			} else if (0.5f <= temp_rgb[i] && temp_rgb[i] < 0.6666667f) {
				temp_rgb[i] = temp2 + (temp1 - temp2) * 6 * (0.6666667f - temp_rgb[i]);
			} else {
				temp_rgb[i] = temp2;
			}
		}
		return new ARGBColorProperty(ARGBColorProperty.ColorType.HslColor, Color.rgb((int) (temp_rgb[0] * 255),
				(int) (temp_rgb[1] * 255), (int) (temp_rgb[2] * 255)), filters);
	}

	/**
	 * Passing null as the last color means the base value resolves to transparent.
	 */
	static public ColorPropertyExt fromSystemColor(ISystemColorProvider.SystemColorEnum Index) {
		return new SystemColorProperty(Index, null);
	}

	static public ColorPropertyExt fromSystemColor(ISystemColorProvider.SystemColorEnum Index,
			ImmutableList<? extends ColorFilter> filters) {
		return new SystemColorProperty(Index, null, filters);
	}

	static public ColorPropertyExt fromColorScheme(ColorScheme.ColorSchemeEnum Index) {
		return new SchemeColorProperty(Index);
	}

	static public ColorPropertyExt fromColorScheme(ColorScheme.ColorSchemeEnum Index,
			ImmutableList<? extends ColorFilter> filters) {
		return new SchemeColorProperty(Index, filters);
	}

	static public ColorPropertyExt fromPresetColor(PresetColorEnum color) {
		return new PresetColorProperty(color);
	}

	static public ColorPropertyExt fromPresetColor(PresetColorEnum color, ImmutableList<? extends ColorFilter> filters) {
		return new PresetColorProperty(color, filters);
	}

	/**
	 * This constructor leaves filterList null, so getARGB returns the base value without any
	 * filtering.
	 */
	public ColorPropertyExt() {

	}

	public ColorPropertyExt(ImmutableList<? extends ColorFilter> filters) {
		filterList = filters;
	}

	/**
	 * Returns the unfiltered color; getARGB is the public path that adds the filters on top.
	 */
	protected abstract int getARGBImpl(ColorScheme scheme);

	/**
	 * 根据提供的ColorScheme对象获得颜色，之后对获得的颜色依次进行filterList中的几个Filter效果处理，获得需要的颜色值返回，
	 * AlphaFilter放在最后处理。
	 */
	public int getARGB(ColorScheme scheme) {
		// The base value comes first. Each non-alpha filter then runs in list order, with each one
		// taking the output of the previous.
		int argb = getARGBImpl(scheme);
		if (filterList != null) {
			AlphaColorFilter alphaColorFilter = null;
			for (int i = 0; i < filterList.size(); i++) {
				ColorFilter filter = (ColorFilter) filterList.get(i);
				// The alpha filter is held back rather than run in place. If the list has several
				// alpha filters, only the last one found is applied, after all the others.
				if (AlphaColorFilter.class.isInstance(filter))// 去除最后，存在一个AlphaFilter 这里是用于做单独处理的。
				{
					alphaColorFilter = (AlphaColorFilter) filter;
					continue;
				}
				argb = filter.filter(argb);
			}
			if (alphaColorFilter != null)
				argb = alphaColorFilter.filter(argb);
		}
		return argb;
	}

	/**
	 * 获得效果滤镜列表
	 *
	 * @return 效果滤镜列表
	 */
	@Nullable
	public ImmutableList<? extends ColorFilter> getColorFilters() {
		// Returns null when no filters were given. A cloned property returns an empty list
		// instead.
		return filterList;
	}

	/**
	 * 颜色字符串格式
	 */
	@Override
	public abstract String toString();

	/**
	 * 事实上的枚举类,表中其他颜色缩写
	 */
	public static class SystemColorProperty extends ColorPropertyExt {

		private static final long serialVersionUID = 1L;

		private ISystemColorProvider.SystemColorEnum index;

		/**
		 * A fixed color stored with the property. When null, getARGBImpl returns TRANSPARENT's
		 * value, which is 0.
		 */
		private Integer lastColor;

		SystemColorProperty(ISystemColorProvider.SystemColorEnum index, Integer lastColor) {
			this(index, lastColor, null);
		}

		SystemColorProperty(ISystemColorProvider.SystemColorEnum index, Integer lastColor,
				ImmutableList<? extends ColorFilter> filters) {
			super(filters);
			this.index = index;
			this.lastColor = lastColor;
		}

		public ISystemColorProvider.SystemColorEnum getSystemColor() {
			return index;
		}

		/**
		 * 如果是空的，则使用透明色。
		 *
		 * @return 上次的颜色，可能为空
		 */
		@Nullable
		public Integer getLastColor() {
			return lastColor;
		}

		@Override
		protected int getARGBImpl(ColorScheme scheme) {
			if (lastColor != null) {
				return lastColor;
			} else {
				// TRANSPARENT has no filters, so this yields 0 whatever scheme is passed.
				return ColorPropertyExt.TRANSPARENT.getARGB(scheme);
			}
		}

		public String toString() {
			return "SysColor(" + this.index + ")";
		}

		@Override
		public boolean equals(Property p) {
			if (SystemColorProperty.class.isInstance(p)) {
				SystemColorProperty w = (SystemColorProperty) p;
				return index == w.index
						&& (lastColor == null ? w.lastColor == null : lastColor.equals(w.lastColor));
			}
			return false;
		}
		@Override
		public SystemColorProperty clone() throws CloneNotSupportedException{
			ISystemColorProvider.SystemColorEnum sysIndex=index;
			Integer last=lastColor;
			List<ColorFilter> filters = new 	ArrayList<ColorFilter>();
			ImmutableList<? extends ColorFilter> colorFilters = getColorFilters();
			if(colorFilters!=null){
				for(int i=0;i<colorFilters.size();i++){
					filters.add(colorFilters.get(i).clone());
				}	
			}
			return new SystemColorProperty(sysIndex, last, ImmutableList.copyOf(filters));
		}
	}

	/**
	 * 事实上的枚举类,表中一部分颜色缩写
	 */
	public static class SchemeColorProperty extends ColorPropertyExt {

		private static final long serialVersionUID = 1L;

		private ColorScheme.ColorSchemeEnum index;

		SchemeColorProperty(ColorScheme.ColorSchemeEnum index) {
			this(index, null);
		}

		SchemeColorProperty(ColorScheme.ColorSchemeEnum index, ImmutableList<? extends ColorFilter> filters) {
			super(filters);
			this.index = index;
		}

		public ColorScheme.ColorSchemeEnum getColorSchemeIndex() {
			return index;
		}

		protected int getARGBImpl(ColorScheme scheme) {
			// The scheme must be non-null. The slot's own filters run inside its getARGB, and this
			// property's filters are then applied on top by the outer getARGB.
			return scheme.getSchemeColor(index).getARGB(scheme);
		}

		public String toString() {
			return "Color(" + this.index + ")";
		}

		@Override
		public boolean equals(Property p) {
			if (SchemeColorProperty.class.isInstance(p)) {
				SchemeColorProperty w = (SchemeColorProperty) p;
				// Only the scheme slot is compared; filters are ignored.
				return index == w.index;
			}
			return false;
		}

		@Override
		public SchemeColorProperty clone() throws CloneNotSupportedException {
			ColorScheme.ColorSchemeEnum schemeIndex = index;
			List<ColorFilter> filters = new ArrayList<ColorFilter>();
			ImmutableList<? extends ColorFilter> colorFilters = getColorFilters();
			if (colorFilters != null) {
				for (int i = 0; i < colorFilters.size(); i++) {
					filters.add(colorFilters.get(i).clone());
				}
			}
			return new SchemeColorProperty(schemeIndex, ImmutableList.copyOf(filters));
		}
	}

	/**
	 * 预设颜色
	 *
	 */
	public static class PresetColorProperty extends ColorPropertyExt {

		private static final long serialVersionUID = 1L;

		private PresetColorEnum preset;

		PresetColorProperty(PresetColorEnum preset) {
			this(preset, null);
		}

		PresetColorProperty(PresetColorEnum preset, ImmutableList<? extends ColorFilter> filters) {
			super(filters);
			this.preset = preset;
		}

		public PresetColorEnum getPresetColor() {
			return preset;
		}

		protected int getARGBImpl(ColorScheme scheme) {
			// The scheme is ignored; the value comes from the enum constant alone.
			return preset.getARGB();
		}

		public String toString() {
			return "PresetColor(" + this.preset.toString() + ")";
		}

		@Override
		public boolean equals(Property p) {
			if (PresetColorProperty.class.isInstance(p)) {
				PresetColorProperty w = (PresetColorProperty) p;
				// Only the preset constant is compared; filters are ignored.
				return w.preset == this.preset;
			}
			return false;
		}

		@Override
		public PresetColorProperty clone() throws CloneNotSupportedException {
			PresetColorEnum presetColor = preset;
			List<ColorFilter> filters = new ArrayList<ColorFilter>();
			ImmutableList<? extends ColorFilter> colorFilters = getColorFilters();
			if (colorFilters != null) {
				for (int i = 0; i < colorFilters.size(); i++) {
					filters.add(colorFilters.get(i).clone());
				}
			}
			return new PresetColorProperty(presetColor, ImmutableList.copyOf(filters));
		}
	}

	/**
	 * 直接保存颜色值：RgbColorModelPercentage, HslColor, RgbColorModelHex
	 *
	 */
	public static class ARGBColorProperty extends ColorPropertyExt {

		private static final long serialVersionUID = 1L;

		/**
		 * Records which factory form produced the color. equals includes it, so the same int built
		 * from hex and from HSL is not equal.
		 */
		public static enum ColorType {
			RgbColorModelPercentage, HslColor, RgbColorModelHex,
		}

		private ColorType colorType;
		private int color;

		ARGBColorProperty(ColorType type, int color) {
			this(type, color, null);
		}

		ARGBColorProperty(ColorType type, int color, ImmutableList<? extends ColorFilter> filters) {
			super(filters);
			this.colorType = type;
			this.color = color;
		}

		public ColorType getRecommendColorType() {
			return this.colorType;
		}

		public int getColorPresentValue() {
			return this.color;
		}

		protected int getARGBImpl(ColorScheme scheme) {
			return color;
		}

		public String toString() {
			// Integer.toHexString drops leading zeros, so TRANSPARENT prints as "( 0x0 )".
			return "( 0x" + Integer.toHexString(color) + " )";
		}

		@Override
		public boolean equals(Property p) {
			if (ARGBColorProperty.class.isInstance(p)) {
				ARGBColorProperty w = (ARGBColorProperty) p;
				// The stored int and its type must both match; filters are ignored.
				return w.color == this.color && w.colorType == this.colorType;
			}
			return false;
		}

		@Override
		public ARGBColorProperty clone() throws CloneNotSupportedException {
			int argb = color;
			ColorType type = colorType;
			List<ColorFilter> filters = new ArrayList<ColorFilter>();
			ImmutableList<? extends ColorFilter> colorFilters = getColorFilters();
			if (colorFilters != null) {
				for (int i = 0; i < colorFilters.size(); i++) {
					filters.add(colorFilters.get(i).clone());
				}
			}
			return new ARGBColorProperty(type, argb, ImmutableList.copyOf(filters));
		}
	}

	@Override
	public abstract ColorPropertyExt clone() throws CloneNotSupportedException;

}
