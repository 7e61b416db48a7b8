/*
 * Creates document views for spreadsheets, presentations, PDF and Word files through reflection.
 * Each view class is looked up by name in a static initializer and kept in a nullable field, which
 * stays null when that class is not on the classpath. The public factory methods pass the context
 * and an optional options map to createView, which calls that class's (Context, AttributeSet, Map)
 * constructor with a null attribute set. The private constructor together with the abstract
 * modifier means no instance is ever made, so the class is used only through its static methods.
 */
package com.lanrobex.sdk;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

public abstract class DocumentViewFactory {

	private DocumentViewFactory() {

	}

	/**
	 * Null when Class.forName throws ClassNotFoundException; createView then returns null instead
	 * of a view.
	 */
	@Nullable
	private static Class<?> SPREADSHEET_VIEW;
	static {
		try {
			SPREADSHEET_VIEW = Class.forName("com.lanrobex.sdk.view.excel.view.TableView");
		} catch (ClassNotFoundException e) {
			SPREADSHEET_VIEW = null;
		}
	}

	/* For Spreadsheet */
	public static DocumentView newSpreadsheetView(@Nonnull Context context) {
		return newSpreadsheetView(context, (Map<String, String>) null);
	}

	public static DocumentView newSpreadsheetView(@Nonnull Context context, Map<String, String> options) {
		return createView(context, options, SPREADSHEET_VIEW);
	}

	@Nullable
	private static Class<?> PRESENTATION_VIEW;
	static {
		try {
			PRESENTATION_VIEW = Class.forName("com.lanrobex.office.powerpoint.extension.impl.PPTDocumentView");
		} catch (ClassNotFoundException e) {
			PRESENTATION_VIEW = null;
		}
	}

	/* For Presentation */
	public static DocumentView newPresentationView(@Nonnull Context context) {
		return newPresentationView(context, (Map<String, String>) null);
	}

	public static DocumentView newPresentationView(@Nonnull Context context, Map<String, String> options) {
		return createView(context, options, PRESENTATION_VIEW);
	}

	@Nullable
	private static Class<?> PDF_VIEW;
	static {
		try {
			PDF_VIEW = Class.forName("com.lanrobex.office.pdf.PDFDocumentView");

		} catch (ClassNotFoundException e) {
			PDF_VIEW = null;
		}
	}

	/* For PDF */
	public static DocumentView newPDFView(@Nonnull Context context) {
		return newPDFView(context, (Map<String, String>) null);
	}

	public static DocumentView newPDFView(@Nonnull Context context, Map<String, String> options) {
		return createView(context, options, PDF_VIEW);
	}

	// instantiates the view class through its (Context, AttributeSet, Map) constructor
	private static DocumentView createView(@Nonnull Context context, @Nullable Map<String, String> options,
			@Nullable Class<?> DocumentViewClass) {
		try {
			// A missing class yields a null result rather than an exception, so callers must check
			// the returned view.
			return DocumentViewClass != null ? (DocumentView) DocumentViewClass.getConstructor(Context.class, AttributeSet.class, Map.class)
					.newInstance(context, null, options) : null;
		} catch (InvocationTargetException e) {
			// Unwraps the exception thrown inside the view constructor so callers see its real
			// cause; any other reflection failure, such as a missing constructor or a failed cast,
			// is wrapped directly.
			throw new RuntimeException(e.getTargetException());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Nullable
	private static Class<?> WORD_VIEW;
	static {
		try {
			WORD_VIEW = Class.forName("com.lanrobex.office.word.DocumentViewDelegate");
		} catch (ClassNotFoundException e) {
			WORD_VIEW = null;
		}
	}

	/* For Word */
	public static DocumentView newWordView(@Nonnull Context context) {
		return newWordView(context, (Map<String, String>) null);
	}

	public static DocumentView newWordView(@Nonnull Context context, Map<String, String> options) {
		return createView(context, options, WORD_VIEW);
	}

	/**
	 * These aliases take no options map and delegate to the spreadsheet and presentation
	 * factories.
	 */
	public static DocumentView newExcelView(Context context) {
		return newSpreadsheetView(context);
	}

	public static DocumentView newPPTView(Context context) {
		return newPresentationView(context);
	}

}
