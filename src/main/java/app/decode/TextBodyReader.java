/*
 * Reads the whole response body as a string in the body info's charset, or UTF-8 when none is
 * given, records it as the raw text and returns it. The target class is ignored, so callers always
 * receive a String.
 */
package app.decode;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import app.core.BodyInfo;
import app.error.ParseException;
import app.http.Response;

/**
 * 文本形式
 */
public final class TextBodyReader
        extends ResponseBodyReader<Object> {

    private static Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    @Override
    public final Object parse(Class<?> targetClass,
                              Response response)
            throws IOException, ParseException {

        BodyInfo bodyInfo = response.getBodyInfo();

        // A null body info and an empty charset name both select the default; an unknown name
        // makes Charset.forName throw.
        String charsetName = bodyInfo != null ? bodyInfo
                .getCharset() : "";

        Charset charset = TextUtils.isEmpty(charsetName) ?
                DEFAULT_CHARSET :
                Charset.forName(charsetName);

        Reader in = new InputStreamReader(response.getStream(), charset);

        // readAll consumes and closes the response stream.
        String text = readAll(in);

        setRawText(text);

        return text;
    }
}
