/*
 * Static helpers for turning drawing records read by the ppt extractor into model values. They
 * cover bit masks for packed boolean option properties, lookups from small integer codes to model
 * enums, each with a fallback constant, and line and parabola fitting. They also build date
 * strings for the current time, identify preset fill patterns by their 16-byte tables, and walk
 * trees of shape group containers (-4093) and shape containers (-4092). Every method is static and
 * keeps no state between calls. getLogicAnchor depends on getSpgrAnchorFromSpgrContainer and
 * getGroupAnchorFromSpgrContainer to carry a shape's rectangle up through each enclosing group.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.oliveart.record.OliveArtChildAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSpgr;
import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.drawing.util.Rectangle2D;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientAnchorPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientTextBoxPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout.SlideLayoutType;
import com.lanrobex.office.powerpoint.model.shape.ext.BlackWhiteMode;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.EndLength;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.EndType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.EndWidth;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.LineCap;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle.LineJoin;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle.Size;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle.Type;
import com.lanrobex.office.powerpoint.properties.ext.SlideSizeEnum;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle.TextDirection;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

/**
 * Holds only static members, so it is used without an instance and nothing is shared between calls
 * except the public constants and the pattern tables.
 */
public class Utils {

	/**
	 * Negative marker value, so it cannot collide with any non-negative id it is compared against.
	 */
	public static final int INVALID_PERSIST_ID = -1;

	/**
	 * Each constant masks the value bit of one boolean in a packed 32-bit property word. Values
	 * with bit 31 set, such as 0x80000000, are negative as Java ints, so callers must test them
	 * with (word & mask) != 0 and not with a greater-than-zero check.
	 */
	public static final int Shape__fBackground = 0x80000000;
	public static final int Shape__fFlipHOverride = 0x01000000;
	public static final int Shape__fFlipVOverride = 0x02000000;
	public static final int Shape__fLockShapeType = 0x10000000;
	public static final int Shape__fPolicyBarcode = 0x00800000;
	public static final int Shape__fPolicyLabel = 0x00400000;
	public static final int Shape__fPreferRelativeResize = 0x08000000;
	public static final int Shape__fInitiator = 0x20000000;
	public static final int Shape__fOleIcon = 0x04000000;

	/**
	 * Each fUse mask sits exactly 16 bits below the value mask of the same name. For example,
	 * fBackground 0x80000000 >>> 16 gives fUsefBackground 0x8000. A caller can therefore check the
	 * fUse bit first to learn whether the value bit was set explicitly.
	 */
	public static final int Shape__fUsefBackground = 0x8000;
	public static final int Shape__fUsefFlipHOverride = 0x0100;
	public static final int Shape__fUsefFlipVOverride = 0x0200;
	public static final int Shape__fUsefLockShapeType = 0x1000;
	public static final int Shape__fUsefPolicyBarcode = 0x0080;
	public static final int Shape__fUsefPolicyLabel = 0x0040;
	public static final int Shape__fUsefPreferRelativeResize = 0x0800;
	public static final int Shape__fUsefInitiator = 0x2000;
	public static final int Shape__fUsefOleIcon = 0x0400;

	/**
	 * Same layout as the shape flags: fFlipV is 0x40000000 and its fUse bit is 0x4000, 16 bits
	 * lower.
	 */
	public static final int Transform__fFlipV = 0x40000000;
	public static final int Transform__fFlipH = 0x80000000;

	public static final int Transform__fUsefFlipV = 0x4000;
	public static final int Transform__fUsefFlipH = 0x8000;

	/**
	 * Lock flags follow the same value-bit and fUse-bit pairing. fLockAgainstUngrouping is the
	 * lowest value bit at 0x00400000, and its fUse partner is 0x0040.
	 */
	public static final int Protection__fLockRotation = 0x00800000;
	public static final int Protection__fLockAspectRatio = 0x01000000;
	public static final int Protection__fLockPosition = 0x02000000;
	public static final int Protection__fLockAgainstSelect = 0x04000000;
	public static final int Protection__fLockCropping = 0x08000000;
	public static final int Protection__fLockVertices = 0x10000000;
	public static final int Protection__fLockText = 0x20000000;
	public static final int Protection__fLockAdjustHandles = 0x40000000;
	public static final int Protection__fLockAgainstGrouping = 0x80000000;
	public static final int Protection__fLockAgainstUngrouping = 0x00400000;

	public static final int Protection__fUsefLockRotation = 0x0080;
	public static final int Protection__fUsefLockAspectRatio = 0x0100;
	public static final int Protection__fUsefLockPosition = 0x0200;
	public static final int Protection__fUsefLockAgainstSelect = 0x0400;
	public static final int Protection__fUsefLockCropping = 0x0800;
	public static final int Protection__fUsefLockVertices = 0x1000;
	public static final int Protection__fUsefLockText = 0x2000;
	public static final int Protection__fUsefLockAdjustHandles = 0x4000;
	public static final int Protection__fUsefLockAgainstGrouping = 0x8000;
	public static final int Protection__fUsefLockAgainstUngrouping = 0x0040;
	
	/**
	 * Text flags keep the 16-bit offset between each value bit and its fUse bit, for example
	 * 0x40000000 paired with 0x4000.
	 */
	public static final int Text__fFitShapeToText = 0x40000000;
	public static final int Text__fAutoTextMargin = 0x10000000;
	public static final int Text__fSelectText = 0x08000000;
	public static final int Text__fUsefFitShapeToText = 0x4000;
	public static final int Text__fUsefAutoTextMargin = 0x1000;
	public static final int Text__fUsefSelectText = 0x0800;

	/**
	 * Fill flags use seven consecutive value bits from 0x80000000 down to 0x02000000, and their
	 * fUse bits run from 0x8000 down to 0x0200.
	 */
	public static final int FillStyle__fNoFillHitTest = 0x80000000;
	public static final int FillStyle__fillUseRect = 0x40000000;
	public static final int FillStyle__fillShape = 0x20000000;
	public static final int FillStyle__fHitTestFill = 0x10000000;
	public static final int FillStyle__fFilled = 0x08000000;
	public static final int FillStyle__fUseShapeAnchor = 0x04000000;
	public static final int FillStyle__fRecolorFillAsPicture = 0x02000000;

	public static final int FillStyle__fUsefNoFillHitTest = 0x8000;
	public static final int FillStyle__fUsefillUseRect = 0x4000;
	public static final int FillStyle__fUsefillShape = 0x2000;
	public static final int FillStyle__fUsefHitTestFill = 0x1000;
	public static final int FillStyle__fUsefFilled = 0x0800;
	public static final int FillStyle__fUsefUseShapeAnchor = 0x0400;
	public static final int FillStyle__fUsefRecolorFillAsPicture = 0x0200;


	/**
	 * Line flags keep the same 16-bit pairing. fLineOpaqueBackColor at 0x00400000 skips bit 23,
	 * and its fUse bit 0x0040 skips the matching lower bit.
	 */
	public static final int LineStyle__fNoLineDrawDash = 0x80000000;
	public static final int LineStyle__fLineFillShape = 0x40000000;
	public static final int LineStyle__fHitTestLine = 0x20000000;
	public static final int LineStyle__fLine = 0x10000000;
	public static final int LineStyle__fArrowheadsOK = 0x08000000;
	public static final int LineStyle__fInsetPenOK = 0x04000000;
	public static final int LineStyle__fInsetPen = 0x02000000;
	public static final int LineStyle__fLineOpaqueBackColor = 0x00400000;

	public static final int LineStyle__fUsefNoLineDrawDash = 0x8000;
	public static final int LineStyle__fUsefLineFillShape = 0x4000;
	public static final int LineStyle__fUsefHitTestLine = 0x2000;
	public static final int LineStyle__fUsefLine = 0x1000;
	public static final int LineStyle__fUsefArrowheadsOK = 0x0800;
	public static final int LineStyle__fUsefInsetPenOK = 0x0400;
	public static final int LineStyle__fUsefInsetPen = 0x0200;
	public static final int LineStyle__fUsefLineOpaqueBackColor = 0x0040;
	
	/**
	 * 0xFF is 255, the largest value an unsigned byte can hold.
	 */
	public static final int DEFAULT_OPACITY = 0xFF;


    /**
     * Declared as float, so dividing an integer position by it gives a fraction and not a
     * truncated integer. For example, 32768 / MAX_SHADE_POSITION yields 0.5.
     */
    public static final float MAX_SHADE_POSITION = 0x10000;
    public static final int SHADE_FOCUS_VALUE = 100;
    public static final int DEFAULT_LINEWIDTH = 9525;
	/**
	 * Width and height share the same default, so a shape that falls back to both gets a square
	 * extent.
	 */
	public static final int DEFAULT_WIDTH = 21600;
	public static final int DEFAULT_HEIGHT = 21600;
	
	/**
	 * A one-character string holding U+000B, the vertical tab control character, ready for string
	 * comparison or replacement.
	 */
	public static final String SHIFT_BREAK = String.valueOf((char)0xb);
	
