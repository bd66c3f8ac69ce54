package h5pay;

/** Stand-in for the Alipay SDK's H5 pay result (outside code, no registry serves it): result code and purchase data. */
public class H5PayResult {
    public final String resultCode;
    public final String purchaseData;

    public H5PayResult(String resultCode, String purchaseData) {
        this.resultCode = resultCode;
        this.purchaseData = purchaseData;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getPurchaseData() {
        return purchaseData;
    }
}
