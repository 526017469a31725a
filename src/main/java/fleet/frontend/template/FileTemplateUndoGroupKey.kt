/*
 * Describes the undo group for applying a file template, giving it a display description and a
 * merge key.
 */
package fleet.frontend.template

import andel.undo.UndoGroupAttributes
import andel.undo.UndoGroupKey

class FileTemplateUndoGroupKey : UndoGroupKey {
  override fun toAttributes(): UndoGroupAttributes {
    return UndoGroupAttributes.with(UndoGroupAttributes.description, "Apply File Template")
      .with(UndoGroupAttributes.mergeKey, "undo.file.template")
  }
}
