/*
 * An empty no-argument callback for places that need a do-nothing action.
 */
package fleet.frontend.fsd

internal val CustomFileDialogNoOp: () -> Unit = {}
