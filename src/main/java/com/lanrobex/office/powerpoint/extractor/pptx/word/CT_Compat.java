/*
 * Collects the child records of one element into fields named after those children.
 * getHandlerWithSetMember takes a child element's name, creates a CT_OnOff, stores it in the field
 * spelled exactly like that name and returns it so data can be set on it. A field left null means
 * no child of that name was handled, so presence and absence are told apart without any default
 * value. The element's own attributes are not read, and a child name outside the known set raises
 * an exception instead of being skipped.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Each CT_OnOff field below pairs with one branch of getHandlerWithSetMember that tests the
 * identical string. A field added without its own branch is never filled by parsing through this
 * class, and a new branch must assign the same field it returns.
 */
public class CT_Compat extends ElementRecord {
	
	/**
	 * Fields are public and start null. After parsing through this class, a non-null value means
	 * the matching child was handled at least once, so readers must null-check before use.
	 */
	public CT_OnOff useSingleBorderforContiguousCells;
	
	public CT_OnOff wpJustification;
	
	public CT_OnOff noTabHangInd;
	
	public CT_OnOff noLeading;
	
	public CT_OnOff spaceForUL;
	
	public CT_OnOff noColumnBalance;
	
	public CT_OnOff balanceSingleByteDoubleByteWidth;
	
	public CT_OnOff noExtraLineSpacing;
	
	public CT_OnOff doNotLeaveBackslashAlone;
	
	public CT_OnOff ulTrailSpace;
	
	public CT_OnOff doNotExpandShiftReturn;
	
	public CT_OnOff spacingInWholePoints;
	
	public CT_OnOff lineWrapLikeWord6;
	
	public CT_OnOff printBodyTextBeforeHeader;
	
	public CT_OnOff printColBlack;
	
	public CT_OnOff wpSpaceWidth;
	
	public CT_OnOff showBreaksInFrames;
	
	public CT_OnOff subFontBySize;
	
	public CT_OnOff suppressBottomSpacing;
	
	public CT_OnOff suppressTopSpacing;
	
	public CT_OnOff suppressSpacingAtTopOfPage;
	
	public CT_OnOff suppressTopSpacingWP;
	
	public CT_OnOff suppressSpBfAfterPgBrk;
	
	public CT_OnOff swapBordersFacingPages;
	
	public CT_OnOff convMailMergeEsc;
	
	public CT_OnOff truncateFontHeightsLikeWP6;
	
	public CT_OnOff mwSmallCaps;
	
	public CT_OnOff usePrinterMetrics;
	
	public CT_OnOff doNotSuppressParagraphBorders;
	
	public CT_OnOff wrapTrailSpaces;
	
	public CT_OnOff footnoteLayoutLikeWW8;
	
	public CT_OnOff shapeLayoutLikeWW8;
	
	public CT_OnOff alignTablesRowByRow;
	
	public CT_OnOff forgetLastTabAlignment;
	
	public CT_OnOff adjustLineHeightInTable;
	
	public CT_OnOff autoSpaceLikeWord95;
	
	public CT_OnOff noSpaceRaiseLower;
	
	public CT_OnOff doNotUseHTMLParagraphAutoSpacing;
	
	public CT_OnOff layoutRawTableWidth;
	
	public CT_OnOff layoutTableRowsApart;
	
	public CT_OnOff useWord97LineBreakRules;
	
	public CT_OnOff doNotBreakWrappedTables;
	
	public CT_OnOff doNotSnapToGridInCell;
	
	public CT_OnOff selectFldWithFirstOrLastChar;
	
	public CT_OnOff applyBreakingRules;
	
	public CT_OnOff doNotWrapTextWithPunct;
	
	public CT_OnOff doNotUseEastAsianBreakRules;
	
	public CT_OnOff useWord2002TableStyleRules;
	
	public CT_OnOff growAutofit;
	
	public CT_OnOff useFELayout;
	
	public CT_OnOff useNormalStyleForList;
	
	public CT_OnOff doNotUseIndentAsNumberingTabStop;
	
	public CT_OnOff useAltKinsokuLineBreakRules;
	
	public CT_OnOff allowSpaceOfSameStyleInTable;
	
	public CT_OnOff doNotSuppressIndentation;
	
	public CT_OnOff doNotAutofitConstrainedTables;
	
