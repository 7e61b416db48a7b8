package com.lanrobex.office.pdf.resource;

/**
 * The resource center of the PDF package; one shared instance is handed out by
 * {@link ResourceCenterFactory}.
 */
public interface ResourceCenter {
}
