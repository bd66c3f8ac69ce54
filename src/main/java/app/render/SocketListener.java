/*
 * Callbacks for string, byte and stream messages received over the render socket.
 */
package app.render;

import java.io.InputStream;

public interface SocketListener {
    void onString(String name, String text);

    void onBytes(String name, String type, byte[] bytes);

    void onStream(String format, InputStream is);
}
