package klog.config;

public final class KLogResources {
  public static final class Ids {
    /**
     * Final and constant, so javac inlines it; the masker in resources.mask never rewrites it.
     */
    public static final int resourceId = 2131558428;
  }
}
