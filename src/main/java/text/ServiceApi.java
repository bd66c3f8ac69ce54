package text;

import com.bratevik.api.mobile.IYYHandlerMgr;

import app.text.Svc;

/** The service channel as the protocol manager hands it out. */
public interface ServiceApi extends Svc {
    /** The host's handler set also hears this channel's packets. */
    void registerHandler(IYYHandlerMgr handlerMgr);
}
