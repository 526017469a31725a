/*
 * Adapts an EditorInterlineEntity to Interline, reading lineBasedHeight on every access and always
 * painting over the gutter.
 */
package fleet.frontend.editor.components

import andel.lines.Interline

internal data class EntityBasedInterline(
  val entity: EditorInterlineEntity,
  override val binding: Interline.Binding,
  override val focusable: Boolean,
  override val propagateEvents: Boolean,
  override val placement: Interline.Placement,
) : Interline {
  override val height get() = entity.lineBasedHeight

  override val paintOverGutter: Boolean
    get() = true
}
