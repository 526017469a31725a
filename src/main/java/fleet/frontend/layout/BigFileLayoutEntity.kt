/*
 * Layout tab entity for a binary file, storing its file, size and loading state.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.api.FileAddress
import fleet.common.fs.BinaryFileEntity
import fleet.common.document.FileSize

interface BigFileLayoutEntity : FileEditorTabEntity {
  /**
   * The tab is deleted together with the binary file entity it references.
   */
  @CascadeDeleteBy
  var fileEntity: BinaryFileEntity

  var fileSize: FileSize

  var isLoading: Boolean

  /**
   * Derived rather than stored: each read follows fileEntity, so it changes whenever fileEntity is
   * reassigned.
   */
  override val fileAddress: FileAddress
    get() = fileEntity.fileAddress
}
