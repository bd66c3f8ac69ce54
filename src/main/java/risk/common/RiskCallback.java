package risk.common;

/** The result of a risk API request. */
public interface RiskCallback<T> {
    void onResult(T result);
}
