/*
 * Callback-based contract for sending or querying a risk challenge with an access token.
 * sendChallengeWithData also passes an extra data string, and results arrive through RiskCallback.
 */
package risk.h5;

import app.cache2.ChallengeRequest;
import app.cache2.ChallengeResult;
import risk.common.RiskCallback;

public interface RiskApi {

    void sendChallenge(ChallengeRequest request, String accessToken, RiskCallback<ChallengeResult> callback);

    void sendChallengeWithData(ChallengeRequest request, String accessToken, String extData, RiskCallback<ChallengeResult> callback);

    void queryChallenge(ChallengeRequest request, String accessToken, RiskCallback<ChallengeResult> callback);
}
