package app.proto;

import com.bratevik.api.base.ProtoSender;
import com.bratevik.api.mobile.IYYHandlerMgr;

/** The report channel: sends report requests, hands report packets to its listeners. */
public interface ProtoHandler extends ProtoSender {
    void setTokenProvider(TokenProvider provider);

    /** The host's handler set also hears this channel's packets. */
    void registerHandler(IYYHandlerMgr handlerMgr);
}
