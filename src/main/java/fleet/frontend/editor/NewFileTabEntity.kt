package fleet.frontend.editor

import com.jetbrains.rhizomedb.CascadeDeleteBy
import fleet.api.FileAddress
import fleet.api.resolveChild
import fleet.common.document.DocumentEntity
import fleet.frontend.layout.WrapperTabEntity

interface NewFileTabEntity : WrapperTabEntity {
  @CascadeDeleteBy
  var document: DocumentEntity
  var directory: FileAddress
  var fileName: String
  /**
   * Derived on each read from directory and fileName; may be null.
   */
  val fileAddress: FileAddress? get() = resolveChild(directory, fileName)
}
