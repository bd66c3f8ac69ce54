package com.yy.pushsvc.log;

/** Writes one push log line. */
public interface ILogHandler {
    void i(String content);
}
