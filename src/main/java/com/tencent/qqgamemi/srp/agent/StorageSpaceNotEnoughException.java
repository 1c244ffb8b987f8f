/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.tencent.qqgamemi.srp.agent;

/**
 * 外部存储不可用或剩余空间不足时抛出。
 */
public class StorageSpaceNotEnoughException extends RuntimeException {

    public StorageSpaceNotEnoughException(String message) {
        super(message);
    }
}
