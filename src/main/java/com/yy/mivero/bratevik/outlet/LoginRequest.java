package com.yy.mivero.bratevik.outlet;

import com.yy.mivero.bratevik.base.UdbRequest;

/** Requests of the login channel: an auth packet (an AuthRequest's bytes) and logout. */
public class LoginRequest {
    public static final int TYPE_AUTH = 100;
    public static final int TYPE_LOGOUT = 101;

    /** Carries one AuthRequest packet to the auth core. */
    public static class Auth extends UdbRequest {
        public byte[] payload;

        @Override
        public byte[] marshall() {
            pushBytes32(payload);
            return super.marshall();
        }

        @Override
        public int getCmd() {
            return OutletRequests.DEFAULT_CMD;
        }

        @Override
        public int getSubCmd() {
            return TYPE_AUTH;
        }
    }

    /** Ends the session of the logged-in account. */
    public static class Logout extends UdbRequest {
        @Override
        public int getCmd() {
            return OutletRequests.DEFAULT_CMD;
        }

        @Override
        public int getSubCmd() {
            return TYPE_LOGOUT;
        }
    }
}
