package app.http;

import java.io.IOException;
import java.io.InputStream;

import app.core.BodyInfo;

/** An HTTP response as the body readers (app.decode) take it: what the body is, and its bytes. */
public interface Response {

    /** Content type and charset of the body; may be null. */
    BodyInfo getBodyInfo();

    /** The body, read once. */
    InputStream getStream() throws IOException;
}
