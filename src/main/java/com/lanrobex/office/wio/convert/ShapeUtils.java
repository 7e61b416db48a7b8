/*
 * Static helpers that translate drawing properties between a binary shape format and the document
 * model, and back where a pair exists. Grouping types move between enum, string and int forms, and
 * a line's dash and compound settings become a border type. Fill angles, crop values and shape
 * adjust values each have a forward and a reverse conversion. The two adjust-map methods are a
 * pair: one turns 21600-based legacy values into preset values and fills in defaults for nulls;
 * the other reverses that and writes null wherever the result rounds to the legacy default. Image
 * helpers classify a MIME type, test for, add or strip a 14-byte bitmap file header, measure a
 * stream and wrap its bytes in a picture; they consume the streams they are given.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.compound.util.LittleEndianInputStream;
import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.common.collect.ImmutableList;

/**
 * Every member is static and the class is abstract, so it cannot be instantiated itself and is
 * used through the class name.
 */
public abstract class ShapeUtils {

    public static final int DEFAULT_OPACITY = 0xFF;

    /**
     * 21600 is the same base the adjust-value conversions below divide legacy values by;
     * DEFAULT_HEIGHT uses the same value.
     */
    public static final int DEFAULT_WIDTH = 21600;

    public static final int DEFAULT_HEIGHT = 21600;

    public static final int DEFAULT_LINEWIDTH = 9525;

    public static final int MAX_POSITION = 65536;

    public static final int SHADE_FOCUS_VALUE = 100;

    /**
     * Combines an optional picture fill with an optional other fill. With both present they are
     * wrapped in a GroupFill, picture fill first. With only one present, that one is returned
     * alone. With neither, the result is null. The fill parameter is reused as the result holder,
     * so nothing outside the method changes.
     */
    public static FillProperty getFill(FillProperty.BlipFill blipFill,
            FillProperty fill) {
        if (blipFill != null) {
            if (fill != null) {
                fill = new FillProperty.GroupFill(blipFill, fill);
            } else {
                fill = blipFill;
            }
        } else if (fill != null) {
            fill = fill;
        } else {
            fill = null;
        }
        return fill;
    }

    /**
     * Each of the six named grouping types maps to its own StringValue(). Any other constant, Nil
     * included, reaches the default and yields Nil's string. A null argument makes the switch
     * throw NullPointerException.
     */
    public static String shapeGroupingTypeString(ShapeGroupingType groupingType) {
        String type = null;
        switch (groupingType) {
        case Canvas:
            type = ShapeGroupingType.Canvas.StringValue();
            break;
        case Radial:
            type = ShapeGroupingType.Radial.StringValue();
            break;
        case Cycle:
            type = ShapeGroupingType.Cycle.StringValue();
            break;
        case Stacked:
            type = ShapeGroupingType.Stacked.StringValue();
            break;
        case Venn:
            type = ShapeGroupingType.Venn.StringValue();
            break;
        case Bullseye:
            type = ShapeGroupingType.Bullseye.StringValue();
            break;
        default:
            type = ShapeGroupingType.Nil.StringValue();
            break;
        }
        return type;
    }

    /**
     * Integer counterpart of shapeGroupingTypeString, with the same six cases and the same Nil
     * fallback. getShapeGroupingType(int) reverses it.
     */
    public static int shapeGroupingTypeInt(ShapeGroupingType groupingType) {
        int type = 0;
        switch (groupingType) {
        case Canvas:
            type = ShapeGroupingType.Canvas.IntValue();
            break;
        case Radial:
            type = ShapeGroupingType.Radial.IntValue();
            break;
        case Cycle:
            type = ShapeGroupingType.Cycle.IntValue();
            break;
        case Stacked:
            type = ShapeGroupingType.Stacked.IntValue();
            break;
        case Venn:
            type = ShapeGroupingType.Venn.IntValue();
            break;
        case Bullseye:
            type = ShapeGroupingType.Bullseye.IntValue();
            break;
        default:
            type = ShapeGroupingType.Nil.IntValue();
            break;
        }
        return type;
    }

    /**
     * Reverse of shapeGroupingTypeString. The input is lowercased with the default locale before
     * each comparison, so a match needs a constant's StringValue() to equal that lowercased text.
     * Unmatched text gives Nil, and null input throws NullPointerException at toLowerCase().
     */
    public static ShapeGroupingType getShapeGroupingType(String groupingType) {
        String stype = groupingType.toLowerCase();
        if (ShapeGroupingType.Canvas.StringValue().equals(stype)) {
            return ShapeGroupingType.Canvas;
        } else if (ShapeGroupingType.Radial.StringValue().equals(stype)) {
            return ShapeGroupingType.Radial;
        } else if (ShapeGroupingType.Cycle.StringValue().equals(stype)) {
            return ShapeGroupingType.Cycle;
        } else if (ShapeGroupingType.Stacked.StringValue().equals(stype)) {
            return ShapeGroupingType.Stacked;
        } else if (ShapeGroupingType.Venn.StringValue().equals(stype)) {
            return ShapeGroupingType.Venn;
        } else if (ShapeGroupingType.Bullseye.StringValue().equals(stype)) {
            return ShapeGroupingType.Bullseye;
        } else {
            return ShapeGroupingType.Nil;
        }
    }

    /**
     * Reverse of shapeGroupingTypeInt, tested in the same order. Any value outside the six named
     * types gives Nil.
     */
    public static ShapeGroupingType getShapeGroupingType(int groupingType) {
        if (ShapeGroupingType.Canvas.IntValue() == groupingType) {
            return ShapeGroupingType.Canvas;
        } else if (ShapeGroupingType.Radial.IntValue() == groupingType) {
            return ShapeGroupingType.Radial;
        } else if (ShapeGroupingType.Cycle.IntValue() == groupingType) {
            return ShapeGroupingType.Cycle;
        } else if (ShapeGroupingType.Stacked.IntValue() == groupingType) {
            return ShapeGroupingType.Stacked;
        } else if (ShapeGroupingType.Venn.IntValue() == groupingType) {
            return ShapeGroupingType.Venn;
        } else if (ShapeGroupingType.Bullseye.IntValue() == groupingType) {
            return ShapeGroupingType.Bullseye;
        } else {
            return ShapeGroupingType.Nil;
        }
    }

    /**
     * Picks a border type from the line's dash first and its compound type second. A missing
     * compound type counts as SINGLE_LINE. A missing dash is not SOLID, so it goes through the
     * dash tests, matches none and falls to the compound switch; a line with neither therefore
     * gives Single. lineProperty itself must not be null.
     */
    public static BrcType revertBrcType(LineProperty lineProperty) {
        LineDashProperty navDashProperty = null;
        LineCompoundType navCompoundProperty = null;
        navDashProperty = lineProperty.getDash() != null ? lineProperty
                .getDash() : null;
        navCompoundProperty = lineProperty.getCompoundType() != null ? lineProperty
                .getCompoundType().getValue() : LineCompoundType.SINGLE_LINE;
        // Only a non-SOLID dash can return from this block, and a recognised dash wins over any
        // compound type, so a dashed double line comes out Dashed, not Double. Several dashes
        // collapse onto one border type: SYSTEM_DOT and DOT both give Dotted, and DASH and
        // LARGE_DASH both give Dashed.
        if (!LineDashProperty.SOLID.equals(navDashProperty)) {
            if (LineDashProperty.SYSTEM_DASH.equals(navDashProperty)) {
                return BrcType.DashSmallGap;
            } else if (LineDashProperty.SYSTEM_DOT.equals(navDashProperty)) {
                return BrcType.Dotted;
            } else if (LineDashProperty.SYSTEM_DASH_DOT.equals(navDashProperty)) {
                return BrcType.DotDash;
            } else if (LineDashProperty.SYSTEM_DASH_DOT_DOT
                    .equals(navDashProperty)) {
                return BrcType.DotDotDash;
            } else if (LineDashProperty.DOT.equals(navDashProperty)) {
                return BrcType.Dotted;
            } else if (LineDashProperty.DASH.equals(navDashProperty)) {
                return BrcType.Dashed;
            } else if (LineDashProperty.LARGE_DASH.equals(navDashProperty)) {
                return BrcType.Dashed;
            } else if (LineDashProperty.DASH_DOT.equals(navDashProperty)) {
                return BrcType.DotDash;
            } else if (LineDashProperty.LARGE_DASH_DOT.equals(navDashProperty)) {
                return BrcType.DotDash;
            } else if (LineDashProperty.LARGE_DASH_DOT_DOT
                    .equals(navDashProperty)) {
                return BrcType.DotDotDash;
            }
        }

        // solid or unrecognised dash: the compound type decides
        switch (navCompoundProperty) {
        case SINGLE_LINE:
            return BrcType.Single;

        case DOUBLE_LINES:
            return BrcType.Double;

        case THICK_THIN_LINES:
            return BrcType.ThickThinSmallGap;

        case THIN_THICK_LINES:
            return BrcType.ThinThickSmallGap;

        case THIN_THICK_THIN_LINES:
            return BrcType.ThinThickThinSmallGap;

        default:
            // Compound types other than the five listed give None rather than Single.
            return BrcType.None;
        }
    }

    /**
     * Maps an angle into 0..359 as 360 - angle + 90, after adding 180 to negative input, then
     * normalizes. For 30: 360 - 30 + 90 = 420, normalized to 60. The four special cases give the
     * same results the general path would (0 to 90, -90 to 0, -135 to 45, -45 to 315); for -90,
     * for example, -90 + 180 = 90, then 360 - 90 + 90 = 360, normalized to 0.
     */
    protected static int dealFillAngle(int fillAngel) {
        int preAngle = 0;

        if (fillAngel == 0) {
            preAngle = 90;
        } else if (fillAngel == -90) {
            preAngle = 0;
        } else if (fillAngel == -135) {
            preAngle = 45;
        } else if (fillAngel == -45) {
            preAngle = 315;
        } else {

            // Adding 180 makes a negative angle and its opposite direction give the same result.
            // -60 becomes 120, and 360 - 120 + 90 = 330, which is also what an input of 120
            // produces.
            if (fillAngel < 0) {
                fillAngel += 180;
            }

            preAngle = 360 - fillAngel;
            preAngle += 90;
        }

        // normalizeAngle returns a value in [0, 360), and it is whole because the input is whole,
        // so the int cast loses nothing.
        return (int) normalizeAngle(preAngle);
    }

    /**
     * Overwrites the first 16 bytes of uid in place with values from a new java.util.Random, then
     * forces the version and variant bits of a version-4 UUID. uid must hold at least 16 bytes, or
     * the loop throws ArrayIndexOutOfBoundsException. Bytes after index 15 are left untouched.
     */
    public static void generateUID(byte[] uid) {
        Random rnd = new Random();
        for (int i = 0; i < 16; i++) {
            uid[i] = (byte) (rnd.nextInt(256));
        }
        // Masking with 0x0f keeps the low nibble before 0x40 is OR-ed in, so a random 0xD7 becomes
        // 0x47.
        uid[6] &= 0x0f;
        uid[6] |= 0x40;
        // 0x3f keeps the low six bits and 0x80 then sets the top bit, so 0xFF becomes 0xBF and
        // 0x00 becomes 0x80.
        uid[8] &= 0x3f;
        uid[8] |= 0x80;
    }

    /**
     * Builds a two-stop gradient: c1 at position 0 and c2 at 100000, the full end of the 0..100000
     * position scale these helpers share. Colors and positions are appended in the same order, so
     * on an empty builder the i-th color meets the i-th position. On a builder that already holds
     * stops, the new ones go after the existing stops.
     */
    public static void firstMode_OneOrTwo(ColorPropertyExt c1,
            ColorPropertyExt c2, FillProperty.GradientFill.Builder gradientFillbuilder) {
        gradientFillbuilder.addStopColor(c1);
        gradientFillbuilder.addStopColor(c2);
        gradientFillbuilder.addStopPosition((float) 0);
        gradientFillbuilder.addStopPosition((float) 100000);
    }

    /**
     * Same two stops with the colors swapped: c2 at 0 and c1 at 100000.
     */
    public static void secondMode_OneOrTwo(ColorPropertyExt c1,
            ColorPropertyExt c2, FillProperty.GradientFill.Builder gradientFillbuilder) {
        gradientFillbuilder.addStopColor(c2);
        gradientFillbuilder.addStopColor(c1);
        gradientFillbuilder.addStopPosition((float) 0);
        gradientFillbuilder.addStopPosition((float) 100000);
    }

    /**
     * Three stops mirrored about the middle: c1 at 0, c2 at 50000 and c1 again at 100000.
     */
    public static void thirdMode_OneOrTwo(ColorPropertyExt c1,
            ColorPropertyExt c2, FillProperty.GradientFill.Builder gradientFillbuilder) {

        gradientFillbuilder.addStopColor(c1);
        gradientFillbuilder.addStopColor(c2);
        gradientFillbuilder.addStopColor(c1);
        gradientFillbuilder.addStopPosition((float) 0);
        gradientFillbuilder.addStopPosition((float) 50000);
        gradientFillbuilder.addStopPosition((float) 100000);

    }

    /**
     * Mirror of thirdMode_OneOrTwo with the roles swapped: c2 at both ends and c1 at 50000.
     */
    public static void fourthMode_OneOrTwo(ColorPropertyExt c1,
            ColorPropertyExt c2, FillProperty.GradientFill.Builder gradientFillbuilder) {
        gradientFillbuilder.addStopColor(c2);
        gradientFillbuilder.addStopColor(c1);
        gradientFillbuilder.addStopColor(c2);
        gradientFillbuilder.addStopPosition((float) 0);
        gradientFillbuilder.addStopPosition((float) 50000);
        gradientFillbuilder.addStopPosition((float) 100000);
    }

