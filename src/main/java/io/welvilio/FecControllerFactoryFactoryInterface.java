package io.welvilio;

/**
 * Factory that creates a native FEC controller factory.
 */
public interface FecControllerFactoryFactoryInterface {
  // Creates FecControllerFactoryFactoryInterface implementation
  // and returns it's native pointer.
  long createNative();
}
