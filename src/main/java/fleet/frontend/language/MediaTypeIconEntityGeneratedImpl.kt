/*
 * Backs the icon entity's properties with database reads and writes, resolving each property
 * through the attribute id held by its generated schema.
 */
package fleet.frontend.language

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.workspace.document.MediaType

import noria.model.ThemeKey

class MediaTypeIconEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: MediaTypeIconEntityGeneratedSchema,
) : BaseEntity(eid, MediaTypeIconEntity::class, initialized), MediaTypeIconEntity {

  override var mediaType: MediaType
    get() {
      return RTget(this, entitySchema.mediaTypeAttr) as MediaType
    }
    set(value) {
      RTset(this, entitySchema.mediaTypeAttr, value)
    }

  override var icon: ThemeKey<String>
    get() {
      // Only the ThemeKey class is checked at runtime; its String type argument is erased and not
      // verified.
      return RTget(this, entitySchema.iconAttr) as ThemeKey<String>
    }
    set(value) {
      RTset(this, entitySchema.iconAttr, value)
    }
}
