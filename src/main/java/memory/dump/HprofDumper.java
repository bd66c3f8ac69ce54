package memory.dump;

/**
 * 堆信息dump机制
 */

public interface HprofDumper {

    /**
     * Writes a heap dump to hprofPath and returns whether it succeeded.
     */
    boolean dump(String hprofPath);

}
