/*
 * Two values for the session's focusPlace property: the find field or the replace field.
 */
package fleet.frontend.editor

public enum class TextSearchSessionFocusPlace {
  FindField,

  ReplaceField,
}
