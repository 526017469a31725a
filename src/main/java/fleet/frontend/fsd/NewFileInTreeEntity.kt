/*
 * Declares the five stored properties of NewFileInTreeEntity.
 * NewFileInTreeEntityGeneratedRegistrar declares one attribute for each property, and
 * NewFileInTreeEntityGeneratedImpl implements them.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed

import fleet.common.FsService

interface NewFileInTreeEntity : Entity {
  @CascadeDeleteBy
  var parent: FSDirectory?

  @CascadeDeleteBy
  var fsService: FsService

  @Indexed
  var root: WorkspaceTreeRoot

  var directory: Boolean

  var committingName: String?
}
