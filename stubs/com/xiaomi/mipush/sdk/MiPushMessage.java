/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String messageId;
    private final String content;

    public MiPushMessage(String messageId, String content) {
        this.messageId = messageId;
        this.content = content;
    }

    public String getMessageId() { return messageId; }
    public String getContent() { return content; }
}
