/*
 * Implements DurableCaretPositionsEntity by reading and writing database attributes through RTget
 * and RTset. It uses the attribute ids held by the schema that created it.
 */
package fleet.frontend.navigation

import andel.editor.AnchorId
import andel.editor.RangeMarkerId
import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.DocumentEntity

public class DurableCaretPositionsEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: DurableCaretPositionsEntityGeneratedSchema,
) : BaseEntity(eid, DurableCaretPositionsEntity::class, initialized), DurableCaretPositionsEntity {
  override var anchors: Set<Pair<AnchorId, RangeMarkerId?>>
    get() = RTget(this, entitySchema.anchorsAttr) as Set<Pair<AnchorId, RangeMarkerId?>>
    set(`value`) {
      RTset(this, entitySchema.anchorsAttr, `value`)
    }

  override var document: DocumentEntity
    get() = RTget(this, entitySchema.documentAttr) as DocumentEntity
    set(`value`) {
      RTset(this, entitySchema.documentAttr, `value`)
    }

  override var place: NavigationHistoryEntryEntity
    get() = RTget(this, entitySchema.placeAttr) as NavigationHistoryEntryEntity
    set(`value`) {
      RTset(this, entitySchema.placeAttr, `value`)
    }
}
