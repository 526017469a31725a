// Stand-in for the UI toolkit's editor model types: markup, gutter widgets, editor settings domain, whitespace rendering.
package noria.model.components.editor

import kotlinx.serialization.Serializable

/** Data drawn over a range of the text (highlighting and the like). */
interface MarkupData

/** A widget in the gutter next to a line. */
interface GutterWidget {
  val layer: Int
  val widthInUnits: Float
  val replaceLineNumber: Boolean get() = false
}

/** Domain of an editor's settings map. */
interface EditorSettingsDomain

@Serializable
enum class RenderWhitespace { None, Selection, Trailing, All }

/** How far a click (and a drag from it) selects: nothing, exact offsets, whole words, whole lines. */
enum class ExpandSelectionMode { NONE, EXACT, WORD, LINE }
