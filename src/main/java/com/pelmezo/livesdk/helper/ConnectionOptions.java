package com.pelmezo.livesdk.helper;

/** Options a filtered SSL socket may be created with; the filter reads none of them yet. */
public class ConnectionOptions {
}
