package signing;

/** A withholding-agreement signing request: the channel's sign parameters and its business scene. */
public class SignInfo {
    public String signParams;
    public String bizScene;

    public SignInfo(String signParams, String bizScene) {
        this.signParams = signParams;
        this.bizScene = bizScene;
    }

    public String getSignParams() {
        return signParams;
    }

    public String getBizScene() {
        return bizScene;
    }
}
