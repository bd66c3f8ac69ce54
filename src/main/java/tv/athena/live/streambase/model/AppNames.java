/*
 * Holds an app name and a business name as two final strings set once by the constructor; toString
 * prints them labelled app and business.
 */
package tv.athena.live.streambase.model;

public class AppNames {
    public final String appName;
    public final String businessName;

    public AppNames(String appName, String businessName) {
        this.appName = appName;
        this.businessName = businessName;
    }

    @Override
    public String toString() {
        return "AppNames{" +
                "app='" + appName + '\'' +
                ", business='" + businessName + '\'' +
                '}';
    }
}
