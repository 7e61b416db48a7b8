package com.lantedex.utils.pb.google;

import java.util.HashMap;
import java.util.Map;

/** Creates the maps that map fields are parsed into. */
public final class MapFactories {

  public interface MapFactory {
    <K, V> Map<K, V> forMap(Map<K, V> oldMap);
  }

  private static final MapFactory DEFAULT = new MapFactory() {
    @Override
    public <K, V> Map<K, V> forMap(Map<K, V> oldMap) {
      return oldMap == null ? new HashMap<K, V>() : oldMap;
    }
  };

  private MapFactories() {
  }

  public static MapFactory getMapFactory() {
    return DEFAULT;
  }
}
