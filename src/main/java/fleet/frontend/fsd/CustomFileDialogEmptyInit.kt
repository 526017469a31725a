/*
 * A file dialog initializer that leaves every field unchanged.
 */
package fleet.frontend.fsd

internal val CustomFileDialogEmptyInit: FileDialogEntityInitializer = {}
