package pay.charge;

import java.util.List;

/** The server's pay settings: the charge limit and the url rules of pay pages. */
public class SettingInfo {
    public int chargeLimit;
    public List<UrlRule> urlPrefixRules;
    public List<UrlRule> urlKeywordRules;

    @Override
    public String toString() {
        return "SettingInfo(chargeLimit=" + chargeLimit + ", urlPrefixRules=" + urlPrefixRules
                + ", urlKeywordRules=" + urlKeywordRules + ")";
    }
}
