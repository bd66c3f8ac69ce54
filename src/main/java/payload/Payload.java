package payload;

import java.util.Map;

/** A request body: its form parameters, its content type and its encoded text. */
public interface Payload {
    Map<String, String> getParams();

    String getContentType();

    String getBody();
}
