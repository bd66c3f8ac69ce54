package com.yy.pushsvc;

/** Gives the drawable shown where a template image failed to load. */
public interface IImgFailCallback {
    int getFailImgId(int width, int height);
}
