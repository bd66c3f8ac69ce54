package com.yy.mobile.yyprotocol.core;

/** A yyprotocol body that writes itself into a PackBuffer and reads itself back from a PackReader. */
public interface Packable {
    void marshall(PackBuffer buffer);

    void unmarshall(PackReader reader);
}
