package com.zaltelio.proto;

/**
 * A message of the lite runtime: the same codec as {@link MessageBase}.
 */
public abstract class MessageLite extends MessageBase {
}
