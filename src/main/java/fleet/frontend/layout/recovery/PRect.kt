/*
 * Holds a serializable rectangle as left, top, right and bottom float edges.
 */
package fleet.frontend.layout.recovery

import kotlinx.serialization.Serializable

@Serializable
data class PRect(val left: Float, val top: Float, val right: Float, val bottom: Float)
