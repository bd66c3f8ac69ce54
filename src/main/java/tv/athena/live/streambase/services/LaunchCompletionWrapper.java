/*
 * Adapts raw operation responses to typed protobuf nano messages and reports each outcome.
 * ServiceManager calls onResponse with the reply body; it builds a fresh T from getMessageClass,
 * merges the bytes, passes the message to onMessage and then reports success, while onOperationId
 * starts the per-opId timing that those reports use.
 */
package tv.athena.live.streambase.services;

import com.google.protobuf.nano.MessageNano;

import util.ExceptionFormatter;
import app.live.log.Logger2;
import app.stream.report.SmServerReportUtil;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.base.OperationCallback;
import tv.athena.live.streambase.services.core.Unpack;

/**
 * Callback that parses a response into a protobuf nano message of type T.
 */
public abstract class LaunchCompletionWrapper<T extends MessageNano> extends OperationCallback {

    private static final String TAG = "LaunchCompletionWrapper";

    @Override
    public void onOperationId(int serialNumber) {
        super.onOperationId(serialNumber);
        SmServerReportUtil.INSTANCE.recordTimeByOpId(serialNumber, getMessageClass());
    }

    @Override
    public void onFailure(LaunchFailure failure, String reason) {
        Logger2.errorFormat(TAG, "onLaunchFailed failure:%s, msg:%s", failure, reason);
        SmServerReportUtil.INSTANCE.reportFailed(failure, getMessageClass());
    }

    public abstract Class<T> getMessageClass();

    @Override
    public void onResponse(int serialNumber, int extras, Unpack unpack) {
        try {
            // newInstance needs a public no-arg constructor; any exception here, in mergeFrom or
            // thrown by onMessage, ends in onFailure with ResponseError, so a throwing onMessage
            // also skips the success report.
            T message = getMessageClass().newInstance();
            MessageNano.mergeFrom(message, unpack.toArray());
            onMessage(serialNumber, extras, message);
            // XXX:此处上报要放在onMessage之前还是之后
            SmServerReportUtil.INSTANCE.reportSuccess(serialNumber, message);
        } catch (Exception e) {
            Logger2.info(TAG, ExceptionFormatter.newBuilder(e, "onLaunchSuccess mergeFrom failed ") + e.getMessage());
            onFailure(LaunchFailure.ResponseError, "实体类解析失败");
        }
    }

    public void onMessage(int id, int extra, T message) {

    }

}
