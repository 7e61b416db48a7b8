/*
 * Converts between the numeric shape-property codes stored in the binary drawing records and the
 * document model's enums, colors, opacities, angles and anchors, in both directions. It also
 * writes picture data with a matching BSE record into the document stream. getBSEIndex and
 * getDIBPatternIndex drive the writing path: createBSE builds the record, the stream is moved to
 * its end so the current position becomes the data offset, writeDocxImage picks a normal or
 * special layout, and the resulting offset and size go into the BSE before it is added to
 * writer.oliveArtContent. Every member is static; the only state touched is the DrawingWriter
 * passed in.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtChildAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSpgr;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.drawing.util.Rectangle2D;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.docx.DocxImage;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.PatternSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.DarkenColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightenColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.EndLength;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.EndType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.EndWidth;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.LineCap;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.LineJoin;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

public class DocShapeUtils extends ShapeUtils {

	/**
	 * Flag masks come in pairs: each fX bit has an fUsefX mask exactly 16 bits higher
	 * (fPseudoInline 1 pairs with fUsefPseudoInline 65536 = 1 << 16). The same layout holds in the
	 * FillStyle, GroupShape, LineStyle, Protection and Shape groups below.
	 */
	public static final int Diagram_fDoFormat = 8;
	public static final int Diagram_fDoLayout = 2;
	public static final int Diagram_fPseudoInline = 1;
	public static final int Diagram_fReverse = 4;
	public static final int Diagram_fUsefDoFormat = 524288;
	public static final int Diagram_fUsefDoLayout = 131072;
	public static final int Diagram_fUsefPseudoInline = 65536;
	public static final int Diagram_fUsefReverse = 262144;
	/**
	 * FillStyle__fFilled (0x10) and FillStyle__fUsefFilled (0x100000) are the same masks that
	 * getFillColor tests on property 447.
	 */
	public static final int FillStyle__fFilled = 16;
	public static final int FillStyle__fHitTestFill = 8;
	public static final int FillStyle__fNoFillHitTest = 1;
	public static final int FillStyle__fRecolorFillAsPicture = 64;
	public static final int FillStyle__fUseShapeAnchor = 32;
	public static final int FillStyle__fUsefFilled = 1048576;
	public static final int FillStyle__fUsefHitTestFill = 524288;
	public static final int FillStyle__fUsefNoFillHitTest = 65536;
	public static final int FillStyle__fUsefRecolorFillAsPicture = 4194304;
	public static final int FillStyle__fUsefUseShapeAnchor = 2097152;
	public static final int FillStyle__fUsefillShape = 262144;
	public static final int FillStyle__fUsefillUseRect = 131072;
	public static final int FillStyle__fillShape = 4;
	public static final int FillStyle__fillUseRect = 2;
	/**
	 * GUIDE_START is Integer.MIN_VALUE and GUIDE_END is GUIDE_START + 127, so together they bound
	 * a range of 128 values with the sign bit set.
	 */
	public static final int GUIDE_END = -2147483521;
	public static final int GUIDE_START = -2147483648;
	public static final int GroupShape_fAllowOverlap = 512;
	public static final int GroupShape_fBehindDocument = 32;
	public static final int GroupShape_fEditedWrap = 64;
	public static final int GroupShape_fHidden = 2;
	public static final int GroupShape_fHorizRule = 2048;
	public static final int GroupShape_fIsBullet = 16384;
	public static final int GroupShape_fIsButton = 8;
	public static final int GroupShape_fLayoutInCell = 32768;
	public static final int GroupShape_fNoshadeHR = 4096;
	public static final int GroupShape_fOnDblClickNotify = 16;
	public static final int GroupShape_fOneD = 4;
	public static final int GroupShape_fPrint = 1;
	public static final int GroupShape_fReallyHidden = 256;
	public static final int GroupShape_fScriptAnchor = 128;
	public static final int GroupShape_fStandardHR = 8192;
	public static final int GroupShape_fUsefAllowOverlap = 33554432;
	public static final int GroupShape_fUsefBehindDocument = 2097152;
	public static final int GroupShape_fUsefEditedWrap = 4194304;
	public static final int GroupShape_fUsefHidden = 131072;
	public static final int GroupShape_fUsefHorizRule = 134217728;
	public static final int GroupShape_fUsefIsBullet = 1073741824;
	public static final int GroupShape_fUsefIsButton = 524288;
	/**
	 * At 1 << 31 this mask is negative as an int, so test it with (value & mask) != 0 rather than
	 * comparing the result against zero with >.
	 */
	public static final int GroupShape_fUsefLayoutInCell = -2147483648;
	public static final int GroupShape_fUsefNoshadeHR = 268435456;
	public static final int GroupShape_fUsefOnDblClickNotify = 1048576;
	public static final int GroupShape_fUsefOneD = 262144;
	public static final int GroupShape_fUsefPrint = 65536;
	public static final int GroupShape_fUsefReallyHidden = 16777216;
	public static final int GroupShape_fUsefScriptAnchor = 8388608;
	public static final int GroupShape_fUsefStandardHR = 536870912;
	public static final int GroupShape_fUsefUserDrawn = 67108864;
	public static final int GroupShape_fUserDrawn = 1024;
	public static final int LineStyle__fArrowheadsOK = 16;
	public static final int LineStyle__fHitTestLine = 4;
	public static final int LineStyle__fInsetPen = 64;
	public static final int LineStyle__fInsetPenOK = 32;
	public static final int LineStyle__fLine = 8;
	public static final int LineStyle__fLineFillShape = 2;
	public static final int LineStyle__fLineOpaqueBackColor = 512;
	public static final int LineStyle__fNoLineDrawDash = 1;
	public static final int LineStyle__fUsefArrowheadsOK = 1048576;
	public static final int LineStyle__fUsefHitTestLine = 262144;
	public static final int LineStyle__fUsefInsetPen = 4194304;
	public static final int LineStyle__fUsefInsetPenOK = 2097152;
	public static final int LineStyle__fUsefLine = 524288;
	public static final int LineStyle__fUsefLineFillShape = 131072;
	public static final int LineStyle__fUsefLineOpaqueBackColor = 33554432;
	public static final int LineStyle__fUsefNoLineDrawDash = 65536;
	public static final int Protection__fLockAdjustHandles = 2;
	public static final int Protection__fLockAgainstGrouping = 1;
	public static final int Protection__fLockAgainstSelect = 32;
	public static final int Protection__fLockAgainstUngrouping = 512;
	public static final int Protection__fLockAspectRatio = 128;
	public static final int Protection__fLockCropping = 16;
	public static final int Protection__fLockPosition = 64;
	public static final int Protection__fLockRotation = 256;
	public static final int Protection__fLockText = 4;
	public static final int Protection__fLockVertices = 8;
	public static final int Protection__fUsefLockAdjustHandles = 131072;
	public static final int Protection__fUsefLockAgainstGrouping = 65536;
	public static final int Protection__fUsefLockAgainstSelect = 2097152;
	public static final int Protection__fUsefLockAgainstUngrouping = 33554432;
	public static final int Protection__fUsefLockAspectRatio = 8388608;
	public static final int Protection__fUsefLockCropping = 1048576;
	public static final int Protection__fUsefLockPosition = 4194304;
	public static final int Protection__fUsefLockRotation = 16777216;
	public static final int Protection__fUsefLockText = 262144;
	public static final int Protection__fUsefLockVertices = 524288;
	public static final int Shape__fBackground = 1;
	public static final int Shape__fFlipHOverride = 128;
	public static final int Shape__fFlipVOverride = 64;
	public static final int Shape__fInitiator = 4;
	public static final int Shape__fLockShapeType = 8;
	public static final int Shape__fOleIcon = 32;
	public static final int Shape__fPolicyBarcode = 256;
	public static final int Shape__fPolicyLabel = 512;
	public static final int Shape__fPreferRelativeResize = 16;
	public static final int Shape__fUsefBackground = 65536;
	public static final int Shape__fUsefFlipHOverride = 8388608;
	public static final int Shape__fUsefFlipVOverride = 4194304;
	public static final int Shape__fUsefInitiator = 262144;
	public static final int Shape__fUsefLockShapeType = 524288;
	public static final int Shape__fUsefOleIcon = 2097152;
	public static final int Shape__fUsefPolicyBarcode = 16777216;
	public static final int Shape__fUsefPolicyLabel = 33554432;
	public static final int Shape__fUsefPreferRelativeResize = 1048576;
	/**
	 * The Text group runs the other way from the groups above: each value bit sits 16 bits above
	 * its fUsef bit (fSelectText is 1 << 27, fUsefSelectText is 1 << 11).
	 */
	public static final int Text__fAutoTextMargin = 268435456;
	public static final int Text__fFitShapeToText = 1073741824;
	public static final int Text__fSelectText = 134217728;
	public static final int Text__fUsefAutoTextMargin = 4096;
	public static final int Text__fUsefFitShapeToText = 16384;
	public static final int Text__fUsefSelectText = 2048;

	/**
	 * Compares type against each constant's flag() in turn. Any value that matches none of the
	 * four falls back to Both.
	 */
	public static TextWrappingSide getTextWrappingSide(int type) {
		if (TextWrappingSide.Both.flag() == type) {
			return TextWrappingSide.Both;
		} else if (TextWrappingSide.Left.flag() == type) {
			return TextWrappingSide.Left;
		} else if (TextWrappingSide.Right.flag() == type) {
			return TextWrappingSide.Right;
		} else if (TextWrappingSide.Largest.flag() == type) {
			return TextWrappingSide.Largest;
		}
		return TextWrappingSide.Both;
	}

	/**
	 * Checks each constant's flag() in order. An unmatched type gives Absolute, the same result as
	 * a type equal to Absolute's flag.
	 */
	public static HorizontalAlignment getHorizontalAlignment(int type) {
		if (HorizontalAlignment.Absolute.flag() == type) {
			return HorizontalAlignment.Absolute;
		} else if (HorizontalAlignment.Left.flag() == type) {
			return HorizontalAlignment.Left;
		} else if (HorizontalAlignment.Center.flag() == type) {
			return HorizontalAlignment.Center;
		} else if (HorizontalAlignment.Right.flag() == type) {
			return HorizontalAlignment.Right;
		} else if (HorizontalAlignment.Inside.flag() == type) {
			return HorizontalAlignment.Inside;
		} else if (HorizontalAlignment.Outside.flag() == type) {
			return HorizontalAlignment.Outside;
		}
		return HorizontalAlignment.Absolute;

	}

	/**
	 * Checks each constant's flag() in order. An unmatched type gives Absolute, the same result as
	 * a type equal to Absolute's flag.
	 */
	public static VerticalAlignment getVerticalAlignment(int type) {
		if (VerticalAlignment.Absolute.flag() == type) {
			return VerticalAlignment.Absolute;
		} else if (VerticalAlignment.Top.flag() == type) {
			return VerticalAlignment.Top;
		} else if (VerticalAlignment.Center.flag() == type) {
			return VerticalAlignment.Center;
		} else if (VerticalAlignment.Bottom.flag() == type) {
			return VerticalAlignment.Bottom;
		} else if (VerticalAlignment.Inside.flag() == type) {
			return VerticalAlignment.Inside;
		} else if (VerticalAlignment.Outside.flag() == type) {
			return VerticalAlignment.Outside;
		}
		return VerticalAlignment.Absolute;
	}

	/**
	 * Stored codes 0 to 3 map to Margin, Page, Column and Character. Any other code reads as
	 * Column.
	 */
	public static HorizontalRelativePositioning getHorizontalRelativePositioning(int type) {
		if (0 == type) {
			return HorizontalRelativePositioning.Margin;
		} else if (1 == type) {
			return HorizontalRelativePositioning.Page;
		} else if (2 == type) {
			return HorizontalRelativePositioning.Column;
		} else if (3 == type) {
			return HorizontalRelativePositioning.Character;
		}
		return HorizontalRelativePositioning.Column;
	}

	/**
	 * Inverse of getHorizontalRelativePositioning for the four known values. Any other argument,
	 * null included, yields 1, the code that reads back as Page.
	 */
	public static int revertHorizontalRelativePositioning(HorizontalRelativePositioning type) {
		if (HorizontalRelativePositioning.Margin == type) {
			return 0;
		} else if (HorizontalRelativePositioning.Page == type) {
			return 1;
		} else if (HorizontalRelativePositioning.Column == type) {
			return 2;
		} else if (HorizontalRelativePositioning.Character == type) {
			return 3;
		}
		return 1;
	}

	/**
	 * Stored codes 0 to 3 map to Margin, Page, Paragraph and Line. Any other code reads as
	 * Paragraph.
	 */
	public static VerticalRelativePositioning getVerticalRelativePositioning(int type) {
		if (0 == type) {
			return VerticalRelativePositioning.Margin;
		} else if (1 == type) {
			return VerticalRelativePositioning.Page;
		} else if (2 == type) {
			return VerticalRelativePositioning.Paragraph;
		} else if (3 == type) {
			return VerticalRelativePositioning.Line;
		}
		return VerticalRelativePositioning.Paragraph;

	}

	/**
	 * Inverse of getVerticalRelativePositioning for the four known values. Any other argument,
	 * null included, yields 1, the code that reads back as Page.
	 */
	public static int revertVerticalRelativePositioning(VerticalRelativePositioning type) {
		if (VerticalRelativePositioning.Margin == type) {
			return 0;
		} else if (VerticalRelativePositioning.Page == type) {
			return 1;
		} else if (VerticalRelativePositioning.Paragraph == type) {
			return 2;
		} else if (VerticalRelativePositioning.Line == type) {
			return 3;
		}
		return 1;
	}

	/**
	 * 线条属性类型
	 */
	public static LineJoin getLineJoin(int type) {
		// Codes 0 to 2 are the values that getValueFromLineJoinEnum writes back. Out-of-range
		// codes read as Miter.
		switch (type) {
		case 0:
			return LineJoin.Bevel;
		case 1:
			return LineJoin.Miter;
		case 2:
			return LineJoin.Round;
		default:
			return LineJoin.Miter;
		}
	}

	/**
	 * Codes 0 to 2 are the values that getValueFromLineCapEnum writes back. Out-of-range codes
	 * read as Round.
	 */
	public static LineCap getLineCap(int type) {
		switch (type) {
		case 0:
			return LineCap.Round;
		case 1:
			return LineCap.Square;
		case 2:
			return LineCap.Flat;
		default:
			return LineCap.Round;
		}
	}

	/**
	 * 线条格式属性类型
	 */
	public static LineDashProperty getLineDashProperty(int type) {
		// Codes 0 to 10 follow the same order that getValueFromLineDashProperty writes, so every
		// listed style survives a round trip. Other codes read as SOLID.
		switch (type) {
		case 0:
			return LineDashProperty.SOLID;
		case 1:
			return LineDashProperty.SYSTEM_DASH;
		case 2:
			return LineDashProperty.SYSTEM_DOT;
		case 3:
			return LineDashProperty.SYSTEM_DASH_DOT;
		case 4:
			return LineDashProperty.SYSTEM_DASH_DOT_DOT;
		case 5:
			return LineDashProperty.DOT;
		case 6:
			return LineDashProperty.DASH;
		case 7:
			return LineDashProperty.LARGE_DASH;
		case 8:
			return LineDashProperty.DASH_DOT;
		case 9:
			return LineDashProperty.LARGE_DASH_DOT;
		case 10:
			return LineDashProperty.LARGE_DASH_DOT_DOT;
		default:
			return LineDashProperty.SOLID;
		}
	}

	/**
	 * Codes 0 to 4 mirror getValueFromLineCompoundType. Any other code reads as a single line.
	 */
	public static LineCompoundType getLineCompoundType(int type) {
		switch (type) {
		case 0:
			return LineCompoundType.SINGLE_LINE;
		case 1:
			return LineCompoundType.DOUBLE_LINES;
		case 2:
			return LineCompoundType.THICK_THIN_LINES;
		case 3:
			return LineCompoundType.THIN_THICK_LINES;
		case 4:
			return LineCompoundType.THIN_THICK_THIN_LINES;
		default:
			return LineCompoundType.SINGLE_LINE;
		}
	}

	/**
	 * Codes 0 to 2 mirror getValueFromEndWidthEnum. Out-of-range codes read as Medium.
	 */
	public static EndWidth getEndWidth(int type) {
		switch (type) {
		case 0:
			return EndWidth.Small;
		case 1:
			return EndWidth.Medium;
		case 2:
			return EndWidth.Large;
		default:
			return EndWidth.Medium;
		}
	}

	/**
	 * Codes 0 to 2 mirror getValueFromEndLengthEnum. Out-of-range codes read as Medium.
	 */
	public static EndLength getEndLength(int type) {
		switch (type) {
		case 0:
			return EndLength.Small;
		case 1:
			return EndLength.Medium;
		case 2:
			return EndLength.Large;
		default:
			return EndLength.Medium;
		}
	}

	/**
	 * Codes 0 to 5 mirror getValueFromEndTypeEnum. Unknown codes read as NONE, which writes back
	 * as 0.
	 */
	public static EndType getEndType(int type) {
		switch (type) {
		case 0:
			return EndType.NONE;
		case 1:
			return EndType.TRIANGLE;
		case 2:
			return EndType.STEALTH;
		case 3:
			return EndType.DIAMOND;
		case 4:
			return EndType.OVAL;
		case 5:
			return EndType.ARROW;
		default:
			return EndType.NONE;
		}
	}

	/**
	 * 渐变填充方法名转换为渐变类型值
	 */
	public static int getShadeTypeByMethodProp(String methodType) {
		// Trimming first lets padded names match, and a null argument throws NullPointerException
		// here. The codes 4 to 8 are the ones getShadeMethod maps back to names. An unknown name
		// gives 0, which getShadeMethod renders as "olivefillShade".
		methodType = methodType.trim();
		if (methodType.equals("olivefillShade")) {
			return 4;
		} else if (methodType.equals("olivefillShadeCenter")) {
			return 5;
		} else if (methodType.equals("olivefillShadeShape")) {
			return 6;
		} else if (methodType.equals("olivefillShadeScale")) {
			return 7;
		} else if (methodType.equals("olivefillShadeTitle")) {
			return 8;
		} else {
			return 0;
		}
	}

	/**
	 * Round, Square and Flat give 0, 1 and 2, the codes getLineCap reads. Any other enum value
	 * writes 2. A null getValue() makes the switch throw NullPointerException.
	 */
	public static int getValueFromLineCapEnum(EnumProperty<LineCap> lineCapEnum) {
		int returnValue = 0;
		switch (lineCapEnum.getValue()) {
		case Round:
			returnValue = 0;
			break;
		case Square:
			returnValue = 1;
			break;
		case Flat:
			returnValue = 2;
			break;
		default:
			returnValue = 2;
			break;
		}
		return returnValue;
	}

	/**
	 * Inverse of getLineJoin. Any other enum value writes 0, which reads back as Bevel.
	 */
	public static int getValueFromLineJoinEnum(EnumProperty<LineJoin> lineJoinEnum) {
		int returnValue = 0;
		switch (lineJoinEnum.getValue()) {
		case Bevel:
			returnValue = 0;
			break;
		case Miter:
			returnValue = 1;
			break;
		case Round:
			returnValue = 2;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	/**
	 * NONE and any unlisted value both write 0, which getEndType reads as NONE.
	 */
	public static int getValueFromEndTypeEnum(EnumProperty<EndType> endTypeEnum) {
		int returnValue = 0;
		switch (endTypeEnum.getValue()) {
		case TRIANGLE:
			returnValue = 1;
			break;
		case STEALTH:
			returnValue = 2;
			break;
		case DIAMOND:
			returnValue = 3;
			break;
		case OVAL:
			returnValue = 4;
			break;
		case ARROW:
			returnValue = 5;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	/**
	 * Small and any unlisted value keep the initial 0, which getEndWidth reads back as Small.
	 */
	public static int getValueFromEndWidthEnum(EnumProperty<EndWidth> endWidthEnum) {
		int returnValue = 0;
		switch (endWidthEnum.getValue()) {
		case Medium:
			returnValue = 1;
			break;
		case Large:
			returnValue = 2;
			break;
		default:
			break;
		}
		return returnValue;
	}

	/**
	 * Small and any unlisted value give 0, which getEndLength reads back as Small.
	 */
	public static int getValueFromEndLengthEnum(EnumProperty<EndLength> endLengthEnum) {
		int returnValue = 0;
		switch (endLengthEnum.getValue()) {
		case Medium:
			returnValue = 1;
			break;
		case Large:
			returnValue = 2;
			break;
		default:
			returnValue = 0;
			break;
		}
		return returnValue;
	}

	/**
	 * Matching uses equals on the argument, so dashProperty must be non-null. Unlisted styles keep
	 * 0, which reads back as SOLID.
	 */
	public static int getValueFromLineDashProperty(LineDashProperty dashProperty) {
		int returnValue = 0;
		if (dashProperty.equals(LineDashProperty.SOLID)) {
			returnValue = 0;
		} else if (dashProperty.equals(LineDashProperty.SYSTEM_DASH)) {
			returnValue = 1;
		} else if (dashProperty.equals(LineDashProperty.SYSTEM_DOT)) {
			returnValue = 2;
		} else if (dashProperty.equals(LineDashProperty.SYSTEM_DASH_DOT)) {
			returnValue = 3;
		} else if (dashProperty.equals(LineDashProperty.SYSTEM_DASH_DOT_DOT)) {
			returnValue = 4;
		} else if (dashProperty.equals(LineDashProperty.DOT)) {
			returnValue = 5;
		} else if (dashProperty.equals(LineDashProperty.DASH)) {
			returnValue = 6;
		} else if (dashProperty.equals(LineDashProperty.LARGE_DASH)) {
			returnValue = 7;
		} else if (dashProperty.equals(LineDashProperty.DASH_DOT)) {
			returnValue = 8;
		} else if (dashProperty.equals(LineDashProperty.LARGE_DASH_DOT)) {
			returnValue = 9;
		} else if (dashProperty.equals(LineDashProperty.LARGE_DASH_DOT_DOT)) {
			returnValue = 10;
		}
		return returnValue;
	}

	/**
	 * Matching uses ==, so a null or unlisted type simply gives 0, the single-line code.
	 */
	public static int getValueFromLineCompoundType(LineCompoundType compoundType) {
		int returnValue = 0;
		if (compoundType == LineCompoundType.SINGLE_LINE) {
			returnValue = 0;
		} else if (compoundType == LineCompoundType.DOUBLE_LINES) {
			returnValue = 1;
		} else if (compoundType == LineCompoundType.THICK_THIN_LINES) {
			returnValue = 2;
		} else if (compoundType == LineCompoundType.THIN_THICK_LINES) {
			returnValue = 3;
		} else if (compoundType == LineCompoundType.THIN_THICK_THIN_LINES) {
			returnValue = 4;
		}
		return returnValue;
	}

	/**
	 * Builds a new mutable list of 13 lock names in a fixed order on every call. A caller may
	 * change its copy without affecting later calls.
	 */
	public static List<LOCKNAME> getLockNameList() {
		List<LOCKNAME> list = new ArrayList<LOCKNAME>();
		list.add(LOCKNAME.noAdjustHandles);
		list.add(LOCKNAME.noChangeArrowheads);
		list.add(LOCKNAME.noChangeAspect);
		list.add(LOCKNAME.noChangeShapeType);
		list.add(LOCKNAME.noEditPoints);
		list.add(LOCKNAME.noGroup);
		list.add(LOCKNAME.noUnGroup);
		list.add(LOCKNAME.noMove);
		list.add(LOCKNAME.noRotation);
		list.add(LOCKNAME.noSelection);
		list.add(LOCKNAME.noTextEdit);
		list.add(LOCKNAME.noCrop);
		list.add(LOCKNAME.noResize);
		return list;
	}

	/**
	 * Transfers a BGR value to an opaque RGB color.
	 */
	public static Color getColor(int argb) {
		// Swaps the red and blue channels read from argb and forces alpha to 255, whatever the
		// input's top byte. For example, a value whose red reads 0x11 and blue reads 0x33 becomes
		// a color with red 0x33 and blue 0x11.
		Color color = new Color(argb, false);
		return new Color(color.getBlue(), color.getGreen(), color.getRed(), 255);
	}

	/**
	 * Adjusts argb using the mode and strength packed in color, after color goes through the same
	 * channel swap as getColor. The kept case returns argb unchanged, alpha included. The two
	 * adjusting modes return an opaque value from getRGB.
	 */
	public static int getWordColor(int argb, int color) {
		int returnValue = argb;
		Color color1 = new Color(argb, false);
		int red = color1.getRed();
		int green = color1.getGreen();
		int blue = color1.getBlue();
		Color param = getColor(color);
		int red1;
		int green1 = param.getGreen();
		int blue1 = param.getBlue();
		// green 0 with blue 255 keeps the original color
		if (green1 != 0 || blue1 != 255) {
			// green1 selects the adjustment and blue1 gives its strength out of 256. Any green
			// value other than 1 or 2 returns -1, including green 0 with a blue other than 255.
			switch (green1) {
			case 1:
				// Mode 1 scales each channel toward 0. For example, blue1 = 128 gives a ratio of
				// 0.5, so red 200 becomes 100.
				float ration = (float) blue1 / (float) 256;
				red1 = Math.round(red * ration);
				green1 = Math.round(green * ration);
				blue1 = Math.round(blue * ration);
				returnValue = new Color(red1, green1, blue1, 255).getRGB();
				break;
			case 2:
				// Mode 2 scales each channel's distance from 255 instead. With a ratio of 0.5, red
				// 200 is 55 away, round(27.5) = 28, and the result is 255 - 28 = 227, closer to
				// 255.
				float ration2 = (float) blue1 / 256.f;
				red1 = Math.round((255 - red) * ration2);
				green1 = Math.round((255 - green) * ration2);
				blue1 = Math.round((255 - blue) * ration2);
				returnValue = new Color(255 - red1, 255 - green1, 255 - blue1, 255).getRGB();
				break;
			default:
				returnValue = -1;
				break;
			}
		}
		return returnValue;
	}

	public static Color getLineColor(OliveArtOPT opt) {
		// When property 448 is missing, -16777216 (0xFF000000) is used. Its three color bytes are
		// zero, so getColor turns it into opaque black.
		OliveArtProperty col1 = opt.getOliveArtPropertyById(448);
		return getColor(col1 == null ? -16777216 : col1.getValue());
	}

	public static Color getFillColor(OliveArtOPT opt) {
		Color fillColor = null;
		OliveArtProperty col = opt.getOliveArtPropertyById(385);

		OliveArtProperty info = opt.getOliveArtPropertyById(447);
		// If property 447 has the FillStyle__fUsefFilled bit set but FillStyle__fFilled clear, the
		// method returns null for no fill before any color is examined.
		if (info != null && (info.getValue() & 0x100000) != 0 && (info.getValue() & 0x10) == 0) {
			return null;
		}

		// Without property 385 the color is inferred from other properties. Through getColor, both
		// 0 and -16777216 become opaque black and -1 becomes opaque white.
		if (col == null) {
			int colorValue = 0;
			// At this point 447 is present and the early return did not fire. The fill is white
			// only when both the fUsef and fFilled bits are set; otherwise it stays 0, which is
			// black.
			if (info != null) {
				if ((info.getValue() & 0x100000) != 0 && (info.getValue() & 0x10) != 0) {
					colorValue = -1;
				}
			} else {
				// With no 447, property 772 decides: 9 gives white, 8 gives black, and any other
				// value stays 0, which is also black.
				OliveArtProperty info1 = opt.getOliveArtPropertyById(772);
				if (info1 != null) {
					if (9 == info1.getValue()) {
						colorValue = -1;
					} else if (8 == info1.getValue()) {
						colorValue = -16777216;
					}
				} else {
					// With neither 447 nor 772 present, the fill is white when 769 is also absent
					// and black when 769 exists.
					OliveArtProperty info2 = opt.getOliveArtPropertyById(769);
					if (info2 == null) {
						colorValue = -1;
					}
				}
			}
			fillColor = getColor(colorValue);
		} else {
			// An explicit property 385 color goes through the same red/blue swap.
			fillColor = getColor(col.getValue());
		}
		return fillColor;
	}

	/**
	 * Scales a stored 0 to 65536 value onto 0 to 100000. For example, 32768 gives 50000. A missing
	 * property or an out-of-range value gives the full-scale 100000.
	 */
	public static int getOpacity(OliveArtOPT opt, short pid) {
		OliveArtProperty col = opt.getOliveArtPropertyById(pid);
		if (col != null) {
			int value = col.getValue();
			if (value >= 0 && value <= 65536) {
				// The cast truncates, so a stored 1 gives 1.52... and becomes 1.
				return (int) ((col.getValue() / 65536D) * 1000d * 100d);
			}
		}
		return 100 * 1000;
	}

	/**
	 * Only ARGBColorProperty inputs produce a result, as {color with red and blue swapped, alpha
	 * on the 100000 scale}. How the filters are used depends on propertyType.
	 */
	public static int[] getPresentColorAndAlpha(ColorPropertyExt colorProperty, ShapePropertyType propertyType) {
		if (ColorPropertyExt.ARGBColorProperty.class.isInstance(colorProperty)) {
			ImmutableList<? extends ColorFilter> colorFilters = ((ColorPropertyExt.ARGBColorProperty) colorProperty)
					.getColorFilters();
			int colorPresentValue = ((ColorPropertyExt.ARGBColorProperty) colorProperty).getColorPresentValue();
			Color color = new Color(colorPresentValue, true);
			if (colorFilters != null && colorFilters.size() > 0) {
				// On the DocShape path only the first AlphaColorFilter counts, and lighten or
				// darken filters are ignored. A non-empty filter list with no alpha filter returns
				// null.
				if (ShapePropertyType.DocShape == propertyType) {
					for (int i = 0; i < colorFilters.size(); i++) {
						if (AlphaColorFilter.class.isInstance((ColorFilter) colorFilters.get(i))) {
							int alphaValue = ((AlphaColorFilter) (ColorFilter) colorFilters.get(i))
									.getAlphaColorFilter();
							// The color part swaps red and blue, the same way getColor does.
							return new int[] { new Color(color.getBlue(), color.getGreen(), color.getRed()).getRGB(),
									alphaValue };
						}
					}
					return null;
				} else if (ShapePropertyType.DocxShape == propertyType) {
					int[] ret = new int[2];
					boolean hasAlpha = false;
					for (int i = 0; i < colorFilters.size(); i++) {
						if (AlphaColorFilter.class.isInstance((ColorFilter) colorFilters.get(i))) {
							hasAlpha = true;
							ret[1] = ((AlphaColorFilter) (ColorFilter) colorFilters.get(i)).getAlphaColorFilter();
						} else if (LightenColorFilter.class.isInstance((ColorFilter) colorFilters.get(i))) {
							colorPresentValue = ((LightenColorFilter) (ColorFilter) colorFilters.get(i))
									.filter(colorPresentValue);
						} else if (DarkenColorFilter.class.isInstance((ColorFilter) colorFilters.get(i))) {
							colorPresentValue = ((DarkenColorFilter) (ColorFilter) colorFilters.get(i))
									.filter(colorPresentValue);
						}
					}
					Color newColor = new Color(colorPresentValue, true);
					ret[0] = new Color(newColor.getBlue(), newColor.getGreen(), newColor.getRed()).getRGB();
					if (!hasAlpha) {
						ret[1] = 100 * 1000;
					}
					return ret;
				}
			} else {
				// When there are no filters, the swapped color is paired with full-scale alpha
				// 100000.
				return new int[] { new Color(color.getBlue(), color.getGreen(), color.getRed()).getRGB(), 100 * 1000 };
			}
		}
		// A non-ARGB property returns null. So does a filtered color whose propertyType is neither
		// DocShape nor DocxShape.
		return null;
	}

	/**
	 * Inverse of getOpacity, rounded up: 50000 gives 32768, and 1 gives ceil(0.655) = 1, so a
	 * small non-zero opacity does not become 0. Values outside 0 to 100000 give 65536.
	 */
	public static int revertOpacity(int op) {
		if (op >= 0 && op <= 100 * 1000) {
			return (int) Math.ceil(op * 65536D / (100000D));
		}
		return 65536;
	}

	public static int getFillAngle(OliveArtOPT opt) {
		OliveArtProperty col = opt.getOliveArtPropertyById(395);
		// The 16.16 value is integer-divided before % 360, so fractions are dropped and whole
		// turns are removed. For example, 450 * 65536 gives 90. Negative values keep their sign
		// under %, so -90 reaches dealFillAngle as -90.
		return dealFillAngle(((col == null ? 0 : col.getValue()) / 65536) % 360);
	}

	public static double getRotation(OliveArtOPT opt) {
		OliveArtProperty it = opt.getOliveArtPropertyById(4);
		// Rotation is stored as fixed point over 65536, so 2949120 gives 45.0. A missing property
		// gives 0, and a present one must be an OliveArtSimpleProperty or the cast throws.
		double rotation = (it == null ? 0 : ((OliveArtSimpleProperty) it).getValue()) / 65536.0;
		return normalizeAngle(rotation);
	}

	/**
	 * Inverse of the scaling in getRotation: 45.0 gives 2949120, rounded to the nearest integer.
	 */
	public static int formatRotation(double rotation) {
		return (int) Math.round(rotation * 65536);
	}

	public static Rectangle getAnchorFromSpContainer(OliveArtContainer spContainer) {
		// Returns null unless the container type is -4092, its shape is a child, and a child
		// anchor exists. Left, top, right and bottom become x, y, width and height: 100, 50, 300,
		// 150 gives (100, 50, 200, 100).
		if (-4092 == spContainer.getType()) {
			if (spContainer.getSpFromSpContainer().isChild()) {
				OliveArtChildAnchor childAnchor = spContainer.getChildAnchorFromSpContainer();
				if (childAnchor != null) {
					return new Rectangle2D.Double(childAnchor.getXleft(), childAnchor.getYtop(), childAnchor
							.getXright() - childAnchor.getXleft(), childAnchor.getYbottom() - childAnchor.getYtop())
							.getBounds();
				}
			}
		}
		return null;
	}

	public static Rectangle getSpgrAnchorFromSpContainer(OliveArtContainer oliveArtContainer) {
		// Same conversion as getAnchorFromSpContainer, but it uses the group rectangle from the
		// Spgr record. It returns null when the type differs or there is no Spgr.
		if (-4092 == oliveArtContainer.getType()) {
			OliveArtSpgr oliveArtSpgr = oliveArtContainer.getSpgrFromSpContainer();
			if (oliveArtSpgr != null) {
				return new Rectangle2D.Double(oliveArtSpgr.getRectX1(), oliveArtSpgr.getRectY1(),
						oliveArtSpgr.getRectX2() - oliveArtSpgr.getRectX1(),
						oliveArtSpgr.getRectY2() - oliveArtSpgr.getRectY1()).getBounds();
			}
		}
		return null;
	}

	public static OliveArtBSE createBSE(ImageSource imageSource) {
		// The Win32 and MacOS types are derived from blipType: 2 gives (2, 4), 3 or 4 gives (3,
		// 4), and any other type uses blipType for both.
		int blipType = getBlipType(imageSource.getMimeType());
		OliveArtBSE oliveArtBSE = new OliveArtBSE((byte) blipType);
		if (2 == blipType) {
			oliveArtBSE.setBlipTypeWin32((byte) 2);
			oliveArtBSE.setBlipTypeMacOS((byte) 4);
		} else if (3 == blipType || 4 == blipType) {
			oliveArtBSE.setBlipTypeWin32((byte) 3);
			oliveArtBSE.setBlipTypeMacOS((byte) 4);
		} else {
			oliveArtBSE.setBlipTypeWin32((byte) blipType);
			oliveArtBSE.setBlipTypeMacOS((byte) blipType);
		}

		// 生成UID
		byte[] uid = new byte[16];
		// The uid array is filled in place and stored on the BSE. Callers later pass
		// oliveArtBSE.getUid() to writeDocxImage, so the data record carries the same UID.
		ShapeUtils.generateUID(uid);
		oliveArtBSE.setUid(uid);
		oliveArtBSE.setTag((short) 0x00ff);
		oliveArtBSE.setRef(0x01);
		return oliveArtBSE;
	}

	public static int getDIBPatternIndex(PresetPattern pattern, DrawingWriter writer) throws IOException {
		// Wraps the preset pattern as an image source so it can be stored through the same BSE and
		// data-writing path as a picture.
		PatternSource pattern2 = new PatternSource(pattern);
		ImageSource imageSource = new ReplaceableImageSource(pattern2);

		OliveArtBSE oliveArtBSE = createBSE(imageSource);
		// Seeking to the end before reading position() makes the offset point at the first byte of
		// this image's data. Earlier blips in the stream are left untouched.
		writer.wordDocumentStream.seek(OLEOutputStream2.SeekType.end, 0);
		int offset = (int) writer.wordDocumentStream.position();
		int size = writeDocxImage(imageSource, writer.wordDocumentStream, oliveArtBSE.getUid());
		oliveArtBSE.setOffset(offset);
		oliveArtBSE.setSize(size);
		// Returns the index assigned by addBSE, which callers use to refer to this pattern
		// picture.
		return writer.oliveArtContent.addBSE(oliveArtBSE);
	}

	public static int getBSEIndex(int blipIndex, DrawingWriter writer) throws IOException {
		// Looks the image up by blipIndex. When nothing is found, nothing is written and -1 is
		// returned.
		ImageSource imageSource = writer.wordDocument.getImage(blipIndex);
		int bseIndex = -1;
		if (imageSource != null) {
			OliveArtBSE oliveArtBSE = createBSE(imageSource);
			// The source must be a ReplaceableImageSource. Its original source decides how the
			// bytes are copied.
			ImageSource realImageinfo = ((ReplaceableImageSource) imageSource).getOriginalSource();
			if (DocImage.class.isInstance(realImageinfo)) {
				writer.wordDocumentStream.seek(OLEOutputStream2.SeekType.end, 0);
				int offset = (int) writer.wordDocumentStream.position();
				DocImage docImage = (DocImage) realImageinfo;
				// A DocImage copies its own record. The size is taken from the copied picture's
				// data block size, not counted here.
				int dataBolckSize = docImage.copyTo(writer.wordDocumentStream).picture.getDataBlockSize();
				oliveArtBSE.setOffset(offset);
				oliveArtBSE.setSize(dataBolckSize);
			} else if (DocxImage.class.isInstance(realImageinfo)) {
				writer.wordDocumentStream.seek(OLEOutputStream2.SeekType.end, 0);
				int offset = (int) writer.wordDocumentStream.position();
				// A DocxImage goes through writeDocxImage with the BSE's uid, and the returned
				// byte count becomes the size.
				int blockSize = writeDocxImage((DocxImage) realImageinfo, writer.wordDocumentStream,
						oliveArtBSE.getUid());
				oliveArtBSE.setOffset(offset);
				oliveArtBSE.setSize(blockSize);
			}

			// The BSE is added whenever the image exists, after its offset and size have been set.
			bseIndex = writer.oliveArtContent.addBSE(oliveArtBSE);
		}
		return bseIndex;
	}

	/** 写入一张图片的数据，返回写入的字节数 */
	private static int writeDocxImage(ImageSource imageSource, OLEOutputStream2 output, byte[] uid) throws IOException {
		int bitesCount = 0;
		// Only blip type 3 whose stream starts with a WMF header takes the special path. Every
		// other type uses the normal layout.
		if (3 == getBlipType(imageSource.getMimeType())) {
			if (hasWMFHeader(imageSource.getStream()))
				bitesCount = writeDocxImageSpecial(imageSource, output, uid);
			else
				bitesCount = writeDocxImageNormal(imageSource, output, uid);
		} else
			bitesCount = writeDocxImageNormal(imageSource, output, uid);
		return bitesCount;
	}

	private static int writeDocxImageNormal(ImageSource imageSource, OLEOutputStream2 output, byte[] uid)
			throws IOException {
		byte[] tempBuf = null;
		int bytesCount = 0;
		// Synchronizing on output keeps one image's header and data contiguous against other
		// threads that lock the same stream. streamSize is read first because the header's length
		// field depends on it.
		synchronized (output) {
			int blipType = getBlipType(imageSource.getMimeType());
			int streamSize = getStreamSize(imageSource);
			switch (blipType) {
			case 2:
			case 3:
			case 4:
				// 根据图片类型写入相应的type
				if (2 == blipType)
					output.putUShort(0x3d40);
				else if (3 == blipType)
					output.putUShort(0x2160);
				else if (4 == blipType)
					output.putUShort(0x5420);
				// The second 16-bit field is derived from blipType, so each type gets its own
				// value.
				output.putUShort(blipType - 0x0FE8);
				// The length field excludes the 8 bytes written so far and counts the remaining 50
				// header bytes plus the data. For example, streamSize 1000 gives 1050.
				output.putInt(streamSize + 0x10 + 34);
				output.write(uid);
				output.putInt(streamSize);
				output.putInt(0);
				output.putInt(0);
				output.putInt(0xc8);
				output.putInt(0xc8);
				output.putInt(2540000);
				output.putInt(2540000);
				output.putInt(streamSize);
				output.putByte((byte) 0xFE);
				output.putByte((byte) 0xFE);
				// 0x3A = 58 is every header byte written above: 8 + 16 for the uid + 34.
				bytesCount = 0x3A;
				break;
			case 5:
			case 6:
			case 7:
				if (5 == blipType)
					output.putUShort(0x46A0);
				else if (6 == blipType)
					output.putUShort(0x6E00);
				else if (7 == blipType) {
					output.putUShort(0x7A80);
					// Shrinks the size by 14 when a BMP header is present, because the data
					// written later goes through delBMPHeaderForDIB and the length field must
					// match it.
					if (hasBMPHeaderInDIB(imageSource.getStream())) {
						streamSize -= 14;
					}
				}
				output.putUShort(blipType - 0x0FE8);
				// The length is the 16-byte uid plus 1 byte plus the data. 0x19 = 25 counts the
				// header bytes written: 8 + 16 + 1.
				output.putInt(streamSize + 0x10 + 1);
				output.write(uid);
				output.putByte((byte) 255);
				bytesCount = 0x19;
				break;
			}
			InputStream input = imageSource.getStream();
			// 写入图片数据
			if (7 != blipType) {
				tempBuf = new byte[1024];
				int readedBytes = 0;
				try {
					while (input.available() > 0) {
						readedBytes = input.read(tempBuf);
						if (readedBytes < 0)
							break;
						bytesCount += readedBytes;
						output.write(tempBuf, 0, readedBytes);
					}
				} finally {
					input.close();
				}
			} else {
				// 去掉BMP文件头
				tempBuf = delBMPHeaderForDIB(input);
				// The stripped array is written in one call and its full length is added to the
				// header count.
				output.write(tempBuf);
				bytesCount += tempBuf.length;
			}
		}

		// The total is header bytes plus data bytes, which callers store as the BSE size.
		return bytesCount;
	}

	private static int writeDocxImageSpecial(ImageSource imageSource, OLEOutputStream2 output, byte[] uid)
			throws IOException {
		synchronized (output) {
			int bytesCount = 0;
			// createPicture builds the picture record, which writes itself. The returned count is
			// 8 plus its raw data length.
			OliveArtPicture pic = createPicture(imageSource);
			pic.write(output);
			bytesCount = 8 + pic.getRawData().length;
			return bytesCount;
		}
	}

	/**
	 * Inverse of getShadeTypeByMethodProp for codes 5 to 8. Code 4, and any other value, gives
	 * "olivefillShade".
	 */
	public static String getShadeMethod(int shadeType) {
		switch (shadeType) {
		case 5:
			return "olivefillShadeCenter";
		case 6:
			return "olivefillShadeShape";
		case 7:
			return "olivefillShadeScale";
		case 8:
			return "olivefillShadeTitle";
		}
		return "olivefillShade";
	}
}
