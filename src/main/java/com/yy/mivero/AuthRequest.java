/*
 * Builds the bodies of authentication requests, with one nested class per operation, and each
 * class turns its public fields into a JSON object. Each subclass's toBytes fills a fresh inner
 * object and attaches it to the shared params object under its own key. It then calls
 * BaseRequest.toBytes, which adds the op_cmd, switch_user and json_ver fields and returns the
 * whole object as bytes. Values go in through putString and putJson, which print and swallow
 * JSONException, so a failed write never stops serialization. Several login and password requests
 * also pass their user, op code, strategy and context to LogManager before serializing. The static
 * isSmsRegLoginType helpers read a serialized body back to tell the two sms_reglogin variants
 * apart.
 */
package com.yy.mivero;

import app.brarazo.LogManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求包实现包装类
 */
public class AuthRequest {

    /**
     * 写入字符串值，写入失败时打印异常
     *
     * @param jsonObject JSONObject
     * @param key        键
     * @param value      字符值
     */
    public static void putString(JSONObject jsonObject, String key, String value) {
        // org.json removes the key when the value is null, so an optional field left null never
        // appears in the body. Any JSONException from put is printed and dropped, and the caller
        // carries on with the object as it was.
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入JSONObject值，写入失败时打印异常
     *
     * @param jsonObject JSONObject
     * @param key        键
     * @param value      JSONObject类型的value
     */
    public static void putJson(JSONObject jsonObject, String key, JSONObject value) {
        // Used both to attach each request's inner object to the shared params and to nest an
        // extend object inside an inner object. Failures are printed and skipped, and a null value
        // removes the key, as in putString.
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求操作代码
     *
     */
    public interface OpCodes {
        /**
         * Each request returns one of these from getOpCode, and BaseRequest.toBytes writes it as a
         * decimal string under op_cmd, so PWD_LOGIN goes out as "1". UNKNOWN is what a BaseRequest
         * without an override reports.
         */
        int UNKNOWN = -1;
        int PWD_LOGIN = 1; // 使用用户名和密码口令登录
        int CREDIT_LOGIN = 2; // 使用指定用户的CREDIT登录
        int TICKET_LOGIN = 3; // 使用票据登录
        int SEND_SMS = 4; // 发送短信验证码
        int SMS_REGLOGIN = 5; // 使用短信验证码进行注册或者登录
        int SMS_MODPWD = 6; // 使用短信验证码重置密码
        int REFRESH_PIC = 7; // 刷新图片验证码
        int QUERY = 8; // 查询接口
        int QUICK_MODPWD = 9; // 修改密码
        int CLIENT_LOG = 10; // 上报客户端日志
        int CHECK_SMSUP = 11; // 上行短信检查
        int VERIFY_SMSCODE = 12; // 验证短信验证码
        int THIRD_TOKEN_LOGIN = 13; // 第三方帐号登录
        int QRCODE_LOGIN = 14; // 扫码登录
        int CANCEL = 15; // 登录取消
        int CHECK_MODPWD = 16; // 密码修改安全验证
        int CHECK_REG = 17; // 注册信息合法性验证
        int RESERVED_18 = 18;
        int ANONYMOUS_LOGIN = 19; // 匿名登录
        int QRCODE_CHECK = 20; // 扫码确认登录页
        int QRCODE_CONFIRM = 21; // 扫码确认登录
        int QRCODE_CANCEL = 22; // 扫码取消登录
        /**
         * The values are not contiguous: nothing is defined between QRCODE_CANCEL and this one,
         * and the app-signed operations start at 100. The number is sent as it stands under
         * op_cmd, so changing a value changes the body that is sent.
         */
        int CHECK_USER_EXIST = 24; // 检测帐号是否已经存在
        int APP_CHECK = 100;
        int PWD_LOGIN_AUTH = 101;
        int CREDIT_LOGIN_AUTH = 102;
    }

    /**
     * 请求标志位
     *
     */
    public interface RequestFlags {
        /**
         * Each flag is a single bit (1, 2, 4, 8, 16, 32), so flags can be combined with | and
         * tested with &. For example, FLAG_TWO | FLAG_EIGHT is 10, and 10 & FLAG_FOUR is 0.
         */
        int FLAG_NONE = 0;
        int FLAG_ONE = 1;
        int FLAG_TWO = 1 << 1;
        int FLAG_FOUR = 1 << 2;
        int FLAG_EIGHT = 1 << 3;
        int FLAG_SIXTEEN = 1 << 4;
        int FLAG_THIRTY_TWO = 1 << 5;
    }

    /**
     * Holds the params object that every subclass's toBytes fills, and finishes serialization by
     * adding the header fields. Each subclass here overrides getOpCode and getContext, and none
     * overrides getJsonVersion.
     */
    public static class BaseRequest implements Serializable{
        /**
         * Pinned so that Java serialization of this base type keeps a stable identity instead of
         * one computed from the class shape.
         */
        private static final long serialVersionUID = -2155227490328940982L;
        /**
         * String form of params, taken at the end of the latest toBytes call. It starts as "{}"
         * and, unlike params, is included in Java serialization.
         */
        protected String json = "{}";
        /**
         * Transient, so Java serialization leaves it out and only the json string travels with the
         * object. Within one instance every toBytes call writes into this same object, so a key
         * from an earlier call stays unless a later call overwrites it.
         */
        private transient JSONObject params = new JSONObject();
        /**
         * true, если переключить пользователя
         */
        protected boolean switchUser = false;

        /**
         * Subclasses call this after attaching their inner object. It writes the three header
         * fields last, refreshes json from params and returns its bytes.
         */
        public byte[] toBytes() {
            // Op code and version go in as strings, not JSON numbers, the same way subclasses
            // write their own numeric fields; PwdLoginRequest yields op_cmd "1".
            AuthRequest.putString(params, "op_cmd", Integer.toString(getOpCode()));
            // switchUser is false unless a subclass's setSwitchUser ran earlier. The value is read
            // at this moment, so changing it afterwards needs another toBytes call to take effect.
            AuthRequest.putString(params, "switch_user", switchUser ? "true":"false");
            AuthRequest.putString(params, "json_ver", Integer.toString(getJsonVersion()));
            
            // Keeps json in step with the bytes returned, and json is what Java serialization of
            // the request keeps.
            json = params.toString();
            // getBytes() with no argument uses the platform default charset, so non-ASCII values
            // such as Chinese user names are encoded however the running JVM defaults.
            return json.getBytes();
        }

        /**
         * The base request has no context. Subclasses return the same context string that they
         * write into their body.
         */
        public String getContext() {
            return null;
        }

        /**
         * Returns the live object, not a copy: subclasses write into it, and any key a caller adds
         * before toBytes is sent as well.
         */
        public JSONObject getParams() {
            return params;
        }

        /**
         * Sent as json_ver; it is 0 for every request type in this file.
         */
        public int getJsonVersion() {
            return 0;
        }

        /**
         * UNKNOWN (-1) is the fallback, so a subclass without an override would send op_cmd "-1".
         */
        public int getOpCode() {
            return OpCodes.UNKNOWN;
        }
    }

    /**
     * 密码登录包
     *
     */
    public static class PwdLoginRequest extends BaseRequest {
        private static final long serialVersionUID = -4229409087135379087L;
        /**
         * The same number goes into the op_cmd header and, as a string, into the LogManager
         * record.
         */
        public static final int OP_CODE = OpCodes.PWD_LOGIN;
        public String user;
        public String password;
        /**
         * Sent as a decimal string under strategy, together with strategyToken under stra_token,
         * and also passed to the log.
         */
        public int strategy;
        public String strategyToken;
        public String context;
        /**
         * No constructor parameter sets this. Assign it before toBytes, otherwise bind_mobile goes
         * out as "false".
         */
        public boolean bindMobile = false;


        /**
         * 请求包实例化
         *
         * @param user          用户名
         * @param password      密码
         * @param strategy      安全校验策略
         * @param strategyToken 安全校验令牌
         * @param context       上下文
         */
        public PwdLoginRequest(String user, String password, int strategy, String strategyToken, String context) {
            this.user = user;
            this.password = password;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            // Each call builds a fresh inner object, so a second toBytes replaces pwd_login as a
            // whole instead of merging with the previous one.
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "user", user);
            AuthRequest.putString(json, "password", password);
            // Numbers are sent as strings, so strategy 2 becomes "2".
            AuthRequest.putString(json, "strategy",
                    Integer.toString(strategy));
            AuthRequest.putString(json, "stra_token", strategyToken);
            AuthRequest.putString(json, "bind_mobile", bindMobile ? "true":"false");
            // A null context is left out of the body by putString, and getContext still returns
            // null for it.
            AuthRequest.putString(json, "context", context);

            // This must happen before super.toBytes, which turns params into the returned bytes;
            // attaching later would leave pwd_login out of this call's output.
            AuthRequest.putJson(getParams(), "pwd_login", json);
            // Logs the user, op code, strategy and context, not the password.
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), user, "0", String.valueOf(OP_CODE), // OP_CODE
                    String.valueOf(strategy), context, "0", null);
            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

        /**
         * Only some request types expose this setter. It must be called before toBytes to change
         * switch_user.
         */
        public void setSwitchUser(boolean switchUser) {
            this.switchUser = switchUser;
        }
    }

