/*
 * Pairs an entity type name with that entity's state kept as untyped JSON.
 */
package fleet.frontend.layout.recovery

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class LayoutInfo18(val entityType: String, val jsonElement: JsonElement)
