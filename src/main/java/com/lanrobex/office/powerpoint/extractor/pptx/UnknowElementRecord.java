package com.lanrobex.office.powerpoint.extractor.pptx;

/**
 * The record of an element that the reader does not model (such as an extension of a later
 * Office version): its attributes are skipped and each child is read as unknown too.
 */
public class UnknowElementRecord extends ElementRecord {
}
