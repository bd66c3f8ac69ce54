package com.yy.hiidostatis.defs.obj;

/** Where a reported share went. */
public enum ShareType {
}
