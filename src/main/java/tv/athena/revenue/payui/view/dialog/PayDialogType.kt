package tv.athena.revenue.payui.view.dialog

/** The pay UI's dialogs; PAY_NONE_DIALOG means none is shown any more. */
enum class PayDialogType {
    PAY_NONE_DIALOG,
    PAY_AMOUNT_DIALOG,
    PAY_WAY_DIALOG,
    PAY_WEB_DIALOG,
    PAY_WEB_PAY_DIALOG,
    PAY_SIGN_LOAFING_DIALOG,
}
