/*
 * Base player that keeps five listener lists, one for each callback type of ILivePlayer, and
 * leaves playback itself to subclasses through isPlaying, onInit and onDestroy. Each list is
 * guarded by synchronizing on the list itself. Add, remove and visit on one type therefore never
 * interleave, while different types do not block each other. Subclasses fire events by passing a
 * visitor to the matching visit method, which walks the list under that lock.
 */
package tv.athena.live.streamaudience.audience;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.utils.CollectionUtils;
import tv.athena.live.streambase.YLKLive;

public abstract class AbsLivePlayer implements ILivePlayer {
    private static final String TAG = "AbsLivePlayer";

    /**
     * These are plain ArrayLists with no duplicate check, so a handler added twice is visited
     * twice and needs two removals, because ArrayList.remove drops only the first equal entry.
     */
    protected final List<PlayerEventHandler> playerEventHandlers = new ArrayList<>();
    protected final List<QosEventHandler> qosEventHandlers = new ArrayList<>();
    protected final List<ViewerEventAdapter> viewerEventHandlers = new ArrayList<>();
    protected final List<StreamEventHandler> streamEventHandlers = new ArrayList<>();
    protected final List<PlayerEventAdapter> playerEventAdapters = new ArrayList<>();

    protected YLKLive live;

    /**
     * onInit runs inside this constructor, before any subclass field initializers or constructor
     * body, so a subclass's onInit must not rely on its own fields being set yet.
     */
    public AbsLivePlayer(YLKLive live) {
        this.live = live;
        onInit();
    }

    public void addPlayerEventAdapter(PlayerEventAdapter adapter) {
        synchronized (playerEventAdapters) {
            playerEventAdapters.add(adapter);
        }
    }

    /**
     * Always returns 0; the int result carries no success or failure information.
     */
    public int addPlayerEventHandler(PlayerEventHandler handler) {
        synchronized (playerEventHandlers) {
            playerEventHandlers.add(handler);
            return 0;
        }
    }


    public void addQosEventHandler(QosEventHandler handler) {
        synchronized (qosEventHandlers) {
            qosEventHandlers.add(handler);
        }
    }


    public void addStreamEventHandler(StreamEventHandler handler) {
        synchronized (streamEventHandlers) {
            streamEventHandlers.add(handler);
        }
    }


    public int addViewerEventHandler(ViewerEventAdapter adapter) {
        synchronized (viewerEventHandlers) {
            viewerEventHandlers.add(adapter);
            return 0;
        }
    }

    /**
     * The lock is held for the entire walk, so another thread's add or remove on this list waits
     * until every callback returns, and slow callbacks delay registration.
     */
    public void visitPlayerEventHandlers(CollectionUtils.Visitor<PlayerEventHandler> callback) {
        synchronized (playerEventHandlers) {
            CollectionUtils.forEachVisit(playerEventHandlers, callback);
        }
    }

    public void visitPlayerEventAdapters(CollectionUtils.Visitor<PlayerEventAdapter> callback) {
        synchronized (playerEventAdapters) {
            CollectionUtils.forEachVisit(playerEventAdapters, callback);
        }
    }


    public void visitQosEventHandlers(CollectionUtils.Visitor<QosEventHandler> callback) {
        synchronized (qosEventHandlers) {
            CollectionUtils.forEachVisit(qosEventHandlers, callback);
        }
    }

    public void visitStreamEventHandlers(CollectionUtils.Visitor<StreamEventHandler> callback) {
        synchronized (streamEventHandlers) {
            CollectionUtils.forEachVisit(streamEventHandlers, callback);
        }
    }

    public void visitViewerEventHandlers(CollectionUtils.Visitor<ViewerEventAdapter> callback) {
        synchronized (viewerEventHandlers) {
            CollectionUtils.forEachVisit(viewerEventHandlers, callback);
        }
    }

    public abstract boolean isPlaying();

    public void removePlayerEventAdapter(PlayerEventAdapter adapter) {
        synchronized (playerEventAdapters) {
            playerEventAdapters.remove(adapter);
        }
    }

    public int removePlayerEventHandler(PlayerEventHandler handler) {
        synchronized (playerEventHandlers) {
            playerEventHandlers.remove(handler);
            return 0;
        }
    }


    public void removeQosEventHandler(QosEventHandler handler) {
        synchronized (qosEventHandlers) {
            qosEventHandlers.remove(handler);
        }
    }


    public void removeStreamEventHandler(StreamEventHandler handler) {
        synchronized (streamEventHandlers) {
            streamEventHandlers.remove(handler);
        }
    }


    public int removeViewerEventHandler(ViewerEventAdapter adapter) {
        synchronized (viewerEventHandlers) {
            viewerEventHandlers.remove(adapter);
            return 0;
        }
    }


    /**
     * Only delegates to onDestroy; the handler lists are not cleared here, so registered listeners
     * stay referenced unless they are removed explicitly.
     */
    public void destroy() {
        onDestroy();
    }

    public abstract void onInit();

    public abstract void onDestroy();

}
