/*
 * Adapts a stored multi-caret entity to the editor's MultiCaret interface. The adapter object
 * reads each property from the entity on every access. snapshot builds a SimpleMultiCaretState
 * from the data, the primary id and the meta. Meta stores the editor's user under
 * UserCaretMetaKey, which isRemote compares with the current user.
 */
package fleet.frontend.editor

import andel.editor.Caret
import andel.editor.MultiCaret
import andel.editor.MultiCaretData
import andel.editor.MultiCaretMeta
import andel.editor.SimpleMultiCaretState
import fleet.common.document.MultiCaretEntity
import fleet.frontend.user.currentUser
import fleet.util.openmap.BoundedOpenMap
import fleet.util.openmap.MutableBoundedOpenMap

fun MultiCaretEntity.snapshot(): MultiCaret =
  SimpleMultiCaretState(multiCaretData, primaryCaretId, asMultiCaret().meta)

val MultiCaretEntity.carets: List<Caret> get() = multiCaretData.carets

val MultiCaretEntity.primaryCaret: Caret
  get() = requireNotNull(multiCaretData.caretsById[primaryCaretId])

val MultiCaretEntity.meta: BoundedOpenMap<MultiCaretMeta, Any?>
  get() = MutableBoundedOpenMap.empty().also { result ->
    result[UserCaretMetaKey] = editor.user
  }

fun MultiCaretEntity.asMultiCaret(): MultiCaret {
  val dbMultiCaret = this
  return object : MultiCaret {
    override val multiCaretData: MultiCaretData
      get() = dbMultiCaret.multiCaretData

    override val carets: List<Caret>
      get() = dbMultiCaret.carets

    override val primaryCaret: Caret
      get() = dbMultiCaret.primaryCaret

    override val meta: BoundedOpenMap<MultiCaretMeta, Any?>
      get() = dbMultiCaret.meta
  }
}

/**
 * Returns false when meta has no user, and true only when the stored user differs from the current
 * one.
 */
fun MultiCaret.isRemote(): Boolean = meta[UserCaretMetaKey]?.let { user ->
  user != currentUser()
} ?: false
