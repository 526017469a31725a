/*
 * Creates an interline entity of a given class within a change scope, adds its interline to the
 * editor layout, and stores the returned id before the caller's initializer runs.
 */
package fleet.frontend.editor.components

import andel.lines.Interline
import andel.lines.LineBasedHeight
import fleet.common.document.EditorEntity
import fleet.frontend.editor.layout
import fleet.kernel.ChangeScope
import kotlin.reflect.KClass

fun <T : EditorInterlineEntity> ChangeScope.newEditorInterline(c: KClass<T>, editor: EditorEntity, offset : Long, focused : Boolean, binding : Interline.Binding, focusable : Boolean, height : LineBasedHeight, propagateEvents : Boolean, placement: Interline.Placement = Interline.Placement.Overlay, constructor: T.() -> Unit): T  =
  c.new {
    this.editor = editor
    this.lineBasedHeight = height
    val interline = EntityBasedInterline(this, binding, focusable, propagateEvents, placement)
    // The same offset is passed twice, and focus is requested only when the interline is
    // focusable; !! throws if the editor has no layout.
    this.interlineId =
      editor.layout!!.addInterline(interline,
                                   offset,
                                   offset,
                                   focusable && focused,
                                   false,
                                   false)
    this.constructor()
  }
