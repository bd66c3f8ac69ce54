/*
 * Request types that write their fields through the UdbRequest push methods and report a command
 * and a sub-command. All of them share command 0 and differ only by sub-command: VersionRequest
 * uses 2 and MapRequest uses 105.
 */
package com.yy.mivero.bratevik.outlet;

import android.util.SparseArray;

import com.yy.mivero.bratevik.base.UdbRequest;

public class OutletRequests {

    public static final int DEFAULT_CMD = 0;
    public static class RequestTypes{
        static final int TYPE_VERSION = 2;
        static final int TYPE_MAP = 105;
    }

    public static class StringRequest extends UdbRequest {
        protected String account = "";
        protected String password = "";

        /**
         * Pushes account and then password, both empty strings by default, before the base class
         * builds the result.
         */
        @Override
        public byte[] marshall() {

            this.pushString(this.account);
            this.pushString(this.password);

            return super.marshall();
        }

        @Override
        public int getCmd() {
            return DEFAULT_CMD;
        }

        public void setAccount(String v) {
            this.account = v;
        }

        public void setPassword(String v) {
            this.password = v;
        }
    }

    public static class VersionRequest extends StringRequest {
        public static final int VERSION = RequestTypes.TYPE_VERSION;

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

        @Override
        public int getSubCmd() {
            return VERSION;
        }
    }

    /**
     * 表格式键值对通用请求类
     */
    public static class MapRequest extends StringRequest {

        public static final int TYPE_MAP = RequestTypes.TYPE_MAP;
        public static final int FLAG_NONE = 0;

        public byte[] prefix;
        private SparseArray<byte[]> entries = new SparseArray<>();

        /**
         * Field order on the wire is: prefix in its 32-bit length form, the entry count, each key
         * with its bytes, then account and password from StringRequest.marshall. With two entries
         * the sequence is prefix, 2, key, bytes, key, bytes, account, password.
         */
        @Override
        public byte[] marshall() {
            this.pushBytes32(this.prefix);

            final int size = this.entries.size();
            this.pushInt(size);
            int key;

            // SparseArray keeps its keys sorted, so entries go out in ascending key order whatever
            // the order they were added in.
            for (int i = 0; i < size; ++i) {
                key = this.entries.keyAt(i);
                this.pushInt(key);
                this.pushBytes(this.entries.get(key));
            }

            return super.marshall();
        }

        @Override
        public int getSubCmd() {
            return TYPE_MAP;
        }

        /**
         * Null values are ignored, and repeating a key replaces its earlier value.
         */
        public void putEntry(int k, byte[] v) {
            if (v == null) return;
            this.entries.put(k, v);
        }
    }
}
