package app.cache2;

/** A result of the risk API (RiskApi). */
public class ChallengeResult {
}
