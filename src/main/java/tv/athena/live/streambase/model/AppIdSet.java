package tv.athena.live.streambase.model;

/**
 * Immutable pair of entId and sceneId. toString labels it "AppIDSet" and prints entId as "ent".
 */
public class AppIdSet {
    public final int entId;
    public final int sceneId;

    public AppIdSet(int entId, int sceneId) {
        this.entId = entId;
        this.sceneId = sceneId;
    }

    @Override
    public String toString() {
        return "AppIDSet{" +
                "ent=" + entId +
                ", sceneId=" + sceneId +
                '}';
    }
}