	/**
	 * Fits y = a·x² + b·x + c through three points and returns {a, b, c}. For (0,1), (1,3), (2,7)
	 * the result is {1, 1, 1}. If any two x values are equal a denominator becomes zero, and
	 * double arithmetic then yields Infinity or NaN instead of throwing.
	 */
	public static double[] convert(double x1, double y1, double x2, double y2, double x3, double y3) {
		double[] ans = new double[3];
		// Takes the difference of the two secant slopes and divides it by the x span, with the
		// fractions cleared into one product. For the example, ((1)(4) − (1)(2)) / (2·1·1) gives
		// 1.
		double a1 = ((x2 - x1) * (y3 - y2) - (x3 - x2) * (y2 - y1)) / ((x3 - x1) * ((x3 - x2) * (x2 - x1)));
		ans[0] = a1;
		// The (x1 − x3) factor in the denominator is negative when x rises, which gives the sign
		// of b. For the example, ((1)(4) − (3)(2)) / (1·1·−2) gives 1.
		double b1 = ((x2 * x2 - x1 * x1) * (y3 - y2) - (x3 * x3 - x2 * x2) * (y2 - y1)) / (((x3 - x2) * (x2 - x1)) * (x1 - x3));
		ans[1] = b1;
		// Once a and b are known, c follows from the first point alone: 1 − 0 − 0 gives 1.
		double c = y1 - a1 * x1 * x1 - b1 * x1;
		ans[2] = c;
		return ans;
	}
	
	/**
	 * Returns {slope, intercept} of the line through two points. For (1,2) and (3,6) it gives k =
	 * 2 and b = 0. Equal x values make the slope Infinity or NaN.
	 */
	public static double[] convert(double x1, double y1, double x2, double y2) {
		double[] ans = new double[2];
		double k = (y2 - y1)/(x2 - x1);
		ans[0] = k;
		double b = y1 - k * x1;
		ans[1] = b;
		return ans;
	}
	
	/**
	 * Formats the current moment with a pattern chosen by formatType. SimpleDateFormat(pattern)
	 * uses the JVM default locale and time zone, so weekday names, the AM/PM marker and the hour
	 * all depend on where the code runs.
	 */
	public static String getGenericDateString(int formatType){
		SimpleDateFormat sdf = null;
		// Codes 0 and 4 share the same pattern. Any code without a case, 3 included, reaches the
		// default ISO-like pattern.
		switch (formatType) {
		case 0:
			sdf = new SimpleDateFormat("yyyy/M/d");
			break;
		case 1:
			sdf = new SimpleDateFormat("yyyy年M月d日");
			break;
		case 2:
			sdf = new SimpleDateFormat("yyyy年M月d日E");
			break;
		case 4:
			sdf = new SimpleDateFormat("yyyy/M/d");
			break;
		case 5:
			sdf = new SimpleDateFormat("yyyy年M月");
			break;
		case 6:
			sdf = new SimpleDateFormat("yy.M.d");
			break;
		case 7:			
			sdf = new SimpleDateFormat("yyyy年M月d日H时m分");
			break;
		case 8:
			sdf = new SimpleDateFormat("yyyy年M月d日EH时m分s秒");
			break;
		case 9:		
			sdf = new SimpleDateFormat("HH:mm");
			break;
		case 10:
			sdf = new SimpleDateFormat("HH:mm:ss");
			break;
		case 11:			
			// 'a' inserts the locale's AM/PM marker before a 12-hour-style H field, though H
			// itself still counts 0 to 23.
			sdf = new SimpleDateFormat("ah时m分");
			break;
		case 12:
			sdf = new SimpleDateFormat("ah时m分s秒");
			break;
		// For example, code 99 gives a string such as 2000-01-02 03:04:05 for that moment.
		default:
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			break;
		}
		// Turns every 周 in the formatted text into 星期, so a weekday that the locale writes in the
		// short form comes out in the long form. Output without 周 is unchanged.
		return sdf.format(new Date()).replace("周", "星期");
	}

	/**
	 * Renames a small fixed set of shape type names to the target naming and returns any other
	 * input unchanged. A null input also comes back as null, because "X".equals(null) is false for
	 * each branch.
	 */
	public static String formatShapeName(String originalName) {
	    
	    String out;
	    
        // Several source names collapse onto one target, for example both BorderCallout90 and
        // AccentBorderCallout90 become BorderCallout1.
        if ("Rectangle".equals(originalName)) {
            out = "Rect";
        } else if ("RoundRectangle".equals(originalName)) {
            out = "RoundRect";
        } else if ("Arrow".equals(originalName)) {
            out = "RightArrow";
        } else if ("IsocelesTriangle".equals(originalName)) {
            out = "Triangle";
        } else if ("RightTriangle".equals(originalName)) {
            out = "RtTriangle";
        } else if ("WedgeRRectCallout".equals(originalName)) {
            out = "WedgeRoundRectCallout";
        } else if ("BorderCallout90".equals(originalName)) {
            out = "BorderCallout1";
        } else if ("AccentBorderCallout90".equals(originalName)) {
            out = "BorderCallout1";
        } else if ("AccentCallout90".equals(originalName)) {
            out = "Callout1";
        } else if ("Callout90".equals(originalName)) {
            out = "Callout1";
        } else if ("Seal4".equals(originalName)) {
            out = "Star4";
        } else if ("Star".equals(originalName)) {
            out = "Star5";
        } else if ("Seal8".equals(originalName)) {
            out = "Star8";
        } else if ("Seal16".equals(originalName)) {
            out = "Star16";
        } else if ("Seal24".equals(originalName)) {
            out = "Star24";
        } else if ("Seal32".equals(originalName)) {
            out = "Star32";
        } else {
            // Unlisted names pass through, so callers get the original name when no rename exists.
            out = originalName;
        }
        
        return out;
	}
	
	
	/**
	 * Maps a numbering scheme code to a bullet number style. Every label lies in 0 to 0x28, so the
	 * (byte) casts leave the values unchanged. Negative or larger inputs fall to the default.
	 */
	public static TextBulletNumberType getTextBulletNumberType(int typeValue) {
		switch (typeValue) {
		case (byte) 0x00:
			return TextBulletNumberType.AlphaLowerCasePeriod;

		case (byte) 0x01:
			return TextBulletNumberType.AlphaUpperCasePeriod;

		case (byte) 0x02:
			return TextBulletNumberType.ArabicParenRight;

		case (byte) 0x03:
			return TextBulletNumberType.ArabicPeriod;

		case (byte) 0x04:
			return TextBulletNumberType.RomanLowerCaseParenBoth;

		case (byte) 0x05:
			return TextBulletNumberType.RomanLowerCaseParenRight;

		case (byte) 0x06:
			return TextBulletNumberType.RomanLowerCasePeriod;

		case (byte) 0x07:
			return TextBulletNumberType.RomanUpperCasePeriod;

		case (byte) 0x08:
			return TextBulletNumberType.AlphaUpperCaseParenBoth;

		case (byte) 0x09:
			return TextBulletNumberType.AlphaLowerCaseParenR;

		case (byte) 0x0a:
			return TextBulletNumberType.AlphaUpperCaseParenBoth;

		case (byte) 0x0b:
			return TextBulletNumberType.AlphaUpperCaseParenR;

		case (byte) 0x0c:
			return TextBulletNumberType.ArabicParenBoth;

		case (byte) 0x0d:
			return TextBulletNumberType.ArabicPlain;

		case (byte) 0x0e:
			return TextBulletNumberType.RomanUpperCaseParenBoth;

		case (byte) 0x0f:
			return TextBulletNumberType.RomanUpperCaseParenRight;

		case (byte) 0x10:
			return TextBulletNumberType.EastAsianChineseSimplifiedPlain;

		case (byte) 0x11:
			return TextBulletNumberType.EastAsianChineseSimplifiedPeriod;

		case (byte) 0x12:
			return TextBulletNumberType.CircleNumberDoubleBytePlain;

		case (byte) 0x13:
			return TextBulletNumberType.CircleNumberWingdingsWhitePlain;

		case (byte) 0x14:
			return TextBulletNumberType.CircleNumberWingdingsBlackPlain;

		case (byte) 0x15:
			return TextBulletNumberType.EastAsianChineseTraditionalPlain;

		case (byte) 0x16:
			return TextBulletNumberType.EastAsianChineseTraditionalPeriod;

		case (byte) 0x17:
			return TextBulletNumberType.Arabic1Minus;

		case (byte) 0x18:
			return TextBulletNumberType.Arabic2Minus;

		case (byte) 0x19:
			return TextBulletNumberType.Hebrew2Minus;

		case (byte) 0x1a:
			return TextBulletNumberType.EastAsianJapaneseKoreanPlain;

		case (byte) 0x1b:
			return TextBulletNumberType.EastAsianJapaneseKoreanPeriod;

		case (byte) 0x1c:
			return TextBulletNumberType.ArabicDoubleBytePlain;

		case (byte) 0x1d:
			return TextBulletNumberType.ArabicDoubleBytePeriod;

		case (byte) 0x1e:
			return TextBulletNumberType.ThaiAlphaPeriod;

		case (byte) 0x1f:
			return TextBulletNumberType.ThaiAlphaParenRight;

		case (byte) 0x20:
			return TextBulletNumberType.ThaiAlphaParenBoth;

		case (byte) 0x21:
			return TextBulletNumberType.ThaiNumberPeriod;

		case (byte) 0x22:
			return TextBulletNumberType.ThaiNumberParenRight;

		case (byte) 0x23:
			return TextBulletNumberType.ThaiNumberParenBoth;

		case (byte) 0x24:
			return TextBulletNumberType.HindiAlphaPeriod;

		case (byte) 0x25:
			return TextBulletNumberType.HindiNumberPeriod;

		case (byte) 0x26:
			return TextBulletNumberType.EastAsianJapaneseDoubleBytePeriod;

		case (byte) 0x27:
			return TextBulletNumberType.HindiNumberParenRight;

		case (byte) 0x28:
			return TextBulletNumberType.HindiAlpha1Period;
		// Unknown codes fall back to ArabicPeriod, the same value code 0x03 returns.
		default:
			return TextBulletNumberType.ArabicPeriod;
		}
	}

