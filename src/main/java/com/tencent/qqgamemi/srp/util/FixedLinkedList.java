package com.tencent.qqgamemi.srp.util;

import java.util.LinkedList;

/**
 * A list that holds at most maxSize items. Adding beyond that drops the item at the far end from
 * where the new one went: the oldest when new items go to the head (or, with appendAtTail, to the
 * tail).
 */
public class FixedLinkedList<E> extends LinkedList<E>
{
  private final int maxSize;
  private final boolean appendAtTail;

  public FixedLinkedList(int maxSize, boolean appendAtTail)
  {
    this.maxSize = maxSize;
    this.appendAtTail = appendAtTail;
  }

  @Override
  public boolean add(E e)
  {
    add(appendAtTail ? size() : 0, e);
    return true;
  }

  @Override
  public void add(int index, E e)
  {
    super.add(index, e);
    while (size() > maxSize) {
      if (index == 0)
        removeLast();
      else
        removeFirst();
    }
  }
}
