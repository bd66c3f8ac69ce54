package app.cache2;

/** A request of the risk API (RiskApi). */
public class ChallengeRequest {
}
