/*
 * Mutable holder for a status, a list of URL strings, an id and a JSON report string; only
 * toString is overridden, so equality is by identity.
 */
package tv.athena.live.streamaudience.model;

import java.util.List;

public class PCdnInfo {
    public int status;
    public List<String> pcdnUrlList;
    public int pcdnId;
    public String pcdnReportJson;

    @Override
    public String toString() {
        return "PCdnInfo{" +
                "status=" + status +
                ", pcdnUrlList=" + pcdnUrlList +
                ", pcdnId=" + pcdnId +
                ", pcdnReportJson='" + pcdnReportJson + '\'' +
                '}';
    }
}
