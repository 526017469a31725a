package fleet.frontend.editor

/**
 * Where a modal entity of an editor layout is shown; each place holds at most one.
 */
enum class EditorModalityPlace {
  Header,
  Interline,
}
