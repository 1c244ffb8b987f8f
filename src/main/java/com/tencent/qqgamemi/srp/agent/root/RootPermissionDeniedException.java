/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.tencent.qqgamemi.srp.agent.root;

/**
 * 无法获取root权限时抛出。
 */
public class RootPermissionDeniedException extends RuntimeException {

    public RootPermissionDeniedException(String message) {
        super(message);
    }
}