    /**
     * Adds one stop position per entry of stop, unchanged, then one color per entry of
     * modelColors. Each color gets an alpha filter interpolated linearly from end at position 0 to
     * start at position 100000. For start 20000, end 100000 and stop 25000: 100000 - 80000 * 25000
     * / 100000 = 80000. The color loop reads stop.get(i) for every color, so stop needs at least
     * as many entries as modelColors, or an IndexOutOfBoundsException follows.
     */
    public static void firstMode(List<Integer> modelColors, double start,
            double end, List<Float> stop,
            FillProperty.GradientFill.Builder gradientFillbuilder) {
        for (int i = 0; i < stop.size(); i++) {
            gradientFillbuilder.addStopPosition(stop.get(i));
        }
        for (int i = 0; i < modelColors.size(); i++) {
            // Math.round yields a long, the cast makes it an int, and the int is widened back into
            // the double point. point therefore always holds a whole number before
            // AlphaColorFilter receives it as an int.
            double point = (int) Math.round(end - (end - start) * stop.get(i)
                    / 100000.0);
            gradientFillbuilder.addStopColor(ColorPropertyExt.formRGBBase(
                    modelColors.get(i),
                    ImmutableList.of(new AlphaColorFilter((int) point))));
        }
    }

    /**
     * Mirrors each position to 100000 - stop, so a stop at 25000 is placed at 75000. The alpha is
     * still computed from the unmirrored stop: with start 20000 and end 100000, that color keeps
     * alpha 80000 but now sits at 75000. As in firstMode, stop needs an entry for each color.
     */
    public static void secondMode(List<Integer> modelColors, double start,
            double end, List<Float> stop,
            FillProperty.GradientFill.Builder gradientFillbuilder) {
        for (int i = 0; i < stop.size(); i++) {
            gradientFillbuilder.addStopPosition(100000 - stop.get(i));
        }
        for (int i = 0; i < modelColors.size(); i++) {
            double point = (int) Math.round(end - (end - start) * stop.get(i)
                    / 100000.0);
            gradientFillbuilder.addStopColor(ColorPropertyExt.formRGBBase(
                    modelColors.get(i),
                    ImmutableList.of(new AlphaColorFilter((int) point))));
        }
    }

    /**
     * Builds a symmetric gradient by adding the stop list twice. The first pass squeezes the stops
     * into the lower half as stop / 2. The second pass mirrors them into the upper half as 100000
     * - stop / 2. A stop at 20000 lands at 10000 and at 90000, with the same color and alpha both
     * times, so the builder ends up with two entries per color.
     */
    public static void thirdMode(List<Integer> modelColors, double start,
            double end, List<Float> stop,
            FillProperty.GradientFill.Builder gradientFillbuilder) {
        for (int i = 0; i < stop.size(); i++) {
            gradientFillbuilder.addStopPosition(stop.get(i) / 2);
        }
        for (int i = 0; i < modelColors.size(); i++) {
            double point = (int) Math.round(end - (end - start) * stop.get(i)
                    / 100000.0);
            gradientFillbuilder.addStopColor(ColorPropertyExt.formRGBBase(
                    modelColors.get(i),
                    ImmutableList.of(new AlphaColorFilter((int) point))));
        }

        // The second pass repeats the colors in the same order, so its positions descend when stop
        // ascends. Stop 0 gives 100000 and stop 100000 gives 50000, meeting the first pass at the
        // centre.
        for (int i = 0; i < stop.size(); i++) {
            gradientFillbuilder.addStopPosition(100000 - stop.get(i) / 2);
        }
        for (int i = 0; i < modelColors.size(); i++) {
            double point = (int) Math.round(end - (end - start) * stop.get(i)
                    / 100000.0);
            gradientFillbuilder.addStopColor(ColorPropertyExt.formRGBBase(
                    modelColors.get(i),
                    ImmutableList.of(new AlphaColorFilter((int) point))));
        }
    }

    /**
     * Symmetric like thirdMode, but stop 0 sits at the centre instead of the ends. The first pass
     * places each stop at (100000 - stop) / 2 and the second at 100000 - (100000 - stop) / 2. Stop
     * 0 gives 50000 twice, stop 20000 gives 40000 and 60000, and stop 100000 gives 0 and 100000.
     * Alpha is computed from the raw stop exactly as in firstMode.
     */
    public static void fourthMode(List<Integer> modelColors, double start,
            double end, List<Float> stop,
            FillProperty.GradientFill.Builder gradientFillbuilder) {
        for (int i = 0; i < stop.size(); i++) {
            gradientFillbuilder.addStopPosition((100000 - stop.get(i)) / 2);
        }
        for (int i = 0; i < modelColors.size(); i++) {
            double point = (int) Math.round(end - (end - start) * stop.get(i)
                    / 100000.0);
            gradientFillbuilder.addStopColor(ColorPropertyExt.formRGBBase(
                    modelColors.get(i),
                    ImmutableList.of(new AlphaColorFilter((int) point))));
        }
        for (int i = 0; i < stop.size(); i++) {
            gradientFillbuilder.addStopPosition(100000 - (100000 - stop.get(i))
                    / 2);
        }
        for (int i = 0; i < modelColors.size(); i++) {
            double point = (int) Math.round(end - (end - start) * stop.get(i)
                    / 100000.0);
            gradientFillbuilder.addStopColor(ColorPropertyExt.formRGBBase(
                    modelColors.get(i),
                    ImmutableList.of(new AlphaColorFilter((int) point))));
        }
    }

    /**
     * Returns true only when the four offsets, read on the 0..100000 percentage scale, form
     * exactly one of four corner layouts: left and top 0 with right and bottom 100000; right and
     * top 0 with left and bottom 100000; bottom and left 0 with top and right 100000; or bottom
     * and right 0 with top and left 100000. Because && binds tighter than ||, each run of four
     * tests is its own conjunction. Comparisons are exact, so 99999 does not count, and every
     * other combination returns false.
     */
    public static boolean needGradientCenter(FillProperty.PathGradientFill pathgradientFill) {
        if (pathgradientFill.getLeftOffset().getPercentageRepresentValue() == 0
                && pathgradientFill.getTopOffset()
                        .getPercentageRepresentValue() == 0
                && pathgradientFill.getRightOffset()
                        .getPercentageRepresentValue() == 100000
                && pathgradientFill.getBottomOffset()
                        .getPercentageRepresentValue() == 100000

                || pathgradientFill.getRightOffset()
                        .getPercentageRepresentValue() == 0
                && pathgradientFill.getTopOffset()
                        .getPercentageRepresentValue() == 0
                && pathgradientFill.getLeftOffset()
                        .getPercentageRepresentValue() == 100000
                && pathgradientFill.getBottomOffset()
                        .getPercentageRepresentValue() == 100000

                || pathgradientFill.getBottomOffset()
                        .getPercentageRepresentValue() == 0
                && pathgradientFill.getLeftOffset()
                        .getPercentageRepresentValue() == 0
                && pathgradientFill.getTopOffset()
                        .getPercentageRepresentValue() == 100000
                && pathgradientFill.getRightOffset()
                        .getPercentageRepresentValue() == 100000

                || pathgradientFill.getBottomOffset()
                        .getPercentageRepresentValue() == 0
                && pathgradientFill.getRightOffset()
                        .getPercentageRepresentValue() == 0
                && pathgradientFill.getTopOffset()
                        .getPercentageRepresentValue() == 100000
                && pathgradientFill.getLeftOffset()
                        .getPercentageRepresentValue() == 100000

        ) {
            return true;
        } else if (pathgradientFill.getLeftOffset()
                .getPercentageRepresentValue() == 50000
                && pathgradientFill.getTopOffset()
                        .getPercentageRepresentValue() == 50000
                && pathgradientFill.getRightOffset()
                        .getPercentageRepresentValue() == 50000
                && pathgradientFill.getBottomOffset()
                        .getPercentageRepresentValue() == 50000) {

        }
        return false;
    }