	/**
	 * Maps a tab stop type code to its alignment. Codes 0 to 3 are recognized.
	 */
	public static TabElement.Alignment getTextTabType(int typeValue) {
		switch (typeValue) {

		case (byte) 0x00:

			return TabElement.Alignment.Left;

		case (byte) 0x01:

			return TabElement.Alignment.Center;

		case (byte) 0x02:

			return TabElement.Alignment.Right;

		case (byte) 0x03:

			return TabElement.Alignment.Deceimal;

		// Any other code is treated like 0x00 and aligns Left.
		default:
			return TabElement.Alignment.Left;
		}
	}

	/**
	 * Maps a font alignment code to a vertical text alignment. Unknown codes become Automatic,
	 * which no listed code produces.
	 */
	public static ParagraphStyle.TextAlignment getTextFontAlign(int fontAlignValue) {
		switch (fontAlignValue) {

		case (byte) 0x00:

			return ParagraphStyle.TextAlignment.Baseline;

		case (byte) 0x01:

			return ParagraphStyle.TextAlignment.Top;

		case (byte) 0x02:

			return ParagraphStyle.TextAlignment.Center;

		case (byte) 0x03:

			return ParagraphStyle.TextAlignment.Bottom;

		default:
			return ParagraphStyle.TextAlignment.Automatic;
		}
	}

	/**
	 * Maps a paragraph alignment code 0 to 6 to an alignment. Anything else is treated like 0 and
	 * gives Left.
	 */
	public static ParagraphStyle.Alignment getTextParagraphAlign(int parAlignValue) {
		switch (parAlignValue) {
		case (byte) 0x00:
			return ParagraphStyle.Alignment.Left;
		case (byte) 0x01:
			return ParagraphStyle.Alignment.Center;
		case (byte) 0x02:
			return ParagraphStyle.Alignment.Right;
		case (byte) 0x03:
			return ParagraphStyle.Alignment.Justified;
		case (byte) 0x04:
			return ParagraphStyle.Alignment.Distributed;
		case (byte) 0x05:
			return ParagraphStyle.Alignment.ThaiDistributed;
		case (byte) 0x06:
			return ParagraphStyle.Alignment.JustifiedLow;
		default:
			return ParagraphStyle.Alignment.Left;
		}
	}

	/**
	 * Maps a slide size code to its enum. Code 0x06 and every unknown code both yield CUSTOM.
	 */
	public static SlideSizeEnum getSlideSizeType(int slideSize) {
		switch (slideSize) {

		case (byte) 0x00:

			return SlideSizeEnum.SCREEN;

		case (byte) 0x01:

			return SlideSizeEnum.LETTER;

		case (byte) 0x02:

			return SlideSizeEnum.A4;

		case (byte) 0x03:

			return SlideSizeEnum.THIRTY_FIVE_MM;

		case (byte) 0x04:

			return SlideSizeEnum.OVERHEAD;

		case (byte) 0x05:

			return SlideSizeEnum.BANNER;

		case (byte) 0x06:
			return SlideSizeEnum.CUSTOM;

		default:
			return SlideSizeEnum.CUSTOM;
		}
	}

	/**
	 * Maps a black-and-white rendering code 0 to 0x0a to a display mode.
	 */
	public static BlackWhiteMode getBwMode(int bwModeValue) {
		switch (bwModeValue) {
		case (byte) 0x00:
			return BlackWhiteMode.Color;

		case (byte) 0x01:
			return BlackWhiteMode.Automatic;

		case (byte) 0x02:
			return BlackWhiteMode.Gray;

		case (byte) 0x03:
			return BlackWhiteMode.LightGray;

		case (byte) 0x04:
			return BlackWhiteMode.InverseGray;

		case (byte) 0x05:
			return BlackWhiteMode.GrayAndWhite;

		case (byte) 0x06:
			return BlackWhiteMode.BlackAndGray;

		case (byte) 0x07:
			return BlackWhiteMode.BlackAndWhite;

		case (byte) 0x08:
			return BlackWhiteMode.Black;

		case (byte) 0x09:
			return BlackWhiteMode.White;

		case (byte) 0x0a:
			return BlackWhiteMode.Hidden;

		// Unrecognized codes share the result of code 0x01, Automatic.
		default:
			return BlackWhiteMode.Automatic;
		}
	}

	/**
	 * Maps a placeholder type code 0 to 0x1a to a model placeholder type. Several codes
	 * intentionally share one result, for example 0x02, 0x06, 0x0c, 0x0e and 0x12 all give Body.
	 */
	public static Type getPlaceHolderType(int placeHolderTypeValue) {
		switch (placeHolderTypeValue) {
		case (byte) 0x00:
			return Type.None;
		case (byte) 0x01:
			return Type.Title;
		case (byte) 0x02:
			return Type.Body;
		case (byte) 0x03:
			return Type.CenteredTitle;
		case (byte) 0x04:
			return Type.Subtitle;
		case (byte) 0x05:
			return Type.SlideImage;
		case (byte) 0x06:
			return Type.Body;
		case (byte) 0x07:
			return Type.DateTime;
		case (byte) 0x08:
			return Type.SlideNumber;
		case (byte) 0x09:
			return Type.Footer;
		case (byte) 0x0a:
			return Type.Header;
		case (byte) 0x0b:
			return Type.SlideImage;
		case (byte) 0x0c:
			return Type.Body;
		case (byte) 0x0d:
			return Type.Title;
		case (byte) 0x0e:
			return Type.Body;
		case (byte) 0x0f:
			return Type.CenteredTitle;
		case (byte) 0x10:
			return Type.Subtitle;
		case (byte) 0x11:
			return Type.Title;
		case (byte) 0x12:
			return Type.Body;
		case (byte) 0x13:
			return Type.Object;
		case (byte) 0x14:
			return Type.Diagram;
		case (byte) 0x15:
			return Type.Table;
		case (byte) 0x16:
			return Type.ClipArt;
		case (byte) 0x17:
			return Type.Chart;
		case (byte) 0x18:
			return Type.Media;
		case (byte) 0x19:
			return Type.Object;
		case (byte) 0x1a:
			return Type.Picture;

		// Codes beyond 0x1a, or negative ones, are treated like 0 and give None.
		default:
			return Type.None;
		}
	}

	/**
	 * Maps a placeholder size code to Full, Half or Quarter. Anything unknown is treated as Full,
	 * like code 0.
	 */
	public static Size getPlaceHolderSize(int placeholderSizeValue) {
		switch (placeholderSizeValue) {

		case (byte) 0x00:

			return Size.Full;

		case (byte) 0x01:

			return Size.Half;

		case (byte) 0x02:

			return Size.Quarter;

		default:
			return Size.Full;
		}
	}

	/**
	 * Maps a compound line code 0 to 4 to its line arrangement. Unknown codes give a single line,
	 * like code 0.
	 */
	public static LineCompoundType getLineCompoundType(int typeValue) {
		switch (typeValue) {
		case (byte) 0x00:
			return LineCompoundType.SINGLE_LINE;
		case (byte) 0x01:
			return LineCompoundType.DOUBLE_LINES;
		case (byte) 0x02:
			return LineCompoundType.THICK_THIN_LINES;
		case (byte) 0x03:
			return LineCompoundType.THIN_THICK_LINES;
		case (byte) 0x04:
			return LineCompoundType.THIN_THICK_THIN_LINES;
		default:
			return LineCompoundType.SINGLE_LINE;
		}
	}

