/*
 * Writes error and info messages to the Android log only while the enabled flag is set, and
 * appends the thread name and source position of the calling method to each message.
 */
package com.c.ads.util;

import android.util.Log;

public class Logger {
  private static boolean enabled;

  public static void error(String tag, String message) {
    if (enabled) {
      Log.e(tag, buildMessage(message));
    }
  }

  public static void info(String tag, String message) {
    if (enabled) {
      Log.i(tag, buildMessage(message));
    }
  }

  private static String buildMessage(String msg) {
    StringBuilder buffer = new StringBuilder();
    buffer.append(msg);
    buffer.append(" ;");
    buffer.append(getCallerInfo());
    return buffer.toString();
  }


  /**
   * Skips the Thread frame that getStackTrace adds itself, native frames and Logger's own frames,
   * so the first remaining frame is the caller of error or info, e.g. "[ Thread:main, at
   * Foo.bar(Foo.java:42) ]". Returns null if no frame qualifies, and buildMessage then appends the
   * text "null".
   */
  private static String getCallerInfo() {
    StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
    if (stacks != null) {
      for (StackTraceElement e : stacks) {
        if (!e.isNativeMethod() && !e.getClassName().equals(Thread.class.getName()) && !e
            .getClassName().equals(Logger.class.getName())) {
          StringBuilder buffer = new StringBuilder();
          buffer.append("[ Thread:");
          buffer.append(Thread.currentThread().getName());
          buffer.append(", at ");
          buffer.append(e.getClassName()).append(".");
          buffer.append(e.getMethodName());
          buffer.append("(");
          buffer.append(e.getFileName());
          buffer.append(":");
          buffer.append(e.getLineNumber());
          buffer.append(")");
          buffer.append(" ]");
          return buffer.toString();
        }
      }
    }
    return null;
  }
}
