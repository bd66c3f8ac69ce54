package com.yy.pushsvc.base;

/** Decides from a task run's result whether a repeating task is done. */
public interface PushTaskCondition {
    boolean isTaskComplete(Object result);
}
