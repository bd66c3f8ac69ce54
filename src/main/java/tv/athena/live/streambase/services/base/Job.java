/*
 * Identifies a business job by service type and a max/min pair.
 */
package tv.athena.live.streambase.services.base;

public interface Job {
    //服务类型
    int serviceType();
    //业务上第一个元
    int getMax();
    //业务上第二个元
    int getMin();
}
