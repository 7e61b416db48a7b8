/*
 * Combines document, page-navigation and touch-toggle contracts for PDF views, adding nothing.
 */
package com.lanrobex.sdk;

public interface PDFController extends DocumentViewController, PageViewController, TouchEventController {
}
