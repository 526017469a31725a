/*
 * Gives property-reference get and set access to the editor property of EditorPopupEntity. Both
 * accessors cast the receiver to EditorPopupEntity, so any other receiver type throws
 * ClassCastException.
 */
package fleet.frontend.editor.actions

import fleet.common.document.EditorEntity
import fleet.frontend.editor.components.EditorPopupEntity
import kotlin.jvm.internal.MutablePropertyReference1Impl

private object EditorPopupEditorReference : MutablePropertyReference1Impl(EditorPopupEntity::class.java, "editor", "getEditor()Lfleet/common/document/EditorEntity;", 0) {
  /**
   * Returns the popup's current editor entity without copying or checking it.
   */
  override fun get(receiver: Any?): Any? {
    return (receiver as EditorPopupEntity).editor
  }

  /**
   * Value must be an EditorEntity; null throws NullPointerException, anything else ClassCastException.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as EditorPopupEntity).editor = value as EditorEntity
  }
}
