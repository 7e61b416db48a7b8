/*
 * Declares an empty helper class with no fields or methods.
 */
package com.hpplay.happycast.view.helper;

public class CastFragmentHelp {
}
