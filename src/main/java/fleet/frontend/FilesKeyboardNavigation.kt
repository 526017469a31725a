/*
 * A serializable two-value enum; kotlinx.serialization encodes each constant by its name.
 */
package fleet.frontend

import kotlinx.serialization.Serializable

@Serializable
enum class FilesKeyboardNavigation {
  Highlight,
  Select,
}
