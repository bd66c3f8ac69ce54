package tv.athena.revenue.payui.view.dialog

/** How a pay dialog was closed. */
enum class CancelType {
    EMPTY_AREA_CLICK,
    BUTTOM_AREA_CLICK,
    ON_DIALOG_CANCEL,
    ON_DIALOG_DISMISS,
}
