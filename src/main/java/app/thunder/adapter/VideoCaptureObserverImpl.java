/*
 * Fans each captured video frame out to a set of IAthVideoCaptureObserver listeners. Add and
 * remove run under a lock on observerList and publish a fresh copy in the volatile
 * observerSnapshot. onCaptureVideoFrame reads that copy without locking, so frame delivery never
 * waits on registration changes. It iterates a list that no other thread mutates, and unpacks each
 * frame into the plain values the listeners take.
 */
package app.thunder.adapter;

import com.pelmezo.livesdk.video.ThunderVideoCaptureObserver;
import com.pelmezo.livesdk.video.ThunderVideoFrame;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;
import tv.athena.live.thunderimpl.ThunderLogWrapper;

public class VideoCaptureObserverImpl extends ThunderVideoCaptureObserver {

    private IAthVideoCaptureObserver singleObserver;

    /**
     * Mutable master list, touched only inside synchronized(observerList) blocks.
     */
    private List<IAthVideoCaptureObserver> observerList = new ArrayList<>();
    /**
     * A copy-on-write view: null until the first add or remove, replaced and never mutated on each
     * change. It is volatile so the capture thread sees the newest copy.
     */
    private volatile List<IAthVideoCaptureObserver> observerSnapshot;


    private final String tag = "AthVideoCaptureObserverImpl";

    public VideoCaptureObserverImpl() {
    }

    public VideoCaptureObserverImpl(IAthVideoCaptureObserver observer) {
        singleObserver = observer;
        if (observer != null) {
            addObserver(observer);
        }
    }

    public void addObserver(IAthVideoCaptureObserver observer) {
        synchronized (observerList) {
            // Duplicates are ignored, so an observer added twice still gets each frame once. A
            // duplicate add also skips the snapshot rebuild and the log line.
            if (!observerList.contains(observer)) {
                observerList.add(observer);
                observerSnapshot = new ArrayList<>(observerList);
                ThunderLogWrapper.log(tag, "addObserver " + observerList.size());
            }
        }
    }

    public void removeObserver(IAthVideoCaptureObserver observer) {
        synchronized (observerList) {
            // The snapshot is rebuilt even if the observer was not registered, so removing an
            // unknown observer still allocates a new copy.
            observerList.remove(observer);
            observerSnapshot = new ArrayList<>(observerList);
            ThunderLogWrapper.log(tag, "removeObserver " + observerList.size());
        }
    }

    @Override //雷电方法
    public void onCaptureVideoFrame(ThunderVideoFrame thunderVideoFrame) {
        // The volatile field is read once so the null check and the loop see the same list, even
        // if a concurrent add replaces it meanwhile.
        List<IAthVideoCaptureObserver> snapshot = observerSnapshot;
        if (snapshot == null || snapshot.isEmpty()) {
            // 无业务方监听，则不处理
            return;
        }

        for (IAthVideoCaptureObserver athVideoCaptureObserver : snapshot) {
            // A null mWillBeRendered is passed as false. Otherwise its value is read anew for each
            // observer in the loop.
            athVideoCaptureObserver.onCaptureVideoFrame(
                    thunderVideoFrame.mYuvWidth,
                    thunderVideoFrame.mYuvHeight,
                    thunderVideoFrame.mYUVCaptureBuffer,
                    thunderVideoFrame.mWillBeRendered == null ? false : thunderVideoFrame.mWillBeRendered.get(),
                    thunderVideoFrame.mIndex,
                    thunderVideoFrame.isCameraFrame
            );
        }
    }
}
