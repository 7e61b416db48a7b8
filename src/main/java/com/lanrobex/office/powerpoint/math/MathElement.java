package com.lanrobex.office.powerpoint.math;

/**
 * An element of an equation's run of elements: a string of math text or a math object.
 */
public abstract class MathElement {
}
