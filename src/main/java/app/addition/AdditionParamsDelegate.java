package app.addition;

import java.util.Map;

/** Hands a statistics client the extra parameters every report carries. */
public interface AdditionParamsDelegate {
    /** The parameters for a report of the given act; null adds nothing. */
    Map<String, String> getAdditionParams(String act);
}
