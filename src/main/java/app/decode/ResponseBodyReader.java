/*
 * Base for readers that turn an HTTP Response into a value of type T. Subclasses implement parse,
 * usually through the shared stream helpers here, and record the text they read with setRawText.
 * read is the public entry point and hands straight to parse.
 */
package app.decode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import app.error.ParseException;
import app.http.Response;

public abstract class ResponseBodyReader<T> {

    /**
     * 原始响应文本
     */
    private String rawText = "";

    /**
     * Copies in 4 KiB chunks until read returns -1, then flushes. Both streams are closed in the
     * finally block whether or not copying failed, so callers must not reuse them. Errors from
     * close are printed, not thrown. Returns the byte count, which overflows int past about 2 GiB.
     */
    public static int copyStream(InputStream in,
            OutputStream out)
            throws IOException {
        byte[] buffer = new byte[0x1000]; // 4K
        int total = 0;
        try {
            for (; ; ) {
                int c = in.read(buffer);
                if (c == -1)
                    break;

                out.write(buffer, 0, c);
                total += c;
            }
            out.flush();
        } finally {
            try {
                in.close();
            } catch (IOException ex) {
                ex.printStackTrace();

            }
            try {
                out.close();
            } catch (IOException ex) {
                ex.printStackTrace();

            }
        }
        return total;
    }

    /**
     * Same loop and closing rules as copyStream, counting chars instead of bytes.
     */
    private static int copyReader(Reader in,
            Writer out)
            throws IOException {
        char[] buffer = new char[0x1000]; // 4K
        int total = 0;
        try {
            for (; ; ) {
                int c = in.read(buffer);
                if (c == -1)
                    break;

                out.write(buffer, 0, c);
                total += c;
            }
            out.flush();
        } finally {
            try {
                in.close();
            } catch (IOException ex) {
                ex.printStackTrace();

            }
            try {
                out.close();
            } catch (IOException ex) {
                ex.printStackTrace();

            }
        }

        return total;
    }

    public static String readAll(Reader in)
            throws IOException {
        // StringWriter keeps its buffer after close, so toString still returns the text once
        // copyReader has closed it.
        StringWriter out = new StringWriter();
        copyReader(in, out);
        return out.toString();
    }

    /**
     * Subclasses cannot override this because it is final; they change behaviour only through
     * parse.
     */
    public final T read(Class<?> targetClass,
            final Response response)
            throws IOException {
        return parse(targetClass,response);
    }

    public abstract T parse(Class<?> targetClass,
                            Response response)
            throws IOException, ParseException;


    /**
     * 保存原始响应文本
     *
     * @param rawText 原始响应文本
     */
    public final void setRawText(String rawText) {
        this.rawText = rawText;
    }
}
