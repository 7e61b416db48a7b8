/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package com.hpplay.externalscreen.photo;

public class MySimpleTarget {
}
