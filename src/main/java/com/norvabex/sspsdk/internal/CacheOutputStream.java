package com.norvabex.sspsdk.internal;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a cache value; a failed write marks the editor's entry so it is not committed.
 */
public final class CacheOutputStream extends FilterOutputStream {
    public final CacheEditor editor;
    public boolean hasErrors;

    public CacheOutputStream(CacheEditor editor, OutputStream out) {
        super(out);
        this.editor = editor;
    }

    @Override
    public void write(int b) {
        try {
            out.write(b);
        } catch (IOException e) {
            hasErrors = true;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        try {
            out.write(buffer, offset, length);
        } catch (IOException e) {
            hasErrors = true;
        }
    }

    @Override
    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            hasErrors = true;
        }
        editor.committed = !hasErrors;
    }
}
