/*
 * Gathers the push service's experiment switches into an immutable value made through the nested
 * Builder. Callers chain setters on a Builder, then build() passes it to the constructor, which
 * copies each field through the static getters, and logs the result. Setters marked deprecated
 * accept an argument but store nothing, so those options never reach the built config. Unset
 * fields keep the Builder defaults: max delay 5, the other numbers zero and every flag false.
 */
package com.yy.pushsvc.base;

import com.yy.pushsvc.util.PushLog;

/**
 * 推送扩展配置服务的AB测试字段统一放到这里来
 * @hide
 */
public final class OptionConfig {
    /**
     * 推送展示的延迟时间
     */
    public final int optDelayPush;
    public final boolean optScreenOn;
    /** 推送展示的最大延迟时间 */
    public final int optMaxDelayShowTime;
    public final boolean optScreenUnLock;
    /** 应用内显示的开关 */
    public final boolean optInnerOnShow;
    /** 首次延迟启动的时间 */
    public final long firstDelayTime;
    /** 测试模式 */
    public final int optTestModle;
    /** 点击消息时，是否走Service转发，(默认false) */
    public final boolean optClickFromSvc;
    /**
     * 是否开启 fcm 通道
     */
    public final boolean optEnableFcm;

    /**
     * Reads each value once, at construction. Changing the Builder later leaves this instance
     * untouched, and a null builder throws NullPointerException at the first getter.
     */
    public OptionConfig(Builder optionBuilder) {
        this.optDelayPush = Builder.getOptDelayPush(optionBuilder);
        this.optScreenOn = Builder.getOptScreenOn(optionBuilder);
        this.optMaxDelayShowTime = Builder.getOptMaxDelayShowTime(optionBuilder);
        this.optScreenUnLock = Builder.getOptScreenUnLock(optionBuilder);
        this.optInnerOnShow = Builder.getOptInnerOnShow(optionBuilder);
        this.firstDelayTime = Builder.getFirstDelayTime(optionBuilder);
        this.optTestModle = Builder.getOptTestModle(optionBuilder);
        this.optClickFromSvc = Builder.getOptClickFromSvc(optionBuilder);
        this.optEnableFcm = Builder.getOptEnableFcm(optionBuilder);
    }

    /**
     * Puts each field after the first on its own line for the log written by build(). The order
     * differs from the declarations, with optScreenUnLock printed before optMaxDelayShowTime.
     */
    public String toString() {
        return "OptionConfig{optDelayPush=" + this.optDelayPush + ",\n optScreenOn=" + this.optScreenOn + ",\n optScreenUnLock=" + this.optScreenUnLock + ",\n optMaxDelayShowTime=" + this.optMaxDelayShowTime + ",\n optInnerOnShow=" + this.optInnerOnShow + ",\n firstDelayTime=" + this.firstDelayTime + ",\n optTestModle=" + this.optTestModle + ",\n optClickFromSvc=" + this.optClickFromSvc + ",\n optEnableFcm=" + this.optEnableFcm + '}';
    }

    /**
     * Mutable and returned from every setter, so one expression can chain the calls.
     * firstDelayTime and optTestModle have no initializer and start at zero, like the explicit
     * zero defaults. optMaxDelayShowTime is the only field with a non-zero default, 5.
     */
    public static class Builder {
        private long firstDelayTime;
        private int optTestModle;
        private int optDelayPush = 0;
        private boolean optScreenOn = false;
        private int optMaxDelayShowTime = 5;
        private boolean optScreenUnLock = false;
        private boolean optInnerOnShow = false;
        private boolean optClickFromSvc = false;
        private boolean optEnableFcm = false;

        /**
         * Each call makes a new OptionConfig from the current builder state, so one builder can be
         * changed and built again. Every build is logged through PushLog with the full toString.
         */
        public OptionConfig build() {
            OptionConfig optionConfig = new OptionConfig(this);
            PushLog.log("OptionConfig AB:" + optionConfig);
            return optionConfig;
        }

