/*
 * Reads a JSON envelope whose integer "ret" field marks success and whose "content" field holds
 * the payload. Only when ret is 0 is content mapped into the target class with JsonParser. In
 * every other case, including parse errors, a no-argument instance of the target class is built in
 * the finally block, so a failed or non-zero response yields an empty object rather than null.
 */
package app.decode;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.BodyInfo;
import app.error.ParseException;
import app.http.Response;
import app.json.JsonParser;

public final class JsonResultReader
        extends JsonBodyReader {

    @Override
    public final Object parse(Class<?> targetClass,
                              Response response)
            throws IOException, ParseException {
        Object innerJavaBean = null;

        BodyInfo bodyInfo = response.getBodyInfo();

        String charsetName = bodyInfo != null ? bodyInfo.getCharset() : "";

        Charset charset = TextUtils.isEmpty(charsetName) ? UTF_8
                : Charset.forName(charsetName);

        Reader reader = new InputStreamReader(response.getStream(), charset);

        String json = readAll(reader);

        setRawText(json);

        try {
            JSONObject jsonObject = new JSONObject(json);

            // A missing "ret" key makes get throw JSONException, which becomes a ParseException
            // below. Example: {"ret":0,"content":{"id":1}} maps content, while {"ret":2} leaves
            // innerJavaBean null.
            int ret = (Integer) jsonObject.get("ret");

            if (ret == 0) {
                try {
                    // The content value is serialized back to text with toString and then parsed
                    // again, so nested objects and arrays pass through unchanged.
                    innerJavaBean = JsonParser.parse(jsonObject.get("content").toString(), targetClass);
                } catch (JSONException e) {
                    throw new ParseException("Could not read JSON: " + e.getMessage(), e);
                }

            }
        } catch (JSONException e) {
            throw new ParseException("Could not read JSON: " + e.getMessage(), e);
        } finally {
            reader.close();

            // 未解析出内容时以空实例代替
            if (innerJavaBean == null) {
                try {
                    innerJavaBean = targetClass.newInstance();
                } catch (IllegalAccessException | InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        return innerJavaBean;
    }

}
