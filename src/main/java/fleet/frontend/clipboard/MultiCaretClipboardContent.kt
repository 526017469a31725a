/*
 * Immutable data class wrapping a list of strings, one per caret.
 */
package fleet.frontend.clipboard

data class MultiCaretClipboardContent(val textPerCaret : List<String>)
