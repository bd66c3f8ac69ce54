/*
 * Process-wide index of cached creative files kept under ".issp_splash" in the app's files
 * directory, split into FileCache instances keyed by type string. getCache creates each cache on
 * first use while locked on the manager; addToCache, findCachedPath and removeFromCache then lock
 * on that one cache while scanning its entries by absolute path or URL hash. Errors inside these
 * scans are swallowed.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CreativeCacheManager {

  /**
   * volatile lets the double-checked getInstance publish a fully built instance to other threads.
   */
  public static volatile CreativeCacheManager instance;

  public HashMap cacheByType;
  public final ArrayList cacheEntries;
  public final File cacheDir;

  public CreativeCacheManager() {
    this.cacheEntries = new ArrayList<>();
    // AppEnv.appContext must be set before the first getInstance() call.
    Context context = AppEnv.appContext;
    this.cacheDir = new File(context.getFilesDir(), ".issp_splash");
  }

  public static CreativeCacheManager getInstance() {
    if (instance == null) {
      synchronized (CreativeCacheManager.class) {
        if (instance == null) {
          instance = new CreativeCacheManager();
        }
      }
    }
    return instance;
  }

  public final void removeFromCache(File file, String type) {
    FileCache cache = getCache(type);
    synchronized (cache) {
      try {
        Iterator it = cache.entries.iterator();
        while (it.hasNext()) {
          CachedFileInfo next = (CachedFileInfo) it.next();
          // Every entry with the same absolute path is removed, not just the first.
          if (next.absolutePath.equals(file.getAbsolutePath())) {
            it.remove();
            String name = cache.config.type;
            file.getName();
          }
        }
      } catch (Exception e) {
        String name = cache.config.type;
      }
    }
  }

  public final String findCachedPath(String url, String type) {
    FileCache cache = getCache(type);
    synchronized (cache) {
      try {
        // Matches by the MD5 hex of the URL, either as the stored hash or as part of the file
        // path; the first match wins, and null means no hit or a failure.
        String urlMd5 = AdUtils.md5Hex(url);
        for (CachedFileInfo info : (ArrayList<CachedFileInfo>) cache.entries) {
          if (info.urlMd5.equals(urlMd5) || info.absolutePath.contains(urlMd5)) {
            return info.absolutePath;
          }
        }
      } catch (Exception e) {
        String name = cache.config.type;
      }
      String name2 = cache.config.type;
    }
    return null;
  }

  public final void addToCache(File file, String type) {
    file.getName();
    FileCache cache = getCache(type);
    synchronized (cache) {
      try {
        Iterator it = cache.entries.iterator();
        while (it.hasNext()) {
          String absolutePath = ((CachedFileInfo) it.next()).absolutePath;
          // A path already listed is not added twice.
          if (absolutePath.equals(file.getAbsolutePath())) {
            String name = cache.config.type;
            file.getName();
            return;
          }
        }
      } catch (Exception e) {
        String name = cache.config.type;
      }
      try {
        cache.add(new CachedFileInfo(file));
        cache.save();
      } catch (Exception e) {
        String name2 = cache.config.type;
      }
    }
  }

  public final synchronized FileCache getCache(String type) {
    if (cacheByType == null) {
      cacheByType = new HashMap<>();
    }
    FileCache cache = (FileCache) cacheByType.get(type);
    if (cache == null) {
      File cacheDir = this.cacheDir;
      CacheConfig config = new CacheConfig();
      config.type = type;
      // Only the exact string "image" gets the image folder and limit 14; any other type, null
      // included, uses the video folder and limit 7, each under its own key.
      if ("image".equals(type)) {
        config.directory = new File(cacheDir, "image");
        config.limit = 14;
      } else {
        config.directory = new File(cacheDir, "video");
        config.limit = 7;
      }
      FileCache newCache = new FileCache(config);
      cacheByType.put(type, newCache);
      return newCache;
    }
    return cache;
  }
}
