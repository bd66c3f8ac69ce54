/*
 * Decodes raw QoS frames by type: type 1 is unmarshalled into an EntryListPacket and handed to the
 * owning QosReportImpl, while every other type is silently dropped.
 */
package com.bratevik.qosreport;

import app.proto.ProtoMessages;

public class QosDispatcher {
    private QosReportImpl impl;

    public QosDispatcher(QosReportImpl service) {
        this.impl = service;
    }

    public void handleQosData(byte[] payload) {
        ProtoMessages.EntryListPacket rsp = new ProtoMessages.EntryListPacket();
        rsp.unmarshall(payload);
        impl.dispatchMessage(rsp);
    }

    public void dispatch(int type, byte[] data) {
        switch (type) {
            case 1: {
                handleQosData(data);
                break;
            }
        }
    }

}
