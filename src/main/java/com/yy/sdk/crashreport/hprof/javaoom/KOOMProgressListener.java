package com.yy.sdk.crashreport.hprof.javaoom;

/**
 * Progress interface for OOM dump and analysis.
 */

public interface KOOMProgressListener {

  /**
   * Stages of heap dump and analysis, reported in this order.
   */
  enum ProgressStage {
    HEAP_DUMP_START,
    HEAP_DUMPED,
    HEAP_DUMP_FAILED,
    HEAP_ANALYSIS_START,
    HEAP_ANALYSIS_DONE,
    HEAP_ANALYSIS_FAILED
  }

  void onProgress(ProgressStage stage);
}
