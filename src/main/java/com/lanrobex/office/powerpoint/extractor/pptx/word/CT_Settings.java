/*
 * Holds the parsed children of a document-settings element as typed records, with one public field
 * per known child local name and a list for each of the three names that may repeat.
 * getHandlerWithSetMember is the only way children arrive. For a known local name it creates a
 * fresh record of the matching type, stores it in the field or appends it to the list, and returns
 * that same instance, so whatever later fills the returned record also fills this object. Fields
 * stay null until their element is met, and a repeated single-valued element replaces the earlier
 * record. An unknown name throws, and attributes on the settings element itself are dropped.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_MathPr;
import com.lanrobex.office.powerpoint.extractor.pptx.schemaLibrary.CT_SchemaLibrary;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Every single-valued field starts null, and only getHandlerWithSetMember assigns it. A null field
 * therefore means that child element never appeared, and a non-null one means it appeared at least
 * once.
 */
public class CT_Settings extends ElementRecord {
	/**
	 * Assigned a new CT_WriteProtection each time a writeProtection child is met, so after parsing
	 * only the last occurrence's record is reachable.
	 */
	public CT_WriteProtection writeProtection;
	public CT_View view;
	public CT_Zoom zoom;
	/**
	 * The many CT_OnOff fields are separate instances, one per element name, and none is shared
	 * between fields.
	 */
	public CT_OnOff removePersonalInformation;
	public CT_OnOff removeDateAndTime;
	public CT_OnOff doNotDisplayPageBoundaries;
	public CT_OnOff displayBackgroundShape;
	public CT_OnOff printPostScriptOverText;
	public CT_OnOff printFractionalCharacterWidth;
	public CT_OnOff printFormsData;
	public CT_OnOff embedTrueTypeFonts;
	public CT_OnOff embedSystemFonts;
	public CT_OnOff saveSubsetFonts;
	public CT_OnOff saveFormsData;
	public CT_OnOff mirrorMargins;
	public CT_OnOff alignBordersAndEdges;
	public CT_OnOff bordersDoNotSurroundHeader;
	public CT_OnOff bordersDoNotSurroundFooter;
	public CT_OnOff gutterAtTop;
	public CT_OnOff hideSpellingErrors;
	public CT_OnOff hideGrammaticalErrors;
	/**
	 * Repeatable child, so it is a list rather than a field that gets overwritten. It is created
	 * empty with the object and is never null, and records are appended in the order their
	 * elements appear.
	 */
	public List<CT_WritingStyle> activeWritingStyle = new ArrayList<CT_WritingStyle>();
	public CT_Proof proofState;
	public CT_OnOff formsDesign;
	public CT_Rel attachedTemplate;
	public CT_OnOff linkStyles;
	/**
	 * stylePaneFormatFilter and stylePaneSortMethod share the CT_ShortHexNumber type but keep
	 * independent records.
	 */
	public CT_ShortHexNumber stylePaneFormatFilter;
	public CT_ShortHexNumber stylePaneSortMethod;
	public CT_DocType documentType;
	public CT_MailMerge mailMerge;
	public CT_TrackChangesView revisionView;
	public CT_OnOff trackRevisions;
	public CT_OnOff doNotTrackMoves;
	public CT_OnOff doNotTrackFormatting;
	public CT_DocProtect documentProtection;
	public CT_OnOff autoFormatOverride;
	public CT_OnOff styleLockTheme;
	public CT_OnOff styleLockQFSet;
	/**
	 * defaultTabStop, hyphenationZone and the drawing-grid spacing and origin fields all hold
	 * CT_TwipsMeasure records, each filled separately.
	 */
	public CT_TwipsMeasure defaultTabStop;
	public CT_OnOff autoHyphenation;
	public CT_DecimalNumber consecutiveHyphenLimit;
	public CT_TwipsMeasure hyphenationZone;
	public CT_OnOff doNotHyphenateCaps;
	public CT_OnOff showEnvelope;
	public CT_DecimalNumber summaryLength;
	public CT_String clickAndTypeStyle;
	public CT_String defaultTableStyle;
	public CT_OnOff evenAndOddHeaders;
	public CT_OnOff bookFoldRevPrinting;
	public CT_OnOff bookFoldPrinting;
	public CT_DecimalNumber bookFoldPrintingSheets;
	public CT_TwipsMeasure drawingGridHorizontalSpacing;
	public CT_TwipsMeasure drawingGridVerticalSpacing;
	public CT_DecimalNumber displayHorizontalDrawingGridEvery;
	public CT_DecimalNumber displayVerticalDrawingGridEvery;
	public CT_OnOff doNotUseMarginsForDrawingGridOrigin;
	public CT_TwipsMeasure drawingGridHorizontalOrigin;
	public CT_TwipsMeasure drawingGridVerticalOrigin;
	public CT_OnOff doNotShadeFormData;
	public CT_OnOff noPunctuationKerning;
	public CT_CharacterSpacing characterSpacingControl;
	public CT_OnOff printTwoOnOne;
	public CT_OnOff strictFirstAndLastChars;
	public CT_Kinsoku noLineBreaksAfter;
	public CT_Kinsoku noLineBreaksBefore;
	public CT_OnOff savePreviewPicture;
	public CT_OnOff doNotValidateAgainstSchema;
	public CT_OnOff saveInvalidXml;
	public CT_OnOff ignoreMixedContent;
	public CT_OnOff alwaysShowPlaceholderText;
	public CT_OnOff doNotDemarcateInvalidXml;
	public CT_OnOff saveXmlDataOnly;
	public CT_OnOff useXSLTWhenSaving;
	public CT_SaveThroughXslt saveThroughXslt;
	public CT_OnOff showXMLTags;
	public CT_OnOff alwaysMergeEmptyNamespace;
	public CT_OnOff updateFields;
	/**
	 * hdrShapeDefaults and shapeDefaults have the same type but come from different element names,
	 * so each keeps its own record.
	 */
	public CT_ShapeDefaults hdrShapeDefaults;
	public CT_FtnDocProps footnotePr;
	public CT_EdnDocProps endnotePr;
	public CT_Compat compat;
	public CT_DocVars docVars;
	public CT_DocRsids rsids;
	/**
	 * Typed from the math package rather than this one, and it is still created and stored like
	 * the local types.
	 */
	public CT_MathPr mathPr;
	public CT_OnOff uiCompat97To2003;
	/**
	 * Second repeatable child. Each attachedSchema element adds one CT_String here, while
	 * decimalSymbol and listSeparator use single CT_String fields instead.
	 */
	public List<CT_String> attachedSchema = new ArrayList<CT_String>();
	public CT_Language themeFontLang;
	public CT_ColorSchemeMapping clrSchemeMapping;
	public CT_OnOff doNotIncludeSubdocsInStats;
	public CT_OnOff doNotAutoCompressPictures;
	/**
	 * Stored like the other fields, so being non-null records only that the element occurred.
	 */
	public CT_Empty forceUpgrade;
	public CT_Captions captions;
	public CT_ReadingModeInkLockDown readModeInkLockDown;
	/**
	 * Third repeatable child, so three smartTagType elements leave a list of three records in
	 * document order.
	 */
	public List<CT_SmartTagType> smartTagType = new ArrayList<CT_SmartTagType>();
	/**
	 * Type comes from the schemaLibrary package, but it is handled the same way as the local
	 * record types.
	 */
	public CT_SchemaLibrary schemaLibrary;
	public CT_ShapeDefaults shapeDefaults;
	public CT_OnOff doNotEmbedSmartTags;
	public CT_String decimalSymbol;
	public CT_String listSeparator;
	
