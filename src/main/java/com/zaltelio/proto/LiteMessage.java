/*
 * Abstract subclass of MessageLite that adds no members of its own.
 */
package com.zaltelio.proto;

public abstract class LiteMessage extends MessageLite {
}
