package app.riskcontrol;

/**
 * Takes one filled ReportParams per event; DefaultRiskReporter forwards it to a WellatoReporter.
 */
public interface RiskReporter {
    public void report(RiskControl.ReportParams params);
}
