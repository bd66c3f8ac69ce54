package db;

/** One stored privacy-data record of a user and app, kept until it is uploaded or a day old. */
public class PrivacyRecord {
    public long id;
    public String uid;
    public String appId;
    public String infoName;
    public String content;
    public long time;
}
