/*
 * Configures a dialog with an Open confirm label, allowing entries outside shared roots.
 */
package fleet.frontend.fsd

internal val openDialogInit: FileDialogEntityInitializer = { fileDialog ->
  fileDialog.confirmName = "Open"
  fileDialog.underSharedRootsOnly = false
}
