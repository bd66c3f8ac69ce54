/*
 * Event carrying a user id, url, token and payload, plus a title, description and extras that are
 * filled in after construction through setters. uid and token are fixed, while url, title,
 * description, extras and the public payload field can all change later.
 */
package app.channel.event2;

import app.channel.event.BaseEventArgs;

import java.util.HashMap;
import java.util.Map;

public class ChannelTokenEventArgs extends BaseEventArgs {

    /**
     * title and description start non-null, so their getters return a string even before any
     * setter is called.
     */
    private String title = "";
    private String description = "";
    /**
     * Starts as an empty HashMap. getExtras returns this live map, so entries put through it are
     * kept on the event.
     */
    private Map<String, String> extras = new HashMap<>();
    private final long uid;
    private String url;
    private final String token;
    public String payload;

    public ChannelTokenEventArgs(long topSid, long subSid, String name, long myUid, String url, String token, String payload) {
        super(topSid, subSid, name);
        this.uid = myUid;
        this.url = url;
        this.token = token;
        this.payload = payload;
    }

    public Map<String, String> getExtras() {
        return this.extras;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Replaces the reference rather than copying entries, so later changes to the passed map are
     * seen here. A null map is accepted.
     */
    public void setExtras(Map<String, String> map) {
        this.extras = map;
    }

    public String getTitle() {
        return this.title;
    }

    public long getUid() {
        return this.uid;
    }

    public String getUrl() {
        return this.url;
    }

    public String getToken() {
        return this.token;
    }

    public String getDescription() {
        return this.description;
    }

    public String getPayload() {
        return this.payload;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
