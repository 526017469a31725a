/*
 * A private empty callback, visible only within this file.
 */
package fleet.frontend.fsd

private val NativeOpenDialogNoOp: () -> Unit = {}
