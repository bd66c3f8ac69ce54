package com.yy.mivero.bratevik.outlet;

import com.yy.mivero.bratevik.base.UdbEvent;

/** The device-report events the auth core hands to ReportService listeners. */
public class ReportRequests {

    /** A report body, handed over as the core produced it. */
    public static class BytesRequest extends UdbEvent {
        public static final int TYPE_REPORT = 3;

        private byte[] data;

        public void setData(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }

        @Override
        public int getCmd() {
            return TYPE_REPORT;
        }

        @Override
        public int getSubCmd() {
            return TYPE_REPORT;
        }
    }
}
