package tv.athena.live.streambase.model;

/**
 * Immutable pair of the app id (entId) and sceneId. toString labels it "AppIDSet" and prints the app id as "ent".
 */
public class AppIdSet {
    public final int appId;
    public final int sceneId;

    public AppIdSet(int entId, int sceneId) {
        this.appId = entId;
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        return "AppIDSet{" +
                "ent=" + appId +
                ", sceneId=" + sceneId +
                '}';
    }
}
