/*
 * Sends one key/value pair as a JSON log record to a remote collection endpoint on a background
 * thread. reportToCloud wraps the pair in a one-element content array, adds fixed project, region
 * and logStore fields, and hands the body to HttpPoster.postJson. It then writes the reply to
 * logcat. TaskExecutor holds one static pool shared by every report, and it falls back to a
 * blocking queue insert when the pool refuses a task.
 */
package app.brarazo;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudLogReporter {

    /**
     * 上报数据到日志收集模块
     */
    public static void reportToCloud(final String key, final String value) {
        // The post runs on the pool, so reportToCloud returns at once and gives its caller no
        // result or error.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {

                JSONObject body = new JSONObject(); // 报文
                JSONArray content = new JSONArray(); // 报文内容, 字典数组

                // A null key makes put throw; the error is printed and the post still goes ahead
                // with whatever fields were set before it.
                try {
                    // 创建字典, 加入数组
                    JSONObject sub = new JSONObject(); // 内容字典
                    sub.put(key, value); // 加入键值

                    content.put(sub);
                    body.put("project", "example-mivero");
                    body.put("region", "cn-shenzhen");
                    body.put("logStore", "udb_exception");
                    body.put("content", content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // postJson gives "" on a non-200 status or a failure, and null for an empty 200
                // body, which String.valueOf logs as "null".
                String json = HttpPoster.postJson("https://cloud-log.company.example/api/log/put", body.toString()); // 上传
                Log.e("udb", String.valueOf(json));
            }
        });
    }

    /**
     * 任务线程
     */
    public static class TaskExecutor {
        public static int corePoolSize = 2;
        public static int maximumPoolSize = 8;
        public static int keepAliveSeconds = 5;
        public static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(64);
        /**
         * Two core threads run tasks while up to 64 more wait in the queue; threads beyond two, up
         * to eight, start only once the queue is full, and idle ones end after 5 seconds.
         */
        public static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue);

        public static void execute(Runnable runnable) {
            try {
                executor.execute(runnable);
            } catch (RejectedExecutionException e) {
                try {
                    // When the pool rejects a task, it is put straight into the work queue,
                    // blocking the calling thread until a slot frees; an interrupt drops the task
                    // without a trace.
                    executor.getQueue().put(runnable);
                } catch (InterruptedException interrupted) {
                }
            } catch (Exception ex) {
            }
        }
    }
}
