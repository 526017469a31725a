/*
 * Uses the file address, with the user home collapsed, as the tooltip, and falls back to
 * displayName when the address is null.
 */
package fleet.frontend.layout

import fleet.api.FileAddress
import fleet.common.fs.collapseUserHome

interface FileEditorTabEntity: TabEntity {
  val fileAddress: FileAddress?

  override fun tooltipText(): String = fileAddress?.let { collapseUserHome(it) } ?: displayName
}
