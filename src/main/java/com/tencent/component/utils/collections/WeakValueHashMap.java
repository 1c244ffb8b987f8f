package com.tencent.component.utils.collections;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * WeakValueHashMap是一个HashMap，它的Value由WeakValueRef封装，使得对HashMap的请求能直接返回用户的Value对象<br>
 * 被WeakValueHashMap的WeakValueRef引用的对象的生命周期 = 1)该对象引用的生命周期 2)WeakReference对象的生命周期
 *
 * @see WeakValueRef
 */
public class WeakValueHashMap<K, V> extends HashMap<K, V>

{

    /**
     * References created in put are registered on this queue, so once a value is collected its
     * reference shows up here and expungeStaleEntries removes the matching key.
     */
    ReferenceQueue<Object> queue = new ReferenceQueue<Object>();

    Set<?> hashEntrySet = null;

    // This field is initialized to contain an instance of the entry set
    // view the first time this view is requested.
    private Set<Map.Entry<K, V>> entrySet = null;

    /**
     * Initialized to contain an instance of the values view the first
     * time this view is requested.
     */
    private transient Collection values = null;

    public int size()

    {

        return entrySet().size();

    }

    public boolean isEmpty()

    {

        return size() == 0;

    }

    /**
     * Returns <tt>true</tt> if this map contains a mapping for the specified
     * key. Stale entries are expunged first.
     *
     * @param key key whose presence in this map is to be tested
     * @return <tt>true</tt> if this map contains a mapping for the specified
     * key.
     */
    @SuppressWarnings("unchecked")
    public boolean containsKey(Object key)

    {

        expungeStaleEntries();

        return super.containsKey(key);

    }

    /**
     * Returns <tt>true</tt> if this map maps one or more keys to the
     * specified value.
     *
     * @param value value whose presence in this map is to be tested
     * @return <tt>true</tt> if this map maps one or more keys to the
     * specified value.
     */
    public boolean containsValue(Object value)

    {

        // Stored values are reference wrappers, not the caller's objects, so the argument is
        // wrapped before it is compared against them.
        return super.containsValue(WeakValueRef.wrap(value));

    }

    /**
     * Returns the value to which this map maps the specified key.  Returns
     * <tt>null</tt> if the map contains no mapping for this key or the
     * referenced value has been cleared.
     *
     * @param key key whose associated value is to be returned.
     * @return the value to which this map maps the specified key.
     * @see #put(Object, Object)
     */
    @SuppressWarnings("unchecked")

    public V get(Object key)

    {

        // Returns null both when the key is absent and when its value has already been collected;
        // callers cannot tell these apart.
        WeakReference<V> ref = (WeakReference<V>) super.get(key);

        return (V) unwrapValue(ref);

    }

    /**
     * Associates the specified value with the specified key in this map.
     * If the map previously contained a mapping for this key, the old
     * value is replaced.
     *
     * @param key   key with which the specified value is to be associated.
     * @param value value to be associated with the specified key.
     * @return previous value associated with specified key, or <tt>null</tt>
     * if there was no mapping for key.
     */
    @SuppressWarnings("unchecked")
    public V put(K key, V value)

    {

        // Stale entries are cleared before inserting, so a reference already waiting in the queue
        // for this same key cannot remove the mapping created here.
        expungeStaleEntries();

        WeakValueRef<K, V> r = WeakValueRef.create(key, value, queue);

        // The slot typed V actually holds the WeakValueRef; anything reading through super sees
        // wrappers, not values.
        WeakValueRef<K, V> prev = (WeakValueRef<K, V>) super.put(key, (V) r);

        // A previous value that was already collected is reported as null, the same as no previous
        // mapping.
        return (V) unwrapValue(prev);

    }

    /**
     * Removes the mapping for this key from this map if present.
     *
     * @param key key whose mapping is to be removed from the map.
     * @return previous value associated with specified key, or <tt>null</tt>
     * if there was no mapping for key.
     */
    @SuppressWarnings("unchecked")
    public V remove(Object key)

    {

        WeakReference<V> ref = (WeakReference<V>) super.remove(key);

        return (V) unwrapValue(ref);

    }

    /**
     * Accepts null so absent keys and cleared references both come back as null.
     */
    private final Object unwrapValue(WeakReference o)

    {

        return (null == o ? null : o.get());

    }

    /**
     * Expunge stale entries from the table.
     */
    @SuppressWarnings("unchecked")
    final void expungeStaleEntries()

    {

        // poll does not block; the loop ends as soon as the queue is empty.
        for (Object x; (x = queue.poll()) != null; )

        {

            // Only WeakValueRef instances are registered on this queue in put, so the cast holds;
            // the key the reference carries is removed only while it still maps to that reference.
            if (super.get(((WeakValueRef) x).key) == x)
                super.remove(((WeakValueRef) x).key);

        }

    }

    /**
     * Returns a set view of the mappings contained in this map.
     * <p/>
     * Implementation details: cache the collection
     */
    public Set entrySet()

    {

        if (entrySet == null)

        {

            // Raw view of the underlying entries, whose values are the reference wrappers; it is
            // captured once, together with the wrapping view.
            hashEntrySet = super.entrySet();

            entrySet = new EntrySet<K, V>(this);

        }

        return entrySet;

    }


    /**
     * Returns a collection view of the values contained in this map.
     * <p/>
     * Implementation details: cache the collection
     */
    public Collection values()

    {

        if (values == null)

        {

            values = new ValueCollection<V>(this);

        }

        return values;

    }

}
