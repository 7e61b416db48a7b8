package com.lanrobex.office.powerpoint.math;

/**
 * The math (Office Math) content of a text shape; a shape starts with an empty one.
 */
public class MathEquation {
}
