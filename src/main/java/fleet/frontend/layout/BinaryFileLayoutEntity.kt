package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDeleteBy

import fleet.api.FileAddress
import fleet.common.fs.BinaryFileEntity

interface BinaryFileLayoutEntity : FileEditorTabEntity {

  @CascadeDeleteBy
  var fileEntity: BinaryFileEntity

  /**
   * Not stored: it is read through fileEntity on each access, so it always follows that entity's
   * address.
   */
  override val fileAddress: FileAddress
    get() = fileEntity.fileAddress

  var sureBinary: Boolean

  var isLoading: Boolean
}