	/**
	 * Maps a dash style code 0 to 0x0a to a dash property. Anything else draws SOLID, like code 0.
	 */
	public static LineDashProperty getLineDashProperty(int typeValue) {
		switch (typeValue) {
		case (byte) 0x00:
			return LineDashProperty.SOLID;
		case (byte) 0x01:
			return LineDashProperty.SYSTEM_DASH;
		case (byte) 0x02:
			return LineDashProperty.SYSTEM_DOT;
		case (byte) 0x03:
			return LineDashProperty.SYSTEM_DASH_DOT;
		case (byte) 0x04:
			return LineDashProperty.SYSTEM_DASH_DOT_DOT;
		case (byte) 0x05:
			return LineDashProperty.DOT;
		case (byte) 0x06:
			return LineDashProperty.DASH;
		case (byte) 0x07:
			return LineDashProperty.LARGE_DASH;
		case (byte) 0x08:
			return LineDashProperty.DASH_DOT;
		case (byte) 0x09:
			return LineDashProperty.LARGE_DASH_DOT;
		case (byte) 0x0a:
			return LineDashProperty.LARGE_DASH_DOT_DOT;
		default:
			return LineDashProperty.SOLID;
		}
	}

	/**
	 * Maps an arrowhead code 0 to 5 to an end shape. Unknown codes give NONE, so no arrowhead is
	 * drawn.
	 */
	public static EndType getEndType(int typeValue) {
		switch (typeValue) {
		case (byte) 0x00:
			return EndType.NONE;
		case (byte) 0x01:
			return EndType.TRIANGLE;
		case (byte) 0x02:
			return EndType.STEALTH;
		case (byte) 0x03:
			return EndType.DIAMOND;
		case (byte) 0x04:
			return EndType.OVAL;
		case (byte) 0x05:
			return EndType.ARROW;
		default:
			return EndType.NONE;
		}
	}

	/**
	 * Unlike most lookups here, the fallback is not the code-0 result: unknown widths become
	 * Medium, which is code 0x01.
	 */
	public static EndWidth getEndWidth(int typeValue) {
		switch (typeValue) {
		case (byte) 0x00:
			return EndWidth.Small;
		case (byte) 0x01:
			return EndWidth.Medium;
		case (byte) 0x02:
			return EndWidth.Large;
		default:
			return EndWidth.Medium;
		}
	}

	/**
	 * Same rule as getEndWidth: codes 0 to 2 map directly and any other code gives Medium.
	 */
	public static EndLength getEndLength(int endLengthValue) {
		switch (endLengthValue) {
		case (byte) 0x00:
			return EndLength.Small;
		case (byte) 0x01:
			return EndLength.Medium;
		case (byte) 0x02:
			return EndLength.Large;
		default:
			return EndLength.Medium;
		}
	}

	/**
	 * Unknown join codes give Round, the same as code 0x02, not the code-0 Bevel.
	 */
	public static LineJoin getLineJoin(int joinValue) {
		switch (joinValue) {
		case (byte) 0x00:
			return LineJoin.Bevel;
		case (byte) 0x01:
			return LineJoin.Miter;
		case (byte) 0x02:
			return LineJoin.Round;
		default:
			return LineJoin.Round;
		}
	}

	/**
	 * Unknown cap codes give Round, the same as code 0x00.
	 */
	public static LineCap getLineCap(int capValue) {
		switch (capValue) {
		case (byte) 0x00:
			return LineCap.Round;
		case (byte) 0x01:
			return LineCap.Square;
		case (byte) 0x02:
			return LineCap.Flat;
		default:
			return LineCap.Round;
		}
	}

	/**
	 * Maps a text flow code 0 to 3 to a direction. Unknown codes give Horizontal, like code 0.
	 */
	public static TextDirection getTextDirection(int typeValue) {
		switch (typeValue) {

		case (byte) 0x00:

			return TextDirection.Horizontal;

		case (byte) 0x01:
			return TextDirection.Vertical;

		case (byte) 0x02:

			return TextDirection.EastAsianVertical;

		case (byte) 0x03:
			return TextDirection.Vertical270;

		default:
			return TextDirection.Horizontal;
		}
	}
	
	/**
	 * Maps a slide layout geometry code, written in decimal, to a layout type. Codes 1 and 2 both
	 * give TitleAndObject, and codes 11 and 13 both give TwoObjectsAndObject.
	 */
	public static SlideLayoutType getSlideLayoutType(int geomType) {
		switch (geomType) {
		// Case order in a switch does not affect matching, so 15 listed first behaves the same as
		// if it were in numeric order.
		case 15:
			return SlideLayoutType.Object;
		case 0:
			return SlideLayoutType.Title;
		case 1:
			return SlideLayoutType.TitleAndObject;
		case 2:
			return SlideLayoutType.TitleAndObject;
		case 7:
			return SlideLayoutType.TitleOnly;
		case 8:
			return SlideLayoutType.TwoColumnText;
		case 9:
			return SlideLayoutType.TextAndTwoObjects;
		case 10:
			return SlideLayoutType.ObjectAndTwoObject;
		case 11:
			return SlideLayoutType.TwoObjectsAndObject;
		case 14:
			return SlideLayoutType.FourObjects;
		case 16:
			return SlideLayoutType.Blank;
		case 18:
			return SlideLayoutType.VerticalText;
		case 17:
			return SlideLayoutType.VerticalTitleAndText;
		case 13:
			return SlideLayoutType.TwoObjectsAndObject;
			
		// Codes with no case, such as 3 to 6 and 12, give None.
		default:
			return SlideLayoutType.None;
		}
	}
	
