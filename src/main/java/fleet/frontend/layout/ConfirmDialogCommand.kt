/*
 * Result of a dialog's default action: keep the dialog open or close it.
 */
package fleet.frontend.layout

enum class ConfirmDialogCommand {
    KEEP_OPEN,
    CLOSE
}