	public CT_OnOff autofitToFirstFixedWidthCell;
	
	public CT_OnOff underlineTabInNumList;
	
	public CT_OnOff displayHangulFixedWidth;
	
	public CT_OnOff splitPgBreakAndParaMark;
	
	public CT_OnOff doNotVertAlignCellWithSp;
	
	public CT_OnOff doNotBreakConstrainedForcedTable;
	
	public CT_OnOff doNotVertAlignInTxbx;
	
	public CT_OnOff useAnsiKerningPairs;
	
	/**
	 * Fields are declared in the same order as the tests below, which keeps each name's field and
	 * branch easy to find together; the order has no other effect on behaviour.
	 */
	public CT_OnOff cachedColBalance;

	/**
	 * Matching is exact and case-sensitive on the bare name. A prefixed name such as w:noLeading
	 * equals none of the 65 literals, so it ends in the exception at the bottom just as an unknown
	 * name does.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		// The literal is the receiver of equals, so a null name fails every test without a
		// NullPointerException and falls through to the exception, whose message then contains the
		// text null.
		if ("useSingleBorderforContiguousCells".equals(name))
		{
			// The field is assigned without checking for an earlier value, so a repeated child
			// replaces the earlier record. With two useSingleBorderforContiguousCells children,
			// only the second CT_OnOff remains reachable from this object.
			useSingleBorderforContiguousCells = new CT_OnOff();
			// The returned reference is the stored one, not a copy, so any data set on it
			// afterwards is seen through the field.
			return useSingleBorderforContiguousCells;
		}

		if ("wpJustification".equals(name))
		{
			wpJustification = new CT_OnOff();
			return wpJustification;
		}

		if ("noTabHangInd".equals(name))
		{
			noTabHangInd = new CT_OnOff();
			return noTabHangInd;
		}

		if ("noLeading".equals(name))
		{
			noLeading = new CT_OnOff();
			return noLeading;
		}

		if ("spaceForUL".equals(name))
		{
			spaceForUL = new CT_OnOff();
			return spaceForUL;
		}

		if ("noColumnBalance".equals(name))
		{
			noColumnBalance = new CT_OnOff();
			return noColumnBalance;
		}

		if ("balanceSingleByteDoubleByteWidth".equals(name))
		{
			balanceSingleByteDoubleByteWidth = new CT_OnOff();
			return balanceSingleByteDoubleByteWidth;
		}

		if ("noExtraLineSpacing".equals(name))
		{
			noExtraLineSpacing = new CT_OnOff();
			return noExtraLineSpacing;
		}

		if ("doNotLeaveBackslashAlone".equals(name))
		{
			doNotLeaveBackslashAlone = new CT_OnOff();
			return doNotLeaveBackslashAlone;
		}

		if ("ulTrailSpace".equals(name))
		{
			ulTrailSpace = new CT_OnOff();
			return ulTrailSpace;
		}

		if ("doNotExpandShiftReturn".equals(name))
		{
			doNotExpandShiftReturn = new CT_OnOff();
			return doNotExpandShiftReturn;
		}

		if ("spacingInWholePoints".equals(name))
		{
			spacingInWholePoints = new CT_OnOff();
			return spacingInWholePoints;
		}

		if ("lineWrapLikeWord6".equals(name))
		{
			lineWrapLikeWord6 = new CT_OnOff();
			return lineWrapLikeWord6;
		}

		if ("printBodyTextBeforeHeader".equals(name))
		{
			printBodyTextBeforeHeader = new CT_OnOff();
			return printBodyTextBeforeHeader;
		}

		if ("printColBlack".equals(name))
		{
			printColBlack = new CT_OnOff();
			return printColBlack;
		}

		if ("wpSpaceWidth".equals(name))
		{
			wpSpaceWidth = new CT_OnOff();
			return wpSpaceWidth;
		}

		if ("showBreaksInFrames".equals(name))
		{
			showBreaksInFrames = new CT_OnOff();
			return showBreaksInFrames;
		}

		if ("subFontBySize".equals(name))
		{
			subFontBySize = new CT_OnOff();
			return subFontBySize;
		}

		if ("suppressBottomSpacing".equals(name))
		{
			suppressBottomSpacing = new CT_OnOff();
			return suppressBottomSpacing;
		}

		if ("suppressTopSpacing".equals(name))
		{
			suppressTopSpacing = new CT_OnOff();
			return suppressTopSpacing;
		}

		if ("suppressSpacingAtTopOfPage".equals(name))
		{
			suppressSpacingAtTopOfPage = new CT_OnOff();
			return suppressSpacingAtTopOfPage;
		}

		if ("suppressTopSpacingWP".equals(name))
		{
			suppressTopSpacingWP = new CT_OnOff();
			return suppressTopSpacingWP;
		}

		if ("suppressSpBfAfterPgBrk".equals(name))
		{
			suppressSpBfAfterPgBrk = new CT_OnOff();
			return suppressSpBfAfterPgBrk;
		}

		if ("swapBordersFacingPages".equals(name))
		{
			swapBordersFacingPages = new CT_OnOff();
			return swapBordersFacingPages;
		}

		if ("convMailMergeEsc".equals(name))
		{
			convMailMergeEsc = new CT_OnOff();
			return convMailMergeEsc;
		}

		if ("truncateFontHeightsLikeWP6".equals(name))
		{
			truncateFontHeightsLikeWP6 = new CT_OnOff();
			return truncateFontHeightsLikeWP6;
		}

		if ("mwSmallCaps".equals(name))
		{
			mwSmallCaps = new CT_OnOff();
			return mwSmallCaps;
		}

		if ("usePrinterMetrics".equals(name))
		{
			usePrinterMetrics = new CT_OnOff();
			return usePrinterMetrics;
		}

		if ("doNotSuppressParagraphBorders".equals(name))
		{
			doNotSuppressParagraphBorders = new CT_OnOff();
			return doNotSuppressParagraphBorders;
		}

		if ("wrapTrailSpaces".equals(name))
		{
			wrapTrailSpaces = new CT_OnOff();
			return wrapTrailSpaces;
		}

		if ("footnoteLayoutLikeWW8".equals(name))
		{
			footnoteLayoutLikeWW8 = new CT_OnOff();
			return footnoteLayoutLikeWW8;
		}

		// Tests run in declaration order and each match returns at once, so the order affects only
		// speed. This is the 32nd test, so a shapeLayoutLikeWW8 child costs 32 string comparisons.
		if ("shapeLayoutLikeWW8".equals(name))
		{
			shapeLayoutLikeWW8 = new CT_OnOff();
			return shapeLayoutLikeWW8;
		}

		if ("alignTablesRowByRow".equals(name))
		{
			alignTablesRowByRow = new CT_OnOff();
			return alignTablesRowByRow;
		}

		if ("forgetLastTabAlignment".equals(name))
		{
			forgetLastTabAlignment = new CT_OnOff();
			return forgetLastTabAlignment;
		}

		if ("adjustLineHeightInTable".equals(name))
		{
			adjustLineHeightInTable = new CT_OnOff();
			return adjustLineHeightInTable;
		}

		if ("autoSpaceLikeWord95".equals(name))
		{
			autoSpaceLikeWord95 = new CT_OnOff();
			return autoSpaceLikeWord95;
		}

		if ("noSpaceRaiseLower".equals(name))
		{
			noSpaceRaiseLower = new CT_OnOff();
			return noSpaceRaiseLower;
		}

		if ("doNotUseHTMLParagraphAutoSpacing".equals(name))
		{
			doNotUseHTMLParagraphAutoSpacing = new CT_OnOff();
			return doNotUseHTMLParagraphAutoSpacing;
		}

		if ("layoutRawTableWidth".equals(name))
		{
			layoutRawTableWidth = new CT_OnOff();
			return layoutRawTableWidth;
		}

		if ("layoutTableRowsApart".equals(name))
		{
			layoutTableRowsApart = new CT_OnOff();
			return layoutTableRowsApart;
		}

		if ("useWord97LineBreakRules".equals(name))
		{
			useWord97LineBreakRules = new CT_OnOff();
			return useWord97LineBreakRules;
		}

		if ("doNotBreakWrappedTables".equals(name))
		{
			doNotBreakWrappedTables = new CT_OnOff();
			return doNotBreakWrappedTables;
		}

		if ("doNotSnapToGridInCell".equals(name))
		{
			doNotSnapToGridInCell = new CT_OnOff();
			return doNotSnapToGridInCell;
		}

		if ("selectFldWithFirstOrLastChar".equals(name))
		{
			selectFldWithFirstOrLastChar = new CT_OnOff();
			return selectFldWithFirstOrLastChar;
		}

		if ("applyBreakingRules".equals(name))
		{
			applyBreakingRules = new CT_OnOff();
			return applyBreakingRules;
		}

		if ("doNotWrapTextWithPunct".equals(name))
		{
			doNotWrapTextWithPunct = new CT_OnOff();
			return doNotWrapTextWithPunct;
		}

		if ("doNotUseEastAsianBreakRules".equals(name))
		{
			doNotUseEastAsianBreakRules = new CT_OnOff();
			return doNotUseEastAsianBreakRules;
		}

		if ("useWord2002TableStyleRules".equals(name))
		{
			useWord2002TableStyleRules = new CT_OnOff();
			return useWord2002TableStyleRules;
		}

		if ("growAutofit".equals(name))
		{
			growAutofit = new CT_OnOff();
			return growAutofit;
		}

		if ("useFELayout".equals(name))
		{
			useFELayout = new CT_OnOff();
			return useFELayout;
		}

		if ("useNormalStyleForList".equals(name))
		{
			useNormalStyleForList = new CT_OnOff();
			return useNormalStyleForList;
		}

		if ("doNotUseIndentAsNumberingTabStop".equals(name))
		{
			doNotUseIndentAsNumberingTabStop = new CT_OnOff();
			return doNotUseIndentAsNumberingTabStop;
		}

		if ("useAltKinsokuLineBreakRules".equals(name))
		{
			useAltKinsokuLineBreakRules = new CT_OnOff();
			return useAltKinsokuLineBreakRules;
		}

		if ("allowSpaceOfSameStyleInTable".equals(name))
		{
			allowSpaceOfSameStyleInTable = new CT_OnOff();
			return allowSpaceOfSameStyleInTable;
		}

		if ("doNotSuppressIndentation".equals(name))
		{
			doNotSuppressIndentation = new CT_OnOff();
			return doNotSuppressIndentation;
		}

		if ("doNotAutofitConstrainedTables".equals(name))
		{
			doNotAutofitConstrainedTables = new CT_OnOff();
			return doNotAutofitConstrainedTables;
		}

		if ("autofitToFirstFixedWidthCell".equals(name))
		{
			autofitToFirstFixedWidthCell = new CT_OnOff();
			return autofitToFirstFixedWidthCell;
		}

		if ("underlineTabInNumList".equals(name))
		{
			underlineTabInNumList = new CT_OnOff();
			return underlineTabInNumList;
		}

		if ("displayHangulFixedWidth".equals(name))
		{
			displayHangulFixedWidth = new CT_OnOff();
			return displayHangulFixedWidth;
		}

		if ("splitPgBreakAndParaMark".equals(name))
		{
			splitPgBreakAndParaMark = new CT_OnOff();
			return splitPgBreakAndParaMark;
		}

		if ("doNotVertAlignCellWithSp".equals(name))
		{
			doNotVertAlignCellWithSp = new CT_OnOff();
			return doNotVertAlignCellWithSp;
		}

		if ("doNotBreakConstrainedForcedTable".equals(name))
		{
			doNotBreakConstrainedForcedTable = new CT_OnOff();
			return doNotBreakConstrainedForcedTable;
		}

		if ("doNotVertAlignInTxbx".equals(name))
		{
			doNotVertAlignInTxbx = new CT_OnOff();
			return doNotVertAlignInTxbx;
		}

		if ("useAnsiKerningPairs".equals(name))
		{
			useAnsiKerningPairs = new CT_OnOff();
			return useAnsiKerningPairs;
		}

		// This is the 65th and last test. A child of this name, and every unknown name, each cost
		// 65 string comparisons before the method returns or throws.
		if ("cachedColBalance".equals(name))
		{
			cachedColBalance = new CT_OnOff();
			return cachedColBalance;
		}


		// Any other name raises an unchecked RuntimeException, including a differently cased one
		// such as NoLeading. Processing of the document stops unless a caller catches it, and the
		// offending name is embedded in the message.
		throw new java.lang.RuntimeException("Element 'CT_Compat' sholdn't have child element '" + name + "'!");
	}

	/**
	 * The empty body accepts any attribute set and never throws the SAXException it declares.
	 */
	@Override
	public void setAttributes(Attributes att) throws SAXException
	{
	}

}
