package com.yy.pushsvc.base;

/** A push token and whether it has reached the push server. */
public class TokenUploadState {
    private final String token;
    private final boolean isUploaded;

    public TokenUploadState(String token, boolean isUploaded) {
        this.token = token;
        this.isUploaded = isUploaded;
    }

    public String getToken() {
        return token;
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    @Override
    public String toString() {
        return "TokenUploadState{token=" + token + ", isUploaded=" + isUploaded + "}";
    }
}
