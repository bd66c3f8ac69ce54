/*
 * Groups a reporter with a scene name and a sample rate.
 */
package app.riskcontrol;

public class ReporterHolder {
    public WellatoReporter reporter;
    public String sceneName;
    public Float sampleRate;
}
