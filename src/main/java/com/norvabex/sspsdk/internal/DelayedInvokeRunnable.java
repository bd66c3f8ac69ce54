/*
 * Deferred call to ScheduledTaskOwner.runPending, passing the one stored owner as both arguments.
 */
package com.norvabex.sspsdk.internal;

public final class DelayedInvokeRunnable implements Runnable {
  public final ScheduledTaskOwner target;

  public DelayedInvokeRunnable(ScheduledTaskOwner owner) {
    this.target = owner;
  }

  @Override
  public final void run() {
    ScheduledTaskOwner target = this.target;
    ScheduledTaskOwner.runPending(target, target);
  }
}
