package payload;

import java.util.LinkedHashMap;
import java.util.Map;

/** A form-encoded body ("application/x-www-form-urlencoded"); subclasses give its parameters and text. */
public abstract class EncodedBody implements Payload {

    @Override
    public Map<String, String> getParams() {
        return new LinkedHashMap<>();
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public abstract String getBody();
}
