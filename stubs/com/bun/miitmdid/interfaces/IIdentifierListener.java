package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK (outside code): receives the device's id supplier. */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