	/**
	 * Resolves a child element's local name by testing it against each known name in turn and
	 * stopping at the first match. Matching is exact and case-sensitive, and because only the
	 * local name is compared, the namespace prefix plays no part. For example, "zoom" sets zoom to
	 * a new CT_Zoom and returns it. A second "zoom" replaces that record, so data from the first
	 * becomes unreachable through this object.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Putting the literal first means a null localName makes every equals return false. It
		// then reaches the exception, with "null" in the message, instead of throwing
		// NullPointerException on this line.
		if ("writeProtection".equals(localName)) {
			// Each branch uses the value of the assignment as the return value, so the caller gets
			// exactly the instance now held in the field.
			return writeProtection = new CT_WriteProtection();
		} else if ("view".equals(localName)) {
			return view = new CT_View();
		} else if ("zoom".equals(localName)) {
			return zoom = new CT_Zoom();
		} else if ("removePersonalInformation".equals(localName)) {
			return removePersonalInformation = new CT_OnOff();
		} else if ("removeDateAndTime".equals(localName)) {
			return removeDateAndTime = new CT_OnOff();
		} else if ("doNotDisplayPageBoundaries".equals(localName)) {
			return doNotDisplayPageBoundaries = new CT_OnOff();
		} else if ("displayBackgroundShape".equals(localName)) {
			return displayBackgroundShape = new CT_OnOff();
		} else if ("printPostScriptOverText".equals(localName)) {
			return printPostScriptOverText = new CT_OnOff();
		} else if ("printFractionalCharacterWidth".equals(localName)) {
			return printFractionalCharacterWidth = new CT_OnOff();
		} else if ("printFormsData".equals(localName)) {
			return printFormsData = new CT_OnOff();
		} else if ("embedTrueTypeFonts".equals(localName)) {
			return embedTrueTypeFonts = new CT_OnOff();
		} else if ("embedSystemFonts".equals(localName)) {
			return embedSystemFonts = new CT_OnOff();
		} else if ("saveSubsetFonts".equals(localName)) {
			return saveSubsetFonts = new CT_OnOff();
		} else if ("saveFormsData".equals(localName)) {
			return saveFormsData = new CT_OnOff();
		} else if ("mirrorMargins".equals(localName)) {
			return mirrorMargins = new CT_OnOff();
		} else if ("alignBordersAndEdges".equals(localName)) {
			return alignBordersAndEdges = new CT_OnOff();
		} else if ("bordersDoNotSurroundHeader".equals(localName)) {
			return bordersDoNotSurroundHeader = new CT_OnOff();
		} else if ("bordersDoNotSurroundFooter".equals(localName)) {
			return bordersDoNotSurroundFooter = new CT_OnOff();
		} else if ("gutterAtTop".equals(localName)) {
			return gutterAtTop = new CT_OnOff();
		} else if ("hideSpellingErrors".equals(localName)) {
			return hideSpellingErrors = new CT_OnOff();
		} else if ("hideGrammaticalErrors".equals(localName)) {
			return hideGrammaticalErrors = new CT_OnOff();
		} else if ("activeWritingStyle".equals(localName)) {
			// List branches create a new record for every occurrence instead of overwriting. Two
			// activeWritingStyle children give a list of size 2, and each returned record is a
			// different object.
			CT_WritingStyle record = new CT_WritingStyle();
			activeWritingStyle.add(record);
			return record;
		} else if ("proofState".equals(localName)) {
			return proofState = new CT_Proof();
		} else if ("formsDesign".equals(localName)) {
			return formsDesign = new CT_OnOff();
		} else if ("attachedTemplate".equals(localName)) {
			return attachedTemplate = new CT_Rel();
		} else if ("linkStyles".equals(localName)) {
			return linkStyles = new CT_OnOff();
		} else if ("stylePaneFormatFilter".equals(localName)) {
			// Two element names map to CT_ShortHexNumber, and the name alone decides which field
			// receives the new record.
			return stylePaneFormatFilter = new CT_ShortHexNumber();
		} else if ("stylePaneSortMethod".equals(localName)) {
			return stylePaneSortMethod = new CT_ShortHexNumber();
		} else if ("documentType".equals(localName)) {
			return documentType = new CT_DocType();
		} else if ("mailMerge".equals(localName)) {
			return mailMerge = new CT_MailMerge();
		} else if ("revisionView".equals(localName)) {
			return revisionView = new CT_TrackChangesView();
		} else if ("trackRevisions".equals(localName)) {
			return trackRevisions = new CT_OnOff();
		} else if ("doNotTrackMoves".equals(localName)) {
			return doNotTrackMoves = new CT_OnOff();
		} else if ("doNotTrackFormatting".equals(localName)) {
			return doNotTrackFormatting = new CT_OnOff();
		} else if ("documentProtection".equals(localName)) {
			return documentProtection = new CT_DocProtect();
		} else if ("autoFormatOverride".equals(localName)) {
			return autoFormatOverride = new CT_OnOff();
		} else if ("styleLockTheme".equals(localName)) {
			return styleLockTheme = new CT_OnOff();
		} else if ("styleLockQFSet".equals(localName)) {
			return styleLockQFSet = new CT_OnOff();
		} else if ("defaultTabStop".equals(localName)) {
			// defaultTabStop and hyphenationZone both produce CT_TwipsMeasure records, kept apart
			// only by which branch matched.
			return defaultTabStop = new CT_TwipsMeasure();
		} else if ("autoHyphenation".equals(localName)) {
			return autoHyphenation = new CT_OnOff();
		} else if ("consecutiveHyphenLimit".equals(localName)) {
			return consecutiveHyphenLimit = new CT_DecimalNumber();
		} else if ("hyphenationZone".equals(localName)) {
			return hyphenationZone = new CT_TwipsMeasure();
		} else if ("doNotHyphenateCaps".equals(localName)) {
			return doNotHyphenateCaps = new CT_OnOff();
		} else if ("showEnvelope".equals(localName)) {
			return showEnvelope = new CT_OnOff();
		} else if ("summaryLength".equals(localName)) {
			return summaryLength = new CT_DecimalNumber();
		} else if ("clickAndTypeStyle".equals(localName)) {
			return clickAndTypeStyle = new CT_String();
		} else if ("defaultTableStyle".equals(localName)) {
			return defaultTableStyle = new CT_String();
		} else if ("evenAndOddHeaders".equals(localName)) {
			return evenAndOddHeaders = new CT_OnOff();
		} else if ("bookFoldRevPrinting".equals(localName)) {
			return bookFoldRevPrinting = new CT_OnOff();
		} else if ("bookFoldPrinting".equals(localName)) {
			return bookFoldPrinting = new CT_OnOff();
		} else if ("bookFoldPrintingSheets".equals(localName)) {
			return bookFoldPrintingSheets = new CT_DecimalNumber();
		} else if ("drawingGridHorizontalSpacing".equals(localName)) {
			return drawingGridHorizontalSpacing = new CT_TwipsMeasure();
		} else if ("drawingGridVerticalSpacing".equals(localName)) {
			return drawingGridVerticalSpacing = new CT_TwipsMeasure();
		} else if ("displayHorizontalDrawingGridEvery".equals(localName)) {
			return displayHorizontalDrawingGridEvery = new CT_DecimalNumber();
		} else if ("displayVerticalDrawingGridEvery".equals(localName)) {
			return displayVerticalDrawingGridEvery = new CT_DecimalNumber();
		} else if ("doNotUseMarginsForDrawingGridOrigin".equals(localName)) {
			return doNotUseMarginsForDrawingGridOrigin = new CT_OnOff();
		} else if ("drawingGridHorizontalOrigin".equals(localName)) {
			return drawingGridHorizontalOrigin = new CT_TwipsMeasure();
		} else if ("drawingGridVerticalOrigin".equals(localName)) {
			return drawingGridVerticalOrigin = new CT_TwipsMeasure();
		} else if ("doNotShadeFormData".equals(localName)) {
			return doNotShadeFormData = new CT_OnOff();
		} else if ("noPunctuationKerning".equals(localName)) {
			return noPunctuationKerning = new CT_OnOff();
		} else if ("characterSpacingControl".equals(localName)) {
			// characterSpacingControl gets its own CT_CharacterSpacing type, not the CT_OnOff used
			// by most neighbouring names.
			return characterSpacingControl = new CT_CharacterSpacing();
		} else if ("printTwoOnOne".equals(localName)) {
			return printTwoOnOne = new CT_OnOff();
		} else if ("strictFirstAndLastChars".equals(localName)) {
			return strictFirstAndLastChars = new CT_OnOff();
		} else if ("noLineBreaksAfter".equals(localName)) {
			// noLineBreaksAfter and noLineBreaksBefore both create CT_Kinsoku records but store
			// them in different fields.
			return noLineBreaksAfter = new CT_Kinsoku();
		} else if ("noLineBreaksBefore".equals(localName)) {
			return noLineBreaksBefore = new CT_Kinsoku();
		} else if ("savePreviewPicture".equals(localName)) {
			return savePreviewPicture = new CT_OnOff();
		} else if ("doNotValidateAgainstSchema".equals(localName)) {
			return doNotValidateAgainstSchema = new CT_OnOff();
		} else if ("saveInvalidXml".equals(localName)) {
			return saveInvalidXml = new CT_OnOff();
		} else if ("ignoreMixedContent".equals(localName)) {
			return ignoreMixedContent = new CT_OnOff();
		} else if ("alwaysShowPlaceholderText".equals(localName)) {
			return alwaysShowPlaceholderText = new CT_OnOff();
		} else if ("doNotDemarcateInvalidXml".equals(localName)) {
			return doNotDemarcateInvalidXml = new CT_OnOff();
		} else if ("saveXmlDataOnly".equals(localName)) {
			return saveXmlDataOnly = new CT_OnOff();
		} else if ("useXSLTWhenSaving".equals(localName)) {
			return useXSLTWhenSaving = new CT_OnOff();
		} else if ("saveThroughXslt".equals(localName)) {
			return saveThroughXslt = new CT_SaveThroughXslt();
		} else if ("showXMLTags".equals(localName)) {
			return showXMLTags = new CT_OnOff();
		} else if ("alwaysMergeEmptyNamespace".equals(localName)) {
			return alwaysMergeEmptyNamespace = new CT_OnOff();
		} else if ("updateFields".equals(localName)) {
			return updateFields = new CT_OnOff();
		} else if ("hdrShapeDefaults".equals(localName)) {
			// Both hdrShapeDefaults here and shapeDefaults further down create CT_ShapeDefaults,
			// and each assigns only its own field.
			return hdrShapeDefaults = new CT_ShapeDefaults();
		} else if ("footnotePr".equals(localName)) {
			return footnotePr = new CT_FtnDocProps();
		} else if ("endnotePr".equals(localName)) {
			return endnotePr = new CT_EdnDocProps();
		} else if ("compat".equals(localName)) {
			return compat = new CT_Compat();
		} else if ("docVars".equals(localName)) {
			return docVars = new CT_DocVars();
		} else if ("rsids".equals(localName)) {
			return rsids = new CT_DocRsids();
		} else if ("mathPr".equals(localName)) {
			// Creates the math-package record, which is then returned for filling like any local
			// type.
			return mathPr = new CT_MathPr();
		} else if ("uiCompat97To2003".equals(localName)) {
			return uiCompat97To2003 = new CT_OnOff();
		} else if ("attachedSchema".equals(localName)) {
			// Appends rather than assigns, so every attachedSchema element is kept, in the order
			// the elements appear.
			CT_String record = new CT_String();
			attachedSchema.add(record);
			return record;
		} else if ("themeFontLang".equals(localName)) {
			return themeFontLang = new CT_Language();
		} else if ("clrSchemeMapping".equals(localName)) {
			return clrSchemeMapping = new CT_ColorSchemeMapping();
		} else if ("doNotIncludeSubdocsInStats".equals(localName)) {
			return doNotIncludeSubdocsInStats = new CT_OnOff();
		} else if ("doNotAutoCompressPictures".equals(localName)) {
			return doNotAutoCompressPictures = new CT_OnOff();
		} else if ("forceUpgrade".equals(localName)) {
			// forceUpgrade's record is created and stored like the others, so its presence shows
			// up as a non-null field.
			return forceUpgrade = new CT_Empty();
		} else if ("captions".equals(localName)) {
			return captions = new CT_Captions();
		} else if ("readModeInkLockDown".equals(localName)) {
			return readModeInkLockDown = new CT_ReadingModeInkLockDown();
		} else if ("smartTagType".equals(localName)) {
			// Same append pattern as activeWritingStyle. The new CT_SmartTagType is both added to
			// the list and returned.
			CT_SmartTagType record = new CT_SmartTagType();
			smartTagType.add(record);
			return record;
		} else if ("schemaLibrary".equals(localName)) {
			return schemaLibrary = new CT_SchemaLibrary();
		} else if ("shapeDefaults".equals(localName)) {
			return shapeDefaults = new CT_ShapeDefaults();
		} else if ("doNotEmbedSmartTags".equals(localName)) {
			return doNotEmbedSmartTags = new CT_OnOff();
		} else if ("decimalSymbol".equals(localName)) {
			// decimalSymbol and listSeparator are single-valued CT_String fields, so a repeated
			// element keeps only the latest record.
			return decimalSymbol = new CT_String();
		} else if ("listSeparator".equals(localName)) {
			return listSeparator = new CT_String();
		}
		// Reached only when no branch matched, including for null. It is unchecked rather than a
		// SAXException, so it passes through callers that catch only SAXException, and the message
		// names the offending local name.
		throw new RuntimeException(
				"Element 'CT_Settings' sholdn't have child element '"
						+localName+"'!");
	}

	/**
	 * The body is empty, so attributes on the settings element itself are neither read nor stored.
	 * The declared SAXException is never thrown from here.
	 */
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		
	}

}