        /**
         * These static getters take the builder as an argument and exist for the OptionConfig
         * constructor. They return the stored field unchanged, with no validation or range check.
         */
        public static long getFirstDelayTime(Builder builder) {
            return builder.firstDelayTime;
        }

        public static boolean getOptClickFromSvc(Builder builder) {
            return builder.optClickFromSvc;
        }

        public static int getOptDelayPush(Builder builder) {
            return builder.optDelayPush;
        }

        public static boolean getOptEnableFcm(Builder builder) {
            return builder.optEnableFcm;
        }

        public static boolean getOptInnerOnShow(Builder builder) {
            return builder.optInnerOnShow;
        }

        public static int getOptMaxDelayShowTime(Builder builder) {
            return builder.optMaxDelayShowTime;
        }

        public static boolean getOptScreenOn(Builder builder) {
            return builder.optScreenOn;
        }

        public static boolean getOptScreenUnLock(Builder builder) {
            return builder.optScreenUnLock;
        }

        public static int getOptTestModle(Builder builder) {
            return builder.optTestModle;
        }

        public Builder setClickFromSvc(boolean optClickFromSvc) {
            this.optClickFromSvc = optClickFromSvc;
            return this;
        }

        public Builder setFirstDelayTime(long firstDelayTime) {
            this.firstDelayTime = firstDelayTime;
            return this;
        }

        public Builder setOptDelayPush(int optDelayPush) {
            this.optDelayPush = optDelayPush;
            return this;
        }

        public Builder setOptEnableFcm(boolean optEnableFcm) {
            this.optEnableFcm = optEnableFcm;
            return this;
        }

        /**
         * Kept so old callers still compile and can chain. The argument is ignored and nothing in
         * the built config changes.
         */
        @Deprecated
        public Builder setOptHonorSysChannel(int level) {
            return this;
        }

        @Deprecated
        public Builder setOptHonorUseHms(boolean optHonorUseHms) {
            return this;
        }

        public Builder setOptInnerOnShow(boolean optInnerOnShow) {
            this.optInnerOnShow = optInnerOnShow;
            return this;
        }

        public Builder setOptMaxDelayShowTime(int optMaxDelayShowTime) {
            this.optMaxDelayShowTime = optMaxDelayShowTime;
            return this;
        }

        @Deprecated
        public Builder setOptOnGtKeepALive(boolean optOnGtKeepALive) {
            return this;
        }

        @Deprecated
        public Builder setOptOnLocalPush(boolean optOnLocalPush) {
            return this;
        }

        public Builder setOptScreenOn(boolean optScreenOn) {
            this.optScreenOn = optScreenOn;
            return this;
        }

        public Builder setOptScreenUnLock(boolean optScreenUnLock) {
            this.optScreenUnLock = optScreenUnLock;
            return this;
        }

        public Builder setOptTestModle(int optTestModle) {
            this.optTestModle = optTestModle;
            return this;
        }

        /**
         * Like the other deprecated setters, this one only returns the builder.
         */
        @Deprecated
        public Builder setOptUpushALive(boolean optUpushALive) {
            return this;
        }

        @Deprecated
        public Builder setOptUseBdPush(boolean optBdPush) {
            return this;
        }


        @Deprecated
        public Builder setOptUseCronetHttp(boolean optUseCronetHttp) {
            return this;
        }

        @Deprecated
        public Builder setOptUseFnServer(boolean useFnServer) {
            return this;
        }

        @Deprecated
        public Builder setOptUseIpv6(int ipv6Type) {
            return this;
        }

        @Deprecated
        public Builder setOptYYChannelModle(int modle) {
            return this;
        }

        @Deprecated
        public Builder setOptYYSuportTemp(boolean optYYSuportTemp) {
            return this;
        }

        @Deprecated
        public Builder setUseFnService(boolean useFnService) {
            return this;
        }

        @Deprecated
        public Builder setEnableFetchOutlineMsg(boolean enableFetchOutlineMsg) {
            return this;
        }
    }


}