    /**
     * Converts the adjust values of a legacy shape (21600 based) into the
     * adjust values of the matching preset shape.
     */
    public static Map<String, Double> getAdjustMapForShape(
            String shapetypeName, List<Double> mallPoints,
            WidthProperty shapetypeWidth, WidthProperty shapetypeHeight) {

        // mallPoints must hold at least eight entries, because indices 0 to 7 are read up front. A
        // null entry means the value is absent; each named branch substitutes its own default
        // before converting.
        Double gd1 = mallPoints.get(0);
        Double gd2 = mallPoints.get(1);
        Double gd3 = mallPoints.get(2);
        Double gd4 = mallPoints.get(3);
        Double gd5 = mallPoints.get(4);
        Double gd6 = mallPoints.get(5);
        Double gd7 = mallPoints.get(6);
        Double gd8 = mallPoints.get(7);

        Map<String, Double> adjusts = new HashMap<String, Double>();

        // getValue(2) is read for both sides. The formulas below use only the side ratios, so only
        // the proportions and which side is smaller matter. A zero side makes tempShapeMin zero,
        // and the divisions then give infinity or NaN.
        double tempShapeWidth = shapetypeWidth.getValue(2);
        double tempShapeHeight = shapetypeHeight.getValue(2);
        double tempShapeMin = Math.min(tempShapeWidth, tempShapeHeight);

        if ("CurvedRightArrow".equals(shapetypeName)) {

            // adj2 comes from gd1, and adj1 from the gap between gd2 and gd1 minus adj2; both are
            // scaled by height over the smaller side. adj3 comes from gd3 measured from the far
            // edge and scaled by width. On a square with defaults, adj2 = 8640 * 100000 / 21600 =
            // 40000, adj1 = 6480 * 200000 / 21600 - 40000 = 20000, and adj3 = 7200 * 100000 /
            // 21600 ≈ 33333.
            double gd1Value = gd1 == null ? 12960 : gd1;
            double gd2Value = gd2 == null ? 19440 : gd2;
            double gd3Value = gd3 == null ? 14400 : gd3;
            double adjust2 = (21600 - gd1Value) * 100000 * tempShapeHeight
                    / (tempShapeMin * 21600);
            double adjust3 = (21600 - gd3Value) * 100000 * tempShapeWidth
                    / 21600 / tempShapeMin;

            adjusts.put("adj1", (gd2Value - gd1Value) * 200000 * tempShapeHeight
                    / 21600 / tempShapeMin - adjust2);
            adjusts.put("adj2", adjust2);
            adjusts.put("adj3", adjust3);

            return adjusts;
        } else if ("CurvedLeftArrow".equals(shapetypeName)) {

            // Same as the right-pointing arrow, except that gd3 defaults to 7200 and adj3 uses gd3
            // directly rather than 21600 - gd3. On a square the default still gives adj3 ≈ 33333.
            double gd1Value = gd1 == null ? 12960 : gd1;
            double gd2Value = gd2 == null ? 19440 : gd2;
            double gd3Value = gd3 == null ? 7200 : gd3;
            double adjust2 = (21600 - gd1Value) * 100000 * tempShapeHeight
                    / (tempShapeMin * 21600);
            double adjust3 = gd3Value * 100000 * tempShapeWidth / 21600
                    / tempShapeMin;

            adjusts.put("adj1", (gd2Value - gd1Value) * 200000 * tempShapeHeight
                    / 21600 / tempShapeMin - adjust2);
            adjusts.put("adj2", adjust2);
            adjusts.put("adj3", adjust3);

            return adjusts;
        } else if ("CurvedUpArrow".equals(shapetypeName)) {

            // The vertical variants swap width and height: adj1 and adj2 scale by width over the
            // smaller side, and adj3 by height. Defaults on a square give 20000, 40000 and about
            // 33333.
            double gd1Value = gd1 == null ? 12960 : gd1;
            double gd2Value = gd2 == null ? 19440 : gd2;
            double gd3Value = gd3 == null ? 7200 : gd3;
            double adjust2 = (21600 - gd1Value) * 100000 * tempShapeWidth
                    / (tempShapeMin * 21600);
            double adjust3 = gd3Value * 100000 * tempShapeHeight / 21600
                    / tempShapeMin;

            adjusts.put("adj1", (gd2Value - gd1Value) * 200000 * tempShapeWidth
                    / 21600 / tempShapeMin - adjust2);
            adjusts.put("adj2", adjust2);
            adjusts.put("adj3", adjust3);

            return adjusts;
        } else if ("CurvedDownArrow".equals(shapetypeName)) {

            // Like the up-pointing arrow, but adj3 is measured from the far edge as 21600 - gd3,
            // with gd3 defaulting to 14400.
            double gd1Value = gd1 == null ? 12960 : gd1;
            double gd2Value = gd2 == null ? 19440 : gd2;
            double gd3Value = gd3 == null ? 14400 : gd3;
            double adjust2 = (21600 - gd1Value) * 100000 * tempShapeWidth
                    / (tempShapeMin * 21600);
            double adjust3 = (21600 - gd3Value) * 100000 * tempShapeHeight
                    / 21600 / tempShapeMin;

            adjusts.put("adj1", (gd2Value - gd1Value) * 200000 * tempShapeWidth
                    / 21600 / tempShapeMin - adjust2);
            adjusts.put("adj2", adjust2);
            adjusts.put("adj3", adjust3);

            return adjusts;
        } else if ("EllipseRibbon2".equals(shapetypeName)) {

            // adj2 uses the half base: 100000 - gd1 * 100000 / 10800, so 5400 gives 50000. adj1
            // and adj3 use fixed linear maps that ignore the shape size; the defaults give adj1 ≈
            // 25000.5 and adj3 ≈ 12501. adj1 is driven by gd2, and adj2 by gd1.
            double gd1Value = gd1 == null ? 5400 : gd1;
            double gd2Value = gd2 == null ? 16200 : gd2;
            double gd3Value = gd3 == null ? 2700 : gd3;
            double adjust2 = 100000 - gd1Value * 100000 / 10800;
            double adjust3 = gd3Value * 4.6294884653961885 + 1.3701103309940663;

            adjusts.put("adj1", gd2Value * -4.6295570364562915 + 99999.37044296354);
            adjusts.put("adj2", adjust2);
            adjusts.put("adj3", adjust3);

            return adjusts;
        } else if ("EllipseRibbon".equals(shapetypeName)) {

            // Here adj1 is gd2 on the plain 21600 base, so 5400 gives 25000. adj2 uses the same
            // half base as EllipseRibbon2. adj3 is a decreasing linear map of gd3, so the default
            // 18900 gives about 12499.3.
            double gd1Value = gd1 == null ? 5400 : gd1;
            double gd2Value = gd2 == null ? 5400 : gd2;
            double gd3Value = gd3 == null ? 18900 : gd3;
            double adjust2 = 100000 - gd1Value * 100000 / 10800;
            double adjust3 = gd3Value * -4.629817444219067 + 100002.8742393509;

            adjusts.put("adj1", gd2Value * 100000 / 21600);
            adjusts.put("adj2", adjust2);
            adjusts.put("adj3", adjust3);

            return adjusts;
        } else if ("Ribbon2".equals(shapetypeName)
                || "Ribbon".equals(shapetypeName)) {

            // Only two values are used. The gd2 default depends on the name: 18900 for Ribbon2 and
            // 2700 for Ribbon. Both land on adj1 = 12500, from 2700 * 100000 / 21600 or from
            // 100000 - 18900 * 100000 / 21600.
            double gd1Value = gd1 == null ? 5400 : gd1;
            double gd2Value = 0d;

            if ("Ribbon2".equals(shapetypeName)) {
                gd2Value = gd2 == null ? 18900 : gd2;
            } else if ("Ribbon".equals(shapetypeName)) {
                gd2Value = gd2 == null ? 2700 : gd2;
            }

            if ("Ribbon".equals(shapetypeName)) {
                double adjust1 = gd2Value * 100000 / 21600;
                double adjust2 = 100000 - gd1Value * 100000 / 10800;
                // An exact zero is replaced by 1e-08. For example, gd1 = 10800 gives 100000 -
                // 100000 = 0, which is stored as 1e-08.
                adjust2 = (adjust2 == 0) ? 0.00000001 : adjust2;
                adjust1 = (adjust1 == 0) ? 0.00000001 : adjust1;
                adjusts.put("adj1", adjust1);
                adjusts.put("adj2", adjust2);
            } else if ("Ribbon2".equals(shapetypeName)) {
                double adjust1 = 100000 - gd2Value * 100000 / 21600;
                double adjust2 = 100000 - gd1Value * 100000 / 10800;
                adjust2 = (adjust2 == 0) ? 0.00000001 : adjust2;
                adjust1 = (adjust1 == 0) ? 0.00000001 : adjust1;
                adjusts.put("adj1", adjust1);
                adjusts.put("adj2", adjust2);
            }

            return adjusts;
        } else if ("Wave".equals(shapetypeName)
                || "DoubleWave".equals(shapetypeName)) {

            // adj1 scales gd1 onto the 100000 base. adj2 is shifted so the centre value 10800
            // becomes 0; gd2 = 16200 gives 75000 - 50000 = 25000. Wave's gd1 default 2809 gives
            // about 13005, and DoubleWave's 1404 gives exactly 6500.
            if ("Wave".equals(shapetypeName)) {
                double gd1Value = gd1 == null ? 2809 : gd1;
                double adjust2 = (gd2 == null ? 10800 : gd2) * 100000 / 21600 - 50000;
                adjusts.put("adj1", gd1Value * 100000 / 21600);
                adjusts.put("adj2", adjust2);
            } else if ("DoubleWave".equals(shapetypeName)) {
                double gd1Value = gd1 == null ? 1404 : gd1;
                double adjust2 = (gd2 == null ? 10800 : gd2) * 100000 / 21600 - 50000;
                adjusts.put("adj1", gd1Value * 100000 / 21600);
                adjusts.put("adj2", adjust2);
            }

            return adjusts;
        } else if ("BorderCallout1".equals(shapetypeName)
                || "AccentCallout1".equals(shapetypeName)
                || "Callout1".equals(shapetypeName)
                || "AccentBorderCallout1".equals(shapetypeName)) {

            // The four values are written in reverse key order, gd1 into adj4 through gd4 into
            // adj1, each scaled by 100000 / 21600. Only the gd1 default depends on the name: 8280
            // for Callout1 and -8280 for the other three. Defaults give adj4 ≈ ±38333, adj3 =
            // 112500, adj2 ≈ -8333 and adj1 = 18750, so results can fall outside 0..100000.
            double gd1Value;
            if ("Callout1".equals(shapetypeName)) {
                gd1Value = gd1 == null ? 8280 : gd1;
            } else {
                gd1Value = gd1 == null ? -8280 : gd1;
            }
            double gd2Value = gd2 == null ? 24300 : gd2;
            double gd3Value = gd3 == null ? -1800 : gd3;
            double gd4Value = gd4 == null ? 4050 : gd4;

            adjusts.put("adj4", gd1Value * 100000 / 21600);
            adjusts.put("adj3", gd2Value * 100000 / 21600);
            adjusts.put("adj2", gd3Value * 100000 / 21600);
            adjusts.put("adj1", gd4Value * 100000 / 21600);

            return adjusts;

        } else if ("BorderCallout2".equals(shapetypeName)
                || "AccentCallout2".equals(shapetypeName)
                || "Callout2".equals(shapetypeName)
                || "AccentBorderCallout2".equals(shapetypeName)) {

            // Six values, again reversed so that gd1 feeds adj6 and gd6 feeds adj1, each scaled by
            // 100000 / 21600. Defaults: -10800 gives -50000, 24300 gives 112500, -3600 gives about
            // -16667, 4050 gives 18750 and -1800 gives about -8333.
            double gd1Value = gd1 == null ? -10800 : gd1;
            double gd2Value = gd2 == null ? 24300 : gd2;
            double gd3Value = gd3 == null ? -3600 : gd3;
            double gd4Value = gd4 == null ? 4050 : gd4;
            double gd5Value = gd5 == null ? -1800 : gd5;
            double gd6Value = gd6 == null ? 4050 : gd6;

            adjusts.put("adj6", gd1Value * 100000 / 21600);
            adjusts.put("adj5", gd2Value * 100000 / 21600);
            adjusts.put("adj4", gd3Value * 100000 / 21600);
            adjusts.put("adj3", gd4Value * 100000 / 21600);
            adjusts.put("adj2", gd5Value * 100000 / 21600);
            adjusts.put("adj1", gd6Value * 100000 / 21600);

            return adjusts;

        } else if ("BorderCallout3".equals(shapetypeName)
                || "AccentCallout3".equals(shapetypeName)
                || "Callout3".equals(shapetypeName)
                || "AccentBorderCallout3".equals(shapetypeName)) {

            // Eight reversed values. The literal fallbacks are already on the 100000 base and
            // equal the scaled forms of 23400, 24400, 25200, 21600, 25200, 4050, 23400 and 4050
            // (adj8 down to adj1), the values getAdjustMapFromShape treats as defaults. Some lines
            // divide before multiplying, which differs from the other order only by floating-point
            // rounding.
            double adjust8 = gd1 != null ? gd1 / 21600 * 100000 : 108333.33333333333;
            double adjust7 = gd2 != null ? gd2 * 100000 / 21600 : 112962.96296296295;
            double adjust6 = gd3 != null ? gd3 / 21600 * 100000 : 116666.66666666667;
            double adjust5 = gd4 != null ? gd4 * 100000 / 21600 : 100000.0;
            double adjust4 = gd5 != null ? gd5 / 21600 * 100000 : 116666.66666666667;
            double adjust3 = gd6 != null ? gd6 * 100000 / 21600 : 18750.0;
            double adjust2 = gd7 != null ? gd7 / 21600 * 100000 : 108333.33333333333;
            double adjust1 = gd8 != null ? gd8 * 100000 / 21600 : 18750.0;

            adjusts.put("adj8", adjust8);
            adjusts.put("adj7", adjust7);
            adjusts.put("adj6", adjust6);
            adjusts.put("adj5", adjust5);
            adjusts.put("adj4", adjust4);
            adjusts.put("adj3", adjust3);
            adjusts.put("adj2", adjust2);
            adjusts.put("adj1", adjust1);

            return adjusts;

        } else if ("LeftArrow".equals(shapetypeName)) {

            // adj1 is gd2 on a doubled scale, 100000 - gd2 * 200000 / 21600, so 5400 gives 50000.
            // adj2 scales gd1 by width over height only when the shape is at least as wide as
            // tall. Otherwise width is the smaller side and that ratio would be 1, so both arms
            // amount to width over the smaller side. Defaults give 25000 on a square and 50000
            // when the width is twice the height.
            double gd1Value = gd1 == null ? 5400 : gd1;
            double adjust1 = 100000 - (gd2 == null ? 5400 : gd2) * 200000 / 21600;
            double adjust2 = tempShapeWidth >= tempShapeHeight ? tempShapeWidth
                    * 100000 * gd1Value / (tempShapeHeight * 21600) : gd1Value
                    * 100000 / 21600;

            adjusts.put("adj1", adjust1);
            adjusts.put("adj2", adjust2);

            return adjusts;

        } else if ("RightArrow".equals(shapetypeName)) {

            // Same as LeftArrow, except that adj2 measures gd1 from the far edge: 1 - 16200 /
            // 21600 = 0.25, which gives 25000 on a square.
            double gd1Value = gd1 == null ? 16200 : gd1;
            double adjust1 = 100000 - (gd2 == null ? 5400 : gd2) * 200000 / 21600;
            double adjust2 = tempShapeWidth >= tempShapeHeight ? (1 - gd1Value / 21600)
                    * 100000 * tempShapeWidth / tempShapeHeight
                    : (1 - gd1Value / 21600) * 100000;

            adjusts.put("adj1", adjust1);
            adjusts.put("adj2", adjust2);

            return adjusts;

        } else if ("UpArrow".equals(shapetypeName)) {

            // Vertical counterpart of LeftArrow: adj2 scales gd1 by height over the smaller side.
            // The default 5400 gives 25000 on a square and 50000 when the height is twice the
            // width. adj1 uses the same doubled scale, so 5400 gives 50000.
            double gd1Value = gd1 == null ? 5400 : gd1;
            double gd2Value = gd2 == null ? 5400 : gd2;
            double adjust2 = tempShapeHeight * 100000 * gd1Value
                    / (tempShapeMin * 21600);

            adjusts.put("adj1", 100000 - gd2Value * 200000 / 21600);
            adjusts.put("adj2", adjust2);

            return adjusts;

        } else if ("DownArrow".equals(shapetypeName)) {

            // adj2 measures gd1 from the far edge, as RightArrow does, and scales by height. On a
            // square the defaults give 50000 and 25000.
            double gd1Value = gd1 == null ? 16200 : gd1;
            double gd2Value = gd2 == null ? 5400 : gd2;
            double adjust2 = tempShapeHeight * 100000 * (1 - gd1Value / 21600)
                    / tempShapeMin;

            adjusts.put("adj1", 100000 - gd2Value * 200000 / 21600);
            adjusts.put("adj2", adjust2);

            return adjusts;

        } else if ("LeftRightArrow".equals(shapetypeName)) {

            // The half base 10800 is used for adj1, so gd2 = 5400 gives (1 - 0.5) * 100000 =
            // 50000. adj2 scales gd1 by width over the smaller side; 4320 gives 20000 on a square.
            double gd1Value = gd1 == null ? 4320 : gd1;
            double gd2Value = gd2 == null ? 5400 : gd2;
            double adjust2 = tempShapeWidth * 100000 * gd1Value / 21600
                    / tempShapeMin;

            adjusts.put("adj1", (1 - gd2Value / 10800) * 100000);
            adjusts.put("adj2", adjust2);

            return adjusts;

        } else if ("UpDownArrow".equals(shapetypeName)) {

            // gd1 and gd2 swap roles compared with LeftRightArrow: gd1 feeds adj1 on the 10800
            // base, and gd2 (default 4320) feeds adj2, scaled by height. Defaults give 50000 and,
            // on a square, 20000.
            double gd1Value = gd1 == null ? 5400 : gd1;
            double adjust2 = tempShapeHeight * 100000 * (gd2 == null ? 4320 : gd2)
                    / (tempShapeMin * 21600);

            adjusts.put("adj1", (1 - gd1Value / 10800) * 100000);
            adjusts.put("adj2", adjust2);

            return adjusts;

        } else if ("StripedRightArrow".equals(shapetypeName)
                || "NotchedRightArrow".equals(shapetypeName)) {

            // Both names share the same formulas, and both inner branches store the same pair.
            // Defaults give adj1 = 50000 and adj2 = 25000 times width over the smaller side.
            double gd1Value = gd1 == null ? 16200 : gd1;
            double adjust1 = 100000 - (gd2 == null ? 5400 : gd2) * 200000 / 21600;
            double adjust2 = (1 - gd1Value / 21600) * 100000 * tempShapeWidth
                    / tempShapeMin;

            if ("StripedRightArrow".equals(shapetypeName)) {
                adjusts.put("adj1", adjust1);
                adjusts.put("adj2", adjust2);

            } else if ("NotchedRightArrow".equals(shapetypeName)) {
                adjusts.put("adj1", adjust1);
                adjusts.put("adj2", adjust2);

            }

            return adjusts;

        } else if ("HomePlate".equals(shapetypeName)
                || "Chevron".equals(shapetypeName)) {

            // A single value stored under the key adj, not adj1. gd1 is measured from the far edge
            // and scaled by width over the smaller side, so the default 16200 gives 25000 on a
            // square and 50000 when the width is twice the height.
            double adjust = (1 - (gd1 == null ? 16200 : gd1) / 21600) * 100000
                    * tempShapeWidth / tempShapeMin;

            adjusts.put("adj", adjust);

            return adjusts;

        } else if ("RightArrowCallout".equals(shapetypeName)
                || "LeftArrowCallout".equals(shapetypeName)
                || "UpArrowCallout".equals(shapetypeName)
                || "DownArrowCallout".equals(shapetypeName)) {

            // Right and Down share gd1 and gd3 defaults of 14400 and 18000. Left and Up use 7200
            // and 3600, which are 21600 minus those. gd2 and gd4 have the same defaults for all
            // four names.
            double gd1Value, gd3Value;
            if ("RightArrowCallout".equals(shapetypeName)
                    || "DownArrowCallout".equals(shapetypeName)) {
                gd1Value = gd1 == null ? 14400 : gd1;
                gd3Value = gd3 == null ? 18000 : gd3;
            } else {
                gd1Value = gd1 == null ? 7200 : gd1;
                gd3Value = gd3 == null ? 3600 : gd3;
            }
            double gd2Value = gd2 == null ? 5400 : gd2;
            double gd4Value = gd4 == null ? 8100 : gd4;

            double adjust1, adjust2, adjust3 = 0, adjust4;

            // adj4 comes from gd1: Right and Down use gd1 directly, while Left and Up measure it
            // from the far side. Both default sets therefore give about 66666.7.
            if ("RightArrowCallout".equals(shapetypeName)
                    || "DownArrowCallout".equals(shapetypeName)) {
                adjust4 = gd1Value * 100000 / 21600;
            } else {
                adjust4 = 100000 - gd1Value * 100000 / 21600;
            }

            // adj1 and adj2 use the 10800 half base and are scaled by height for Right and Left
            // and by width for Up and Down. On a square the defaults 8100 and 5400 give 25000
            // each.
            if ("RightArrowCallout".equals(shapetypeName)
                    || "LeftArrowCallout".equals(shapetypeName)) {
                adjust1 = (100000 - gd4Value * 100000 / 10800) * tempShapeHeight
                        / tempShapeMin;
                adjust2 = (50000 - gd2Value * 50000 / 10800) * tempShapeHeight
                        / tempShapeMin;
            } else {
                adjust1 = (100000 - gd4Value * 100000 / 10800) * tempShapeWidth
                        / tempShapeMin;
                adjust2 = (50000 - gd2Value * 50000 / 10800) * tempShapeWidth
                        / tempShapeMin;
            }

            // adj3 comes from gd3, measured from the far edge for Right and Down and used directly
            // for Left and Up, then scaled by the other side. Both default sets give about 16667
            // on a square. adjust3 starts at 0, and each of the four names reaches exactly one
            // arm.
            if ("RightArrowCallout".equals(shapetypeName)) {
                adjust3 = (100000 - gd3Value * 100000 / 21600) * tempShapeWidth
                        / tempShapeMin;
            } else if ("LeftArrowCallout".equals(shapetypeName)) {
                adjust3 = gd3Value * tempShapeWidth * 100000 / tempShapeMin / 21600;
            } else if ("DownArrowCallout".equals(shapetypeName)) {
                adjust3 = (100000 - gd3Value * 100000 / 21600) * tempShapeHeight
                        / tempShapeMin;
            } else if ("UpArrowCallout".equals(shapetypeName)) {
                adjust3 = gd3Value * tempShapeHeight * 100000 / tempShapeMin / 21600;
            }

            adjusts.put("adj1", adjust1);
            adjusts.put("adj2", adjust2);
            adjusts.put("adj3", adjust3);
            adjusts.put("adj4", adjust4);

            return adjusts;
        } else if ("LeftRightArrowCallout".equals(shapetypeName)) {

            // adj1 and adj2 are scaled by height over the smaller side and adj3 by width. adj4
            // uses the 10800 base with no size scaling. Defaults on a square give 25000, 25000,
            // 12500 and 50000.
            double gd1Value = gd1 == null ? 5400 : gd1;
            double gd2Value = gd2 == null ? 5400 : gd2;
            double gd3Value = gd3 == null ? 2700 : gd3;
            double gd4Value = gd4 == null ? 8100 : gd4;

            adjusts.put("adj1", (1 - gd4Value / 10800) * 100000 * tempShapeHeight
                    / tempShapeMin);
            adjusts.put("adj2", (1 - gd2Value / 10800) * tempShapeHeight * 50000
                    / tempShapeMin);
            adjusts.put("adj3", gd3Value * tempShapeWidth * 100000 / tempShapeMin
                    / 21600);
            adjusts.put("adj4", (1 - gd1Value / 10800) * 100000);

            return adjusts;
        } else if ("UpDownArrowCallout".equals(shapetypeName)) {

            // Same formulas and defaults as LeftRightArrowCallout, with width and height swapped.
            double gd1Value = gd1 == null ? 5400 : gd1;
            double gd2Value = gd2 == null ? 5400 : gd2;
            double gd3Value = gd3 == null ? 2700 : gd3;
            double gd4Value = gd4 == null ? 8100 : gd4;

            adjusts.put("adj1", (1 - gd4Value / 10800) * 100000 * tempShapeWidth
                    / tempShapeMin);
            adjusts.put("adj2", (1 - gd2Value / 10800) * tempShapeWidth * 50000
                    / tempShapeMin);
            adjusts.put("adj3", gd3Value * tempShapeHeight * 100000 / tempShapeMin
                    / 21600);
            adjusts.put("adj4", (1 - gd1Value / 10800) * 100000);

            return adjusts;
        } else if ("Bevel".equals(shapetypeName)) {

            // A fixed linear map that ignores the shape size; the default 2700 gives about
            // 12499.6. The same slope and intercept serve Cube, Donut, Moon, Octagon, Plaque,
            // Plus, Sun, Triangle, Trapezoid and both connectors.
            adjusts.put("adj", (gd1 == null ? 2700 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("BracePair".equals(shapetypeName)) {

            // A second linear map, shared with BracketPair, LeftBrace, RightBrace and both
            // scrolls; the default 1800 gives about 8333.6.
            adjusts.put("adj", (gd1 == null ? 1800 : gd1) * 4.629601963504428
                    + 0.29879415217146743);

            return adjusts;
        } else if ("BracketPair".equals(shapetypeName)) {

            // The default 3600 gives about 16666.9.
            adjusts.put("adj", (gd1 == null ? 3600 : gd1) * 4.629601963504428
                    + 0.29879415217146743);

            return adjusts;

        } else if ("LeftBrace".equals(shapetypeName)
                || "RightBrace".equals(shapetypeName)) {

            // Both values go through the same map; the defaults 1800 and 10800 give about 8333.6
            // and 50000.0.
            double gd1Value = gd1 == null ? 1800 : gd1;
            double adjust2 = (gd2 == null ? 10800 : gd2) * 4.629601963504428
                    + 0.29879415217146743;

            adjusts.put("adj1", gd1Value * 4.629601963504428 + 0.29879415217146743);
            adjusts.put("adj2", adjust2);

            return adjusts;
        } else if ("Can".equals(shapetypeName)) {

            // Scaled by height over the smaller side, so 5400 gives 25000 on a square. A result of
            // exactly zero is stored as 1e-08 instead.
            double adjust = (gd1 == null ? 5400 : gd1) * tempShapeHeight * 100000
                    / 21600 / tempShapeMin;

            adjusts.put("adj", adjust == 0 ? 1e-08 : adjust);

            return adjusts;

        } else if ("Cube".equals(shapetypeName)) {

            adjusts.put("adj", (gd1 == null ? 5400 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("Donut".equals(shapetypeName)) {

            adjusts.put("adj", (gd1 == null ? 5400 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("FoldedCorner".equals(shapetypeName)) {

            // Measured from the far edge: (21600 - 18900) * 100000 / 21600 = 12500.
            adjusts.put("adj", (21600 - (gd1 == null ? 18900 : gd1)) * 100000
                    / 21600);

            return adjusts;
        } else if ("Hexagon".equals(shapetypeName)
                || "Parallelogram".equals(shapetypeName)) {

            // Scaled by width over the smaller side, so 5400 gives 25000 on a square and 50000
            // when the width is twice the height.
            adjusts.put("adj", (gd1 == null ? 5400 : gd1) * tempShapeWidth
                    * 100000 / 21600 / tempShapeMin);

            return adjusts;

        } else if ("LeftBracket".equals(shapetypeName)
                || "RightBracket".equals(shapetypeName)) {

            // A separate linear map with a steeper slope; the default 1800 gives about 20457.9.
            adjusts.put("adj", (gd1 == null ? 1800 : gd1) * 11.365243004418263
                    + 0.43888070691900793);

            return adjusts;

        } else if ("Moon".equals(shapetypeName)) {

            // The default 10800 gives about 50000.5.
            adjusts.put("adj", (gd1 == null ? 10800 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("NoSmoking".equals(shapetypeName)) {

            // A separate linear map; the default 2700 gives about 15860.7.
            adjusts.put("adj", (gd1 == null ? 2700 : gd1) * 5.873402312842361
                    + 2.5155203895337763);

            return adjusts;
        } else if ("Octagon".equals(shapetypeName)) {

            // The default 6326 gives about 29287.1.
            adjusts.put("adj", (gd1 == null ? 6326 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("Plaque".equals(shapetypeName)) {

            // The default 3600 gives about 16666.4.
            adjusts.put("adj", (gd1 == null ? 3600 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("Plus".equals(shapetypeName)) {

            // The default 5400 gives about 24999.9.
            adjusts.put("adj", (gd1 == null ? 5400 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("RoundRect".equals(shapetypeName)) {

            // A missing value is written as the literal 16667.0 instead of going through the map
            // below. getAdjustMapFromShape looks for that literal when it restores null. A given
            // 3600, by contrast, maps to about 16666.2.
            if (gd1 == null) {
                adjusts.put("adj", 16667.0);
                return adjusts;
            }
            adjusts.put("adj", gd1 * 4.629621229303697 + -0.4282150147446373);

            return adjusts;
        } else if ("SmileyFace".equals(shapetypeName)) {

            // An offset and scale: the default 17520 gives (17520 - 16515) * 9306 / 2010.0 = 4653.
            // Inputs below 16515 give negative results.
            adjusts.put("adj", ((gd1 == null ? 17520 : gd1) - 16515) * 9306
                    / 2010.0);

            return adjusts;
        } else if ("Star4".equals(shapetypeName)) {

            // A decreasing map around 50000: 8100 gives 50000 - 37500 = 12500. Star8 and the
            // Star16/24/32 group use the same map, with defaults 2538 (giving 38250) and 2700
            // (giving 37500).
            adjusts.put("adj", (gd1 == null ? 8100 : gd1) * -4.62962962962963
                    + 50000);

            return adjusts;
        } else if ("Star8".equals(shapetypeName)) {

            adjusts.put("adj", (gd1 == null ? 2538 : gd1) * -4.62962962962963
                    + 50000);

            return adjusts;
        } else if ("Star16".equals(shapetypeName)
                || "Star24".equals(shapetypeName)
                || "Star32".equals(shapetypeName)) {

            adjusts.put("adj", (gd1 == null ? 2700 : gd1) * -4.62962962962963
                    + 50000);

            return adjusts;
        } else if ("Sun".equals(shapetypeName)) {

            // The default 5400 gives about 24999.9.
            adjusts.put("adj", (gd1 == null ? 5400 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("Triangle".equals(shapetypeName)) {

            // The default 10800 gives about 50000.5.
            adjusts.put("adj", (gd1 == null ? 10800 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("VerticalScroll".equals(shapetypeName)) {

            // The default 2700 gives about 12500.2, and HorizontalScroll below matches it.
            adjusts.put("adj", (gd1 == null ? 2700 : gd1) * 4.629601963504428
                    + 0.29879415217146743);

            return adjusts;
        } else if ("HorizontalScroll".equals(shapetypeName)) {

            adjusts.put("adj", (gd1 == null ? 2700 : gd1) * 4.629601963504428
                    + 0.29879415217146743);

            return adjusts;
        } else if ("BentConnector3".equals(shapetypeName)) {

            // Connectors store their value under adj1, not adj; 10800 gives about 50000.5.
            adjusts.put("adj1", (gd1 == null ? 10800 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("CurvedConnector3".equals(shapetypeName)) {

            adjusts.put("adj1", (gd1 == null ? 10800 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        } else if ("WedgeRectCallout".equals(shapetypeName)
                || "WedgeRoundRectCallout".equals(shapetypeName)
                || "WedgeEllipseCallout".equals(shapetypeName)
                || "CloudCallout".equals(shapetypeName)) {

            // Both values share one map with a negative intercept, so inputs from 0 to 21600 come
            // out at roughly -50000 to 50000. The defaults fall beyond that range: 1350 gives
            // about -43750.4 and 25920 about 70001.3.
            double gd1Value = gd1 == null ? 1350 : gd1;
            double adjust2 = (gd2 == null ? 25920 : gd2) * 4.629697372796808
                    + -50000.44812105088;

            adjusts.put("adj1", gd1Value * 4.629697372796808 + -50000.44812105088);
            adjusts.put("adj2", adjust2);

            return adjusts;
        } else if ("Trapezoid".equals(shapetypeName)) {

            // The default 5400 gives about 24999.9.
            adjusts.put("adj", (gd1 == null ? 5400 : gd1) * 4.629738899542706
                    + -0.6526036288560135);

            return adjusts;
        }

        // Unlisted names keep the raw values, unscaled, under adj1 to adj8. Null entries are left
        // out rather than stored as null, so an unknown shape with no values gets an empty map.
        if (gd1 != null)
            adjusts.put("adj1", gd1);
        if (gd2 != null)
            adjusts.put("adj2", gd2);
        if (gd3 != null)
            adjusts.put("adj3", gd3);
        if (gd4 != null)
            adjusts.put("adj4", gd4);
        if (gd5 != null)
            adjusts.put("adj5", gd5);
        if (gd6 != null)
            adjusts.put("adj6", gd6);
        if (gd7 != null)
            adjusts.put("adj7", gd7);
        if (gd8 != null)
            adjusts.put("adj8", gd8);

        return adjusts;
    }

    /**
     * Converts the adjust values of a preset shape back into the adjust
     * values of the legacy shape; values equal to the legacy default become
     * null.
     */
    public static Map<String, Double> getAdjustMapFromShape(
            String shapetypeName, Map<String, Double> adjustments,
            WidthProperty shapetypeWidth, WidthProperty shapetypeHeight) {

        // The returned map may hold null values, and a null tells the caller that the legacy
        // default applies. HashMap accepts null values, so every key a branch writes is present
        // even when its value is null.
        Map<String, Double> shapeAdjustments = new HashMap<String, Double>();

        // All nine keys are read up front. Branches that unbox them without a null check need
        // those keys present, or a NullPointerException follows.
        Double gd = adjustments.get("adj");
        Double gd1 = adjustments.get("adj1");
        Double gd2 = adjustments.get("adj2");
        Double gd3 = adjustments.get("adj3");
        Double gd4 = adjustments.get("adj4");
        Double gd5 = adjustments.get("adj5");
        Double gd6 = adjustments.get("adj6");
        Double gd7 = adjustments.get("adj7");
        Double gd8 = adjustments.get("adj8");

        // Ratios are computed as in getAdjustMapForShape. Values round-trip only when the same
        // width and height are passed in both directions.
        double tempShapeWidth = shapetypeWidth.getValue(2);
        double tempShapeHeight = shapetypeHeight.getValue(2);
        double tempShapeMin = Math.min(tempShapeWidth, tempShapeHeight);

        if ("CurvedRightArrow".equals(shapetypeName)) {

            // gd5Value = 0.216 * min combines the size ratio with the 21600 / 100000 factor. For
            // the square defaults 20000, 40000 and about 33333: adjust2 = 21600 - 0.216 * 40000 =
            // 12960, adjust1 = 12960 + 0.108 * 60000 = 19440, and adjust3 = 21600 - 0.216 * 33333
            // = 14400. All three match the defaults and become null.
            Double adjust1 = null, adjust2 = null, adjust3 = null;
            Double gd5Value = 0.216 * tempShapeMin;
            adjust2 = 21600 - gd5Value / tempShapeHeight * gd2;
            adjust1 = adjust2 + 0.108 * tempShapeMin / tempShapeHeight
                    * (gd1 + gd2);
            adjust3 = 21600 - gd5Value / tempShapeWidth * gd3;

            // Defaults are tested after rounding to int, so anything within 0.5 of the default
            // counts as the default.
            if (((int) Math.round(adjust2) == 12960)) {
                adjust2 = null;
            }

            if (((int) Math.round(adjust1) == 19440)) {
                adjust1 = null;
            }

            if (((int) Math.round(adjust3) == 14400)) {
                adjust3 = null;
            }

            // Outputs cross over: legacy adj1 receives adjust2 (from preset adj2), and legacy adj2
            // receives adjust1. This undoes the crossing in getAdjustMapForShape.
            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);
            shapeAdjustments.put("adj3", adjust3);

            return shapeAdjustments;
        } else if ("CurvedLeftArrow".equals(shapetypeName)) {

            // adjust3 is taken directly rather than from the far edge, matching the forward
            // conversion; the square default of about 33333 returns 7200.
            Double adjust1 = null, adjust2 = null, adjust3 = null;
            Double gd5Value = 0.216 * tempShapeMin;
            adjust2 = 21600 - gd5Value / tempShapeHeight * gd2;
            adjust1 = adjust2 + 0.108 * tempShapeMin / tempShapeHeight
                    * (gd1 + gd2);
            adjust3 = gd5Value / tempShapeWidth * gd3;

            if (((int) Math.round(adjust2) == 12960)) {
                adjust2 = null;
            }

            if (((int) Math.round(adjust1) == 19440)) {
                adjust1 = null;
            }

            if (((int) Math.round(adjust3) == 7200)) {
                adjust3 = null;
            }

            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);
            shapeAdjustments.put("adj3", adjust3);

            return shapeAdjustments;
        } else if ("CurvedUpArrow".equals(shapetypeName)) {

            // Width and height swap roles compared with the horizontal arrows, mirroring the
            // forward conversion.
            Double adjust1 = null, adjust2 = null, adjust3 = null;
            Double gd5Value = 0.216 * tempShapeMin;
            adjust2 = 21600 - gd5Value / tempShapeWidth * gd2;
            adjust1 = adjust2 + 0.108 * tempShapeMin / tempShapeWidth
                    * (gd1 + gd2);
            adjust3 = gd5Value / tempShapeHeight * gd3;

            if (((int) Math.round(adjust2) == 12960)) {
                adjust2 = null;
            }

            if (((int) Math.round(adjust1) == 19440)) {
                adjust1 = null;
            }

            if (((int) Math.round(adjust3) == 7200)) {
                adjust3 = null;
            }

            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);
            shapeAdjustments.put("adj3", adjust3);

            return shapeAdjustments;
        } else if ("CurvedDownArrow".equals(shapetypeName)) {

            // Like the up-pointing case, but adjust3 is measured from the far edge, with 14400 as
            // the default.
            Double adjust1 = null, adjust2 = null, adjust3 = null;
            Double gd5Value = 0.216 * tempShapeMin;
            adjust2 = 21600 - gd5Value / tempShapeWidth * gd2;
            adjust1 = adjust2 + 0.108 * tempShapeMin / tempShapeWidth
                    * (gd1 + gd2);
            adjust3 = 21600 - gd5Value / tempShapeHeight * gd3;

            if (((int) Math.round(adjust2) == 12960)) {
                adjust2 = null;
            }

            if (((int) Math.round(adjust1) == 19440)) {
                adjust1 = null;
            }

            if (((int) Math.round(adjust3) == 14400)) {
                adjust3 = null;
            }

            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);
            shapeAdjustments.put("adj3", adjust3);

            return shapeAdjustments;
        } else if ("EllipseRibbon2".equals(shapetypeName)) {

            // Each step inverts the matching forward linear map; for example, adj2 = 50000 gives
            // (100000 - 50000) * 10800 / 100000 = 5400. adj1, adj2 and adj3 are unboxed without
            // checks, so all three keys must be present.
            Double adjust1 = null, adjust2 = null, adjust3 = null;

            adjust1 = (adjustments.get("adj1") - 99999.37044296354)
                    / -4.6295570364562915;

            adjust2 = (100000 - adjustments.get("adj2")) * 10800 / 100000;

            adjust3 = (adjustments.get("adj3") - 1.3701103309940663)
                    / 4.6294884653961885;

            if (((int) Math.round(adjust2) == 5400)) {
                adjust2 = null;
            }

            if (((int) Math.round(adjust1) == 16200)) {
                adjust1 = null;
            }

            if (((int) Math.round(adjust3) == 2700)) {
                adjust3 = null;
            }

            // Preset adj2 goes back to legacy adj1, and preset adj1 to legacy adj2.
            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);
            shapeAdjustments.put("adj3", adjust3);

            return shapeAdjustments;
        } else if ("EllipseRibbon".equals(shapetypeName)) {

            // adj1 = 25000 returns 25000 * 21600 / 100000 = 5400, and an adj3 of about 12499.3
            // returns 18900.
            Double adjust1 = null, adjust2 = null, adjust3 = null;

            adjust1 = adjustments.get("adj1") * 21600 / 100000;

            adjust2 = (100000 - adjustments.get("adj2")) * 10800 / 100000;

            adjust3 = (adjustments.get("adj3") - 100002.8742393509)
                    / -4.629817444219067;

            if (((int) Math.round(adjust2) == 5400)) {
                adjust2 = null;
            }

            if (((int) Math.round(adjust1) == 5400)) {
                adjust1 = null;
            }

            if (((int) Math.round(adjust3) == 18900)) {
                adjust3 = null;
            }

            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);
            shapeAdjustments.put("adj3", adjust3);

            return shapeAdjustments;
        } else if ("Ribbon2".equals(shapetypeName)
                || "Ribbon".equals(shapetypeName)) {

            // 1e-08 stands for a zero value written by getAdjustMapForShape
            double gd1Value = gd1 == 1e-08 ? 0 : gd1;
            double gd2Value = gd2 == 1e-08 ? 0 : gd2;

            // The legacy first value always comes from preset adj2 on the 10800 base, so 50000
            // gives 5400. Both keys must be present, because gd1 and gd2 are unboxed in the
            // comparisons above.
            Double adjust1 = (100000 - gd2Value) * 10800 / 100000;
            Double adjust2 = null;

            if ("Ribbon".equals(shapetypeName)) {
                // Ribbon reads adj1 directly on the 21600 base, so 12500 gives 2700. Ribbon2 below
                // measures from the far edge instead, so the same 12500 gives 18900.
                adjust2 = gd1Value * 21600 / 100000;

                if (((int) Math.round(adjust1) == 5400)) {
                    adjust1 = null;
                }
                if (((int) Math.round(adjust2) == 2700)) {
                    adjust2 = null;
                }
            } else if ("Ribbon2".equals(shapetypeName)) {
                adjust2 = (100000 - gd1Value) * 21600 / 100000;

                if (((int) Math.round(adjust1) == 5400)) {
                    adjust1 = null;
                }
                if (((int) Math.round(adjust2) == 18900)) {
                    adjust2 = null;
                }
            }

            shapeAdjustments.put("adj1", adjust1);
            shapeAdjustments.put("adj2", adjust2);

            return shapeAdjustments;
        } else if ("Wave".equals(shapetypeName)
                || "DoubleWave".equals(shapetypeName)) {

            Double adjust1 = null, adjust2 = null;

            // adj2 is shifted back by 50000 before scaling, so 0 returns 10800 and 25000 returns
            // 16200. Both keys must be present.
            adjust1 = adjustments.get("adj1") * 21600 / 100000;
            adjust2 = (adjustments.get("adj2") + 50000) * 21600 / 100000;

            if ("Wave".equals(shapetypeName)) {

                if (((int) Math.round(adjust1) == 2809)) {
                    adjust1 = null;
                }

                if (((int) Math.round(adjust2) == 10800)) {
                    adjust2 = null;
                }

            } else if ("DoubleWave".equals(shapetypeName)) {

                if (((int) Math.round(adjust1) == 1404)) {
                    adjust1 = null;
                }

                if (((int) Math.round(adjust2) == 10800)) {
                    adjust2 = null;
                }

            }

            shapeAdjustments.put("adj1", adjust1);
            shapeAdjustments.put("adj2", adjust2);

            return shapeAdjustments;
        } else if ("BorderCallout1".equals(shapetypeName)
                || "AccentCallout1".equals(shapetypeName)
                || "Callout1".equals(shapetypeName)
                || "AccentBorderCallout1".equals(shapetypeName)) {

            // Here every key is optional: a missing key leaves its value null, and the null passes
            // through to the output. Scaling by 21600 / 100000 undoes the forward factor; for
            // example, 112500 gives 24300.
            Double adjust1 = null, adjust2 = null, adjust3 = null, adjust4 = null;

            if (adjustments.get("adj1") != null)
                adjust1 = adjustments.get("adj1") * 21600 / 100000;
            if (adjustments.get("adj2") != null)
                adjust2 = adjustments.get("adj2") * 21600 / 100000;
            if (adjustments.get("adj3") != null)
                adjust3 = adjustments.get("adj3") * 21600 / 100000;
            if (adjustments.get("adj4") != null)
                adjust4 = adjustments.get("adj4") * 21600 / 100000;

            // The default for the value bound for legacy adj1 depends on the name, as in the
            // forward conversion: 8280 for Callout1 and -8280 otherwise.
            if ("Callout1".equals(shapetypeName)) {

                if (adjust4 != null && ((int) Math.round(adjust4) == 8280)) {
                    adjust4 = null;
                }

            } else {

                if (adjust4 != null && ((int) Math.round(adjust4) == -8280)) {
                    adjust4 = null;
                }

            }

            if (adjust3 != null && ((int) Math.round(adjust3) == 24300)) {
                adjust3 = null;
            }
            if (adjust2 != null && ((int) Math.round(adjust2) == -1800)) {
                adjust2 = null;
            }
            if (adjust1 != null && ((int) Math.round(adjust1) == 4050)) {
                adjust1 = null;
            }

            // Keys are reversed on output: preset adj4 becomes legacy adj1, and so on down to
            // preset adj1 becoming legacy adj4.
            shapeAdjustments.put("adj1", adjust4);
            shapeAdjustments.put("adj2", adjust3);
            shapeAdjustments.put("adj3", adjust2);
            shapeAdjustments.put("adj4", adjust1);

            return shapeAdjustments;

        } else if ("BorderCallout2".equals(shapetypeName)
                || "AccentCallout2".equals(shapetypeName)
                || "Callout2".equals(shapetypeName)
                || "AccentBorderCallout2".equals(shapetypeName)) {

            // All six keys are optional. Each is scaled by 21600 / 100000 and written back in
            // reverse order. Default tests use the legacy defaults; for example, -50000 gives
            // -10800 and becomes null.
            Double adjust1 = null, adjust2 = null, adjust3 = null, adjust4 = null, adjust5 = null, adjust6 = null;

            if (adjustments.get("adj1") != null)
                adjust1 = adjustments.get("adj1") * 21600 / 100000;
            if (adjustments.get("adj2") != null)
                adjust2 = adjustments.get("adj2") * 21600 / 100000;
            if (adjustments.get("adj3") != null)
                adjust3 = adjustments.get("adj3") * 21600 / 100000;
            if (adjustments.get("adj4") != null)
                adjust4 = adjustments.get("adj4") * 21600 / 100000;
            if (adjustments.get("adj5") != null)
                adjust5 = adjustments.get("adj5") * 21600 / 100000;
            if (adjustments.get("adj6") != null)
                adjust6 = adjustments.get("adj6") * 21600 / 100000;

            if (adjust6 != null && ((int) Math.round(adjust6) == -10800)) {
                adjust6 = null;
            }

            if (adjust5 != null && ((int) Math.round(adjust5) == 24300)) {
                adjust5 = null;
            }

            if (adjust4 != null && ((int) Math.round(adjust4) == -3600)) {
                adjust4 = null;
            }

            if (adjust3 != null && ((int) Math.round(adjust3) == 4050)) {
                adjust3 = null;
            }
            if (adjust2 != null && ((int) Math.round(adjust2) == -1800)) {
                adjust2 = null;
            }
            if (adjust1 != null && ((int) Math.round(adjust1) == 4050)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust6);
            shapeAdjustments.put("adj2", adjust5);
            shapeAdjustments.put("adj3", adjust4);
            shapeAdjustments.put("adj4", adjust3);
            shapeAdjustments.put("adj5", adjust2);
            shapeAdjustments.put("adj6", adjust1);

            return shapeAdjustments;
        } else if ("BorderCallout3".equals(shapetypeName)
                || "AccentCallout3".equals(shapetypeName)
                || "Callout3".equals(shapetypeName)
                || "AccentBorderCallout3".equals(shapetypeName)) {

            // All six keys adj3..adj8 must be present. adj1 and adj2 are converted only when present.
            Double adjust3 = adjustments.get("adj3") * 21600 / 100000;
            Double adjust4 = adjustments.get("adj4") * 21600 / 100000;
            Double adjust5 = adjustments.get("adj5") * 21600 / 100000;
            Double adjust6 = adjustments.get("adj6") * 21600 / 100000;
            Double adjust7 = adjustments.get("adj7") * 21600 / 100000;
            Double adjust8 = adjustments.get("adj8") * 21600 / 100000;
            Double adjust2 = adjustments.get("adj2") != null ? adjustments.get("adj2") * 21600 / 100000 : null;
            Double adjust1 = adjustments.get("adj1") != null ? adjustments.get("adj1") * 21600 / 100000 : null;

            // Each test uses the raw value that the forward literal fallback was derived from, so
            // those fallbacks turn back into null; for example, 108333.33 gives 23400.
            if (((int) Math.round(adjust8) == 23400)) {
                adjust8 = null;
            }

            if (((int) Math.round(adjust7) == 24400)) {
                adjust7 = null;
            }

            if (((int) Math.round(adjust6) == 25200)) {
                adjust6 = null;
            }

            if (((int) Math.round(adjust5) == 21600)) {
                adjust5 = null;
            }

            if (((int) Math.round(adjust4) == 25200)) {
                adjust4 = null;
            }

            if (((int) Math.round(adjust3) == 4050)) {
                adjust3 = null;
            }

            if (adjust2 != null && ((int) Math.round(adjust2) == 23400)) {
                adjust2 = null;
            }

            if (adjust1 != null && ((int) Math.round(adjust1) == 4050)) {
                adjust1 = null;
            }

            // Keys are reversed on output: preset adj8 goes to legacy adj1, through to preset adj1
            // going to legacy adj8.
            shapeAdjustments.put("adj1", adjust8);
            shapeAdjustments.put("adj2", adjust7);
            shapeAdjustments.put("adj3", adjust6);
            shapeAdjustments.put("adj4", adjust5);
            shapeAdjustments.put("adj5", adjust4);
            shapeAdjustments.put("adj6", adjust3);
            shapeAdjustments.put("adj7", adjust2);
            shapeAdjustments.put("adj8", adjust1);

            return shapeAdjustments;

        } else if ("LeftArrow".equals(shapetypeName)) {

            // Both keys are optional. adjust1 inverts the doubled scale, so 50000 gives 5400.
            // adjust2 undoes the width-over-smaller-side scaling: with width twice the height,
            // 50000 gives 50000 * 21600 / 2 / 100000 = 5400.
            Double adjust1 = null, adjust2 = null;

            if (adjustments.get("adj1") != null)
                adjust1 = (100000 - adjustments.get("adj1")) * 21600 / 200000;

            if (adjustments.get("adj2") != null)
                adjust2 = adjustments.get("adj2") * 21600 * tempShapeMin
                        / tempShapeWidth / 100000;

            if (adjust2 != null)
                if (((int) Math.round(adjust2) == 5400)) {
                    adjust2 = null;
                }

            if (adjust1 != null)
                if (((int) Math.round(adjust1) == 5400)) {
                    adjust1 = null;
                }

            // Outputs cross over: preset adj2 becomes legacy adj1, and preset adj1 becomes legacy
            // adj2.
            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);

            return shapeAdjustments;

        } else if ("RightArrow".equals(shapetypeName)) {

            // adjust2 is measured from the far edge. With width twice the height, 50000 gives (1 -
            // 50000 * 0.5 / 100000) * 21600 = 16200, the default.
            Double adjust1 = null, adjust2 = null;

            if (adjustments.get("adj1") != null)
                adjust1 = (100000 - adjustments.get("adj1")) * 21600 / 200000;

            if (adjustments.get("adj2") != null)
                adjust2 = (1 - adjustments.get("adj2") * tempShapeMin
                        / tempShapeWidth / 100000) * 21600;

            if (adjust2 != null)
                if (((int) Math.round(adjust2) == 16200)) {
                    adjust2 = null;
                }

            if (adjust1 != null)
                if (((int) Math.round(adjust1) == 5400)) {
                    adjust1 = null;
                }

            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);

            return shapeAdjustments;

        } else if ("UpArrow".equals(shapetypeName)) {

            // Divides by height rather than width, mirroring the forward conversion for the
            // vertical arrow.
            Double adjust1 = null, adjust2 = null;

            if (adjustments.get("adj1") != null)
                adjust1 = (100000 - adjustments.get("adj1")) * 21600 / 200000;

            if (adjustments.get("adj2") != null)
                adjust2 = adjustments.get("adj2") * 21600 * tempShapeMin
                        / tempShapeHeight / 100000;

            if (adjust2 != null)
                if (((int) Math.round(adjust2) == 5400)) {
                    adjust2 = null;
                }

            if (adjust1 != null)
                if (((int) Math.round(adjust1) == 5400)) {
                    adjust1 = null;
                }

            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);

            return shapeAdjustments;

        } else if ("DownArrow".equals(shapetypeName)) {

            // Far-edge measurement on the height, as RightArrow does on the width.
            Double adjust1 = null, adjust2 = null;

            if (adjustments.get("adj1") != null)
                adjust1 = (100000 - adjustments.get("adj1")) * 21600 / 200000;

            if (adjustments.get("adj2") != null)
                adjust2 = (1 - adjustments.get("adj2") * tempShapeMin
                        / tempShapeHeight / 100000) * 21600;

            if (adjust2 != null)
                if (((int) Math.round(adjust2) == 16200)) {
                    adjust2 = null;
                }

            if (adjust1 != null)
                if (((int) Math.round(adjust1) == 5400)) {
                    adjust1 = null;
                }

            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);

            return shapeAdjustments;

        } else if ("LeftRightArrow".equals(shapetypeName)) {

            Double adjust1 = null, adjust2 = null;

            // adj1 returns on the 10800 base, so 50000 gives 5400. adj2 is undone through width
            // over the smaller side, so 20000 on a square gives 4320. The outputs cross over.
            if (adjustments.get("adj1") != null)
                adjust1 = (1 - adjustments.get("adj1") / 100000) * 10800;
            if (adjustments.get("adj2") != null)
                adjust2 = adjustments.get("adj2") * 21600 * tempShapeMin
                        / tempShapeWidth / 100000;

            if (adjust2 != null)
                if (((int) Math.round(adjust2) == 4320)) {
                    adjust2 = null;
                }

            if (adjust1 != null)
                if (((int) Math.round(adjust1) == 5400)) {
                    adjust1 = null;
                }

            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);

            return shapeAdjustments;

        } else if ("UpDownArrow".equals(shapetypeName)) {

            Double adjust1 = null, adjust2 = null;

            // No crossing here, matching the forward conversion where gd1 feeds adj1. Both keys
            // are unboxed without checks and must be present.
            adjust1 = (1 - adjustments.get("adj1") / 100000) * 10800;
            adjust2 = adjustments.get("adj2") * 21600 * tempShapeMin
                    / tempShapeHeight / 100000;

            if (((int) Math.round(adjust1) == 5400)) {
                adjust1 = null;
            }

            if (((int) Math.round(adjust2) == 4320)) {
                adjust2 = null;
            }

            shapeAdjustments.put("adj1", adjust1);
            shapeAdjustments.put("adj2", adjust2);

            return shapeAdjustments;

        } else if ("StripedRightArrow".equals(shapetypeName)
                || "NotchedRightArrow".equals(shapetypeName)) {

            Double adjust1 = null, adjust2 = null;

            // Both keys are required. The defaults 50000 and 25000 on a square return 5400 and
            // 16200.
            adjust1 = (100000 - adjustments.get("adj1")) * 21600 / 200000;
            adjust2 = (1 - adjustments.get("adj2") * tempShapeMin
                    / tempShapeWidth / 100000) * 21600;

            if (((int) Math.round(adjust2) == 16200)) {
                adjust2 = null;
            }

            if (((int) Math.round(adjust1) == 5400)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust2);
            shapeAdjustments.put("adj2", adjust1);

            return shapeAdjustments;

        } else if ("HomePlate".equals(shapetypeName)
                || "Chevron".equals(shapetypeName)) {

            Double adjust1 = null;

            // Reads the single adj key and writes legacy adj1; a missing adj leaves adj1 null.
            if (gd != null)
                adjust1 = (1 - gd * tempShapeMin / tempShapeWidth / 100000) * 21600;

            if (adjust1 != null && ((int) Math.round(adjust1) == 16200)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;

        } else if ("RightArrowCallout".equals(shapetypeName)
                || "LeftArrowCallout".equals(shapetypeName)
                || "UpArrowCallout".equals(shapetypeName)
                || "DownArrowCallout".equals(shapetypeName)) {

            Double adjust1 = null, adjust2 = null, adjust3 = null, adjust4 = null;

            // All four keys are required. Legacy adj1 comes from preset adj4, measured from the
            // far side for Left and Up. 66666.7 gives 14400 for Right or Down and 7200 for Left or
            // Up.
            if ("RightArrowCallout".equals(shapetypeName)
                    || "DownArrowCallout".equals(shapetypeName)) {
                adjust1 = gd4 * 21600 / 100000;
            } else {
                adjust1 = (100000 - gd4) * 21600 / 100000;
            }

            // Legacy adj4 comes from preset adj1 on the 10800 base, dividing by height for Right
            // and Left and by width for Up and Down. On a square, 25000 gives (100000 - 25000) *
            // 10800 / 100000 = 8100.
            if ("RightArrowCallout".equals(shapetypeName)
                    || "LeftArrowCallout".equals(shapetypeName)) {
                adjust4 = (100000 - gd1 * tempShapeMin / tempShapeHeight)
                        * 10800 / 100000;
            } else {
                adjust4 = (100000 - gd1 * tempShapeMin / tempShapeWidth)
                        * 10800 / 100000;
            }

            // Legacy adj2 comes from preset adj2 on the half scale: 25000 gives (50000 - 25000) *
            // 10800 / 50000 = 5400.
            if ("RightArrowCallout".equals(shapetypeName)
                    || "LeftArrowCallout".equals(shapetypeName)) {
                adjust2 = (50000 - gd2 * tempShapeMin / tempShapeHeight)
                        * 10800 / 50000;
            } else {
                adjust2 = (50000 - gd2 * tempShapeMin / tempShapeWidth)
                        * 10800 / 50000;
            }

            // Two separate chains set adjust3, and each name matches one arm in only one chain. On
            // a square, 16666.7 gives 18000 for Right and Down and 3600 for Left and Up.
            if ("RightArrowCallout".equals(shapetypeName)) {
                adjust3 = (100000 - gd3 * tempShapeMin / tempShapeWidth)
                        * 21600 / 100000;
            } else if ("LeftArrowCallout".equals(shapetypeName)) {
                adjust3 = gd3 * 21600 * tempShapeMin / tempShapeWidth / 100000;
            }
            if ("DownArrowCallout".equals(shapetypeName)) {
                adjust3 = (100000 - gd3 * tempShapeMin / tempShapeHeight)
                        * 21600 / 100000;
            } else if ("UpArrowCallout".equals(shapetypeName)) {
                adjust3 = gd3 * 21600 * tempShapeMin / tempShapeHeight / 100000;
            }

            // The default sets differ by direction, matching the forward conversion.
            if ("RightArrowCallout".equals(shapetypeName)
                    || "DownArrowCallout".equals(shapetypeName)) {

                if (adjust1 != null && ((int) Math.round(adjust1) == 14400)) {
                    adjust1 = null;
                }
                if (adjust2 != null && ((int) Math.round(adjust2) == 5400)) {
                    adjust2 = null;
                }
                if (adjust3 != null && ((int) Math.round(adjust3) == 18000)) {
                    adjust3 = null;
                }
                if (adjust4 != null && ((int) Math.round(adjust4) == 8100)) {
                    adjust4 = null;
                }
            } else if ("LeftArrowCallout".equals(shapetypeName)
                    || "UpArrowCallout".equals(shapetypeName)) {
                if (adjust1 != null && ((int) Math.round(adjust1) == 7200)) {
                    adjust1 = null;
                }
                if (adjust2 != null && ((int) Math.round(adjust2) == 5400)) {
                    adjust2 = null;
                }
                if (adjust3 != null && ((int) Math.round(adjust3) == 3600)) {
                    adjust3 = null;
                }
                if (adjust4 != null && ((int) Math.round(adjust4) == 8100)) {
                    adjust4 = null;
                }
            }

            shapeAdjustments.put("adj1", adjust1);
            shapeAdjustments.put("adj2", adjust2);
            shapeAdjustments.put("adj3", adjust3);
            shapeAdjustments.put("adj4", adjust4);

            return shapeAdjustments;
        } else if ("LeftRightArrowCallout".equals(shapetypeName)
                || "UpDownArrowCallout".equals(shapetypeName)) {

            Double adjust1 = null, adjust2 = null, adjust3 = null, adjust4 = null;

            // All four keys are required. Preset adj4 becomes legacy adj1, and preset adj1 becomes
            // legacy adj4. The square defaults 25000, 25000, 12500 and 50000 come back as legacy
            // adj1 to adj4 of 5400, 5400, 2700 and 8100, and all become null.
            if ("LeftRightArrowCallout".equals(shapetypeName)) {

                adjust4 = (1 - gd4 / 100000) * 10800;

                adjust1 = (1 - gd1 * tempShapeMin / tempShapeHeight / 100000) * 10800;

                adjust3 = gd3 * tempShapeMin * 21600 / tempShapeWidth / 100000;

                adjust2 = (1 - gd2 * tempShapeMin / tempShapeHeight / 50000) * 10800;

            } else if ("UpDownArrowCallout".equals(shapetypeName)) {

                // Same as LeftRightArrowCallout, with width and height swapped.
                adjust4 = (1 - gd4 / 100000) * 10800;

                adjust1 = (1 - gd1 * tempShapeMin / tempShapeWidth / 100000) * 10800;

                adjust3 = gd3 * tempShapeMin * 21600 / tempShapeHeight / 100000;

                adjust2 = (1 - gd2 * tempShapeMin / tempShapeWidth / 50000) * 10800;

            }

            if (adjust1 != null && ((int) Math.round(adjust1) == 8100)) {
                adjust1 = null;
            }

            if (adjust2 != null && ((int) Math.round(adjust2) == 5400)) {
                adjust2 = null;
            }

            if (adjust3 != null && ((int) Math.round(adjust3) == 2700)) {
                adjust3 = null;
            }

            if (adjust4 != null && ((int) Math.round(adjust4) == 5400)) {
                adjust4 = null;
            }

            shapeAdjustments.put("adj1", adjust4);
            shapeAdjustments.put("adj2", adjust2);
            shapeAdjustments.put("adj3", adjust3);
            shapeAdjustments.put("adj4", adjust1);

            return shapeAdjustments;
        } else if ("Bevel".equals(shapetypeName)) {

            Double adjust1 = null;

            // Inverts the shared linear map, so about 12499.6 returns 2700. The adj key must be
            // present.
            adjust1 = (gd - (-0.6526036288560135)) / 4.629738899542706;

            if (adjust1 != null && ((int) Math.round(adjust1) == 2700)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("BracePair".equals(shapetypeName)) {
            Double adjust1 = null;

            // Inverts the second shared map, so about 8333.6 returns 1800.
            adjust1 = (gd - 0.29879415217146743) / 4.629601963504428;

            if (adjust1 != null && ((int) Math.round(adjust1) == 1800)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("BracketPair".equals(shapetypeName)) {

            Double adjust1 = null;

            // About 16666.9 returns 3600.
            adjust1 = (gd - 0.29879415217146743) / 4.629601963504428;

            if (adjust1 != null && ((int) Math.round(adjust1) == 3600)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;

        } else if ("LeftBrace".equals(shapetypeName)) {

            Double adjust1 = null, adjust2 = null;

            // Both adj1 and adj2 are required. About 8333.6 and 50000.0 return the defaults 1800
            // and 10800. RightBrace below repeats this unchanged.
            adjust1 = (gd1 - 0.29879415217146743) / 4.629601963504428;

            adjust2 = (gd2 - 0.29879415217146743) / 4.629601963504428;

            if (adjust1 != null && ((int) Math.round(adjust1) == 1800)) {
                adjust1 = null;
            }
            if (adjust2 != null && ((int) Math.round(adjust2) == 10800)) {
                adjust2 = null;
            }

            shapeAdjustments.put("adj1", adjust1);
            shapeAdjustments.put("adj2", adjust2);

            return shapeAdjustments;
        } else if ("RightBrace".equals(shapetypeName)) {
            Double adjust1 = null, adjust2 = null;

            adjust1 = (gd1 - 0.29879415217146743) / 4.629601963504428;

            adjust2 = (gd2 - 0.29879415217146743) / 4.629601963504428;

            if (adjust1 != null && ((int) Math.round(adjust1) == 1800)) {
                adjust1 = null;
            }
            if (adjust2 != null && ((int) Math.round(adjust2) == 10800)) {
                adjust2 = null;
            }

            shapeAdjustments.put("adj1", adjust1);
            shapeAdjustments.put("adj2", adjust2);

            return shapeAdjustments;
        } else if ("Can".equals(shapetypeName)) {

            Double adjust1 = null;

            // 0.216 * min / height undoes the forward scaling, so 25000 on a square gives 5400.
            adjust1 = tempShapeMin * 0.216 / tempShapeHeight * gd;

            if (adjust1 != null && ((int) Math.round(adjust1) == 5400)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;

        } else if ("Cube".equals(shapetypeName)) {

            Double adjust1 = null;

            // Same inverse as Bevel; the default is 5400.
            adjust1 = (gd - (-0.6526036288560135)) / 4.629738899542706;

            if (adjust1 != null && ((int) Math.round(adjust1) == 5400)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("Donut".equals(shapetypeName)) {

            Double adjust1 = null;

            // Same inverse as Bevel; the default is 5400.
            adjust1 = (gd - (-0.6526036288560135)) / 4.629738899542706;

            if (adjust1 != null && ((int) Math.round(adjust1) == 5400)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("FoldedCorner".equals(shapetypeName)) {

            Double adjust1 = null;

            // 12500 gives 21600 - 2700 = 18900, the default.
            adjust1 = 21600 - gd * 21600 / 100000;

            if (adjust1 != null && ((int) Math.round(adjust1) == 18900)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("Hexagon".equals(shapetypeName)
                || "Parallelogram".equals(shapetypeName)) {

            Double adjust1 = null;

            // Divides by width, so 25000 on a square gives 5400.
            adjust1 = tempShapeMin * 0.216 / tempShapeWidth * gd;

            if (adjust1 != null && ((int) Math.round(adjust1) == 5400)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;

        } else if ("LeftBracket".equals(shapetypeName)
                || "RightBracket".equals(shapetypeName)) {

            Double adjust1 = null;

            // About 20457.9 returns 1800.
            adjust1 = (gd - 0.43888070691900793) / 11.365243004418263;

            if (adjust1 != null && ((int) Math.round(adjust1) == 1800)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;

        } else if ("Moon".equals(shapetypeName)) {

            Double adjust1 = null;

            // About 50000.5 returns 10800.
            adjust1 = (gd - (-0.6526036288560135)) / 4.629738899542706;

            if (adjust1 != null && ((int) Math.round(adjust1) == 10800)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("NoSmoking".equals(shapetypeName)) {

            Double adjust1 = null;

            // About 15860.7 returns 2700.
            adjust1 = (gd - 2.5155203895337763) / 5.873402312842361;

            if (adjust1 != null && ((int) Math.round(adjust1) == 2700)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("Octagon".equals(shapetypeName)) {

            Double adjust1 = null;

            // About 29287.1 returns 6326.
            adjust1 = (gd - (-0.6526036288560135)) / 4.629738899542706;

            if (adjust1 != null && ((int) Math.round(adjust1) == 6326)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("Plaque".equals(shapetypeName)) {

            Double adjust1 = null;

            // About 16666.4 returns 3600.
            adjust1 = (gd - (-0.6526036288560135)) / 4.629738899542706;

            if (adjust1 != null && ((int) Math.round(adjust1) == 3600)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("Plus".equals(shapetypeName)) {

            Double adjust1 = null;

            // About 24999.9 returns 5400.
            adjust1 = (gd - (-0.6526036288560135)) / 4.629738899542706;

            if (adjust1 != null && ((int) Math.round(adjust1) == 5400)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("RoundRect".equals(shapetypeName)) {

            Double adjust1 = null;

            // The null test checks the incoming value, not the converted one, so it catches the
            // literal 16667.0 that the forward conversion writes for a missing value.
            adjust1 = (gd - (-0.4282150147446373)) / 4.629621229303697;

            if (gd != null && ((int) Math.round(gd) == 16667)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("SmileyFace".equals(shapetypeName)) {

            Double adjust1 = null;

            // 4653 returns 4653 * 2010 / 9306 + 16515 = 17520.
            adjust1 = gd * 2010 / 9306 + 16515;

            if (adjust1 != null && ((int) Math.round(adjust1) == 17520)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("Star4".equals(shapetypeName)) {

            Double adjust1 = null;

            // 12500 returns (12500 - 50000) / -4.6296 = 8100.
            adjust1 = (gd - 50000) / (-4.62962962962963);

            if (adjust1 != null && ((int) Math.round(adjust1) == 8100)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("Star8".equals(shapetypeName)) {

            Double adjust1 = null;

            // 38250 returns 2538.
            adjust1 = (gd - 50000) / (-4.62962962962963);
            if (adjust1 != null && ((int) Math.round(adjust1) == 2538)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("Star16".equals(shapetypeName)
                || "Star24".equals(shapetypeName)
                || "Star32".equals(shapetypeName)) {

            Double adjust1 = null;

            // 37500 returns 2700.
            adjust1 = (gd - 50000) / (-4.62962962962963);
            if (adjust1 != null && ((int) Math.round(adjust1) == 2700)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("Sun".equals(shapetypeName)) {

            Double adjust1 = null;

            // About 24999.9 returns 5400.
            adjust1 = (gd - (-0.6526036288560135)) / 4.629738899542706;

            if (adjust1 != null && ((int) Math.round(adjust1) == 5400)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("Triangle".equals(shapetypeName)) {

            Double adjust1 = null;

            // About 50000.5 returns 10800.
            adjust1 = (gd - (-0.6526036288560135)) / 4.629738899542706;

            if (adjust1 != null && ((int) Math.round(adjust1) == 10800)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("VerticalScroll".equals(shapetypeName)) {

            Double adjust1 = null;

            // About 12500.2 returns 2700, and HorizontalScroll below matches it.
            adjust1 = (gd - 0.29879415217146743) / 4.629601963504428;
            if (adjust1 != null && ((int) Math.round(adjust1) == 2700)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("HorizontalScroll".equals(shapetypeName)) {

            Double adjust1 = null;

            adjust1 = (gd - 0.29879415217146743) / 4.629601963504428;
            if (adjust1 != null && ((int) Math.round(adjust1) == 2700)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("BentConnector3".equals(shapetypeName)) {

            Double adjust1 = null;

            // Reads adj1 rather than adj, matching the key the forward conversion uses for
            // connectors.
            adjust1 = (gd1 - (-0.6526036288560135)) / 4.629738899542706;
            if (adjust1 != null && ((int) Math.round(adjust1) == 10800)) {
                adjust1 = null;
            }

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("CurvedConnector3".equals(shapetypeName)) {

            Double adjust1 = null;

            // The result is stored without comparing it to a default, so a converted 10800 stays a
            // value rather than becoming null.
            adjust1 = (gd1 - (-0.6526036288560135)) / 4.629738899542706;

            shapeAdjustments.put("adj1", adjust1);

            return shapeAdjustments;
        } else if ("WedgeRectCallout".equals(shapetypeName)
                || "WedgeRoundRectCallout".equals(shapetypeName)
                || "WedgeEllipseCallout".equals(shapetypeName)
                || "CloudCallout".equals(shapetypeName)) {

            Double adjust1 = null, adjust2 = null;

            // Both keys are required. About -43750.4 and 70001.3 return 1350 and 25920.
            adjust1 = (gd1 - (-50000.44812105088)) / 4.629697372796808;
            adjust2 = (gd2 - (-50000.44812105088)) / 4.629697372796808;

            if (adjust1 != null && ((int) Math.round(adjust1) == 1350)) {
                adjust1 = null;
            }

            if (adjust2 != null && ((int) Math.round(adjust2) == 25920)) {
                adjust2 = null;
            }

            shapeAdjustments.put("adj1", adjust1);
            shapeAdjustments.put("adj2", adjust2);

            return shapeAdjustments;
        } else if ("Trapezoid".equals(shapetypeName)) {

            Double adjust = null;

            // The preset value is read from adj but stored under legacy adj1.
            adjust = (gd - (-0.6526036288560135)) / 4.629738899542706;

            if (adjust != null && ((int) Math.round(adjust) == 5400)) {
                adjust = null;
            }

            shapeAdjustments.put("adj1", adjust);

            return shapeAdjustments;
        }

        // Unlisted names copy adj1 to adj8 unchanged, nulls included, and a value under adj is
        // dropped.
        shapeAdjustments.put("adj1", gd1);
        shapeAdjustments.put("adj2", gd2);
        shapeAdjustments.put("adj3", gd3);
        shapeAdjustments.put("adj4", gd4);
        shapeAdjustments.put("adj5", gd5);
        shapeAdjustments.put("adj6", gd6);
        shapeAdjustments.put("adj7", gd7);
        shapeAdjustments.put("adj8", gd8);

        return shapeAdjustments;
    }

    /**
     * Lowercases the MIME type with the default locale and maps it to the type code that
     * createPicture passes to OliveArtPicture.create. PNG, both bitmap spellings, GIF and TIFF
     * share code 6, and any unlisted type gets 1. compareTo(...) == 0 is an exact match on the
     * lowercased text, so a type carrying parameters after a semicolon counts as unlisted. Null
     * input throws NullPointerException.
     */
    public static byte getBlipType(String contentType) {
        String ct = contentType.toLowerCase();
        byte blipType = 0;

        if (ct.compareTo("image/jpeg") == 0) {
            blipType = 5;
        } else if (ct.compareTo("image/png") == 0) {
            blipType = 6;
        } else if (ct.compareTo("image/x-wmf") == 0) {
            blipType = 3;
        } else if (ct.compareTo("image/x-emf") == 0) {
            blipType = 2;
        } else if ((ct.compareTo("image/bmp") == 0)
                || (ct.compareTo("image/x-ms-bmp") == 0)) {
            blipType = 6;
        } else if (ct.compareTo("image/dib") == 0) {
            blipType = 7;
        } else if (ct.compareTo("image/gif") == 0) {
            blipType = 6;
        } else if (ct.compareTo("image/tiff") == 0) {
            blipType = 6;
        } else if (ct.compareTo("image/pict") == 0) {
            blipType = 4;
        } else {
            blipType = 1;
        }

        return blipType;
    }

    /**
     * Returns false for a null stream. Otherwise it reads one little-endian int from the start and
     * compares it with the fixed signature. That read consumes bytes from blip, so a caller that
     * needs the image data afterwards has to get a fresh stream.
     */
    public static boolean hasWMFHeader(InputStream blip) throws IOException {
        boolean exist = false;

        if (blip == null) {
            return exist;
        }

        LittleEndianInputStream ls = new LittleEndianInputStream(blip);

        final int NON_PLACE_HEADER = 0x9ac6cdd7;

        if (NON_PLACE_HEADER == ls.readInt()) {
            exist = true;
        }

        return exist;
    }

    /**
     * Reads as many bytes as available() reports, in a single read, and checks two things: the
     * two-byte signature at offset 0, and that the int at offset 2 equals the byte count. Both
     * must hold, so a header whose size field disagrees with the stream length counts as absent.
     * Because the size comes from available(), the check suits streams that report their whole
     * remaining length, such as ByteArrayInputStream. The stream is left consumed.
     */
    public static boolean hasBMPHeaderInDIB(InputStream blip)
            throws IOException {
        boolean exist = false;

        int dibFileSize = blip.available();
        byte[] dibData = new byte[dibFileSize];
        blip.read(dibData);

        short tmpShort = LittleEndian.getShort(dibData, 0);
        int tmpInt = LittleEndian.getInt(dibData, 2);

        if ((tmpShort == (short) 0x4d42) && (dibFileSize == tmpInt)) {
            exist = true;
        }

        return exist;
    }

    /**
     * Returns the bytes unchanged when they already start with a matching file header; otherwise
     * it prepends a 14-byte header built from the DIB. Example: a 1064-byte DIB whose int at
     * offset 20 is 1024 gets a total size of 1078 and a pixel offset of 1078 - 1024 = 54. The
     * offset therefore assumes the image bytes end the data, and an offset-20 value of 0 makes the
     * offset equal the total size.
     */
    public static byte[] addBMPHeaderForDIB(InputStream blip) throws IOException {
        int dibFileSize = blip.available();
        byte[] dibData = new byte[dibFileSize];
        blip.read(dibData);

        short tmpShort = LittleEndian.getShort(dibData, 0);
        int tmpInt = LittleEndian.getInt(dibData, 2);
        if ((tmpShort == (short) 0x4d42) && (dibFileSize == tmpInt)) {
            return dibData;
        }

        int fileHeaderLen = 14;
        byte[] bmpFileHeader = new byte[fileHeaderLen];

        // type
        LittleEndian.putShort(bmpFileHeader, 0, (short) 0x4d42);
        // image data size
        int imageSize = LittleEndian.getInt(dibData, 20);
        // filesize
        LittleEndian.putInt(bmpFileHeader, 2, (fileHeaderLen + dibFileSize));
        // reserved
        LittleEndian.putInt(bmpFileHeader, 6, 0);
        // offBits
        LittleEndian.putInt(bmpFileHeader, 10, (fileHeaderLen + dibFileSize) - (imageSize));

        // The header is copied first and the DIB after it, so the DIB starts at offset 14 of the
        // result.
        int bmpFileSize = fileHeaderLen + dibFileSize;
        byte[] result = new byte[bmpFileSize];
        System.arraycopy(bmpFileHeader, 0, result, 0, fileHeaderLen);
        System.arraycopy(dibData, 0, result, fileHeaderLen, dibFileSize);

        return result;
    }

    /**
     * Inverse of addBMPHeaderForDIB. Data without the signature, or whose size field disagrees
     * with the byte count, comes back unchanged; otherwise the first 14 bytes are dropped. The
     * 1078-byte example from addBMPHeaderForDIB returns to its 1064-byte DIB.
     */
    public static byte[] delBMPHeaderForDIB(InputStream blip) throws IOException {
        int bmpFileSize = blip.available();
        byte[] bmpData = new byte[bmpFileSize];
        blip.read(bmpData);

        short tmpShort = LittleEndian.getShort(bmpData, 0);
        int tmpInt = LittleEndian.getInt(bmpData, 2);
        if ((tmpShort != (short) 0x4d42) || (bmpFileSize != tmpInt)) {
            return bmpData;
        }

        byte[] result = new byte[bmpFileSize - 14];
        System.arraycopy(bmpData, 14, result, 0, bmpFileSize - 14);

        return result;
    }

    /**
     * Returns -1 for a null source. Otherwise it counts bytes by reading the stream from
     * getStream() in 4096-byte chunks, stopping when available() reports 0 or read returns -1. The
     * stream is read but not closed here.
     */
    public static int getStreamSize(ImageSource imageSource) throws IOException {
        int length = -1;
        if (imageSource != null) {
            InputStream instl = imageSource.getStream();
            byte[] data = new byte[4096];
            length = 0;
            while (instl.available() > 0) {
                int count = instl.read(data);
                if (count < 0)
                    break;
                length += count;
            }
        }

        return length;
    }

    /**
     * Chooses the picture type from the MIME type via getBlipType, before getStream() is called.
     * It then copies the stream into memory in 1024-byte chunks while available() reports data,
     * closes the stream and stores the bytes on the new picture. A null MIME type throws in
     * getBlipType, so the stream is never opened.
     */
    public static OliveArtPicture createPicture(ImageSource imageSource)
            throws IOException {
        byte blibType = getBlipType(imageSource.getMimeType());
        OliveArtPicture picture = OliveArtPicture.create(blibType);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream inst = imageSource.getStream();
        byte[] data = new byte[1024];
        while (inst.available() > 0) {
            int count = inst.read(data);
            if (count < 0)
                break;
            baos.write(data, 0, count);
        }

        inst.close();
        picture.setData(baos.toByteArray());

        return picture;
    }

    /**
     * Sorts a shape type code into one of three shading layouts. The long list, which includes 0,
     * gives Rectangle; the five codes 3, 120, 123, 124 and 96 give Circle; and every other code
     * gives Shape.
     */
    public static PathShadeType getCenterPathShadeType(short pathShapeType) {
        if (1 == pathShapeType || 2 == pathShapeType || 6 == pathShapeType
                || 23 == pathShapeType || 57 == pathShapeType || 95 == pathShapeType
                || 73 == pathShapeType || 183 == pathShapeType || 184 == pathShapeType
                || 185 == pathShapeType || 186 == pathShapeType || 87 == pathShapeType
                || 88 == pathShapeType || 13 == pathShapeType || 66 == pathShapeType
                || 68 == pathShapeType || 67 == pathShapeType || 69 == pathShapeType
                || 70 == pathShapeType || 76 == pathShapeType || 182 == pathShapeType
                || 91 == pathShapeType || 101 == pathShapeType || 89 == pathShapeType
                || 90 == pathShapeType || 93 == pathShapeType || 94 == pathShapeType
                || 55 == pathShapeType || 78 == pathShapeType || 77 == pathShapeType
                || 79 == pathShapeType || 80 == pathShapeType || 81 == pathShapeType
                || 82 == pathShapeType || 106 == pathShapeType || 99 == pathShapeType
                || 109 == pathShapeType || 112 == pathShapeType || 113 == pathShapeType
                || 114 == pathShapeType || 115 == pathShapeType || 122 == pathShapeType
                || 125 == pathShapeType || 131 == pathShapeType || 134 == pathShapeType
                || 54 == pathShapeType || 53 == pathShapeType || 108 == pathShapeType
                || 107 == pathShapeType || 97 == pathShapeType || 98 == pathShapeType
                || 64 == pathShapeType || 188 == pathShapeType || 61 == pathShapeType
                || 62 == pathShapeType || 63 == pathShapeType || 106 == pathShapeType
                || 180 == pathShapeType || 47 == pathShapeType || 48 == pathShapeType
                || 49 == pathShapeType || 179 == pathShapeType || 44 == pathShapeType
                || 45 == pathShapeType || 46 == pathShapeType || 178 == pathShapeType
                || 41 == pathShapeType || 42 == pathShapeType || 43 == pathShapeType
                || 181 == pathShapeType || 50 == pathShapeType || 51 == pathShapeType
                || 52 == pathShapeType || 84 == pathShapeType || 102 == pathShapeType
                || 103 == pathShapeType || 104 == pathShapeType || 105 == pathShapeType
                || 52 == pathShapeType || 0 == pathShapeType || 100 == pathShapeType) {
            return PathShadeType.Rectangle;
        } else if (3 == pathShapeType || 120 == pathShapeType
                || 123 == pathShapeType || 124 == pathShapeType
                || 96 == pathShapeType) {
            return PathShadeType.Circle;
        } else {
            return PathShadeType.Shape;
        }
    }

    /**
     * Undoes dealFillAngle. 90, 0, 45 and 315 map back to 0, -90, -135 and -45. Angles strictly
     * between 0 and 90 give 90 - angle, so 60 gives 30, the input dealFillAngle turns into 60.
     * Angles above 90 give 450 - angle, so 330 gives 120, which dealFillAngle maps back to 330.
     * -90 and every other negative value come back unchanged.
     */
    public static int revertFillAngle(int angle) {
        int nav = 0;
        if (angle == 90) {
            nav = 0;
        } else if (angle == 0) {
            nav = -90;
        } else if (angle == 45) {
            nav = -135;
        } else if (angle == 315) {
            nav = -45;
        } else if (angle == -90) {
            nav = -90;
        } else {
            if (angle > 0 && angle < 90) {
                nav = 90 - angle;
            } else if (angle > 90) {
                nav = 360 - angle + 90;
            } else {
                nav = angle;
            }
        }

        return nav;
    }

    /**
     * A fixed linear scale with an offset, undone by revertCropValue up to floating-point
     * rounding. 0 gives 0.50146484375, and 1000 gives about 1526.30.
     */
    public static double convertCropValue(double crop) {
        double temp = crop;
        double value = temp * 1.5258033275604248 + 0.50146484375;
        return value;
    }

    /**
     * Inverse of convertCropValue, so 0.50146484375 returns 0.
     */
    public static double revertCropValue(double crop) {
        return (crop - 0.50146484375) / 1.5258033275604248;
    }

    /**
     * Brings any finite angle into [0, 360). For a negative angle, the remainder of its magnitude
     * is negated, giving a value in (-360, 0], and then shifted up. -450 becomes -90 and then 270;
     * -360 becomes -0.0 and then 0. Values of 360 or more are reduced directly, so 725 gives 5.
     */
    protected static double normalizeAngle(double angleInDegrees) {
        double a = angleInDegrees;
        if (a < 0) {
            a = -(-a % 360);

            a = (a + 360) % 360;
        } else {
            if (a >= 360) {
                a = a % 360;
            }
        }
        return a;
    }

    public static enum LOCKNAME {
        noAdjustHandles, noChangeArrowheads, noChangeAspect, noChangeShapeType, noEditPoints, noGroup, noUnGroup, noMove, noRotation, noSelection, noCrop, noTextEdit, noResize
    }
}
