/*
 * Empty base type for ad info objects.
 */
package com.lantedex.common;

public abstract class BaseAdInfo {
}
