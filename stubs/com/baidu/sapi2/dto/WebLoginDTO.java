package com.baidu.sapi2.dto;

/** Stand-in (Baidu passport SDK): options of the web sign-in page. */
public class WebLoginDTO {
    public String preLoginName;
    public String preSetUname;
    public String loginType;
    public Object config;
    public boolean isAcceptBrowseModeAgreement;
}
