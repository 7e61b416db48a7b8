package com.lanrobex.office.pdf.resource;

/**
 * Gives the shared {@link ResourceCenter}.
 */
public interface ResourceCenterFactory {

    ResourceCenter getResourceCenter();
}
