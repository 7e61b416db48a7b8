/*
 * Turns a chart axis's scaling properties and the value range of its series into axis bounds and
 * tick positions, returned as ScalingTick objects. Each value-axis method reads three optional
 * properties from the wrapped AxisScalingProperties: log base 3301, maximum 3303 and minimum 3304.
 * It also limits the series range to at most 100 at the top and at least 1 at the bottom. A log
 * base takes precedence and yields ticks at powers of the base. Otherwise each missing bound is
 * derived by padding the data range by 5% and snapping to a step, which comes from scaleStep or
 * from a unit the caller gives.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.properties.AxisScalingProperties;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChartAxisScaling implements IChartAxisScaling
{

	/**
	 * Source of the orientation, log base and explicit bound properties; it is queried afresh on
	 * every call and nothing derived from it is cached here.
	 */
	private AxisScalingProperties scalingProp;

	public ChartAxisScaling(AxisScalingProperties scalingProp)
	{
		super();
		this.scalingProp = scalingProp;
	}

	/**
	 * Falls back to MinMax when property 3302 is absent; a stored value is cast, so it must be a
	 * ScalingOrientation.
	 */
	@Override
	public ScalingOrientation getOrientation()
	{
		// 3302: orientation
		EnumProperty prop = (EnumProperty) scalingProp
				.getProperty(3302);
		if (prop != null)
		{
			return (ScalingOrientation) prop.getValue();
		}
		else
		{
			return ScalingOrientation.MinMax;
		}
	}

	/**
	 * 
	 * 对于柱形图等表格按分类取值，我们的表格坐标系统在分类时为0到分类个数，坐标值到分类值也是0到分类个数 ， 即：在坐标值在某分类区间[n,
	 * n+1]内是，该分类对应的值应该是n，所以Tick是0,1,2,3。。。。,
	 * 因而，规定小刻度就按小刻度0.5步之，大刻度就是0，1，2，3...
	 * 
	 * 一个例外是有的时候（比如当刻度线对齐为居中时），其实坐标值在a到a+1时，由实际来看仍是a对应的值
	 * 但是我们还是取左端，以保持代码逻辑统一性。
	 */
	public IChartAxisScaling.IScalingTick getCategoryTick(ChartSeriesContainer container)
	{
		List<Double> major = new ArrayList<Double>();
		List<Double> minor = new ArrayList<Double>();

		// The container and its category data must be non-null, because the length is read without
		// a check.
		double catNum = (double) container.getCategoriesData().length;

		// With 3 categories the majors are 0, 1, 2, 3 and the minors are 0.5, 1.5, 2.5, so there
		// is one more major than there are categories and the axis spans 0 to the category count.
		for (double i = 0; i <= catNum; i++)
		{
			major.add(i);
			if (i != catNum)
			{
				minor.add(0.5 + i);
			}
		}
		ScalingTick value = new ScalingTick(catNum, 0, major, minor, null);
		return value;
	}

	/**
	 * Takes the log path when a base is set, otherwise one of four linear paths chosen by which
	 * explicit bounds are present; those four tests cover every combination, so the closing throw
	 * is not reached.
	 */
	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container)
	{
		ScalingTick value;
		// getMaxSeriesValue never returns less than 1, so after the cap tmpMax lies in 1..100.
		double tmpMax = getMaxSeriesValue(container);
		// 最大值受限于100；即 小于100的值按真实最大值，大于100的值按100计
		if (tmpMax > 100)
		{
			tmpMax = 100;
		}

		// getMinSeriesValue never returns more than 100, so after the floor tmpMin also lies in
		// 1..100.
		double tmpMin = getMinSeriesValue(container);
		// 最小值不能小于1，即 大于1的值按真实值，小于1的值按1计
		if (tmpMin < 1)
		{
			tmpMin = 1;
		}

		// 3301: log base, 3303: max, 3304: min
		DoubleProperty pLogBase = (DoubleProperty) scalingProp
				.getProperty(3301);
		DoubleProperty pMax = (DoubleProperty) scalingProp
				.getProperty(3303);
		DoubleProperty pMin = (DoubleProperty) scalingProp
				.getProperty(3304);

		// Explicit bounds win; otherwise max is the first power of the base at or above tmpMax,
		// and min is 1. The tick lists start at 1 whatever min is: base 10 with tmpMax 57 gives
		// max 100, majors 1, 10, 100 and minors 1..9 and 10..90.
		if (pLogBase != null)
		{
			double logBase = pLogBase.getValue();
			double max = pMax != null ? pMax.getValue() : scaleMax(tmpMax, logBase);
			double min = pMin != null ? pMin.getValue() : scaleMin(logBase);
			List<Double> major = getMajorTicksWithLogBase(max, logBase);
			List<Double> minor = getMinorTicksWithLogBase(max, logBase);
			value = new ScalingTick(max, min, major, minor, logBase);
		}
		else if (pMax == null && pMin == null)
		{
			// Both Max and Min are absent in XML description.
			double stp = scaleStep(tmpMax, tmpMin);
			double max = scaleMax(tmpMax, tmpMin, stp);
			double min = scaleMin(tmpMax, tmpMin, stp);
			List<Double> major = getMajorTicks(max, min, stp);
			List<Double> minor = getMinorTicks(max, min, stp / 5);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin != null && pMax != null)
		{
			double min = pMin.getValue();
			double max = pMax.getValue();
			// Both bounds are used as given; only the step is derived, from their difference.
			double stp = scaleStep(max, min);
			List<Double> major = getMajorTicks(max, min, stp);
			List<Double> minor = getMinorTicks(max, min, stp / 5);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin == null && pMax != null)
		{
			double max = pMax.getValue();
			// The step and the derived minimum both come from the given max paired with the
			// floored data minimum.
			double stp = scaleStep(max, tmpMin);
			double min = scaleMin(max, tmpMin, stp);
			List<Double> major = getMajorTicks(max, min, stp);
			List<Double> minor = getMinorTicks(max, min, stp / 5);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin != null && pMax == null)
		{
			double min = pMin.getValue();
			// Mirrors the previous case: the step and the derived maximum come from the capped
			// data maximum paired with the given min.
			double stp = scaleStep(tmpMax, min);
			double max = scaleMax(tmpMax, min, stp);
			List<Double> major = getMajorTicks(max, min, stp);
			List<Double> minor = getMinorTicks(max, min, stp / 5);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else
		{
			throw new RuntimeException("Unreachable state");
		}
		return value;

	}

	/**
	 * Follows the same selection as getTick, but majorUnit replaces scaleStep as both the snapping
	 * unit and the major spacing, and majorUnit/5 spaces the minors. When both bounds are given
	 * they are not snapped. The log path ignores majorUnit. majorUnit must be positive, since
	 * ceilStep and floorStep count in steps of it.
	 */
	@Override
	public IChartAxisScaling.IScalingTick getFixedMajorTick(ChartSeriesContainer container, double majorUnit)
	{
		ScalingTick value;
		double tmpMax = getMaxSeriesValue(container);
		double tmpMin = getMinSeriesValue(container);

		// 最大值受限于100；即 小于100的值按真实最大值，大于100的值按100计
		if (tmpMax > 100)
		{
			tmpMax = 100;
		}

		// 最小值不能小于1，即 大于1的值按真实值，小于1的值按1计
		if (tmpMin < 1)
		{
			tmpMin = 1;
		}

		DoubleProperty pLogBase = (DoubleProperty) scalingProp
				.getProperty(3301);
		DoubleProperty pMax = (DoubleProperty) scalingProp
				.getProperty(3303);
		DoubleProperty pMin = (DoubleProperty) scalingProp
				.getProperty(3304);

		if (pLogBase != null)
		{
			double logBase = pLogBase.getValue();
			double max = pMax != null ? pMax.getValue() : scaleMax(tmpMax, logBase);
			double min = pMin != null ? pMin.getValue() : scaleMin(logBase);
			List<Double> major = getMajorTicksWithLogBase(max, logBase);
			List<Double> minor = getMinorTicksWithLogBase(max, logBase);
			value = new ScalingTick(max, min, major, minor, logBase);
		}
		else if (pMax == null && pMin == null)
		{
			double max = scaleMax(tmpMax, tmpMin, majorUnit);
			double min = scaleMin(tmpMax, tmpMin, majorUnit);
			List<Double> major = getMajorTicks(max, min, majorUnit);
			List<Double> minor = getMinorTicks(max, min, majorUnit / 5);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin != null && pMax != null)
		{
			double min = pMin.getValue();
			double max = pMax.getValue();
			List<Double> major = getMajorTicks(max, min, majorUnit);
			List<Double> minor = getMinorTicks(max, min, majorUnit / 5);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin == null && pMax != null)
		{
			double max = pMax.getValue();
			double min = scaleMin(max, tmpMin, majorUnit);
			List<Double> major = getMajorTicks(max, min, majorUnit);
			List<Double> minor = getMinorTicks(max, min, majorUnit / 5);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin != null && pMax == null)
		{
			double min = pMin.getValue();
			double max = scaleMax(tmpMax, min, majorUnit);
			List<Double> major = getMajorTicks(max, min, majorUnit);
			List<Double> minor = getMinorTicks(max, min, majorUnit / 5);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else
		{
			throw new RuntimeException("Unreachable state");
		}
		return value;

	}

	/**
	 * Derives bounds and major spacing exactly as getTick does; only the minor spacing becomes
	 * minorUnit, still limited to ten ticks by getMinorTicks. The log path ignores minorUnit.
	 */
	@Override
	public IChartAxisScaling.IScalingTick getFixedMinorTick(ChartSeriesContainer container, double minorUnit)
	{
		ScalingTick value;
		double tmpMax = getMaxSeriesValue(container);
		double tmpMin = getMinSeriesValue(container);

		// 最大值受限于100；即 小于100的值按真实最大值，大于100的值按100计
		if (tmpMax > 100)
		{
			tmpMax = 100;
		}

		// 最小值不能小于1，即 大于1的值按真实值，小于1的值按1计
		if (tmpMin < 1)
		{
			tmpMin = 1;
		}

		DoubleProperty pLogBase = (DoubleProperty) scalingProp
				.getProperty(3301);
		DoubleProperty pMax = (DoubleProperty) scalingProp
				.getProperty(3303);
		DoubleProperty pMin = (DoubleProperty) scalingProp
				.getProperty(3304);

		if (pLogBase != null)
		{
			double logBase = pLogBase.getValue();
			double max = pMax != null ? pMax.getValue() : scaleMax(tmpMax, logBase);
			double min = pMin != null ? pMin.getValue() : scaleMin(logBase);
			List<Double> major = getMajorTicksWithLogBase(max, logBase);
			List<Double> minor = getMinorTicksWithLogBase(max, logBase);
			value = new ScalingTick(max, min, major, minor, logBase);
		}
		else if (pMax == null && pMin == null)
		{
			// Both Max and Min are absent in XML description.
			double stp = scaleStep(tmpMax, tmpMin);
			double max = scaleMax(tmpMax, tmpMin, stp);
			double min = scaleMin(tmpMax, tmpMin, stp);
			List<Double> major = getMajorTicks(max, min, stp);
			List<Double> minor = getMinorTicks(max, min, minorUnit);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin != null && pMax != null)
		{
			double min = pMin.getValue();
			double max = pMax.getValue();
			double stp = scaleStep(max, min);
			List<Double> major = getMajorTicks(max, min, stp);
			List<Double> minor = getMinorTicks(max, min, minorUnit);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin == null && pMax != null)
		{
			double max = pMax.getValue();
			double stp = scaleStep(max, tmpMin);
			double min = scaleMin(max, tmpMin, stp);
			List<Double> major = getMajorTicks(max, min, stp);
			List<Double> minor = getMinorTicks(max, min, minorUnit);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin != null && pMax == null)
		{
			double min = pMin.getValue();
			double stp = scaleStep(tmpMax, min);
			double max = scaleMax(tmpMax, min, stp);
			List<Double> major = getMajorTicks(max, min, stp);
			List<Double> minor = getMinorTicks(max, min, minorUnit);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else
		{
			throw new RuntimeException("Unreachable state");
		}
		return value;
	}

	/**
	 * Combines both fixed variants: majorUnit snaps any derived bound and spaces the majors,
	 * minorUnit spaces the minors, and scaleStep is not used. Neither unit applies on the log
	 * path.
	 */
	@Override
	public IChartAxisScaling.IScalingTick getFixedMajorMinorTick(ChartSeriesContainer container, double majorUnit,
			double minorUnit)
	{
		ScalingTick value;
		double tmpMax = getMaxSeriesValue(container);
		double tmpMin = getMinSeriesValue(container);

		// 最大值受限于100；即 小于100的值按真实最大值，大于100的值按100计
		if (tmpMax > 100)
		{
			tmpMax = 100;
		}

		// 最小值不能小于1，即 大于1的值按真实值，小于1的值按1计
		if (tmpMin < 1)
		{
			tmpMin = 1;
		}

		DoubleProperty pLogBase = (DoubleProperty) scalingProp
				.getProperty(3301);
		DoubleProperty pMax = (DoubleProperty) scalingProp
				.getProperty(3303);
		DoubleProperty pMin = (DoubleProperty) scalingProp
				.getProperty(3304);

		if (pLogBase != null)
		{
			double logBase = pLogBase.getValue();
			double max = pMax != null ? pMax.getValue() : scaleMax(tmpMax, logBase);
			double min = pMin != null ? pMin.getValue() : scaleMin(logBase);
			List<Double> major = getMajorTicksWithLogBase(max, logBase);
			List<Double> minor = getMinorTicksWithLogBase(max, logBase);
			value = new ScalingTick(max, min, major, minor, logBase);
		}
		else if (pMax == null && pMin == null)
		{
			double max = scaleMax(tmpMax, tmpMin, majorUnit);
			double min = scaleMin(tmpMax, tmpMin, majorUnit);
			List<Double> major = getMajorTicks(max, min, majorUnit);
			List<Double> minor = getMinorTicks(max, min, minorUnit);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin != null && pMax != null)
		{
			double min = pMin.getValue();
			double max = pMax.getValue();
			List<Double> major = getMajorTicks(max, min, majorUnit);
			List<Double> minor = getMinorTicks(max, min, minorUnit);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin == null && pMax != null)
		{
			double max = pMax.getValue();
			double min = scaleMin(max, tmpMin, majorUnit);
			List<Double> major = getMajorTicks(max, min, majorUnit);
			List<Double> minor = getMinorTicks(max, min, minorUnit);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else if (pMin != null && pMax == null)
		{
			double min = pMin.getValue();
			double max = scaleMax(tmpMax, min, majorUnit);
			List<Double> major = getMajorTicks(max, min, majorUnit);
			List<Double> minor = getMinorTicks(max, min, minorUnit);
			value = new ScalingTick(max, min, major, minor, null);
		}
		else
		{
			throw new RuntimeException("Unreachable state");
		}
		return value;
	}

	/**
	 * Pads the maximum by 5% of the range and snaps it up. A non-negative padded value that is
	 * already a multiple still moves up one step, so 60 with step 10 gives 70. A negative maximum
	 * with a non-negative minimum matches no branch and yields 0.
	 */
	private double scaleMax(double maxSrc, double minSrc, double step)
	{
		double max = 0;
		if (maxSrc >= 0 && minSrc >= 0)
		{
			max = ceilStep(maxSrc + (maxSrc - minSrc) * 0.05, step);
		}
		else if (maxSrc <= 0 && minSrc <= 0)
		{
			// Multiplying by 0 turns this into a test for any positive range, so an all-negative
			// range tops out at 0; only when max equals min is the value snapped instead.
			if (maxSrc - minSrc > Math.abs(minSrc) * 0)
			{
				max = 0;
			}
			else
			{
				max = ceilStep(maxSrc - (minSrc - maxSrc) * 0.05, step);
			}
		}
		else if (maxSrc > 0 && minSrc < 0)
		{
			max = ceilStep(maxSrc + (maxSrc - minSrc) * 0.05, step);
		}
		return max;
	}

	/**
	 * A non-negative range starts at 0 unless its spread is at most a sixth of the maximum: max 60
	 * and min 55 with step 1 gives floorStep(54.75) = 54. Negative and mixed ranges extend 5% of
	 * the range below the minimum before snapping down; unmatched sign mixes yield 0.
	 */
	private double scaleMin(double maxSrc, double minSrc, double step)
	{
		double min = 0;
		if (maxSrc >= 0 && minSrc >= 0)
		{
			if (maxSrc - minSrc > maxSrc * (1.0 / 6))
			{
				min = 0;
			}
			else
			{
				min = floorStep(minSrc - (maxSrc - minSrc) * 0.05, step);
			}
		}
		else if (maxSrc <= 0 && minSrc <= 0)
		{
			min = floorStep(minSrc + (minSrc - maxSrc) * 0.05, step);

		}
		else if (maxSrc > 0 && minSrc < 0)
		{
			min = floorStep(minSrc + (minSrc - maxSrc) * 0.05, step);
		}
		return min;
	}

	/**
	 * The int cast truncates, so 0..60 at unit 10 gives 7 ticks, and any max below min gives none.
	 * Each tick is computed as i*unit+min rather than by repeated addition.
	 */
	private List<Double> getMajorTicks(double max, double min, double unit)
	{
		List<Double> major = new ArrayList<Double>();
		int majorCnt = (int) ((max - min) / unit + 1);
		for (int i = 0; i < majorCnt; i++)
		{
			major.add(i * unit + min);
		}
		return major;
	}

	/**
	 * Counts like getMajorTicks but keeps only the first ten ticks from min; 0..60 at unit 2 would
	 * give 31 ticks but stops at 18.
	 */
	private List<Double> getMinorTicks(double max, double min, double unit)
	{
		List<Double> minor = new ArrayList<Double>();
		int minorCnt = (int) ((max - min) / unit + 1);
		if (minorCnt > 10)
		{
			minorCnt = 10;
		}
		for (int i = 0; i < minorCnt; i++)
		{
			minor.add(i * unit + min);
		}
		return minor;
	}

	/**
	 * Returns the smallest power base^i with i ≥ 1 that reaches max, so the result is at least the
	 * base. The loop ends only when powers grow past max, which needs logBase above 1 unless max
	 * is at most logBase.
	 */
	private double scaleMax(double max, double logBase)
	{
		int i = 1;
		while (Math.pow(logBase, i) < max)
		{
			i++;
		}
		return Math.pow(logBase, i);
	}

	/**
	 * Any base to the power 0 is 1, so the default log minimum is 1.
	 */
	private double scaleMin(double logBase)
	{
		return Math.pow(logBase, 0);
	}

	/**
	 * Lists base^0, base^1, ... up to and including max; for a max that is not a power, such as 50
	 * at base 10, the last major is 10.
	 */
	private List<Double> getMajorTicksWithLogBase(double max, double logBase)
	{
		List<Double> major = new ArrayList<Double>();
		int i = 0;
		while (Math.pow(logBase, i) <= max)
		{
			major.add(Math.pow(logBase, i));
			i++;
		}
		return major;
	}

	/**
	 * For each power below max, adds j times that power for j from 1 to logBase-1. The strict test
	 * leaves out the power equal to max. Base 2 yields only j = 1, so its minors fall on the
	 * majors.
	 */
	private List<Double> getMinorTicksWithLogBase(double max, double logBase)
	{
		List<Double> minor = new ArrayList<Double>();
		int i = 0;
		while (Math.pow(logBase, i) < max)
		{
			int j = 1;
			while (j <= logBase - 1)
			{
				minor.add(j * Math.pow(logBase, i));
				j++;
			}
			i++;
		}
		return minor;
	}

	/**
	 * The seed of 1 keeps the result at 1 or above, and a null container or series list yields 1.
	 */
	private double getMaxSeriesValue(ChartSeriesContainer container)
	{
		double val = 1;
		if (container != null)
		{
			List<IChartSeries> chartSeries = container.getChartSeries();
			if (chartSeries != null)
			{
				for (int i = 0; i < chartSeries.size(); i++)
				{
					IChartSeries series = chartSeries.get(i);
					if (val < series.getMaxValue())
					{
						val = series.getMaxValue();
					}
				}
			}
		}
		return val;
	}

	/**
	 * The seed of 100 keeps the result at 100 or below; with no series at all this gives a minimum
	 * of 100 while getMaxSeriesValue gives a maximum of 1.
	 */
	private double getMinSeriesValue(ChartSeriesContainer container)
	{
		double val = 100;
		if (container != null)
		{
			List<IChartSeries> chartSeries = container.getChartSeries();
			if (chartSeries != null)
			{
				for (int i = 0; i < chartSeries.size(); i++)
				{
					IChartSeries series = chartSeries.get(i);
					if (val > series.getMinValue())
					{
						val = series.getMinValue();
					}
				}
			}
		}
		return val;
	}

	/**
	 * For val ≥ 0, returns the smallest multiple of unit strictly above val (59.8 at 10 gives 60,
	 * 60 gives 70). For val < 0, returns the smallest multiple at or above val (-3 at 1 gives -3).
	 * unit must be positive or the loop never ends.
	 */
	private double ceilStep(double val, double unit)
	{
		int cnt = 0;
		if (val >= 0)
		{
			while (cnt * unit <= val)
			{
				cnt++;
			}
		}
		else
		{
			while ((cnt - 1) * unit >= val)
			{
				cnt--;
			}
		}
		return cnt * unit;
	}

	/**
	 * For val ≥ 0, returns the largest multiple of unit at or below val (54.75 at 1 gives 54). For
	 * val < 0, returns the largest multiple strictly below val (-3 at 1 gives -4). unit must be
	 * positive for the loops to end.
	 */
	private double floorStep(double val, double unit)
	{
		int cnt = 0;
		if (val >= 0)
		{
			while ((cnt + 1) * unit <= val)
			{
				cnt++;
			}
		}
		else
		{
			while (cnt * unit >= val)
			{
				cnt--;
			}
		}
		return cnt * unit;
	}

	/**
	 * Scales a unit by powers of ten until the span is 1..10 units. It then takes a fifth of that
	 * unit when the span is at most 3 units, and doubles the result if the span then exceeds 10
	 * units. A span of 56 gives 10; a span of 2.5 gives 0.2, then 0.4.
	 */
	private double scaleStep(double max, double min)
	{
		double diff = max - min;
		// Capping the span at 100 keeps the step at most 10.
		if (diff > 100)
		{
			diff = 100;
		}
		// A reversed range is treated as a span of 1, which yields a step of 0.2.
		if (diff < 0)
		{
			diff = 1;
		}
		double unit = 1, diffInUnit = diff;
		while (diffInUnit < 1)
		{
			unit *= 0.1;
			diffInUnit = diff / unit;
		}
		while (diffInUnit > 10)
		{
			unit *= 10;
			diffInUnit = diff / unit;
		}
		if (diff / unit <= 3)
		{
			unit /= 5;
		}
		if (diff / unit > 10)
		{
			unit *= 2;
		}
		// A zero span shrinks unit by 0.1 until it underflows to 0; 0/0 is then NaN, so every test
		// above is false, and this restores a step of 1.
		if (unit == 0)
		{
			unit = 1;
		}
		return unit;
	}

	/**
	 * Holds one computed axis. The lists are stored by reference, and getMajorList and
	 * getMinorList return those same lists, so edits made through them change what the iterators
	 * yield. log is null for linear and category axes and holds the base otherwise.
	 */
	public static class ScalingTick implements IChartAxisScaling.IScalingTick
	{

		private double minTick;
		private double maxTick;
		private List<Double> majorTickStep;
		private List<Double> minorTickStep;
		private Double log;

		/**
		 * The constructor takes max before min.
		 */
		public ScalingTick(double max, double min, List<Double> major, List<Double> minor, Double log)
		{
			minTick = min;
			maxTick = max;
			majorTickStep = major;
			minorTickStep = minor;
			this.log = log;
		}

		@Override
		public double getMinTick()
		{
			return minTick;
		}

		@Override
		public double getMaxTick()
		{
			return maxTick;
		}

		@Override
		public Iterator<Double> getMajorTickStep()
		{
			return majorTickStep.iterator();
		}

		@Override
		public Iterator<Double> getMinorTickStep()
		{
			return minorTickStep.iterator();
		}

		public List<Double> getMajorList()
		{
			return majorTickStep;
		}

		public List<Double> getMinorList()
		{
			return minorTickStep;
		}

		public Double getLog()
		{
			return log;
		}

	}
}
