/*
 * Declares a durable entity that stores whether the file dialog shows hidden files.
 */
package fleet.frontend.fsd

import fleet.kernel.DurableEntity

interface FileDialogSettingsEntity : DurableEntity {

  var showHiddenFiles: Boolean

}
