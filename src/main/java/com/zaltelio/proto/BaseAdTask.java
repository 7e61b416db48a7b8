/*
 * Abstract AdCallback subtype that adds no members of its own.
 */
package com.zaltelio.proto;

public abstract class BaseAdTask extends AdCallback {
}
