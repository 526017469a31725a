/*
 * Decides whether soft wrap is on for an editor by looking up the LinesLayoutEntity that points at
 * it in the thread-bound database.
 */
@file:JvmName("LinesLayoutEntityKt")

package fleet.frontend.editor

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.impl.lookupImpl
import fleet.common.document.EditorEntity

// Uses the layout entity of this editor if there is one, otherwise the document's setting.
fun EditorEntity.softWrapEnabled(): Boolean {
  val prop = LinesLayoutEntity::editor
  var single: Any? = null
  var found = false
  for (element in lookupImpl(DbContext.threadBound.impl, prop, this, LinesLayoutEntity::class)) {
    // Allows at most one match: a second element throws IllegalArgumentException naming both. With
    // no match, single stays null, the cast yields null and the settings fallback applies.
    require(!found) { "Collection contains more than one matching element: $single, $element  searched prop $prop and value $this" }
    single = element
    found = true
  }
  val entity = single as LinesLayoutEntity?
  return entity?.softWrapEnabled ?: querySettingsKey(EditorSettingsKeys.softWrapEnabled, this.document)
}
