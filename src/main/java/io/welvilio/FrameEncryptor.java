package io.welvilio;

/**
 * Represents a handle to a frame encryptor owned by the client. As the creation of the encryptor
 * can be asynchronous this type should be used to ensure that the Endpoint does not get gc'ed.
 */
public interface FrameEncryptor {
  // Gets the native pointer to the encryptor. Implementations of this method should ensure that
  // the returned pointer is !=0 and that the encryptor stays alive while it is in use.
  long getNativeFrameEncryptor();
}
