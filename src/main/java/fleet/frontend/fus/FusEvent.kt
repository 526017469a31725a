/*
 * Pairs an event id with the field values logged for it.
 */
package fleet.frontend.fus

import com.jetbrains.fus.reporting.schema.BaseEventId
import fleet.dock.connectors.FieldValue

data class FusEvent(
  val id: BaseEventId,
  val fields: List<FieldValue<*>>,
)
