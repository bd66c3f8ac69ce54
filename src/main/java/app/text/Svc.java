package app.text;

import com.bratevik.api.base.ProtoRequest;
import com.bratevik.api.base.ResponseListener;

import java.util.ArrayList;

/**
 * 服务通道（svc）：发送业务请求、分发下行数据给监听者，并记录接入点状态。
 */
public interface Svc {
    void addListener(ResponseListener listener);

    void removeListener(ResponseListener listener);

    int sendRequest(ProtoRequest request);

    void updateConfig(ArrayList<String> allowedPath, double ratio);

    void setTestEnv(boolean enable);

    SvcEvent.ApInfo getChannelState();
}
