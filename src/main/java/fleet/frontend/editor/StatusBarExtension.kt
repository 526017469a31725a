/*
 * Pairs a trigger with a function that renders a document entity as text.
 */
package fleet.frontend.editor

import fleet.common.document.DocumentEntity
import noria.model.Trigger

data class StatusBarExtension(
  val trigger : Trigger,
  val presentation: (DocumentEntity) -> String
)
