package com.tencent.qqgamemi.srp.util;

import java.util.HashMap;
import java.util.HashSet;

/**
 * A map from each key to a set of values.
 */
public class MultiHashMap<K, V> extends HashMap<K, HashSet<V>>
{
  public void add(K key, V value)
  {
    HashSet<V> values = get(key);
    if (values == null)
      put(key, values = new HashSet<V>());
    values.add(value);
  }

  public int countOf(K key)
  {
    HashSet<V> values = get(key);
    return values == null ? 0 : values.size();
  }
}
