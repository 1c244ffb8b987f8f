package com.tencent.component.event;

/**
 * Rank assigned to an event when it is obtained.
 */
public enum Event$EventRank
{
    NORMAL,
    SYSTEM,
    CORE
}
