/*
 * Runs one TimerTask on a new Timer's background thread, first right away when start is called and
 * then every periodMs milliseconds.
 */
package com.c.ads.util;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTimer {
  private long periodMs;
  private Timer timer;
  private TimerTask task;

  public RepeatingTimer(long intervalMs, TimerTask timerTask) {
    task = timerTask;
    periodMs = intervalMs;
    if (timer == null) {
      timer = new Timer();
    }
  }

  public void start() {
    timer.schedule(task, 0, periodMs);
  }
}
