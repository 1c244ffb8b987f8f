package com.tencent.component.utils.collections;

import java.util.concurrent.ConcurrentHashMap;

/**
 * ConcurrentHashMap的子类，该类不支持key或者value为null<br>
 */
public class MultiConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V>

{



}
