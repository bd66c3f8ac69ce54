/*
 * Runs a list of FlowStep objects one after another, feeding each step's output into the next
 * step's input. The shared consumer is the only driver. start stores the observer and calls that
 * consumer once, and each step's produce later calls the same consumer back, which reports the
 * finished step, advances stepIndex and launches the next step. Once the index passes the end, the
 * final output goes to observer.onChanged. cancel sets a flag checked before each new step and
 * also stops the running step.
 */
package tv.athena.live.framework.arch.flows;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.athena.live.utils.AthLiveLog;

/**
 * 一次性流程，按顺序执行一系列步骤
 */
public class DisposableFlow {
    private static final String LOG_TAG = "DisposableFlow";

    private final List<FlowStep> steps = new ArrayList<>();

    /** 当前步骤索引 */
    private int stepIndex;

    /** 运行状态回调 */
    private Observer observer;

    private boolean cancelled;

    /** 结果回调，这里同时也起衔接下一步的作用 */
    private final Consumer<Object> consumer = new Consumer<Object>() {

        /**
         * @param output 当前步骤的结果
         */
        @Override
        public void consumeResult(Object output) {
            // This guard skips onFinish on the launch call, where stepIndex is still -1 and no
            // step has run.
            if (stepIndex >= 0 && stepIndex < steps.size()) {
                observer.onFinish(steps.get(stepIndex));
            }
            stepIndex++;
            // With three steps, the call made when step 2 completes raises stepIndex to 3, which
            // ends the flow.
            if (stepIndex >= steps.size()) {
                AthLiveLog.info(LOG_TAG, "consumeResult: onAllStepComplete");
                observer.onChanged(output);
            } else {
                FlowStep step = steps.get(stepIndex);
                // The index has already moved forward, so after a cancel it points at a step that
                // never started.
                if (cancelled) {
                    AthLiveLog.info(LOG_TAG, "consumeResult: isCancel stepIndex=" + stepIndex + " step=" + step);
                } else {
                    // 跳过不需要处理的步骤
                    if (step instanceof ISkipStep && ((ISkipStep) step).shouldSkip()) {
                        ((ISkipStep) step).skip();
                        // Returns without advancing, so stepIndex stays on the skipped step.
                        return;
                    }

                    try {
                        observer.onStart(step);
                        // The output arrives untyped, so a mismatch with the next step's Input
                        // type fails inside the step as a ClassCastException.
                        step.withInput(output).produce(consumer);
                    } catch (ClassCastException exception) {
                        AthLiveLog.errorFormat(LOG_TAG, "**** ClassCastException ****\n" + Log.getStackTraceString(exception));
                        if (observer != null) {
                            observer.onError(step, -1, Log.getStackTraceString(exception), new Object());
                        }
                    }
                }
            }
        }

        /**
         * @param code 错误码
         * @param tips 错误描述
         * @param data 错误数据
         */
        @Override
        public <R> void consumeError(int code, String tips, R data) {
            // Errors neither advance stepIndex nor stop the flow; they are only reported for the
            // current step.
            if (observer != null && stepIndex >= 0 && stepIndex < steps.size()) {
                FlowStep step = steps.get(stepIndex);
                observer.onError(step, code, tips, data);
            }
        }
    };

    /**
     * 添加一系列处理步骤
     */
    public DisposableFlow addSteps(FlowStep... addSteps) {
        steps.addAll(Arrays.asList(addSteps));
        return this;
    }

    private DisposableFlow() {
    }

    private void startProcess() {
        if (steps.size() == 0) {
            AthLiveLog.warn(LOG_TAG, "*** Empty step list, Ignore process ***");
            return;
        }
        AthLiveLog.info(LOG_TAG, "begin doProcess");
        for (FlowStep step : steps) {
            AthLiveLog.info(LOG_TAG, "--> " + step);
        }
        // Starting at -1 makes the launch look like the completion of a previous step: the
        // consumer moves to index 0 and feeds step 0 its own preset input.
        stepIndex = -1;
        cancelled = false;
        consumer.consumeResult(steps.get(0).input);
    }

    public void cancel() {
        cancelled = true;
        if (stepIndex >= 0 && stepIndex < steps.size()) {
            FlowStep step = steps.get(stepIndex);
            step.cancel();
        }
    }

    /**
     * 启动任务。
     *
     * @param observer 运行状态回调
     */
    public void start(Observer observer) {
        // The observer must be non-null, because consumeResult calls onStart, onFinish and
        // onChanged on it unchecked.
        this.observer = observer;
        startProcess();
    }

    /**
     * 创建一次性流程调用管道
     */
    public static DisposableFlow create() {
        return new DisposableFlow();
    }
}
