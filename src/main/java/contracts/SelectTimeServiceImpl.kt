package contracts

import app.log.DualLogFacade
import com.yy.apptemplate.host.feedback.getAppHost
import com.yy.apptemplate.host.feedback.time.widget.TimePickerDialog
import com.yy.apptemplate.host.feedback.time.widget.TimeSelectListener
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Serves one picker at a time: a new selectTime closes any dialog still open and fails that
 * earlier caller.
 */
class SelectTimeServiceImpl {
    companion object {
        private const val TAG = "SelectTimeServiceImpl"
    }

    private var dialog: TimePickerDialog? = null
    private var timeHolder: ContinuationHolder<ApiResult<Long?>>? = null
    private var dateHolder: ContinuationHolder<ApiResult<Pair<String, Long>>>? = null
    /**
     * Clears both fields after resuming, so the dismissal that follows finds no holder and cannot
     * resume twice.
     */
    private val dateSelectedCallback: (String, Long) -> Unit =
        { selectDateStr, selectDateTimestamp ->
            DualLogFacade.infoLazy(
                TAG,
            ) { "selectTime selectDateStr = $selectDateStr , selectDateTimestamp = $selectDateTimestamp" }
            dateHolder?.continuation?.resume(
                ApiResult.Success(
                    value = selectDateStr to selectDateTimestamp
                )
            )
            dialog = null
            dateHolder = null
        }

    /**
     * Clearing dateHolder turns a repeated dismissal into a no-op.
     */
    private fun cancelSelection() {
        dateHolder?.continuation?.resume(
            ApiResult.Failure(
                errorMsg = "cancel select time"
            )
        )
        dateHolder = null
    }

    /**
     * Runs when no current activity exists to host the dialog.
     */
    private fun activityMissing() {
        dateHolder?.continuation?.resume(
            ApiResult.Failure(
                errorMsg = "activity is null"
            )
        )
        dateHolder = null
    }

    private fun showDialog(
        initTime: Long,
        style: TimeSelectListener,
        cancelSelection: () -> Unit,
        activityMissing: () -> Unit,
    ) {
        val activity = getAppHost().currentActivity()
        if (activity != null) {
            val dialog = TimePickerDialog(
                context = activity,
                timeMillis = initTime,
                mStyle = style,
            )
            // Runs on every dismissal, including after a date is picked; it fails the caller only
            // while this dialog is still the current one and dateHolder is still set.
            dialog.setOnDismissListener {
                if (this@SelectTimeServiceImpl.dialog === dialog) {
                    cancelSelection.invoke()
                    this@SelectTimeServiceImpl.dialog = null
                }
            }
            dialog.show()
            this.dialog = dialog
        } else {
            activityMissing.invoke()
        }
    }

    private suspend fun runSelectTime(
        initTime: Long,
        style: TimeSelectListener,
    ): ApiResult<Pair<String, Long>> {
        DualLogFacade.info(TAG, "[selectTime] initTime:$initTime, style:$style")

        // Must run before showing the new dialog, so at most one picker and one waiting caller
        // exist.
        cancelPending()

        // The dialog is built and shown on the main thread; immediate skips a re-dispatch when
        // already there. The caller is held first, so a missing activity can answer it at once.
        return withContext(Dispatchers.Main.immediate) {
            suspendCancellableCoroutine { cont ->
                dateHolder = ContinuationHolder(cont)
                showDialog(initTime, style, { cancelSelection() }) { activityMissing() }
            }
        }
    }

    /**
     * Shows the time picker and suspends until a date is selected,
     * the picker is dismissed or no activity is available.
     */
    suspend fun selectTime(initTime: Long): ApiResult<Pair<String, Long>> {
        return runSelectTime(
            initTime,
            TimeSelectListener.TimeSelectListenerAdapter(
                onTimeSelected = dateSelectedCallback
            ),
        )
    }

    // Cancels a dialog left open by an earlier call and fails its pending continuations.
    private fun cancelPending() {
        val shown = dialog
        if (shown != null) {
            shown.cancel()
            dialog = null
            dateHolder?.continuation?.resume(
                ApiResult.Failure(
                    errorMsg = "不要同时调用ISelectTimeService的接口"
                )
            )
            dateHolder = null
            // timeHolder gets the same failure as dateHolder, matching the logged message.
            timeHolder?.continuation?.resume(
                ApiResult.Failure(
                    errorMsg = "不要同时调用ISelectTimeService的接口"
                )
            )
            timeHolder = null
            DualLogFacade.error(TAG, "不要同时调用ISelectTimeService的接口")
        }
    }
}