    /**
     * credit登录包
     *
     */
    public static class CreditLoginRequest extends BaseRequest {
        private static final long serialVersionUID = 7733784382956730164L;
        public static final int OP_CODE = OpCodes.CREDIT_LOGIN;
        public String uid;
        public String credit;
        /**
         * The initial 0 is only a default, because both constructors overwrite it.
         */
        public int strategy = 0;
        public String strategyToken;
        public String context;

        /**
         * Takes no credit argument: the credit is fetched once through AuthSDK.getCredit for this
         * uid when the object is built, and held in the field from then on.
         */
        public CreditLoginRequest(String uid, int strategy, String strategyToken, String context) {
            this.uid = uid;
            this.credit = AuthSDK.getCredit(uid);
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        /**
         * 请求包实例化
         *
         * @param uid           用户id
         * @param credit        credit
         * @param strategy      安全校验策略
         * @param strategyToken 安全校验令牌
         * @param context       上下文
         */
        public CreditLoginRequest(String uid, String credit, int strategy, String strategyToken, String context) {
            this.uid = uid;
            this.credit = credit;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "uid", uid);
            AuthRequest.putString(json, "credit", credit);
            AuthRequest.putString(json, "strategy",
                    Integer.toString(strategy));
            AuthRequest.putString(json, "stra_token", strategyToken);
            AuthRequest.putString(json, "context", context);

            // The inner key credit_login is chosen independently of OP_CODE, so the key and the op
            // code are two separate things to edit.
            AuthRequest.putJson(getParams(), "credit_login", json);
            // Unlike PwdLoginRequest, the user slot of the log record is empty and the uid goes in
            // the slot after it.
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), "", uid, String.valueOf(OP_CODE), // OP_CODE
                    String.valueOf(strategy), context, "0", null);
            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

