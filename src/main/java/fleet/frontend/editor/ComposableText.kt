/*
 * Looks up the one composable text range entity whose editor attribute points at this editor,
 * returning null when none exists.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.lookupOne
import fleet.common.document.EditorEntity

val EditorEntity.composableTextRangeEntity: ComposableTextRangeEntity?
  get() = lookupOne(ComposableTextRangeEntity::editor)
