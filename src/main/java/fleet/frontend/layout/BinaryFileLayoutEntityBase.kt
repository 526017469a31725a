package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.api.FileAddress
import fleet.common.fs.BinaryFileEntity

/**
 * Editor tab for a binary file; the tab is deleted together with its [fileEntity].
 */
interface BinaryFileLayoutEntityBase : FileEditorTabEntity {
  @CascadeDeleteBy
  var fileEntity: BinaryFileEntity
  /**
   * Derived from fileEntity on every read, so the tab keeps no separate address.
   */
  override val fileAddress: FileAddress
    get() = fileEntity.fileAddress

  var bytes: ByteArray?

  var isDirty: Boolean
}
