package app.ovo;

import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig;

/**
 * Ovo (beauty resource) data queries of IBeautyOvoRequestApi. Like the beauty config messages they
 * are passed through without a field being read.
 */
public final class OvoMessages {
    private OvoMessages() {
    }

    public static final class QueryOvoDataReq extends Lpfm2ClientLivebeautyconfig.PassThroughMessage {
    }

    public static final class QueryOvoDataResp extends Lpfm2ClientLivebeautyconfig.PassThroughMessage {
    }

    public static final class QueryMultiOvoDataReq extends Lpfm2ClientLivebeautyconfig.PassThroughMessage {
    }

    public static final class QueryMultiOvoDataResp extends Lpfm2ClientLivebeautyconfig.PassThroughMessage {
    }
}
