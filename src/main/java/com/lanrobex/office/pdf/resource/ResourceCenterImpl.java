package com.lanrobex.office.pdf.resource;

/**
 * The shared resource center that {@link ResourceCenterFactoryImpl} hands out.
 */
public class ResourceCenterImpl implements ResourceCenter {
}