	/**
	 * Identifies a preset fill pattern by comparing the given bytes element by element against
	 * each Pattern_UID table in turn, returning the first match.
	 */
	public static PresetPattern getPresetPattern(byte[] presetPatternValue){
		// Arrays.equals compares contents, not references, so a freshly read 16-byte array can
		// match a table. A null argument matches no non-null table.
		if(Arrays.equals(presetPatternValue, Pattern_UID_Pct5))
			return PresetPattern.Pct5;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct50))
			return PresetPattern.Pct50;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_LightDownwardDiagonal))
			return PresetPattern.LightDownwardDiagonal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_LightVertical))
			return PresetPattern.LightVertical;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DashedDownwardDiagonal))
			return PresetPattern.DashedDownwardDiagonal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_ZigZag))
			return PresetPattern.ZigZag;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Divot))
			return PresetPattern.Divot;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_SmallGrid))
			return PresetPattern.SmallGrid;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct10))
			return PresetPattern.Pct10;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct60))
			return PresetPattern.Pct60;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_LightUpwardDiagonal))
			return PresetPattern.LightUpwardDiagonal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_LightHorizontal))
			return PresetPattern.LightHorizontal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DashedUpwardDIagonal))
			return PresetPattern.DashedUpwardDIagonal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Wave))
			return PresetPattern.Wave;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DottedGrid))
			return PresetPattern.DottedGrid;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_LargeGrid))
			return PresetPattern.LargeGrid;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct20))
			return PresetPattern.Pct20;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct70))
			return PresetPattern.Pct70;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DarkDownwardDiagonal))
			return PresetPattern.DarkDownwardDiagonal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_NarrowVertical))
			return PresetPattern.NarrowVertical;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DashedHorizontal))
			return PresetPattern.DashedHorizontal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DiagonalBrick))
			return PresetPattern.DiagonalBrick;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DottedDiamond))
			return PresetPattern.DottedDiamond;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_SmallCheckerBoard))
			return PresetPattern.SmallCheckerBoard;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct25))
			return PresetPattern.Pct25;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct75))
			return PresetPattern.Pct75;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DarkUpwardDiagonal))
			return PresetPattern.DarkUpwardDiagonal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_NarrowHorizontal))
			return PresetPattern.NarrowHorizontal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DashedVertical))
			return PresetPattern.DashedVertical;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_HorizontalBrick))
			return PresetPattern.HorizontalBrick;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Shingle))
			return PresetPattern.Shingle;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_LargeCheckerBoard))
			return PresetPattern.LargeCheckerBoard;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct30))
			return PresetPattern.Pct30;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct80))
			return PresetPattern.Pct80;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_WideDownwardDiagonal))
			return PresetPattern.WideDownwardDiagonal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DarkVertical))
			return PresetPattern.DarkVertical;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_SmallConfetti))
			return PresetPattern.SmallConfetti;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Weave))
			return PresetPattern.Weave;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Trellis))
			return PresetPattern.Trellis;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_OpenDiamond))
			return PresetPattern.OpenDiamond;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct40))
			return PresetPattern.Pct40;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Pct90))
			return PresetPattern.Pct90;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_WideUpwardDiagonal))
			return PresetPattern.WideUpwardDiagonal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_DarkHorizontal))
			return PresetPattern.DarkHorizontal;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_LargeConfetti))
			return PresetPattern.LargeConfetti;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Plaid))
			return PresetPattern.Plaid;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_Sphere))
			return PresetPattern.Sphere;
		else if(Arrays.equals(presetPatternValue, Pattern_UID_SolidDiamond))
			return PresetPattern.SolidDiamond;
		
		// Reached for a null array, a wrong-length array or unknown bytes. The result equals the
		// one for an exact Pct5 match, so callers cannot tell the two apart.
		return PresetPattern.Pct5;
	}

	/**
	 * Each table holds 16 bytes, and getPresetPattern matches them against read data. Declaring
	 * the tables after the method is allowed, because static fields are initialized when the class
	 * is loaded, before any method can run.
	 */
	public static final byte[] Pattern_UID_Pct5 = new byte[]{(byte) 0xE4, (byte) 0x42, (byte) 0xEF, (byte) 0x5D, (byte) 0x22, (byte) 0xB2, (byte) 0xE3, (byte) 0x82,
		(byte) 0x49, (byte) 0x3C, (byte) 0x39, (byte) 0x6B, (byte) 0x02, (byte) 0xBB, (byte) 0xDF, (byte) 0x5F};

	public static final byte[] Pattern_UID_Pct50 = new byte[]{(byte) 0x72, (byte) 0xE8, (byte) 0x25, (byte) 0xA2, (byte) 0x4B, (byte) 0xE5, (byte) 0x50, (byte) 0x1D,
		(byte) 0x29, (byte) 0x73, (byte) 0x70, (byte) 0x3A, (byte) 0x22, (byte) 0x1C, (byte) 0x4D, (byte) 0xC3};

	public static final byte[] Pattern_UID_LightDownwardDiagonal = new byte[]{(byte) 0xDC, (byte) 0x25, (byte) 0xAD, (byte) 0x6F, (byte) 0xA8, (byte) 0x89, (byte) 0x4F, (byte) 0xFB,
		(byte) 0xC1, (byte) 0x79, (byte) 0xAD, (byte) 0xFD, (byte) 0x79, (byte) 0x9E, (byte) 0x40, (byte) 0xB4};

	public static final byte[] Pattern_UID_LightVertical = new byte[]{(byte) 0xA4, (byte) 0xF0, (byte) 0x0B, (byte) 0x9E, (byte) 0xC9, (byte) 0x31, (byte) 0x86, (byte) 0xAA,
		(byte) 0x3D, (byte) 0x3C, (byte) 0x2A, (byte) 0xB6, (byte) 0x49, (byte) 0xD8, (byte) 0x9C, (byte) 0x55};

	public static final byte[] Pattern_UID_DashedDownwardDiagonal = new byte[]{(byte) 0x24, (byte) 0x63, (byte) 0x4F, (byte) 0xFD, (byte) 0x51, (byte) 0x4D, (byte) 0x7A, (byte) 0x3E,
		(byte) 0x1F, (byte) 0x92, (byte) 0x0E, (byte) 0xF0, (byte) 0x3A, (byte) 0xAD, (byte) 0xCF, (byte) 0x8C};

	public static final byte[] Pattern_UID_ZigZag = new byte[]{(byte) 0x60, (byte) 0xA2, (byte) 0xE3, (byte) 0x6E, (byte) 0xFD, (byte) 0x96, (byte) 0x78, (byte) 0xCC,
		(byte) 0x18, (byte) 0xD6, (byte) 0xBC, (byte) 0x66, (byte) 0x08, (byte) 0x97, (byte) 0x61, (byte) 0xEB};

	public static final byte[] Pattern_UID_Divot = new byte[]{(byte) 0xE9, (byte) 0xD5, (byte) 0x31, (byte) 0xBF, (byte) 0xEA, (byte) 0x0F, (byte) 0xA0, (byte) 0x26,
		(byte) 0x53, (byte) 0x9D, (byte) 0x9F, (byte) 0xCF, (byte) 0xF0, (byte) 0xC9, (byte) 0x15, (byte) 0xDB};

	public static final byte[] Pattern_UID_SmallGrid = new byte[]{(byte) 0x7C, (byte) 0x98, (byte) 0x54, (byte) 0xBD, (byte) 0x17, (byte) 0x3E, (byte) 0xA0, (byte) 0xE8,
		(byte) 0xF3, (byte) 0xF8, (byte) 0xFD, (byte) 0xCC, (byte) 0x7F, (byte) 0x8C, (byte) 0xBA, (byte) 0xE6};

	public static final byte[] Pattern_UID_Pct10 = new byte[]{(byte) 0x99, (byte) 0x33, (byte) 0x78, (byte) 0xFC, (byte) 0x21, (byte) 0x74, (byte) 0x56, (byte) 0xC3,
		(byte) 0x24, (byte) 0xCE, (byte) 0x01, (byte) 0xA0, (byte) 0x8E, (byte) 0x64, (byte) 0xEC, (byte) 0xBB};

	public static final byte[] Pattern_UID_Pct60 = new byte[]{(byte) 0xA7, (byte) 0xCE, (byte) 0x67, (byte) 0x5C, (byte) 0xD3, (byte) 0x4F, (byte) 0xF0, (byte) 0x79,
		(byte) 0x0A, (byte) 0x9D, (byte) 0xB4, (byte) 0xAD, (byte) 0xF7, (byte) 0x45, (byte) 0x6B, (byte) 0x91};

	public static final byte[] Pattern_UID_LightUpwardDiagonal = new byte[]{(byte) 0xA6, (byte) 0x39, (byte) 0x43, (byte) 0x5F, (byte) 0x69, (byte) 0x79, (byte) 0x02, (byte) 0x9D,
		(byte) 0x75, (byte) 0xEB, (byte) 0x13, (byte) 0xD1, (byte) 0x15, (byte) 0x55, (byte) 0xFF, (byte) 0xEE};

	public static final byte[] Pattern_UID_LightHorizontal = new byte[]{(byte) 0x96, (byte) 0x03, (byte) 0x6B, (byte) 0x0E, (byte) 0x91, (byte) 0xD6, (byte) 0x57, (byte) 0x37,
		(byte) 0x84, (byte) 0x7B, (byte) 0xD4, (byte) 0x79, (byte) 0x33, (byte) 0xE5, (byte) 0x54, (byte) 0x7F};

	public static final byte[] Pattern_UID_DashedUpwardDIagonal = new byte[]{(byte) 0xF8, (byte) 0x53, (byte) 0x9A, (byte) 0xED, (byte) 0xF0, (byte) 0xF8, (byte) 0xAC, (byte) 0x75,
		(byte) 0x89, (byte) 0x1E, (byte) 0xED, (byte) 0x9F, (byte) 0xA3, (byte) 0x4E, (byte) 0x5C, (byte) 0xD6};

	public static final byte[] Pattern_UID_Wave = new byte[]{(byte) 0xC5, (byte) 0x53, (byte) 0xA1, (byte) 0x13, (byte) 0x4C, (byte) 0xBB, (byte) 0x0D, (byte) 0x01,
		(byte) 0xB1, (byte) 0xB1, (byte) 0xA2, (byte) 0xEE, (byte) 0x19, (byte) 0x45, (byte) 0xC1, (byte) 0xB5};

	public static final byte[] Pattern_UID_DottedGrid = new byte[]{(byte) 0xA9, (byte) 0xF1, (byte) 0xB4, (byte) 0x0C, (byte) 0xC0, (byte) 0xE7, (byte) 0x7E, (byte) 0x1B,
		(byte) 0x31, (byte) 0x3E, (byte) 0x75, (byte) 0x50, (byte) 0xD4, (byte) 0xC1, (byte) 0xBD, (byte) 0x2C};

	public static final byte[] Pattern_UID_LargeGrid = new byte[]{(byte) 0xC1, (byte) 0x72, (byte) 0x73, (byte) 0xE0, (byte) 0xE5, (byte) 0x76, (byte) 0xC2, (byte) 0xD1,
		(byte) 0xFC, (byte) 0x97, (byte) 0x2A, (byte) 0x96, (byte) 0x09, (byte) 0x22, (byte) 0xDB, (byte) 0x9A};

	public static final byte[] Pattern_UID_Pct20 = new byte[]{(byte) 0x04, (byte) 0x66, (byte) 0x07, (byte) 0x15, (byte) 0x4C, (byte) 0x34, (byte) 0x12, (byte) 0xC2,
		(byte) 0xB3, (byte) 0x40, (byte) 0x31, (byte) 0xD1, (byte) 0xF2, (byte) 0xE4, (byte) 0x81, (byte) 0x00};

	public static final byte[] Pattern_UID_Pct70 = new byte[]{(byte) 0xEB, (byte) 0xB6, (byte) 0x02, (byte) 0xB2, (byte) 0x2F, (byte) 0xEA, (byte) 0x69, (byte) 0x67,
		(byte) 0x8A, (byte) 0x7E, (byte) 0xAA, (byte) 0x68, (byte) 0x51, (byte) 0x98, (byte) 0xB7, (byte) 0x59};

	public static final byte[] Pattern_UID_DarkDownwardDiagonal = new byte[]{(byte) 0x2E, (byte) 0x48, (byte) 0x79, (byte) 0x5D, (byte) 0xBE, (byte) 0x1F, (byte) 0x5F, (byte) 0x95,
		(byte) 0x7B, (byte) 0x60, (byte) 0x8E, (byte) 0x40, (byte) 0xA4, (byte) 0xED, (byte) 0xD6, (byte) 0x55};

	public static final byte[] Pattern_UID_NarrowVertical = new byte[]{(byte) 0x0C, (byte) 0xAE, (byte) 0x68, (byte) 0xE8, (byte) 0x1F, (byte) 0xCB, (byte) 0x3E, (byte) 0xF9,
		(byte) 0xC8, (byte) 0xC1, (byte) 0x22, (byte) 0xBA, (byte) 0x66, (byte) 0x5B, (byte) 0x67, (byte) 0xD2};

	public static final byte[] Pattern_UID_DashedHorizontal = new byte[]{(byte) 0x63, (byte) 0x8E, (byte) 0xC1, (byte) 0x65, (byte) 0x59, (byte) 0x66, (byte) 0x28, (byte) 0x48,
		(byte) 0x49, (byte) 0x21, (byte) 0x1B, (byte) 0x3E, (byte) 0xAD, (byte) 0xA1, (byte) 0x65, (byte) 0x40};

	public static final byte[] Pattern_UID_DiagonalBrick = new byte[]{(byte) 0x8B, (byte) 0x22, (byte) 0x81, (byte) 0x2C, (byte) 0x1A, (byte) 0x5A, (byte) 0x5B, (byte) 0x9E,
		(byte) 0xF9, (byte) 0x9F, (byte) 0x03, (byte) 0xC8, (byte) 0x44, (byte) 0x71, (byte) 0x30, (byte) 0x8B};

	public static final byte[] Pattern_UID_DottedDiamond = new byte[]{(byte) 0x42, (byte) 0xA6, (byte) 0x8C, (byte) 0x09, (byte) 0x80, (byte) 0xE7, (byte) 0x8C, (byte) 0xA0,
		(byte) 0xB8, (byte) 0x9D, (byte) 0x97, (byte) 0x4B, (byte) 0xE8, (byte) 0x5E, (byte) 0x5C, (byte) 0xDD};

	public static final byte[] Pattern_UID_SmallCheckerBoard = new byte[]{(byte) 0xDF, (byte) 0x80, (byte) 0x4D, (byte) 0xEE, (byte) 0x27, (byte) 0x24, (byte) 0xF9, (byte) 0x2C,
		(byte) 0x7F, (byte) 0x2C, (byte) 0xF1, (byte) 0xD2, (byte) 0xCC, (byte) 0x47, (byte) 0x8C, (byte) 0x8C};

	public static final byte[] Pattern_UID_Pct25 = new byte[]{(byte) 0x91, (byte) 0xB4, (byte) 0xE6, (byte) 0x77, (byte) 0x12, (byte) 0x86, (byte) 0x17, (byte) 0xBD,
		(byte) 0x71, (byte) 0xD6, (byte) 0x31, (byte) 0x0E, (byte) 0x17, (byte) 0x76, (byte) 0xD0, (byte) 0x26};

	public static final byte[] Pattern_UID_Pct75 = new byte[]{(byte) 0x78, (byte) 0x51, (byte) 0x80, (byte) 0x46, (byte) 0xFE, (byte) 0x6F, (byte) 0xE2, (byte) 0xE9,
		(byte) 0xD7, (byte) 0xE2, (byte) 0xF5, (byte) 0x4A, (byte) 0x6C, (byte) 0x2F, (byte) 0xEE, (byte) 0x49};

	public static final byte[] Pattern_UID_DarkUpwardDiagonal = new byte[]{(byte) 0x35, (byte) 0xAA, (byte) 0x4F, (byte) 0x63, (byte) 0xEF, (byte) 0x7D, (byte) 0xAE, (byte) 0xB5,
		(byte) 0xD1, (byte) 0x83, (byte) 0xC7, (byte) 0x25, (byte) 0x90, (byte) 0x34, (byte) 0xE5, (byte) 0x01};

	public static final byte[] Pattern_UID_NarrowHorizontal = new byte[]{(byte) 0xEF, (byte) 0x8D, (byte) 0xC0, (byte) 0x6D, (byte) 0x3E, (byte) 0x80, (byte) 0x5F, (byte) 0xEF,
		(byte) 0x9B, (byte) 0xEC, (byte) 0xE0, (byte) 0x7A, (byte) 0x36, (byte) 0x3B, (byte) 0x2B, (byte) 0xDC};

	public static final byte[] Pattern_UID_DashedVertical = new byte[]{(byte) 0x19, (byte) 0xCD, (byte) 0xA0, (byte) 0x12, (byte) 0xDE, (byte) 0xEF, (byte) 0xDC, (byte) 0x13,
		(byte) 0x81, (byte) 0x0E, (byte) 0x4E, (byte) 0xF0, (byte) 0x0C, (byte) 0x1A, (byte) 0x18, (byte) 0xB7};

	public static final byte[] Pattern_UID_HorizontalBrick = new byte[]{(byte) 0x25, (byte) 0x33, (byte) 0xC3, (byte) 0xA0, (byte) 0xC6, (byte) 0x52, (byte) 0xFB, (byte) 0x96,
		(byte) 0x48, (byte) 0x4D, (byte) 0x92, (byte) 0x3B, (byte) 0xE8, (byte) 0xE3, (byte) 0x22, (byte) 0x86};

	public static final byte[] Pattern_UID_Shingle = new byte[]{(byte) 0xDB, (byte) 0x50, (byte) 0xDD, (byte) 0x30, (byte) 0x25, (byte) 0xC5, (byte) 0xB8, (byte) 0x30,
		(byte) 0xEA, (byte) 0xB7, (byte) 0xA2, (byte) 0xC3, (byte) 0x6F, (byte) 0x95, (byte) 0x27, (byte) 0x25};

	public static final byte[] Pattern_UID_LargeCheckerBoard = new byte[]{(byte) 0xE4, (byte) 0x4A, (byte) 0x8B, (byte) 0x4A, (byte) 0x44, (byte) 0x54, (byte) 0xC1, (byte) 0x26,
		(byte) 0x2B, (byte) 0x3E, (byte) 0xF1, (byte) 0xA0, (byte) 0x4C, (byte) 0x80, (byte) 0x42, (byte) 0xEB};

	public static final byte[] Pattern_UID_Pct30 = new byte[]{(byte) 0xDD, (byte) 0x0E, (byte) 0xE2, (byte) 0xDD, (byte) 0xDF, (byte) 0xBF, (byte) 0xDF, (byte) 0x9D,
		(byte) 0x58, (byte) 0x6F, (byte) 0xF1, (byte) 0xE7, (byte) 0xF2, (byte) 0x0E, (byte) 0xB9, (byte) 0x98};

	public static final byte[] Pattern_UID_Pct80 = new byte[]{(byte) 0x37, (byte) 0xCE, (byte) 0x2E, (byte) 0x0C, (byte) 0x69, (byte) 0x8F, (byte) 0xD2, (byte) 0xBE,
		(byte) 0xC5, (byte) 0xDF, (byte) 0x3F, (byte) 0xFB, (byte) 0x4F, (byte) 0x6B, (byte) 0xCD, (byte) 0xB9};

	public static final byte[] Pattern_UID_WideDownwardDiagonal = new byte[]{(byte) 0x7C, (byte) 0x6B, (byte) 0xCD, (byte) 0x61, (byte) 0x40, (byte) 0xE4, (byte) 0x4F, (byte) 0xF6,
		(byte) 0x2B, (byte) 0x06, (byte) 0xEF, (byte) 0x38, (byte) 0xF8, (byte) 0xC5, (byte) 0x6B, (byte) 0x94};

	public static final byte[] Pattern_UID_DarkVertical = new byte[]{(byte) 0x8A, (byte) 0x36, (byte) 0xDD, (byte) 0xA2, (byte) 0x04, (byte) 0xA0, (byte) 0x01, (byte) 0xD5,
		(byte) 0xF0, (byte) 0x48, (byte) 0x73, (byte) 0xD4, (byte) 0xA0, (byte) 0xD0, (byte) 0x17, (byte) 0xA3};

	public static final byte[] Pattern_UID_SmallConfetti = new byte[]{(byte) 0xC7, (byte) 0xCF, (byte) 0xE6, (byte) 0xFF, (byte) 0x48, (byte) 0x5F, (byte) 0xF6, (byte) 0xA4,
		(byte) 0x13, (byte) 0x92, (byte) 0xC5, (byte) 0xFD, (byte) 0x08, (byte) 0x2D, (byte) 0xEE, (byte) 0x6E};

	public static final byte[] Pattern_UID_Weave = new byte[]{(byte) 0xBD, (byte) 0x05, (byte) 0xF4, (byte) 0xD4, (byte) 0x91, (byte) 0xAB, (byte) 0xF6, (byte) 0x5D,
		(byte) 0x06, (byte) 0x3E, (byte) 0xC2, (byte) 0xD4, (byte) 0xD1, (byte) 0x5D, (byte) 0x46, (byte) 0x01};

	public static final byte[] Pattern_UID_Trellis = new byte[]{(byte) 0xD4, (byte) 0xED, (byte) 0xE5, (byte) 0x0F, (byte) 0xEE, (byte) 0xF4, (byte) 0x2E, (byte) 0x5B,
		(byte) 0x5D, (byte) 0x2D, (byte) 0x20, (byte) 0x3D, (byte) 0xAA, (byte) 0x27, (byte) 0xA5, (byte) 0x3E};

	public static final byte[] Pattern_UID_OpenDiamond = new byte[]{(byte) 0x4C, (byte) 0xD2, (byte) 0x08, (byte) 0xB5, (byte) 0xB4, (byte) 0x61, (byte) 0xBC, (byte) 0x5D,
		(byte) 0x30, (byte) 0x87, (byte) 0x97, (byte) 0x7C, (byte) 0xA5, (byte) 0xD1, (byte) 0xE7, (byte) 0x72};

	public static final byte[] Pattern_UID_Pct40 = new byte[]{(byte) 0xFF, (byte) 0xB5, (byte) 0x90, (byte) 0x12, (byte) 0x31, (byte) 0xA1, (byte) 0x12, (byte) 0x95,
		(byte) 0x1B, (byte) 0xEB, (byte) 0xDA, (byte) 0x01, (byte) 0xE1, (byte) 0xA4, (byte) 0x75, (byte) 0x26};

	public static final byte[] Pattern_UID_Pct90 = new byte[]{(byte) 0xC7, (byte) 0xF1, (byte) 0xB3, (byte) 0xA9, (byte) 0x1E, (byte) 0xE8, (byte) 0x11, (byte) 0xA2,
		(byte) 0xBA, (byte) 0x91, (byte) 0x2B, (byte) 0xDD, (byte) 0x07, (byte) 0xB8, (byte) 0x2E, (byte) 0xAA};

	public static final byte[] Pattern_UID_WideUpwardDiagonal = new byte[]{(byte) 0x24, (byte) 0xC4, (byte) 0x45, (byte) 0x32, (byte) 0x04, (byte) 0xF8, (byte) 0xB3, (byte) 0x66,
		(byte) 0x59, (byte) 0x5F, (byte) 0x2C, (byte) 0xE4, (byte) 0x49, (byte) 0x96, (byte) 0x21, (byte) 0x29};

	public static final byte[] Pattern_UID_DarkHorizontal = new byte[]{(byte) 0x4D, (byte) 0x2D, (byte) 0xC3, (byte) 0x2A, (byte) 0xF4, (byte) 0x1B, (byte) 0xBC, (byte) 0x63,
		(byte) 0x9B, (byte) 0x68, (byte) 0xE7, (byte) 0x48, (byte) 0xC3, (byte) 0x48, (byte) 0x9F, (byte) 0xE2};

	public static final byte[] Pattern_UID_LargeConfetti = new byte[]{(byte) 0xC9, (byte) 0x79, (byte) 0x75, (byte) 0xBD, (byte) 0x80, (byte) 0xFF, (byte) 0x1B, (byte) 0x49,
		(byte) 0x98, (byte) 0xD3, (byte) 0x98, (byte) 0x71, (byte) 0x94, (byte) 0x10, (byte) 0xCC, (byte) 0x01};

	public static final byte[] Pattern_UID_Plaid = new byte[]{(byte) 0x74, (byte) 0x17, (byte) 0xD8, (byte) 0x91, (byte) 0x36, (byte) 0x06, (byte) 0xC4, (byte) 0xDB,
		(byte) 0x4A, (byte) 0xC6, (byte) 0x22, (byte) 0x2B, (byte) 0x7A, (byte) 0x63, (byte) 0x61, (byte) 0xBE};

	public static final byte[] Pattern_UID_Sphere = new byte[]{(byte) 0x32, (byte) 0x66, (byte) 0xB8, (byte) 0x58, (byte) 0x47, (byte) 0x32, (byte) 0xF9, (byte) 0x11,
		(byte) 0x2E, (byte) 0x4E, (byte) 0xE5, (byte) 0xE6, (byte) 0xB0, (byte) 0xBF, (byte) 0xA9, (byte) 0xFF};

	public static final byte[] Pattern_UID_SolidDiamond = new byte[]{(byte) 0x3D, (byte) 0x6D, (byte) 0xBD, (byte) 0x0F, (byte) 0x52, (byte) 0x67, (byte) 0xDF, (byte) 0xDC,
		(byte) 0x39, (byte) 0x05, (byte) 0x92, (byte) 0xFD, (byte) 0x77, (byte) 0x4A, (byte) 0x75, (byte) 0xB3};
	
	
	/**
	 * Names the kinds of sheet a shape tree can belong to.
	 */
	public static enum SheetType {
		Slide,SlideMaster,SlideLayout,Notes,NotesMaster
	};
	
	// Record type -4093 is a shape group container, -4092 a shape container.
	public static boolean hasGenericDateShape(OliveArtContainer shapeGroup) {
		// Only a shape group container (-4093) is searched. Any other container type returns false
		// at once.
		if (-4093 == shapeGroup.getType()) {
			Iterator<OliveArtRecord> it = shapeGroup.getChildIterator();
			// The first child is taken before the loop and never examined, so the group must have
			// at least one child and only the children after it are checked.
			OliveArtRecord child = it.next();
			// Searches depth first and stops at the first shape whose client text box carries a
			// generic date field atom.
			while (it.hasNext()) {
				child = it.next();
				if (-4092 == child.getType()) {
					OliveArtContainer tempSpContainer = (OliveArtContainer) child;
					// The cast needs the text box record to be the PPT subtype. A shape without a
					// text box yields null and is skipped.
					OliveArtClientTextBoxPPT clientTextBox = (OliveArtClientTextBoxPPT) tempSpContainer
							.getClientTextboxFromSpContainer();
					if (clientTextBox != null) {
						if (clientTextBox.getGenericDateMCAtom() != null) {
							return true;
						}
					}
				} else if (-4093 == child.getType()) {
					// Nested groups are searched recursively with the same rule, including
					// skipping their own first child.
					if (hasGenericDateShape((OliveArtContainer) child)) {
						return true;
					}
				}
			}
		}
		// Also returned for groups in which no searched child holds the atom.
		return false;
	}
	
	/**
	 * Same walk as hasGenericDateShape, but a hit is a text box carrying a date-time field atom.
	 */
	public static boolean hasDateTimeShape(OliveArtContainer shapeGroup) {
		if (-4093 == shapeGroup.getType()) {
			Iterator<OliveArtRecord> it = shapeGroup.getChildIterator();
			// As in the sibling methods, the first child is consumed and skipped before the loop.
			OliveArtRecord child = it.next();
			while (it.hasNext()) {
				child = it.next();
				if (-4092 == child.getType()) {
					OliveArtContainer tempSpContainer = (OliveArtContainer) child;
					OliveArtClientTextBoxPPT clientTextBox = (OliveArtClientTextBoxPPT) tempSpContainer
							.getClientTextboxFromSpContainer();
					if (clientTextBox != null) {
						if (clientTextBox.getDateTimeMCAtom() != null) {
							return true;
						}
					}
				} else if (-4093 == child.getType()) {
					if (hasDateTimeShape((OliveArtContainer) child)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Same group walk, but looks for a footer field atom in any text box after each group's first
	 * child.
	 */
	public static boolean hasFooterShape(OliveArtContainer shapeGroup) {
		if (-4093 == shapeGroup.getType()) {
			Iterator<OliveArtRecord> it = shapeGroup.getChildIterator();
			OliveArtRecord child = it.next();
			while (it.hasNext()) {
				child = it.next();
				if (-4092 == child.getType()) {
					OliveArtContainer tempSpContainer = (OliveArtContainer) child;
					OliveArtClientTextBoxPPT clientTextBox = (OliveArtClientTextBoxPPT) tempSpContainer
							.getClientTextboxFromSpContainer();
					if (clientTextBox != null) {
						if (clientTextBox.getFooterMCAtom() != null) {
							return true;
						}
					}
				} else if (-4093 == child.getType()) {
					if (hasFooterShape((OliveArtContainer) child)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Same group walk, but looks for a slide number field atom, returning true on the first one
	 * found at any depth.
	 */
	public static boolean hasSlideNumberShape(OliveArtContainer shapeGroup) {
		if (-4093 == shapeGroup.getType()) {
			Iterator<OliveArtRecord> it = shapeGroup.getChildIterator();
			OliveArtRecord child = it.next();
			while (it.hasNext()) {
				child = it.next();
				if (-4092 == child.getType()) {
					OliveArtContainer tempSpContainer = (OliveArtContainer) child;
					OliveArtClientTextBoxPPT clientTextBox = (OliveArtClientTextBoxPPT) tempSpContainer
							.getClientTextboxFromSpContainer();
					if (clientTextBox != null) {
						if (clientTextBox.getSlideNumberMCAtom() != null) {
							return true;
						}
					}
				} else if (-4093 == child.getType()) {
					if (hasSlideNumberShape((OliveArtContainer) child)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Converts a shape's anchor from its group's child coordinates to outer coordinates by
	 * applying each enclosing group's mapping in turn, innermost first. A non-shape container
	 * returns null.
	 */
	public static Rectangle getLogicAnchor(OliveArtContainer spContainer,
			Rectangle anchor) {
		if (-4092 == spContainer
				.getType()) {
			// Every ancestor up to the root is cast to OliveArtContainer and must be a group
			// container whose first shape container supplies both anchors. Otherwise a helper
			// returns null and the width read below fails.
			OliveArtRecord p = spContainer.getParent();
			Rectangle r = anchor;
			// The loop ends only when getParent returns null, so the outermost container's mapping
			// is applied as well.
			while (p != null) {
				OliveArtContainer parent = (OliveArtContainer) p;
				Rectangle spgr = Utils.getSpgrAnchorFromSpgrContainer(parent);
				Rectangle group = Utils.getGroupAnchorFromSpgrContainer(parent);
				// Scale from child space to group space. For example, a child space
				// (0,0,1000,1000) and a group anchor (100,200,500,500) give rx = ry = 2.
				float rx = (float) spgr.width / group.width;
				float ry = (float) spgr.height / group.height;
				// Offsets from the child-space origin are shrunk by the scale and then moved to
				// the group's position. In that example r = (200,400,100,100) gives x1 = 100 +
				// 200/2 = 200 and y1 = 200 + 400/2 = 400.
				float x1 = group.x + (r.x - spgr.x) / rx;
				float y1 = group.y + (r.y - spgr.y) / ry;
				float width = r.width / rx;
				float height = r.height / ry;
				// A new rectangle is built on each pass, so the caller's anchor object is never
				// changed. In the example the result is (200,400,50,50).
				r = new Rectangle2D.Double(x1, y1, width, height).getBounds();
				// Moves to the next outer group, whose mapping is applied to the rectangle just
				// computed.
				p = p.getParent();
			}
			// With no parent at all the loop never runs, and the passed anchor itself is returned.
			return r;
		}
		else
			return null;
	}
	
	/**
	 * Reads a shape's own anchor as an integer rectangle. Returns null for anything other than a
	 * shape container (-4092).
	 */
	public static Rectangle getAnchorFromSpContainer(
			OliveArtContainer spContainer) {
		if (-4092 == spContainer
				.getType()) {

			// The shape container must hold an sp record, because isChild is called on it without
			// a null check.
			OliveArtSp sp = spContainer.getSpFromSpContainer();
			Rectangle2D r = new Rectangle2D();
			// Child shapes use the child anchor as (left, top, right − left, bottom − top). For
			// example, 10, 20, 110, 70 gives (10,20,100,50).
			if (sp.isChild()) {
				OliveArtChildAnchor childAnchor = spContainer
						.getChildAnchorFromSpContainer();
				// Without a child anchor, r keeps the default-constructed Rectangle2D, and its
				// bounds are what gets returned.
				if(childAnchor!=null)
				r = new Rectangle2D.Double(
						childAnchor.getXleft(), childAnchor.getYtop(),
						childAnchor.getXright() - childAnchor.getXleft(),
						childAnchor.getYbottom() - childAnchor.getYtop());
			} else {
				// A top-level shape prefers the client anchor. x is getCol1, y is getFlag, width
				// is getDx1 − getCol1 and height is getRow1 − getFlag. For example, 100, 50, 400,
				// 250 gives (100,50,300,200).
				OliveArtClientAnchorPPT clientAnchor = (OliveArtClientAnchorPPT) spContainer
						.getClientAnchorFromSpContainer();
				if (clientAnchor != null) {
					r = new Rectangle2D.Double(
							clientAnchor.getCol1(), clientAnchor.getFlag(),
							clientAnchor.getDx1() - clientAnchor.getCol1(),
							clientAnchor.getRow1() - clientAnchor.getFlag());
				} else {
					// When no client anchor exists, a child anchor is used as the fallback. With
					// neither, the default rectangle remains.
					OliveArtChildAnchor childAnchor = spContainer
							.getChildAnchorFromSpContainer();
					if (childAnchor != null) {
						r = new Rectangle2D.Double(
								childAnchor.getXleft(), childAnchor.getYtop(),
								childAnchor.getXright()
										- childAnchor.getXleft(), childAnchor
										.getYbottom()
										- childAnchor.getYtop());
					}
				}
			}
			// getBounds turns the double rectangle into the integer Rectangle type that callers
			// and getLogicAnchor work with.
			return r.getBounds();
		} else
			return null;
	}
	
	
	/**
	 * Returns the group's child coordinate space, read from the spgr record of the group's first
	 * shape container. getLogicAnchor maps children out of this space. Null is returned for a
	 * non-group, a missing first shape container or a missing spgr record.
	 */
	public static Rectangle getSpgrAnchorFromSpgrContainer(
			OliveArtContainer spgrContainer) {
		if (-4093 == spgrContainer
				.getType()) {
			// The first shape container of a group carries the group's own records, so both the
			// child space and the group's anchor are read from it.
			OliveArtContainer spContainer = spgrContainer
					.getFirstSpContainerFromSpgrContainer();
			if (spContainer != null) {

				OliveArtSpgr spgr = spContainer.getSpgrFromSpContainer();
				if (spgr != null) {
					// The record stores two corners, so width and height are the corner
					// differences. For example, (0,0)-(1000,1000) gives (0,0,1000,1000).
					Rectangle2D r = new Rectangle2D.Double(
							spgr.getRectX1(), spgr.getRectY1(),
							spgr.getRectX2() - spgr.getRectX1(),
							spgr.getRectY2() - spgr.getRectY1());
					return r.getBounds();
				}
			}
		}
		// A null here makes getLogicAnchor fail when it reads the width, so groups it walks must
		// supply this record.
		return null;
	}

	/**
	 * Returns where the group itself sits in its parent's coordinates, which getLogicAnchor uses
	 * as the target space. It uses the client anchor first and the child anchor second, with the
	 * same field arithmetic as getAnchorFromSpContainer.
	 */
	public static Rectangle getGroupAnchorFromSpgrContainer(
			OliveArtContainer spgrContainer) {
		if (-4093 == spgrContainer
				.getType()) {
			OliveArtContainer spContainer = spgrContainer
					.getFirstSpContainerFromSpgrContainer();
			if (spContainer != null) {
				// Client anchor fields give x = getCol1 and y = getFlag, with the end values
				// getDx1 and getRow1 turned into width and height.
				OliveArtClientAnchorPPT clientAnchor = (OliveArtClientAnchorPPT) spContainer
						.getClientAnchorFromSpContainer();
				if (clientAnchor != null) {
					Rectangle2D r = new Rectangle2D.Double(
							clientAnchor.getCol1(), clientAnchor.getFlag(),
							clientAnchor.getDx1() - clientAnchor.getCol1(),
							clientAnchor.getRow1() - clientAnchor.getFlag());
					return r.getBounds();
				} else {
					// Nested groups usually carry a child anchor instead, giving left, top and the
					// right − left, bottom − top extent.
					OliveArtChildAnchor childAnchor = spContainer
							.getChildAnchorFromSpContainer();
					if (childAnchor != null) {
						Rectangle2D r = new Rectangle2D.Double(
								childAnchor.getXleft(), childAnchor.getYtop(),
								childAnchor.getXright()
										- childAnchor.getXleft(), childAnchor
										.getYbottom()
										- childAnchor.getYtop());
						return r.getBounds();
					}
				}
			}
		}
		// Returned when the container is not a group or no usable anchor record is found.
		return null;
	}

	/**
	 * Wraps a shape container's client text box for text extraction, creating a new wrapper on
	 * every call. Returns null when the container is not a shape container or has no text box.
	 */
	public static OliveArtTextBoxWrapper getTextBoxWrapper(
			OliveArtContainer spContainer) {
		if (-4092 == spContainer
				.getType()) {
			OliveArtClientTextBoxPPT clientTextBox = (OliveArtClientTextBoxPPT) spContainer
					.getClientTextboxFromSpContainer();
			if (clientTextBox != null) {
				OliveArtTextBoxWrapper tempTextBoxWrapper = new OliveArtTextBoxWrapper(
						clientTextBox);
				// Copies the shape id into the wrapper so that extracted text can be matched back
				// to the shape it came from.
				tempTextBoxWrapper.setShapeId(spContainer.getShapeId());
				return tempTextBoxWrapper;
			}
		}
		return null;
	}
	
	/**
	 * Maps any finite angle in degrees into the range [0, 360). NaN fails both comparisons and is
	 * returned unchanged.
	 */
	public static float NormalizeAngle(float fAngle)
	{
	    if (fAngle < 0)
	    {
	        // Java's % keeps the dividend's sign, so the negative angle is flipped first. For −90,
	        // 90 % 360 = 90, 360 − 90 = 270 and 270 % 360 = 270. The outer % turns −360 into 0 and
	        // not 360.
	        fAngle = (360.0f - (-fAngle % 360.0f)) % 360.0f;
	    }
	        else if (fAngle >= 360.0f)
	    {
	        // For example 450 becomes 90, and exactly 360 becomes 0.
	        fAngle = fAngle % 360.0f;
	    }
	    return fAngle;
	}
	
	/**
	 * Returns the text unchanged. The type argument does not affect the result.
	 */
	public static String getText(String text, int type) {
		return text;
	}
	
}
