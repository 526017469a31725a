/*
 * Conditions under which a dialog closes; DialogEntity keeps a set of them.
 */
package fleet.frontend.layout

enum class CloseOn {
    CANCEL,
    CLICK_OUTSIDE
}
