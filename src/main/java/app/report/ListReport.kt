package app.report

/** A batch report of several records under one account (StatisApi.reportList). */
interface ListReport {
    /** Handed the outcome of a reportList call. */
    interface Callback
}
