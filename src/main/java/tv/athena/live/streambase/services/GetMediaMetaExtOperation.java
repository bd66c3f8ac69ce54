/*
 * Media-meta request built entirely by OpGetMediaMeta; it only fixes the max and min protocol
 * types, sharing the max with GetMediaMetaOperation but using its own min.
 */
package tv.athena.live.streambase.services;

import tv.athena.live.streambase.model.Channel;

public class GetMediaMetaExtOperation extends OpGetMediaMeta {

    public GetMediaMetaExtOperation(long uid, Channel channel, Purpose purpose, Failure failure) {
        super(uid, channel, purpose, failure);
    }

    @Override
    public int getMax() {
        return 0x25E4; //9700
    }

    @Override
    public int getMin() {
        return 0x3D;
    }
}
