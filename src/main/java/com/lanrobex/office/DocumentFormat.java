package com.lanrobex.office;

/**
 * The document formats the office engine reads.
 */
public enum DocumentFormat {
	DOC, DOCX, TXT, PPT, PPTX, XLS, XLSX, PDF
}
