package com.norvabex.sspsdk.internal;

import androidx.core.content.FileProvider;

/**
 * The ad SDK's file provider (authority "<package>.ssp.fileprovider"): shares downloaded apks
 * with the package installer.
 */
public class SspFileProvider extends FileProvider {
}
