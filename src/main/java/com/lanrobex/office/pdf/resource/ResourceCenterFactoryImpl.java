/*
 * Hands every caller of getResourceCenter the same ResourceCenterImpl, created once when the class
 * loads; the package-private constructor keeps creation inside this package.
 */
package com.lanrobex.office.pdf.resource;

public class ResourceCenterFactoryImpl implements ResourceCenterFactory {
    private final static ResourceCenter RESOURCE_CENTER = new ResourceCenterImpl();

    /* package */ResourceCenterFactoryImpl() {

    }

    @Override
    public ResourceCenter getResourceCenter() {

        return RESOURCE_CENTER;
    }
}
