package io.welvilio;

/**
 * Represents a handle to a frame decryptor owned by the client. As the creation of the decryptor
 * can be asynchronous this type should be used to ensure that the Endpoint does not get gc'ed.
 */
public interface FrameDecryptor {
  // Gets the native pointer to the decryptor. Implementations of this method should ensure that
  // the returned pointer is !=0 and that the decryptor stays alive while it is in use.
  long getNativeFrameDecryptor();
}
