package com.norvabex.sspsdk.internal;

import java.io.File;

/**
 * This is a mutable holder; every field stays unset until a caller fills it.
 */
public final class DownloadFileInfo {
	/** 网络资源的 url。 */
	public String url;

	/** 本地文件名。 */
	public String name;

	/** 状态码。 */
	public int code;

	/** 要下载的文件。 */
	public File file;
}
