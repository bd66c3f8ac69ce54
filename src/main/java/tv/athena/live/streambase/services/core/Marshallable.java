package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

/**
 * A message body that writes itself into a Pack (Sender) and reads itself back from an Unpack.
 */
@Keep
public interface Marshallable {
    void marshall(Pack pack);

    void unmarshall(Unpack unpack);
}
