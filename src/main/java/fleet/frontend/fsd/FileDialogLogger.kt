/*
 * Creates a logger named after the file dialog entity class.
 */
package fleet.frontend.fsd

import fleet.util.logging.KLoggers

internal fun createFileDialogLogger() = KLoggers.logger(FileDialogEntity::class)
