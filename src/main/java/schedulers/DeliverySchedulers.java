package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Where pay results are delivered: the main thread, where the callers update their screens. */
public final class DeliverySchedulers {
    private DeliverySchedulers() {
    }

    public static Scheduler deliveryScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
