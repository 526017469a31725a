/*
 * Defines a private callback that does nothing when it is invoked.
 */
package fleet.frontend.fsd

private val showSelectFolderDialogCallback : () -> Unit = {}