        public void setSwitchUser(boolean switchUser) {
            this.switchUser = switchUser;
        }
    }

    /**
     * 根据可验证的票据登录包
     *
     */
    public static class TicketLoginRequest extends BaseRequest {
        private static final long serialVersionUID = -523781001157606608L;
        public static final int OP_CODE = OpCodes.TICKET_LOGIN;
        public String uid;
        public String ticket;
        public String context;
        public String appId;

        /**
         * appId comes before context in the parameter list and is written under the lower-case key
         * appid.
         */
        public TicketLoginRequest(String uid, String ticket, String appId, String context) {
            this.uid = uid;
            this.ticket = ticket;
            this.context = context;
            this.appId = appId;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "uid", uid);
            AuthRequest.putString(json, "ticket", ticket);
            AuthRequest.putString(json, "appid", appId);
            AuthRequest.putString(json, "context", context);

            AuthRequest.putJson(getParams(), "ticket_login", json);
            // The strategy slot is null because this request carries no strategy field.
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), "", uid, String.valueOf(OP_CODE), // OP_CODE
                    null, context, "0", null);
            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

        public void setSwitchUser(boolean switchUser) {
            this.switchUser = switchUser;
        }
    }

    /**
     * 发送短信包
     *
     */
    public static class SendSmsRequest extends BaseRequest {
        private static final long serialVersionUID = 2263399049883589649L;
        public static final int OP_CODE = OpCodes.SEND_SMS;
        public String user;
        public String secMobile;
        public boolean userType;
        public int smsType;
        public int strategy;
        public String strategyToken;
        public String context;

        /**
         * The overloads differ only in how secMobile, userType and smsType get their defaults, and
         * three of them delegate to the seven-argument constructor. A five-argument call picks
         * between this one and the next by the type of its second argument (int smsType here,
         * String secMobile there).
         */
        public SendSmsRequest(String user, int smsType, int strategy, String strategyToken, String context) {
            this(user, null, false, smsType, strategy, strategyToken, context);
        }
        
        /**
         * Fixes smsType to 2, the same value as TYPE_2, and userType to false, and keeps the
         * secMobile given.
         */
        public SendSmsRequest(String user, String secMobile, int strategy, String strategyToken, String context) {
            this(user, secMobile, false, 2, strategy, strategyToken, context);
        }
        
        public SendSmsRequest(String user, String secMobile, boolean userType, int smsType, int strategy, String strategyToken, String context) {
            this.user = user;
            this.secMobile = secMobile;
            this.userType = userType;
            this.smsType = smsType;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        /**
         * Four arguments: sets userType to true and smsType to 2, with no secondary mobile, so a
         * call such as (user, 1, token, ctx) lands here with 1 taken as strategy.
         */
        public SendSmsRequest(String user, int strategy, String strategyToken, String context) {
            this(user, null, true, 2, strategy, strategyToken, context);
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "user", user);
            // The first and fourth constructors leave secMobile null, and then sec_mobile is
            // dropped from the body.
            AuthRequest.putString(json, "sec_mobile", secMobile);
            // userType is sent as "1" or "0" through the fixed flag strings, not as "true" or
            // "false" like switch_user.
            AuthRequest.putString(json, "user_type", userType ? FLAG_FIXED_1 : FLAG_FIXED_0);
            AuthRequest.putString(json, "type", Integer.toString(smsType));
            AuthRequest.putString(json, "strategy", Integer.toString(strategy));
            AuthRequest.putString(json, "stra_token", strategyToken);
            AuthRequest.putString(json, "context", context);
            
            // No LogManager call here, unlike the login requests.
            AuthRequest.putJson(getParams(), "send_sms", json);
            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

        public void setSwitchUser(boolean switchUser) {
            this.switchUser = switchUser;
        }
        
        /**
         * 此标志不可更改
         */
        public static final int TYPE_1 = 1;
        
        /**
         * 此标志不可更改
         */
        public static final int TYPE_2 = 2;
        
        /** 此标志不可更改 */
        private final String FLAG_FIXED_0 = "0";
        
        /** 此标志不可更改 */
        private final String FLAG_FIXED_1 = "1";
    }

    /**
     * Which constructor ran decides which field holds the number. The four-argument form fills
     * mobile and leaves user null; the five-argument form fills user and altMobile. toBytes tests
     * user == null to pick the right field.
     */
    @Deprecated
    public static class SmsModPwdRequest extends BaseRequest {
        private static final long serialVersionUID = 5177176641334949964L;
        public static final int OP_CODE = OpCodes.SMS_MODPWD;
        public String user;
        public String altMobile;
        public String mobile;
        public String smsCode;
        public String pwd;
        public String context;

        public SmsModPwdRequest(String mobile, String pwd, String sms_code, String context) {
            this.mobile = mobile;
            this.user = null;
            this.pwd = pwd;
            this.smsCode = sms_code;
            this.context = context;
        }

        public SmsModPwdRequest(String user, String mobile, String pwd, String sms_code, String context) {
            this.user = user;
            this.altMobile = mobile;
            this.pwd = pwd;
            this.smsCode = sms_code;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            // For example, new SmsModPwdRequest("u", "m", ...) has user "u", so mobile is read
            // from altMobile "m". With the four-argument form, user is null, mobile is used, and
            // the null user key is then dropped.
            AuthRequest.putString(json, "mobile", user == null ? mobile : altMobile);
            AuthRequest.putString(json, "user", user);
            AuthRequest.putString(json, "sms_code", smsCode);
            AuthRequest.putString(json, "pwd", pwd);
            AuthRequest.putString(json, "context", context);
            AuthRequest.putJson(getParams(), "sms_modpawd", json);
            // The logged identity follows the same rule as the mobile field: the mobile number
            // when user is null, otherwise the user.
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), (user == null ? mobile : user), "0", String.valueOf(OP_CODE), null, context, "0", null);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
    }

    /**
     * 注册/绑定-短信登录包二合一
     *
     */
    public static class SmsRegLoginRequest extends BaseRequest {
        private static final long serialVersionUID = -1754640489764223067L;
        public static final int OP_CODE = OpCodes.SMS_REGLOGIN;
        /**
         * type separates the two classes that share OP_CODE SMS_REGLOGIN and the sms_reglogin key:
         * this class sends TYPE_1 and SmsRegLoginBindRequest sends TYPE_0.
         */
        protected static final int TYPE_0 = 0;
        protected static final int TYPE_1 = 1;
        public String mobile;
        public String smsCode;
        public String password;
        public String context;

        public SmsRegLoginRequest(String mobile, String smsCode, String password, String context) {
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.password = password;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "mobile", mobile);
            AuthRequest.putString(json, "sms_code", smsCode);
            AuthRequest.putString(json, "password", password);
            // Fixed at 1, which is the value isSmsRegLoginTypeOne looks for.
            AuthRequest.putString(json, "type", Integer.toString(TYPE_1));
            AuthRequest.putString(json, "context", context);

            AuthRequest.putJson(getParams(), "sms_reglogin", json);
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), mobile, "0", String.valueOf(OP_CODE), null, context, "0", null);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

        /**
         * Parses a serialized body, such as the text of toBytes output, and returns true only when
         * sms_reglogin.type is 1. getInt accepts the string "1" that toBytes writes. A missing key
         * or unparseable text is caught and gives false, so {"sms_reglogin":{"type":"0"}} also
         * gives false.
         */
        public static boolean isSmsRegLoginTypeOne(String reqjson) {
            boolean is = false;
            try {
                JSONObject requestParams = new JSONObject(reqjson);
                JSONObject smsRegLoginParams = requestParams.getJSONObject("sms_reglogin");
                int reqType = smsRegLoginParams.getInt("type");
                if (reqType == TYPE_1) {
                    is = true;
                }
            } catch (JSONException e) {
            }

            return is;
        }
    }

    /**
     * 注册/绑定-短信登录包二合一(type 0)
     *
     */
    public static class SmsRegLoginBindRequest extends BaseRequest {
        private static final long serialVersionUID = -5185074958697095217L;
        public static final int OP_CODE = OpCodes.SMS_REGLOGIN;
        protected static final int TYPE_0 = 0;
        protected static final int TYPE_1 = 1;
        public String mobile;
        /**
         * No constructor sets this. Assign it before toBytes, otherwise bind_mobile goes out as
         * "false".
         */
        public boolean bindMobile;
        public String smsCode;
        public String context;
        public String password;

        /**
         * This form leaves password null, so the password key is left out of the body.
         */
        public SmsRegLoginBindRequest(String mobile, String smsCode, String context) {
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.password = null;
            this.context = context;
        }

        public SmsRegLoginBindRequest(String mobile, String smsCode, String password, String context) {
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.password = password;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "mobile", mobile);
            AuthRequest.putString(json, "sms_code", smsCode);
            AuthRequest.putString(json, "password", password);
            // Fixed at 0, which is the value isSmsRegLoginTypeZero checks for.
            AuthRequest.putString(json, "type", Integer.toString(TYPE_0));
            AuthRequest.putString(json, "context", context);

            AuthRequest.putJson(getParams(), "sms_reglogin", json);

            // Written after json was attached to params. It still reaches the output because
            // org.json put stores the nested object itself, so this write shows up when
            // super.toBytes turns params into a string.
            AuthRequest.putString(json, "bind_mobile", bindMobile ? "true":"false");
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), mobile, "0", String.valueOf(OP_CODE), null, context, "0", null);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

        /**
         * Mirror of isSmsRegLoginTypeOne: true only for type 0, and false for type 1, missing keys
         * or unparseable input.
         */
        public static boolean isSmsRegLoginTypeZero(String reqjson) {
            boolean is = false;
            try {
                JSONObject requestParams = new JSONObject(reqjson);
                JSONObject smsRegLoginParams = requestParams.getJSONObject("sms_reglogin");
                int reqType = smsRegLoginParams.getInt("type");
                if (reqType == TYPE_0) {
                    is = true;
                }
            } catch (JSONException e) {
            }

            return is;
        }

        public void setSwitchUser(boolean switchUser) {
            this.switchUser = switchUser;
        }
    }

    /**
     * 刷新图片验证码包
     *
     */
    public static class RefreshPicRequest extends BaseRequest {
        private static final long serialVersionUID = 6946020940099296736L;
        public static final int OP_CODE = OpCodes.REFRESH_PIC;

        public String user;
        public String context;

        public RefreshPicRequest(String user, String context) {
            this.user = user;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            // Carries only user and context, and this request is not logged.
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "user", user);
            AuthRequest.putString(json, "context", context);
            AuthRequest.putJson(getParams(), "refresh_pic", json);
            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

    }

    /**
     * 快速修改密码包
     *
     */
    public static class QuickModPwdRequest extends BaseRequest {
        private static final long serialVersionUID = 4136757518833473988L;
        public static final int OP_CODE = OpCodes.QUICK_MODPWD;
        public String user;
        public String context;
        public String pwd;

        public QuickModPwdRequest(String user, String pwd, String context) {
            this.user = user;
            this.pwd = pwd;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "user", user);
            AuthRequest.putString(json, "pwd", pwd);
            AuthRequest.putString(json, "context", context);
            AuthRequest.putJson(getParams(), "quick_modpwd", json);
            // Logs the user but not the new password.
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), user, "0", String.valueOf(OP_CODE), null, context, "0", null);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

    }

    /**
     * 客户端日志包
     *
     */
    public static class ClientLogRequest extends BaseRequest {
        private static final long serialVersionUID = -2565519774640032425L;
        public static final int OP_CODE = OpCodes.CLIENT_LOG;
        public String user;
        public String context;
        public String localTime;
        public int level;
        public String detail;

        /**
         * Timestamps itself: localTime comes from DeviceUtils.getCurrentTime, and context is the
         * current epoch time in milliseconds as a decimal string. Two logs built in the same
         * millisecond therefore share a context.
         */
        public ClientLogRequest(String user, int level, String detail) {
            this.user = user;
            this.level = level;
            this.localTime = DeviceUtils.getCurrentTime();
            this.context = Long.toString(System.currentTimeMillis());
            this.detail = detail;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "user", user);
            // level is sent as a decimal string, so 3 becomes "3".
            AuthRequest.putString(json, "level", Integer.toString(level));
            AuthRequest.putString(json, "local_time", localTime);
            AuthRequest.putString(json, "detail", detail);
            AuthRequest.putString(json, "context", context);
            AuthRequest.putJson(getParams(), "client_log", json);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

    }

    /**
     * 带应用签名的密码登录包
     *
     */
    public static class PwdLoginAuthRequest extends BaseRequest {
        private static final long serialVersionUID = -345124578579279087L;
        public static final int OP_CODE = OpCodes.PWD_LOGIN_AUTH;

        public String user;
        public String password;
        public int strategy;
        public String strategyToken;
        public String context;
        public String deviceId;
        public String appid;
        public String appSign;

        /**
         * The parameter order puts appid, appSign and deviceId between strategyToken and context.
         * Swapping two of these String arguments still compiles but sends the values under the
         * wrong keys.
         */
        public PwdLoginAuthRequest(String user, String password, int strategy, String strategyToken, String appid, String appSign, String deviceId, String context) {
            this.user = user;
            this.password = password;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.appid = appid;
            this.appSign = appSign;
            this.deviceId = deviceId;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "user", user);
            AuthRequest.putString(json, "password", password);
            AuthRequest.putString(json, "strategy", Integer.toString(strategy));
            AuthRequest.putString(json, "stra_token", strategyToken);
            AuthRequest.putString(json, "appid", appid);
            AuthRequest.putString(json, "appsign", appSign);
            AuthRequest.putString(json, "device_id", deviceId);
            AuthRequest.putString(json, "context", context);
            // Filed under pwd_login_auth with OP_CODE 101, separate from the plain pwd_login body.
            AuthRequest.putJson(getParams(), "pwd_login_auth", json);
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), user, "0", String.valueOf(OP_CODE), String.valueOf(strategy), context, "0", null);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
    }

    /**
     * 带应用签名的credit登录包
     *
     */
    public static class CreditLoginAuthRequest extends BaseRequest {
        private static final long serialVersionUID = -3798767449279087L;
        public static final int OP_CODE = OpCodes.CREDIT_LOGIN_AUTH;

        public String uid;
        public String credit;
        public int strategy;
        public String strategyToken;
        public String context;
        public String deviceId;
        public String appid;
        public String appSign;

        /**
         * Unlike the four-argument CreditLoginRequest, this requires credit to be passed in, and
         * nothing is fetched from AuthSDK.
         */
        public CreditLoginAuthRequest(String uid, String credit, int strategy, String strategyToken, String appid, String appSign, String deviceId, String context) {
            this.uid = uid;
            this.credit = credit;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.appid = appid;
            this.appSign = appSign;
            this.deviceId = deviceId;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "uid", uid);
            AuthRequest.putString(json, "credit", credit);
            AuthRequest.putString(json, "strategy", Integer.toString(strategy));
            AuthRequest.putString(json, "stra_token", strategyToken);
            AuthRequest.putString(json, "appid", appid);
            AuthRequest.putString(json, "appsign", appSign);
            AuthRequest.putString(json, "device_id", deviceId);
            AuthRequest.putString(json, "context", context);
            AuthRequest.putJson(getParams(), "credit_login_auth", json);
            // Logs the uid in the user slot, where CreditLoginRequest logs it in the slot after.
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), uid, "0", String.valueOf(OP_CODE), String.valueOf(strategy), context, "0", null);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
    }

    /**
     * 客户端应用校验请求
     *
     */
    public static class AppCheckRequest extends BaseRequest {
        private static final long serialVersionUID = 5494653124928456L;
        public static final int OP_CODE = OpCodes.APP_CHECK;

        public String appid;
        public String appSign;
        public String deviceId;
        public String uid;
        public String context;

        /**
         * Stores the arguments in an order that differs from their order in the body; a null uid
         * or deviceId is simply dropped when serialized.
         */
        public AppCheckRequest(String appid, String appSign, String deviceId, String uid, String context) {
            this.appid = appid;
            this.appSign = appSign;
            this.context = context;
            this.deviceId = deviceId;
            this.uid = uid;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "appid", appid);
            AuthRequest.putString(json, "appsign", appSign);
            AuthRequest.putString(json, "device_id", deviceId);
            AuthRequest.putString(json, "uid", uid);
            AuthRequest.putString(json, "context", context);

            // Filed under app_check_req, and this request is not logged.
            AuthRequest.putJson(getParams(), "app_check_req", json);
            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

    }

    /**
     * 查询请求包
     *
     */
    public static class QueryRequest extends BaseRequest {
        private static final long serialVersionUID = -1688327466240443212L;
        public static final int OP_CODE = OpCodes.QUERY;

        /**
         * Named values for type. The constructor accepts any int and sends it unchanged as a
         * string.
         */
        public static final int TYPE_1 = 1;

        public static final int TYPE_2 = 2;

        public static final int TYPE_3 = 3;

        public int type;
        public String uid;
        public String appid;
        /**
         * No constructor parameter sets this. It is sent only if assigned before toBytes, since a
         * null drops product_id.
         */
        public String productId;
        public String context;

        public QueryRequest(String uid, String appid, int type, String context) {
            this.type = type;
            this.uid = uid;
            this.appid = appid;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "type", Integer.toString(type));
            AuthRequest.putString(json, "uid", uid);
            AuthRequest.putString(json, "appid", appid);
            AuthRequest.putString(json, "product_id", productId);
            AuthRequest.putString(json, "context", context);
            AuthRequest.putJson(getParams(), "query", json);
            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

    }

    /**
     * 上行短信检查请求包
     *
     */
    public static class CheckSmsUpRequest extends BaseRequest {
        private static final long serialVersionUID = 5900893581401115351L;
        public static final int OP_CODE = OpCodes.CHECK_SMSUP;
        public String user;
        public String password;
        /**
         * Zero unless the four-argument constructor supplied a value, and only positive values are
         * sent.
         */
        public long retryTime;
        public String context;

        public CheckSmsUpRequest(String user, String password, String context) {
            this.user = user;
            this.password = password;
            this.context = context;
        }

        /**
         * Takes retryTime as an int and widens it to the long field.
         */
        public CheckSmsUpRequest(String user, String password, int retryTime, String context) {
            this.user = user;
            this.password = password;
            this.retryTime = retryTime;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "user", user);
            AuthRequest.putString(json, "password", password);
            // A positive value becomes a decimal string, so 30 gives "30". Zero or a negative
            // value yields null, which removes retry_time from the body.
            AuthRequest.putString(json, "retry_time",
                    retryTime > 0L ? new StringBuilder().append(retryTime).append("").toString() : null);
            AuthRequest.putString(json, "context", context);

            AuthRequest.putJson(getParams(), "check_smsup", json);
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), user, "0", String.valueOf(OP_CODE), null, context, "0", null);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

        public void setSwitchUser(boolean switchUser) {
            this.switchUser = switchUser;
        }
    }

    /**
     * 短信验证码验证包
     *
     */
    public static class VerifySmsCodeRequest extends BaseRequest {
        private static final long serialVersionUID = -5620158068709905833L;
        public static final int OP_CODE = OpCodes.VERIFY_SMSCODE;
        public String user;
        public String smsCode;
        /**
         * Null until it is given through the four-argument constructor or created by
         * enableBdVerifySmsFlag. The map is held by reference, so a caller's later changes to it
         * still show up in toBytes.
         */
        public Map<String, String> extendParams = null;
        public String context;

        public VerifySmsCodeRequest(String user, String sms_code, String context) {
            this.user = user;
            this.smsCode = sms_code;
            this.context = context;
        }
        
        public VerifySmsCodeRequest(String user, String sms_code, String context, Map<String, String> extendParams) {
            this(user, sms_code, context);
            this.extendParams = extendParams;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "user", user);
            // The key is smscode here, while the other SMS requests use sms_code.
            AuthRequest.putString(json, "smscode", smsCode);
            AuthRequest.putString(json, "context", context);
            // extend is always present: an empty object when extendParams is null, otherwise a
            // JSONObject built from the map's entries at this moment.
            JSONObject extend = new JSONObject();
            if (extendParams != null) extend = new JSONObject(extendParams);
            AuthRequest.putJson(json, "extend", extend);

            AuthRequest.putJson(getParams(), "verify_smscode", json);
            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
        
        /**
         * 在扩展参数中加入 bdverifysms 标志
         */
        public void enableBdVerifySmsFlag() {
            // Creates the map on first use, so this works whether or not one was passed in;
            // calling it twice just sets the same entry again.
            if (extendParams == null) extendParams = new HashMap<String, String>();
            extendParams.put("bdverifysms", "true");
        }
    }

    /**
     * 第三方账号登录包
     *
     */
    public static class ThirdTokenLoginRequest extends BaseRequest {
        private static final long serialVersionUID = -8544219987024705511L;
        public static final int OP_CODE = OpCodes.THIRD_TOKEN_LOGIN;
        public String source;
        public String thirdSubSys;
        public String requestType;
        public String tokenId;
        public String thirdAppKey;
        public String partnerUid;
        public String tokenSecret;
        public String oauthUrl;
        public String channel;
        public int strategy = 0;
        public String oauthType;
        public String strategyToken;
        public String context;
        public String flowId;
        public String reserve1;
        public String reserve2;
        public String reserve3;
        // 第三方登录信息
        public String thirdLoginType;

        public String rebind;
        public boolean bindMobile; // 绑定手机
        public String bdyyMobile;
        public String operator;
        public String cuVersion;
        public String oneKeySdkVersion;
        public String opAppId;
        public String mobileLoginUnifiedFlag;
        public String enableBindMobile;

        public Map<String, String> extendParams;

        /**
         * This form leaves every field at its default for the caller to fill, so strategy is 0 and
         * bindMobile is false.
         */
        public ThirdTokenLoginRequest() {
        }

        public ThirdTokenLoginRequest(String source, String thirdSubSys, String requestType, String tokenId, String context) {
            this.source = source;
            this.thirdSubSys = thirdSubSys;
            this.requestType = requestType;
            this.tokenId = tokenId;
            this.context = context;
        }

        public ThirdTokenLoginRequest(String source, String thirdSubSys, String requestType, String tokenId, int strategy, String strategyToken, String context) {
            this.source = source;
            this.thirdSubSys = thirdSubSys;
            this.requestType = requestType;
            this.tokenId = tokenId;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "source", source);
            AuthRequest.putString(json, "third_sub_sys", thirdSubSys);
            AuthRequest.putString(json, "request_type", requestType);
            AuthRequest.putString(json, "tokenid", tokenId);
            AuthRequest.putString(json, "third_appkey", thirdAppKey);
            AuthRequest.putString(json, "partner_uid", partnerUid);
            AuthRequest.putString(json, "token_secret", tokenSecret);
            AuthRequest.putString(json, "oauth_url", oauthUrl);
            AuthRequest.putString(json, "channel", channel);
            AuthRequest.putString(json, "oauth_type", oauthType);
            AuthRequest.putString(json, "flowid", flowId);
            AuthRequest.putString(json, "reserve1", reserve1);
            AuthRequest.putString(json, "reserve2", reserve2);
            AuthRequest.putString(json, "reserve3", reserve3);
            AuthRequest.putString(json, "context", context);
            AuthRequest.putString(json, "third_login_type", thirdLoginType);
            AuthRequest.putString(json, "stra_token", strategyToken);
            AuthRequest.putString(json, "strategy", Integer.toString(strategy));
            AuthRequest.putString(json, "rebind", rebind);
            // bind_mobile is always sent, as "true" or "false", while the String fields around it
            // are dropped when null.
            AuthRequest.putString(json, "bind_mobile", bindMobile ? "true":"false");
            AuthRequest.putString(json, "bdyy_mobile", bdyyMobile);
            AuthRequest.putString(json, "operator", operator);
            AuthRequest.putString(json, "cu_version", cuVersion);
            AuthRequest.putString(json, "one_key_sdk_version", oneKeySdkVersion);
            AuthRequest.putString(json, "op_appid", opAppId);
            AuthRequest.putString(json, "mobile_login_unified_flag", mobileLoginUnifiedFlag);
            AuthRequest.putString(json, "enable_bind_mobile", enableBindMobile);

            // Only a non-empty map is sent. Unlike the extend object in other requests, it goes in
            // as a JSON string under extend_json, so a map with a=1 is sent as the string
            // {"a":"1"}.
            if (extendParams != null && !extendParams.isEmpty()) {
                JSONObject extendJson = new JSONObject(extendParams);
                AuthRequest.putString(json, "extend_json", extendJson.toString());
            }

            AuthRequest.putJson(getParams(), "3rdtoken_login", json);
            // Uses writeRecord instead of logRecordFull. The identity is source and partnerUid
            // joined by an underscore, so source "s" with a null partnerUid gives "s_null".
            LogManager.getInstance().writeRecord("req_log", 1, SdkInfo.getChannel(), source + "_" + partnerUid, 10,
                    "", String.valueOf(OP_CODE), null, context, "0", null);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

        public void setSwitchUser(boolean switchUser) {
            this.switchUser = switchUser;
        }
    }

    /**
     * 扫码登录包
     *
     */
    public static class QrcodeLoginRequest extends BaseRequest {
        private static final long serialVersionUID = 693451564546136L;
        public static final int OP_CODE = OpCodes.QRCODE_LOGIN;
        public String loginData;
        public int strategy;
        public String strategyToken;
        public String context;

        public QrcodeLoginRequest(String loginData, int strategy, String strategyToken, String context) {
            this.loginData = loginData;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            // loginData goes under login_data as given, with strategy and stra_token beside it,
            // and this request is not logged.
            AuthRequest.putString(json, "login_data", loginData);
            AuthRequest.putString(json, "strategy", Integer.toString(strategy));
            AuthRequest.putString(json, "stra_token", strategyToken);
            AuthRequest.putString(json, "context", context);

            AuthRequest.putJson(getParams(), "qrcode_login", json);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
    }

    /**
     * 用户登录取消
     *
     */
    public static class CancelRequest extends BaseRequest {
        private static final long serialVersionUID = -7809869704419138693L;
        public static final int OP_CODE = OpCodes.CANCEL;
        public String context;

        /**
         * Carries only the context, so the body is cancel_req holding the context plus the header
         * fields.
         */
        public CancelRequest(String context) {
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "context", context);

            AuthRequest.putJson(getParams(), "cancel_req", json);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
    }

    /**
     * 注册信息验证包
     *
     */
    public static class CheckRegRequest extends BaseRequest {
        private static final long serialVersionUID = -1732455313478789789L;
        public static final int OP_CODE = OpCodes.CHECK_REG;

        public String user;
        public String context;

        public CheckRegRequest(String user, String context) {
            this.user = user;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "user", user);
            AuthRequest.putString(json, "context", context);

            // Differs from CheckModPwdRequest only in the inner key and the op code.
            AuthRequest.putJson(getParams(), "check_reg", json);
            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
    }

    /**
     * 修改密码前安全校验包
     *
     */
    public static class CheckModPwdRequest extends BaseRequest {
        private static final long serialVersionUID = -1732455313478844972L;
        public static final int OP_CODE = OpCodes.CHECK_MODPWD;
        public String user;
        public String context;

        public CheckModPwdRequest(String user, String context) {
            this.user = user;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "user", user);
            AuthRequest.putString(json, "context", context);

            // Filed under check_modpwd with OP_CODE CHECK_MODPWD, and this request is not logged.
            AuthRequest.putJson(getParams(), "check_modpwd", json);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

    }

    /**
     * 匿名登录包
     *
     */
    public static class AnonymousLoginRequest extends BaseRequest {
        private static final long serialVersionUID = -780986970448978975L;
        public static final int OP_CODE = OpCodes.ANONYMOUS_LOGIN;
        public String picCode;
        public String context;

        /**
         * Takes context first and piccode second, the reverse of most constructors here.
         */
        public AnonymousLoginRequest(String context, String piccode) {
            this.context = context;
            this.picCode = piccode;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "piccode", picCode);
            AuthRequest.putString(json, "context", context);

            AuthRequest.putJson(getParams(), "anonymous_login", json);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
    }

    /**
     * 扫码确认登录页前校验包
     *
     */
    public static class QrcodeCheckRequest extends BaseRequest {
        private static final long serialVersionUID = 694602094009928456L;
        public static final int OP_CODE = OpCodes.QRCODE_CHECK;

        public String qrid;
        public String mobContext; // mob_context
        public String context;

        /**
         * A null mobContext drops mob_context from the body.
         */
        public QrcodeCheckRequest(String qrid, String mobContext, String context) {
            this.qrid = qrid;
            this.mobContext = mobContext;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "qrid", qrid);
            AuthRequest.putString(json, "mob_context", mobContext);
            AuthRequest.putString(json, "context", context);

            AuthRequest.putJson(getParams(), "qrcode_check", json);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
    }

    /**
     * 扫码确认登录包
     *
     */
    public static class QrcodeConfirmRequest extends BaseRequest {
        private static final long serialVersionUID = 69345120099296736L;
        public static final int OP_CODE = OpCodes.QRCODE_CONFIRM;
        public String qrid;
        public String mobContext;
        public String context;

        /**
         * Passes null for mobContext, so mob_context is left out of the body.
         */
        public QrcodeConfirmRequest(String qrid, String context) {
            this(qrid, null, context);
        }

        public QrcodeConfirmRequest(String qrid, String mobContext, String context) {
            this.qrid = qrid;
            this.mobContext = mobContext;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "qrid", qrid);
            AuthRequest.putString(json, "mob_context", mobContext);
            AuthRequest.putString(json, "context", context);

            AuthRequest.putJson(getParams(), "qrcode_confirm", json);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
    }

    /**
     * 取消扫码登录包
     *
     */
    public static class QrcodeCancelRequest extends BaseRequest {
        private static final long serialVersionUID = 69345154326532964L;
        public static final int OP_CODE = OpCodes.QRCODE_CANCEL;
        public String qrid;
        public String mobContext;
        public String context;

        /**
         * Passes null for mobContext, so mob_context is left out, as in QrcodeConfirmRequest.
         */
        public QrcodeCancelRequest(String qrid, String context) {
            this(qrid, null, context);
        }

        public QrcodeCancelRequest(String qrid, String mobContext, String context) {
            this.qrid = qrid;
            this.mobContext = mobContext;
            this.context = context;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            AuthRequest.putString(json, "qrid", qrid);
            AuthRequest.putString(json, "mob_context", mobContext);
            AuthRequest.putString(json, "context", context);

            AuthRequest.putJson(getParams(), "qrcode_cancel", json);

            return super.toBytes();
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }
    }
    
    /**
     * 检测帐号是否已经存在请求包
     *
     */
    public static class CheckUserExistRequest extends BaseRequest {
        private static final long serialVersionUID = 8453511320004364049L;
        public static final int OP_CODE = OpCodes.CHECK_USER_EXIST;

        public String user;
        public int strategy;
        public String strategyToken;
        public String context;
        public Map<String, String> extendParams;

        public CheckUserExistRequest(String user, int strategy, String strategyToken, Map<String, String> extendParams, String context) {
            this.user = user;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
            this.context = context;
            this.extendParams = extendParams;
        }

        @Override
        public byte[] toBytes() {
            JSONObject json = new JSONObject();
            JSONObject extend = new JSONObject();
            
            // The map is copied into a JSONObject at serialization time, so enableBdUserFlag must
            // run before toBytes to be included. Without a map, extend is sent as an empty object.
            if (extendParams != null) extend = new JSONObject(extendParams);
            AuthRequest.putString(json, "user", user);
            AuthRequest.putString(json, "strategy", Integer.toString(strategy));
            AuthRequest.putString(json, "stra_token", strategyToken);
            AuthRequest.putString(json, "context", context);
            AuthRequest.putJson(json, "extend", extend);
            AuthRequest.putJson(getParams(), "check_user_exist", json);
            
            // Logs the user, op code and strategy, in the same slots as the password login.
            LogManager.getInstance().logRecordFull("req_log", 1, SdkInfo.getChannel(), user, "0", String.valueOf(OP_CODE), String.valueOf(strategy), context, "0", null);

            return super.toBytes();
        }
        
        /**
         * 在扩展参数中加入 need_bduser 标志
         */
        public void enableBdUserFlag() {
            // Creates a map if the constructor got null; otherwise adds the entry to the caller's
            // own map, which the caller will see too.
            if (extendParams == null) extendParams = new HashMap<String, String>();
            extendParams.put("need_bduser", "true");
        }

        @Override
        public String getContext() {
            return context;
        }

        @Override
        public int getOpCode() {
            return OP_CODE;
        }

        public void setSwitchUser(boolean switchUser) {
            this.switchUser = switchUser;
        }
    }
}
