package com.tencent.qqgamemi.srp.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the plug-in's short tasks, run in the order they come.
 */
public class AsyncExecutor
{
  private static final AsyncExecutor INSTANCE = new AsyncExecutor();
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public static AsyncExecutor getInstance()
  {
    return INSTANCE;
  }

  public void execute(Runnable task)
  {
    executor.execute(task);
  }
}
