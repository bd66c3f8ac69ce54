package app.proto;

import com.bratevik.api.base.ResponseListener;

/** The QoS report channel: its packets go to the listeners added here. */
public interface ProtoCallback {
    void addListener(ResponseListener listener);

    void removeListener(ResponseListener listener);
}
