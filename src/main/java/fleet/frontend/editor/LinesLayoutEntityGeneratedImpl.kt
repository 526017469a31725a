/*
 * Backs each LinesLayoutEntity property with a database attribute whose id comes from the shared
 * schema object; reads go through RTget and writes through RTset.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.EditorEntity

internal class LinesLayoutEntityGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: LinesLayoutEntityGeneratedSchema): BaseEntity(eid, LinesLayoutEntity::class, initialized), LinesLayoutEntity  {

  /**
   * Getters are unchecked casts of whatever RTget returns for the attribute id, so they rely on
   * the registrar pairing each id with the matching property.
   */
  override var editor: EditorEntity
    get() = RTget(entitySchema.editorAttr) as EditorEntity
    set(v) {
      RTset(entitySchema.editorAttr, v)
    }

  override var softWrapEnabled: Boolean
    get() = RTget(entitySchema.softWrapEnabledAttr) as Boolean
    set(v) {
      RTset(entitySchema.softWrapEnabledAttr, v)
    }
}
