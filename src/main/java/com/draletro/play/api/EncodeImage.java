/*
 * Holds one encoded frame's buffer with its encoded width, height and codec type, stored as given.
 */
package com.draletro.play.api;

import java.nio.ByteBuffer;

public class EncodeImage {
  public ByteBuffer  mByteBuffer;
  public int encodeWidth;
  public  int encodeHeight;
  public  int codecType;

  public EncodeImage(ByteBuffer byteBuffer, int encodeWidth, int encodeHeight, int codecType) {
    this.mByteBuffer = byteBuffer;
    this.encodeHeight = encodeHeight;
    this.encodeWidth = encodeWidth;
    this.codecType=codecType;
  }
}
