/*
 * Decodes a response body as JSON into an instance of the requested class. The text is read in the
 * charset named by the body info, or in UTF-8 when there is none, and stored as the raw text
 * first. JsonParser then maps it, and its JSON errors are reported as ParseException.
 */
package app.decode;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import org.json.JSONException;

import app.core.BodyInfo;
import app.error.ParseException;
import app.http.Response;
import app.json.JsonParser;

public class JsonBodyReader extends ResponseBodyReader<Object> {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public Object parse(Class<?> targetClass,
                        Response response)
            throws IOException, ParseException {

        Object bean;

        BodyInfo bodyInfo = response.getBodyInfo();

        // A missing body info and an empty charset name both fall back to UTF-8; Charset.forName
        // throws for an unknown or malformed name.
        String charsetName = bodyInfo != null ? bodyInfo.getCharset() : "";

        Charset charset = TextUtils.isEmpty(charsetName) ? UTF_8
                : Charset.forName(charsetName);

        Reader reader = new InputStreamReader(response.getStream(), charset);

        String json = readAll(reader);

        // The raw text is recorded before parsing, so it holds the body even when parsing fails.
        setRawText(json);

        try {
            bean = JsonParser.parse(json, targetClass);
        } catch (JSONException e) {
            throw new ParseException("Could not read JSON: " + e.getMessage(), e);
        } finally {
            // readAll has already closed the reader; closing a closed InputStreamReader again has
            // no effect.
            reader.close();
        }

        return bean;
    }


}
