package tv.athena.revenue.payui.model

/** What the amount dialog is for: a free amount, a quick pay, or a target amount. */
enum class PayScene {
    DIALOG_PAY_SCENE,
    DIALOG_QUICK_PAY,
    DIALOG_TARGET_PAY,
}
