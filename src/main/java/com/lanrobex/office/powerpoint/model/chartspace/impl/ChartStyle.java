/*
 * Maps a chart style number from 1 to 48 to theme-based line and fill properties for each part of
 * a chart. The public getters hand off to four inner helpers: chart-wide lines, chart-wide fills,
 * up/down bars and data points. These helpers read the outer style on every call and build scheme
 * colors, often with a tint or shade filter. Styles form six bands of eight (1–8 through 41–48),
 * and the band mostly decides the line and fill kinds. The position inside a band, (style - 1) %
 * 8, mostly picks the color family. Per-series colors also take the series index and count, so
 * series in larger sets get graded shading or tinting.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.color.filter.ColorFilter;
import com.lanrobex.office.powerpoint.color.filter.ShadeColorFilter;
import com.lanrobex.office.powerpoint.color.filter.TintColorFilter;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.style.ThemedFillProperty;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.ColorProperty;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import olivejavax.oliveannotation.CheckForNull;
import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

public class ChartStyle implements IChartStyle {
	private static final int NONE_INDEX = 0;
	private static final int SUBTLE_INDEX = 1;
	private static final int MODERATE_INDEX = 2;
	private static final int INTENSE_INDEX = 3;

	/**
	 * Filter selectors for createColor; any value other than TINT produces a shade.
	 */
	private static final int TINT = 0;
	private static final int SHADE = 1;

	/**
	 * Kept within 1 to 48 by the constructor and read directly by every inner helper, which hold
	 * no state of their own beyond the outer reference.
	 */
	private int style;
	private LineFomatingStyle lineFormating;
	private FillFomatingStyle fillFormating;
	private UpDownBarsFomatingStyle upDownFormating;
	private DataPointFormatingStyle dataPointFormating;

	public ChartStyle(int style) {
		// Any style outside 1 to 48 fails here with IllegalArgumentException; that range keeps
		// every style-derived argument to getColorSchemeEnum within 0 to 5.
		Preconditions.checkArgument(style >= 1 && style <= 48);

		this.style = style;
		this.lineFormating = new LineFomatingStyle();
		this.fillFormating = new FillFomatingStyle();
		this.upDownFormating = new UpDownBarsFomatingStyle();
		this.dataPointFormating = new DataPointFormatingStyle();
	}

	@Nonnull
	@Override
	public ThemedLineProperties getChartAreaLineStyle() {
		// Line kind is 1 up to style 40 and 0 from 41. The color is Text1 or Dark1 tinted by 0.75,
		// or plain Light1 from style 41.
		ColorProperty color = lineFormating.getChartAreaColor();
		return ThemedLineProperties.create(lineFormating.getChartAreaLineStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getChartAreaFillStyle() {
		// Fill kind is fixed at 1, and only the color follows the band: Background1 up to 32,
		// Light1 for 33 to 40, Dark1 after.
		return ThemedFillProperty.create(1, fillFormating.getChartAreaColor());
	}

	@Nonnull
	@Override
	public ThemedLineProperties getChartTitleLineStyle() {
		// Titles, legends, 3D plot area, axis fill, axis titles, data labels and trendline labels
		// all come back as kind 0 with no color.
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getChartTitleFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getLegendLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getLegendFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties get2DPlotAreaLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedFillProperty get2DPlotAreaFillStyle() {
		// Shares the floor's color but always uses fill kind 1, whereas the floor's own kind is 0
		// for styles up to 32.
		return ThemedFillProperty.create(1, fillFormating.getPlotAreaColor());
	}

	@Nonnull
	@Override
	public ThemedLineProperties get3DPlotAreaLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedFillProperty get3DPlotAreaFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getAxisLineStyle() {
		ColorProperty color = lineFormating.getAxisColor();
		// Text1 up to style 32 and Dark1 after; major gridlines reuse the same color.
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getAxisFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getAxisTitleLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getAxisTitleFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getFloorLineStyle() {
		ColorProperty line = lineFormating.getFloorColor();
		// Floor lines share the chart area's line kind and color.
		return ThemedLineProperties.create(lineFormating.getFloorLineStyle(), line);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getFloorFillStyle() {
		ColorProperty fill = fillFormating.getFloorColor();
		// Fill kind 0 for styles 1 to 32 and 1 from 33; walls use the same kind and color.
		return ThemedFillProperty.create(fillFormating.getFloorFillStyle(), fill);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getWallsLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedFillProperty gettWallsFillStyle() {
		ColorProperty fill = fillFormating.getWallsColor();
		return ThemedFillProperty.create(fillFormating.getWallsFillStyle(), fill);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getMajorGridlinesStyle() {
		ColorProperty color = lineFormating.getMajorGridlinesColor();
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getMinorGridlinesStyle() {
		ColorProperty color = lineFormating.getMinorGridlinesColor();
		// Text1 tinted by 0.5 up to style 40 and by 0.9 after.
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties get2DFillDataPointLineStyle(int seriesIndex, int seriesCount) {
		// The color may be null, but only in the style ranges where the 2D line kind is 0.
		ColorProperty color = dataPointFormating.get2DDataPointsLineColor(seriesIndex, seriesCount);
		return ThemedLineProperties.create(dataPointFormating.get2DDataPointsLineStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedFillProperty get2DFillDataPointFillStyle(int seriesIndex, int seriesCount) {
		ColorProperty color = dataPointFormating.get2DDataPointsFillColor(seriesIndex, seriesCount);
		// Color depends on the series position as well as the style.
		return ThemedFillProperty.create(dataPointFormating.get2DDataPointsFillStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties get3DFillDataPointLineStyle(int seriesIndex, int seriesCount) {
		// 3D data points reuse the 2D colors and line kind; only the 3D fill kind differs.
		ColorProperty color = dataPointFormating.get3DDataPointsLineColor(seriesIndex, seriesCount);
		return ThemedLineProperties.create(dataPointFormating.get3DDataPointsLineStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedFillProperty get3DFillDataPointFillStyle(int seriesIndex, int seriesCount) {
		ColorProperty color = dataPointFormating.get3DDataPointsFillColor(seriesIndex, seriesCount);
		return ThemedFillProperty.create(dataPointFormating.get3DDataPointsFillStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getLineDataPointLineStyle(int seriesIndex, int seriesCount) {
		// The line color is the series fill color, so each line series matches its bar or area
		// fill.
		ColorProperty color = dataPointFormating.getLineDataPointLineColor(seriesIndex, seriesCount);
		// the line width is computed but not applied to the returned properties
		dataPointFormating.getLineDataPointLineWidth();
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getMakersLineStyle(int seriesIndex, int seriesCount) {
		// Marker outlines take the same per-series color as marker fills.
		ColorProperty color = dataPointFormating.getMarkersLineColor(seriesIndex, seriesCount);
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getMakersFillStyle(int seriesIndex, int seriesCount) {
		ColorProperty color = dataPointFormating.getMarkersFillColor(seriesIndex, seriesCount);
		return ThemedFillProperty.create(dataPointFormating.getMarkersFillStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getDataLabelsLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getDataLabelsFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getDataTableLineStyle() {
		// Reuses the chart area line color.
		ColorProperty color = lineFormating.getDataTableColor();
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getDataTableFillStyle() {
		return ThemedFillProperty.create(0);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getDownBarsLineStyle() {
		// Up and down bars share one line kind and color; only their fill colors differ.
		ColorProperty color = upDownFormating.getUpDownBarsLineColor();
		return ThemedLineProperties.create(upDownFormating.getUpDownBarsLineStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getDownBarsFillStyle() {
		ColorProperty color = upDownFormating.getDownBarsFillColor();
		return ThemedFillProperty.create(upDownFormating.getUpDownBarsFillStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getUpBarsLineStyle() {
		ColorProperty color = upDownFormating.getUpDownBarsLineColor();
		ThemedLineProperties lineStyle = ThemedLineProperties.create(upDownFormating.getUpDownBarsLineStyle(), color);
		return lineStyle;
	}

	@Nonnull
	@Override
	public ThemedFillProperty getUpBarsFillStyle() {
		ColorProperty color = upDownFormating.getUpBarsFillColor();
		return ThemedFillProperty.create(upDownFormating.getUpDownBarsFillStyle(), color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getTrendlineLabelsLineStyle() {
		return ThemedLineProperties.create(0);
	}

	@Nonnull
	@Override
	public ThemedFillProperty getTrendlineLabelsFillStyle() {
		return ThemedFillProperty.create(0);
	}

	/**
	 * One line style shared by trendlines, drop lines, high-low lines, error bars, leader lines
	 * and series lines.
	 */
	@Nullable
	public ThemedLineProperties getOtherLinesStyle() {
		ColorProperty color = lineFormating.getOtherLinesColor();
		return ThemedLineProperties.create(1, color);
	}

	@Nonnull
	@Override
	public ThemedLineProperties getTrendlinesStyle() {
		return getOtherLinesStyle();
	}

	@Nonnull
	@Override
	public ThemedLineProperties getDropLinesStyle() {
		return getOtherLinesStyle();
	}

	@Nonnull
	@Override
	public ThemedLineProperties getHighLowLinesStyle() {
		return getOtherLinesStyle();
	}

	@Nonnull
	@Override
	public ThemedLineProperties getErrorBarLinesStyle() {
		return getOtherLinesStyle();
	}

	@Nonnull
	@Override
	public ThemedLineProperties getLeaderLinesStyle() {
		return getOtherLinesStyle();
	}

	@Nonnull
	@Override
	public ThemedLineProperties getSeriesLinesStyle() {
		return getOtherLinesStyle();
	}

	/**
	 * Plain scheme color with no filters.
	 */
	private ColorProperty createColor(ColorSchemeEnum cse) {
		return ColorProperty.fromColorScheme(cse);
	}

	/**
	 * Scales the fraction to the filter's integer range by multiplying by 100000 and truncating,
	 * so 0.25 becomes 25000.
	 */
	private ColorProperty createColor(ColorSchemeEnum cse, int filterType, float percentage) {
		if (filterType == TINT) {
			return ColorProperty.fromColorScheme(cse, ImmutableList.<ColorFilter> of(new TintColorFilter((int) (percentage * 100000.0))));
		}
		return ColorProperty.fromColorScheme(cse, ImmutableList.<ColorFilter> of(new ShadeColorFilter((int) (percentage * 100000.0))));
	}

	/**
	 * Spreads indexes across a span centered on zero: val starts at 1.4/(total+2) - 0.7 for index
	 * 0 and rises toward 0.7. Lower indexes are therefore shaded and higher ones tinted. For
	 * example, index 0 of total 4 gives 1/6*1.4 - 0.7 ≈ -0.467, a shade of about 53333. Index 0 of
	 * total 0 gives exactly 0, which takes the tint branch with 100000.
	 */
	private ColorFilter createColorFilter(int index, int total) {
		float val = (index + 1) / (float) (total + 2) * 1.4f - 0.7f;

		// Shade amount is val+1 and tint amount is 1-val, so both reach 100000 only at val 0.
		// Equal distances on either side give equal amounts, e.g. index 4 of total 4 gives val ≈
		// 0.467 and a tint of about 53333.
		if (val < 0) {
			// Shade
			return new ShadeColorFilter((int) ((val + 1.0f) * 100000.0));
		} else {
			// Tint
			return new TintColorFilter((int) ((1.0f - val) * 100000.0));
		}
	}

	/**
	 * Maps 0 to 5 onto Accent1 through Accent6 and throws IllegalStateException for anything else,
	 * so callers must bring indexes into that range first.
	 */
	private ColorSchemeEnum getColorSchemeEnum(int value) {
		ColorSchemeEnum colorScheme;
		switch (value) {
			case 0:
				colorScheme = ColorSchemeEnum.Accent1;
				break;
			case 1:
				colorScheme = ColorSchemeEnum.Accent2;
				break;
			case 2:
				colorScheme = ColorSchemeEnum.Accent3;
				break;
			case 3:
				colorScheme = ColorSchemeEnum.Accent4;
				break;
			case 4:
				colorScheme = ColorSchemeEnum.Accent5;
				break;
			case 5:
				colorScheme = ColorSchemeEnum.Accent6;
				break;
			default:
				throw new IllegalStateException();
		}
		return colorScheme;
	}

	/**
	 * Colors and line kinds for chart-wide lines, decided only by which band the style falls in.
	 */
	private class LineFomatingStyle {

		public ColorProperty getAxisColor() {
			if (style <= 32) {
				return createColor(ColorSchemeEnum.Text1);
			}
			return createColor(ColorSchemeEnum.Dark1);
		}

		public ColorProperty getMajorGridlinesColor() {
			return getAxisColor();
		}

		public ColorProperty getMinorGridlinesColor() {
			float pct = style <= 40 ? 0.5f : 0.9f;
			return createColor(ColorSchemeEnum.Text1, TINT, pct);
		}

		public ColorProperty getChartAreaColor() {
			if (style <= 32) {
				return createColor(ColorSchemeEnum.Text1, TINT, 0.75f);
			} else if (style <= 40) {
				return createColor(ColorSchemeEnum.Dark1, TINT, 0.75f);
			} else {
				return createColor(ColorSchemeEnum.Light1);
			}
		}

		public ColorProperty getDataTableColor() {
			return getChartAreaColor();
		}

		public ColorProperty getFloorColor() {
			return getChartAreaColor();
		}

		/**
		 * Text1 up to 32, Dark1 for 33 and 34, Dark1 shaded by 0.25 for 35 to 40, and Light1 from
		 * 41.
		 */
		public ColorProperty getOtherLinesColor() {
			if (style <= 32) {
				return createColor(ColorSchemeEnum.Text1);
			} else if (style <= 34) {
				return createColor(ColorSchemeEnum.Dark1);
			} else if (style <= 40) {
				return createColor(ColorSchemeEnum.Dark1, SHADE, 0.25f);
			}

			return createColor(ColorSchemeEnum.Light1);
		}

		/**
		 * Chart area lines reuse this kind, so both switch off together from style 41.
		 */
		public int getFloorLineStyle() {
			if (style <= 40) {
				return 1;
			}
			return 0;
		}

		public int getChartAreaLineStyle() {
			return getFloorLineStyle();
		}
	}

	/**
	 * Fills for chart area, floor, walls and plot area; walls and plot area take the floor color.
	 */
	private class FillFomatingStyle {

		public ColorProperty getChartAreaColor() {
			if (style <= 32) {
				return createColor(ColorSchemeEnum.Background1);
			}
			if (style <= 40) {
				return createColor(ColorSchemeEnum.Light1);
			}
			return createColor(ColorSchemeEnum.Dark1);
		}

		public ColorProperty getFloorColor() {
			if (style <= 32) {
				return createColor(ColorSchemeEnum.Background1);
			}
			// Styles 33 and 34 get a Dark1 tint of 0.2, and 35 to 40 each take one accent, Accent1
			// for 35 through Accent6 for 40.
			if (style <= 34) {
				return createColor(ColorSchemeEnum.Dark1, TINT, 0.2f);
			}
			if (style == 35) {
				return createColor(ColorSchemeEnum.Accent1);
			}
			if (style == 36) {
				return createColor(ColorSchemeEnum.Accent2);
			}
			if (style == 37) {
				return createColor(ColorSchemeEnum.Accent3);
			}
			if (style == 38) {
				return createColor(ColorSchemeEnum.Accent4);
			}
			if (style == 39) {
				return createColor(ColorSchemeEnum.Accent5);
			}
			if (style == 40) {
				return createColor(ColorSchemeEnum.Accent6);
			}

			// Styles 41 to 48 all share Dark1 tinted by 0.95.
			return createColor(ColorSchemeEnum.Dark1, TINT, 0.95f);
		}

		public ColorProperty getWallsColor() {
			return getFloorColor();
		}

		public ColorProperty getPlotAreaColor() {
			return getFloorColor();
		}

		public int getFloorFillStyle() {
			if (style <= 32) {
				return 0;
			}
			return 1;
		}

		public int getWallsFillStyle() {
			return getFloorFillStyle();
		}
	}

	/**
	 * Fill kind is 1 for styles 1 to 16 and 33 to 40 and 3 elsewhere. Line kind follows the same
	 * ranges with 1 and 0.
	 */
	private class UpDownBarsFomatingStyle {
		public int getUpDownBarsFillStyle() {
			if (style <= 16) {
				return 1;
			} else if (style <= 32) {
				return 3;
			} else if (style <= 40) {
				return 1;
			} else {
				return 3;
			}
		}

		public ColorProperty getDownBarsFillColor() {
			// Position 0 of a band, including 41, gives Dark1 tinted 0.85, and position 1 gives
			// Dark1 tinted 0.95. Positions 2 to 7 give Accent1 to Accent6 shaded 0.25, e.g. style
			// 27 is position 2, Accent1. Styles with no case, such as 42, fall through to plain
			// Dark1.
			switch (style) {
				case 1:
				case 9:
				case 17:
				case 25:
				case 33:
				case 41:
					return createColor(ColorSchemeEnum.Dark1, TINT, 0.85f);
				case 2:
				case 10:
				case 18:
				case 26:
				case 34:
					return createColor(ColorSchemeEnum.Dark1, TINT, 0.95f);
				case 3:
				case 11:
				case 19:
				case 27:
				case 35:
				case 43:
					return createColor(ColorSchemeEnum.Accent1, SHADE, 0.25f);
				case 4:
				case 12:
				case 20:
				case 28:
				case 36:
				case 44:
					return createColor(ColorSchemeEnum.Accent2, SHADE, 0.25f);
				case 5:
				case 13:
				case 21:
				case 29:
				case 37:
				case 45:
					return createColor(ColorSchemeEnum.Accent3, SHADE, 0.25f);
				case 6:
				case 14:
				case 30:
				case 38:
				case 46:
					return createColor(ColorSchemeEnum.Accent4, SHADE, 0.25f);
				case 7:
				case 15:
				case 23:
				case 31:
				case 39:
				case 47:
					return createColor(ColorSchemeEnum.Accent5, SHADE, 0.25f);
				case 8:
				case 16:
				case 24:
				case 32:
				case 40:
				case 48:
					return createColor(ColorSchemeEnum.Accent6, SHADE, 0.25f);
			}
			return createColor(ColorSchemeEnum.Dark1);
		}

		public ColorProperty getUpBarsFillColor() {
			// Up bars use the same families as down bars but tinted by 0.25, or Dark1 tinted 0.05
			// at position 1. Styles 33 to 40 and any other style without a case get plain Light1.
			switch (style) {
				case 1:
				case 9:
				case 17:
				case 25:
				case 41:
					return createColor(ColorSchemeEnum.Dark1, TINT, 0.25f);
				case 2:
				case 10:
				case 18:
				case 26:
					return createColor(ColorSchemeEnum.Dark1, TINT, 0.05f);
				case 3:
				case 11:
				case 19:
				case 27:
					return createColor(ColorSchemeEnum.Accent1, TINT, 0.25f);
				case 4:
				case 12:
				case 20:
				case 28:
					return createColor(ColorSchemeEnum.Accent2, TINT, 0.25f);
				case 5:
				case 13:
				case 21:
				case 29:
					return createColor(ColorSchemeEnum.Accent3, TINT, 0.25f);
				case 6:
				case 14:
				case 30:
					return createColor(ColorSchemeEnum.Accent4, TINT, 0.25f);
				case 7:
				case 15:
				case 23:
				case 31:
					return createColor(ColorSchemeEnum.Accent5, TINT, 0.25f);
				case 8:
				case 16:
				case 24:
				case 32:
					return createColor(ColorSchemeEnum.Accent6, TINT, 0.25f);
				case 43:
					return createColor(ColorSchemeEnum.Accent1, TINT, 0.25f);
				case 44:
					return createColor(ColorSchemeEnum.Accent2, TINT, 0.25f);
				case 45:
					return createColor(ColorSchemeEnum.Accent3, TINT, 0.25f);
				case 46:
					return createColor(ColorSchemeEnum.Accent4, TINT, 0.25f);
				case 47:
					return createColor(ColorSchemeEnum.Accent5, TINT, 0.25f);
				case 48:
					return createColor(ColorSchemeEnum.Accent6, TINT, 0.25f);
			}
			return createColor(ColorSchemeEnum.Light1);
		}

		public int getUpDownBarsLineStyle() {
			if (style <= 16) {
				return 1;
			} else if (style <= 32) {
				return 0;
			} else if (style <= 40) {
				return 1;
			} else {
				return 0;
			}
		}

		/**
		 * Returns null for 17 to 32 and from 41, exactly the ranges where getUpDownBarsLineStyle
		 * gives 0. Styles 35 to 40 pick Accent1 to Accent6 shaded 0.25.
		 */
		public ColorProperty getUpDownBarsLineColor() {
			if (style <= 16) {
				return createColor(ColorSchemeEnum.Text1);
			} else if (style <= 32) {
				return null;
			} else if (style <= 34) {
				return createColor(ColorSchemeEnum.Dark1);
			} else if (style == 35) {
				return createColor(ColorSchemeEnum.Accent1, SHADE, 0.25f);
			} else if (style == 36) {
				return createColor(ColorSchemeEnum.Accent2, SHADE, 0.25f);
			} else if (style == 37) {
				return createColor(ColorSchemeEnum.Accent3, SHADE, 0.25f);
			} else if (style == 38) {
				return createColor(ColorSchemeEnum.Accent4, SHADE, 0.25f);
			} else if (style == 39) {
				return createColor(ColorSchemeEnum.Accent5, SHADE, 0.25f);
			} else if (style == 40) {
				return createColor(ColorSchemeEnum.Accent6, SHADE, 0.25f);
			}
			return null;
		}
	}

	/**
	 * Per-series colors for patterned styles: a base color cycles over six positions, and a group
	 * filter from createColorFilter is layered on top.
	 */
	private class PatternFormatingStyle {

		/**
		 * 1: tints of Dark 1, 2: Accent x, 3: shaded Accent x, 4: other tints of Dark 1.
		 * The series index selects the variant, every further group of six series gets an extra filter.
		 */
		public ColorProperty getColor(int patternIndex, int seriesIndex, int seriesCount) {
			// Example: seriesIndex 7 of 10 gives position 1 and group 1 of 1, since 10/6 truncates
			// to 1. createColorFilter(1, 1) then yields val ≈ 0.233 and a tint of about 76666.
			// With fewer than six series the group count is 0, and group 0 gets a tint of 100000.
			// A negative seriesIndex gives a negative position, which patterns 2 and 3 reject
			// through getColorSchemeEnum.
			int currentSeries = seriesIndex % 6;

			int serieColor = seriesIndex / 6;
			int serieColorCount = seriesCount / 6;

			ColorFilter colorFilter = createColorFilter(serieColor, serieColorCount);

			switch (patternIndex) {
				case 1:
					return getPattern1(currentSeries, colorFilter);
				case 2:
					return getPattern2(currentSeries, colorFilter);
				case 3:
					return getPattern3(currentSeries, colorFilter);
				case 4:
					return getPattern4(currentSeries, colorFilter);
				default:
					throw new IllegalStateException();
			}

		}

		private ColorProperty getPattern1(int currentSeries, ColorFilter globalFilter) {
			// Filter Alpha
			float alpha;
			// Each position from 0 to 5 gets a fixed tint fraction of Dark1; since the position
			// lies in -5 to 5, the default is reached only for negative positions.
			switch (currentSeries) {
				case 0:
					alpha = 0.885f;
					break;
				case 1:
					alpha = 0.55f;
					break;
				case 2:
					alpha = 0.78f;
					break;
				case 3:
					alpha = 0.925f;
					break;
				case 4:
					alpha = 0.7f;
					break;
				case 5:
					alpha = 0.3f;
					break;
				default:
					alpha = 1.0f;
					break;

			}

			ColorFilter localFilter = new TintColorFilter((int) (alpha * 100000.0));

			// The position tint comes first in the list, followed by the group filter.
			return ColorProperty.fromColorScheme(ColorSchemeEnum.Dark1, ImmutableList.<ColorFilter> of(localFilter, globalFilter));
		}

		private ColorProperty getPattern2(int currentSeries, ColorFilter globalFilter) {
			// Positions 0 to 5 pick Accent1 to Accent6, with only the group filter applied.
			return ColorProperty.fromColorScheme(getColorSchemeEnum(currentSeries), ImmutableList.<ColorFilter> of(globalFilter));
		}

		private ColorProperty getPattern3(int currentSeries, ColorFilter globalFilter) {
			// Same accents as pattern 2, shaded at 50000 before the group filter.
			return ColorProperty.fromColorScheme(getColorSchemeEnum(currentSeries), ImmutableList.<ColorFilter> of(new ShadeColorFilter(50000),
					globalFilter));
		}

		/**
		 * Differs from pattern 1 only at positions 0 and 3, which use 0.05 and 0.15 instead of
		 * 0.885 and 0.925.
		 */
		private ColorProperty getPattern4(int currentSeries, ColorFilter globalFilter) {
			float alpha;
			switch (currentSeries) {
				case 0:
					alpha = 0.05f;
					break;
				case 1:
					alpha = 0.55f;
					break;
				case 2:
					alpha = 0.78f;
					break;
				case 3:
					alpha = 0.15f;
					break;
				case 4:
					alpha = 0.7f;
					break;
				case 5:
					alpha = 0.3f;
					break;
				default:
					alpha = 1.0f;
					break;

			}

			ColorFilter localFilter = new TintColorFilter((int) (alpha * 100000.0));

			return ColorProperty.fromColorScheme(ColorSchemeEnum.Dark1, ImmutableList.<ColorFilter> of(localFilter, globalFilter));
		}
	}

	/**
	 * Per-series fills, lines and markers for data points, backed by one pattern helper.
	 */
	private class DataPointFormatingStyle {

		private PatternFormatingStyle pattern;

		public DataPointFormatingStyle() {
			pattern = new PatternFormatingStyle();
		}

		/**
		 * Same banding as the up/down bar fill kind; markers reuse it.
		 */
		public int get2DDataPointsFillStyle() {
			if (style <= 16) {
				return 1;
			} else if (style <= 32) {
				return 3;
			} else if (style <= 40) {
				return 1;
			} else {
				return 3;
			}
		}

		public int get3DDataPointsFillStyle() {
			// 3D fill kind 3 applies only to styles 18, 26 and 42.
			if (style == 18 || style == 26 || style == 42) {
				return 3;
			}
			return 1;
		}

		public int getMarkersFillStyle() {
			return get2DDataPointsFillStyle();
		}

		public ColorProperty get2DDataPointsFillColor(int serieIndex, int serieCount) {
			// Position 0 in the first five bands uses pattern 1, position 1 in every band uses
			// pattern 2, and style 41 uses pattern 4.
			switch (style) {
				case 1:
				case 9:
				case 17:
				case 25:
				case 33:
					return pattern.getColor(1, serieIndex, serieCount);
				case 2:
				case 10:
				case 18:
				case 26:
				case 34:
				case 42:
					return pattern.getColor(2, serieIndex, serieCount);
				case 41:
					return pattern.getColor(4, serieIndex, serieCount);
			}

			// Every remaining style sits at positions 2 to 7, so (style - 1) % 8 - 2 lies in 0 to
			// 5. For example, style 13 gives 12 % 8 - 2 = 2, which is Accent3. The series filter
			// here spans the whole series count rather than groups of six.
			return ColorProperty.fromColorScheme(getColorSchemeEnum((style - 1) % 8 - 2), ImmutableList.<ColorFilter> of(createColorFilter(serieIndex, serieCount)));

		}

		public ColorProperty get3DDataPointsFillColor(int serieIndex, int serieCount) {
			return get2DDataPointsFillColor(serieIndex, serieCount);
		}

		public ColorProperty getMarkersFillColor(int serieIndex, int serieCount) {
			return get2DDataPointsFillColor(serieIndex, serieCount);
		}

		public int get2DDataPointsLineStyle() {
			// Line kind is 1 only for 9 to 16 and 33 to 40; the null color ranges below match the
			// ranges where this returns 0.
			if (style <= 8) {
				return 0;
			} else if (style <= 16) {
				return 1;
			} else if (style <= 32) {
				return 0;
			} else if (style <= 40) {
				return 1;
			} else {
				return 0;
			}
		}

		public int get3DDataPointsLineStyle() {
			return get2DDataPointsLineStyle();
		}

		@CheckForNull
		public ColorProperty get2DDataPointsLineColor(int serieIndex, int serieCount) {
			// Styles 1 to 8, 17 to 32, and from 41 up return null here.
			if (style >= 9 && style <= 16) {
				return createColor(ColorSchemeEnum.Light1);
			}
			if (style == 33) {
				// Style 34 instead draws per-series lines from pattern 3.
				return createColor(ColorSchemeEnum.Dark1, SHADE, 0.5f);
			}
			if (style == 34) {
				return pattern.getColor(3, serieIndex, serieCount);
			}
			if (style >= 35 && style <= 40) {
				// Styles 35 to 40 use a shaded accent, Accent1 through Accent6 in order.
				return createColor(getColorSchemeEnum(style - 35), SHADE, 0.5f);
			}
			return null;
		}

		@CheckForNull
		public ColorProperty get3DDataPointsLineColor(int serieIndex, int serieCount) {
			return get2DDataPointsLineColor(serieIndex, serieCount);
		}

		/**
		 * Outline uses the fill color, so markers appear as a single solid color.
		 */
		public ColorProperty getMarkersLineColor(int serieIndex, int serieCount) {
			return get2DDataPointsFillColor(serieIndex, serieCount);
		}

		public ColorProperty getLineDataPointLineColor(int serieIndex, int serieCount) {
			return get2DDataPointsFillColor(serieIndex, serieCount);
		}

		/**
		 * For example, style 20 gives 5 and style 30 gives 7; only styles 25 to 32 reach 7.
		 */
		public int getLineDataPointLineWidth() {
			if (style <= 8) {
				return 3;
			} else if (style <= 24) {
				return 5;
			} else if (style <= 32) {
				return 7;
			} else {
				return 5;
			}
		}

	}
}
