package tv.athena.live.streambase.model;

import java.util.HashMap;

/**
 * Stream metadata: numeric keys (fitting a short) to int values, as carried by the stream info and
 * the publisher's extra metadata.
 */
public class MetaData extends HashMap<Short, Integer> {
}
