package app.ui.common

/**
 * Kind of the general dialog; it tells what the dialog's buttons do.
 */
enum class GeneralDialogType {
    DLG_GENERAL_DEFAULT, DLG_GENERAL_GOOGLE_SIGN_OUT
}
