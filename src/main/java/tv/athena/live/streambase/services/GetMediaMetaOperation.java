/*
 * Media-meta request built by OpGetMediaMeta that only supplies the max and min protocol types
 * which ServiceManager logs and encodes together with the packed body.
 */
package tv.athena.live.streambase.services;

import tv.athena.live.streambase.model.Channel;

public class GetMediaMetaOperation extends OpGetMediaMeta {

    public GetMediaMetaOperation(long uid, Channel channel, Purpose purpose, Failure failure) {
        super(uid, channel, purpose, failure);
    }

    @Override
    public int getMax() {
        return 0x25E4; //9700
    }

    @Override
    public int getMin() {
        return 0x33;
    }

}
