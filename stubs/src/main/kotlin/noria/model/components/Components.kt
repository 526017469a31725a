// Stand-in for the UI toolkit's component models: text input contents and tree paths.
package noria.model.components

import kotlinx.serialization.Serializable

@Serializable
data class TextInputData(val content: String)

/** The keys from a tree's root down to an item. */
data class TreePath(val keys: List<Any>)
