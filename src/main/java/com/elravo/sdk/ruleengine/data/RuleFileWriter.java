/*
 * Writes JSON strings to files from a background queue while limiting how often each file is
 * rewritten. enqueueWrite adds a task and, if no drain is active, posts one on thread pool 10. The
 * drain passes each task to tryWrite, which writes at once when the minimum interval has passed
 * since the last write to that name. Otherwise it schedules a delayed write that replaces any
 * pending one, so only the newest content queued within an interval is written.
 */
package com.elravo.sdk.ruleengine.data;

import com.elravo.baseutil.FileUtils;
import com.elravo.common.ThreadManager;
import com.elravo.logger.util.RunLog;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 引擎与规则 通用文件写入器
 */
public class RuleFileWriter {

    /**
     * Guards lastWriteTimes and pendingWrites together, so the cancel-then-write-or-schedule step
     * in tryWrite and the delayed write's identity check never interleave.
     */
    private final Object lock = new Object();
    /**
     * Like pendingWrites, this is keyed by File.getName() alone, not the full path, so files with
     * the same name in different directories share one entry.
     */
    private final ConcurrentHashMap<String, Long> lastWriteTimes = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Runnable> pendingWrites = new ConcurrentHashMap<>();
    private final ConcurrentLinkedQueue<WriteTask> writeQueue = new ConcurrentLinkedQueue<>();
    /**
     * True while a drain runnable is posted or running, so at most one drain loop runs at a time.
     */
    private final AtomicBoolean processing = new AtomicBoolean(false);
    private volatile int minWriteInterval;

    public void setMinWriteInterval(int minWriteInterval) {
        RunLog.d("Noah-RuleEngine", "RuleEngineFileWriter ,update min write interval: " + minWriteInterval);
        // Takes effect on the next tryWrite; delays already scheduled keep their original time.
        this.minWriteInterval = minWriteInterval;
    }

    RuleFileWriter(int minWriteInterval) {
        this.minWriteInterval = minWriteInterval;
        // Negative values fall back to 5000 ms; zero is kept and makes every write immediate.
        if (this.minWriteInterval < 0) {
            RunLog.d("Noah-RuleEngine", "RuleEngineFileWriter ,init, min write interval is invalid, use default");
            this.minWriteInterval = 5 * 1000;
        }
    }

    private void writeFile(File file, String content) {
        long s = System.currentTimeMillis();
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            FileUtils.mkdirs(file.getParentFile());
        }
        // Overwrites the file (append false) with the complete content in UTF-8.
        FileUtils.writeStringToFile(file, content, false, "utf-8");
        RunLog.d("Noah-RuleEngine", "RuleEngineFileWriter ,writeFile, cost: " + (System.currentTimeMillis() - s));
    }

    void enqueueWrite(File targetFile, String jsonContent) {
        writeQueue.offer(new WriteTask(targetFile, jsonContent));
        // Only the caller that flips processing from false to true posts a drain; other callers
        // rely on the running drain to poll their task.
        if (processing.compareAndSet(false, true)) {
            drainQueue();
        }
    }

    /**
     * 在后台线程依次处理写入队列
     */
    private void drainQueue() {

        ThreadManager.post(10, new Runnable() {
            @Override
            public void run() {
                try {
                    WriteTask task;
                    while ((task = writeQueue.poll()) != null) {
                        tryWrite(task.file, task.content);
                    }
                } catch (Exception e) {
                    RunLog.e("Noah-RuleEngine", "RuleEngineFileWriter ,processWriteQueue error", e);
                } finally {
                    processing.set(false);
                    // 二次检查
                    if (!writeQueue.isEmpty() && processing.compareAndSet(false, true)) {
                        drainQueue();
                    }
                }
            }
        });
    }

    private void tryWrite(File file, String data) {
        long now = System.currentTimeMillis();
        String name = file.getName();
        synchronized (lock) {
            Long lastTime = lastWriteTimes.get(name);
            // A name never written counts as last written at 0, so elapsed equals the current time
            // and the first write goes out at once.
            long last = lastTime != null ? lastTime : 0;
            long elapsed = now - last;
            RunLog.d("Noah-RuleEngine", "RuleEngineFileWriter ,tryWriteFile, name: " + name + " ,last write time: " + last + " , time since last write: " + elapsed + " , min interval: " + minWriteInterval);
            // Any pending delayed write for this name is canceled, since the current content
            // supersedes it.
            Runnable pendingTask = pendingWrites.remove(name);
            if (pendingTask != null) {
                ThreadManager.removeRunnable(pendingTask);
                RunLog.d("Noah-RuleEngine", "RuleEngineFileWriter ,tryWriteFile, cancel pending task for file: " + name);
            }

            if (elapsed >= minWriteInterval) {
                // 距离上次写入已超过最小时间间隔，立即执行:
                // 1. 写入文件
                // 2. 更新最后写入时间
                RunLog.d("Noah-RuleEngine", "RuleEngineFileWriter ,tryWriteFile, write file: " + name);
                writeFile(file, data);
                lastWriteTimes.put(name, now);
            } else {
                // 距离上次写入未到最小时间间隔，延迟执行:
                // 1. 计算延迟时间 = 最小时间间隔 - 已经过去的时间
                // 2. 创建延迟执行的任务
                // 3. 将任务存入待执行队列
                // 4. 使用线程池延迟执行该任务
                long delay = minWriteInterval - elapsed;
                // Example: with interval 5000 and a last write at 1000, a task at 3000 has elapsed
                // 2000 and is delayed 3000 ms.
                RunLog.d("Noah-RuleEngine", "RuleEngineFileWriter ,tryWriteFile, delayed write file: " + name + " , delay: " + delay);
                Runnable delayedWrite = createDelayedWrite(file, data, name);
                pendingWrites.put(name, delayedWrite);
                ThreadManager.postDelayed(10, delayedWrite, delay);
            }
        }
    }

    private Runnable createDelayedWrite(final File file, final String data, final String name) {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // If removeRunnable did not stop this runnable in time, or a newer one has
                    // replaced it, the identity check turns this run into a no-op.
                    if (pendingWrites.get(name) != this) {
                        return;
                    }
                    writeFile(file, data);
                    lastWriteTimes.put(name, System.currentTimeMillis());
                    pendingWrites.remove(name);
                }
            }
        };
    }

    private static class WriteTask {
        final File file;
        final String content;

        WriteTask(File file, String content) {
            this.file = file;
            this.content = content;
        }
    }
}
