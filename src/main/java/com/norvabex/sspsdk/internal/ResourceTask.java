package com.norvabex.sspsdk.internal;

/**
 * A creative download (image or video for the cache): when done, it is recorded in the cache.
 */
public final class ResourceTask {
    public static final class Resource {
        public final String url;
        public final String path;

        public Resource(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }

    /** The cache type ("image" or "video"). */
    public final String id;
    public final Resource resource;
    public final ResourceCacheManager resourceManager = ResourceCacheManager.getInstance();
    public int status;

    public ResourceTask(String id, Resource resource) {
        this.id = id;
        this.resource = resource;
    }
}
