package com.yy.mivero;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The auth core's answers to AuthRequest packets: a JSON object whose "event" names the kind
 * (login, verify, refresh_pic, send_sms, check_user, qrcode_check, qrcode_confirm, qrcode_cancel)
 * and whose other keys carry that kind's fields.
 */
public class AuthEvent {

    /** Parses one event; null for empty or unreadable data, a plain BaseEvent for an unknown kind. */
    public static BaseEvent parse(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            BaseEvent event;
            switch (json.optString("event")) {
                case "login": event = new LoginEvent(); break;
                case "verify": event = new VerifyEvent(); break;
                case "refresh_pic": event = new RefreshPicEvent(); break;
                case "send_sms": event = new SendSmsEvent(); break;
                case "check_user": event = new CheckUserEvent(); break;
                case "qrcode_check": event = new QRCodeCheckEvent(); break;
                case "qrcode_confirm": event = new QRCodeConfirmEvent(); break;
                case "qrcode_cancel": event = new QRCodeCancelEvent(); break;
                default: event = new BaseEvent(); break;
            }
            event.read(json);
            return event;
        } catch (Exception e) {
            AuthSDK.authLog("AuthEvent", "parse failed: " + e);
            return null;
        }
    }

    public static class BaseEvent {
        public String context;
        public int uiAction;
        public int errCode;
        public String description;

        void read(JSONObject json) {
            context = json.optString("context", null);
            uiAction = json.optInt("ui_action");
            errCode = json.optInt("errcode");
            description = json.optString("description", "");
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{uiAction=" + uiAction + ", errCode=" + errCode + ", description=" + description + "}";
        }
    }

    /** A login attempt's outcome: uiAction 0 logged in, 1 failed, 2 needs verification, 3 credit invalid, 4 verification failed, 5 sms not yet received, 7 binding info. */
    public static class LoginEvent extends BaseEvent {
        public String uid = "0";
        public String yyid = "0";
        public String ticket;
        public String credit;
        public List<NextVerify> nextVerifies = new ArrayList<>();
        public BindInfo bindInfo = new BindInfo();

        @Override
        void read(JSONObject json) {
            super.read(json);
            uid = json.optString("uid", "0");
            yyid = json.optString("yyid", "0");
            ticket = json.optString("ticket", null);
            credit = json.optString("credit", null);
            JSONArray verifies = json.optJSONArray("next_verify");
            for (int i = 0; verifies != null && i < verifies.length(); i++) {
                JSONObject v = verifies.optJSONObject(i);
                if (v == null) continue;
                NextVerify next = new NextVerify();
                next.strategy = v.optInt("strategy");
                next.title = v.optString("title");
                next.prompt = v.optString("prompt");
                next.content = v.optString("content");
                next.dataType = v.optInt("data_type");
                next.data = v.optString("data");
                nextVerifies.add(next);
            }
            JSONObject bind = json.optJSONObject("bind_info");
            if (bind != null) {
                bindInfo.bindType = bind.optString("bind_type");
                bindInfo.nickname = bind.optString("nickname");
                bindInfo.imageUrl = bind.optString("image_url");
                bindInfo.bdPartnerNickname = bind.optString("bd_partner_nickname");
                bindInfo.bdPartnerImage = bind.optString("bd_partner_image");
                bindInfo.isBduserExist = bind.optString("is_bduser_exist", null);
            }
        }
    }

    /** One further check the server asks for (picture code, sms, web page ...). */
    public static class NextVerify {
        public int strategy;
        public String title;
        public String prompt;
        public String content;
        public int dataType;
        public String data;
    }

    public static class BindInfo {
        public String bindType;
        public String nickname;
        public String imageUrl;
        public String bdPartnerNickname;
        public String bdPartnerImage;
        public String isBduserExist;
    }

    /** A request that needs a human check first; items of type 16 carry a web check (dataType 4 url, 5 script, 6 partner page). */
    public static class VerifyEvent extends BaseEvent {
        public boolean success;
        public boolean switchUser;
        public List<VerifyItem> items = new ArrayList<>();

        @Override
        void read(JSONObject json) {
            super.read(json);
            success = json.optBoolean("success");
            switchUser = json.optBoolean("switch_user");
            JSONArray list = json.optJSONArray("items");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject v = list.optJSONObject(i);
                if (v == null) continue;
                VerifyItem item = new VerifyItem();
                item.type = v.optInt("type");
                item.dataType = v.optInt("data_type");
                item.data = v.optString("data");
                items.add(item);
            }
        }
    }

    public static class VerifyItem {
        public int type;
        public int dataType;
        /** Base64 of the check's page address or script. */
        public String data;
    }

    public static class RefreshPicEvent extends BaseEvent {
        /** The new picture code, Base64. */
        public String pic;

        @Override
        void read(JSONObject json) {
            super.read(json);
            pic = json.optString("pic", null);
        }
    }

    public static class SendSmsEvent extends BaseEvent {
        public int resCode;
        public String extra;

        @Override
        void read(JSONObject json) {
            super.read(json);
            resCode = json.optInt("res_code", -1);
            extra = json.optString("extra");
        }
    }

    public static class CheckUserEvent extends BaseEvent {
        public String errMsg;
        public boolean isUserExist;
        public int userFlag;
        public int userType;

        @Override
        void read(JSONObject json) {
            super.read(json);
            errMsg = json.optString("errmsg", description);
            isUserExist = json.optBoolean("user_exist");
            userFlag = json.optInt("user_flag");
            userType = json.optInt("user_type");
        }
    }

    /** Answers to the scan-login steps: resultCode 0 is success, code and description explain a failure. */
    public static class QRCodeEvent extends BaseEvent {
        public int resultCode;
        public int code;

        @Override
        void read(JSONObject json) {
            super.read(json);
            resultCode = json.optInt("result_code", -1);
            code = json.optInt("code");
        }
    }

    public static class QRCodeCheckEvent extends QRCodeEvent {
        public String authAppId;
        public String authAppInfo;

        @Override
        void read(JSONObject json) {
            super.read(json);
            authAppId = json.optString("auth_appid");
            authAppInfo = json.optString("auth_appinfo");
        }
    }

    public static class QRCodeConfirmEvent extends QRCodeEvent {
    }

    public static class QRCodeCancelEvent extends QRCodeEvent {
    }
}
