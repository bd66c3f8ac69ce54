/* Stand-in for Cronet's API (see CronetEngine): a request body. */
package org.chromium.net;

import java.io.IOException;
import java.io.OutputStream;

public abstract class UploadDataProvider {
    public abstract long getLength();

    public abstract void writeTo(OutputStream out) throws IOException;
}
