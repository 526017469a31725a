package fleet.frontend.actions

import com.jetbrains.rhizomedb.impl.BaseEntity

/**
 * Declares no attributes; BaseEntity holds the eid and initialized flag.
 */
public class HackyRenamerEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: HackyRenamerEntityGeneratedSchema,
) : BaseEntity(eid, HackyRenamerEntity::class, initialized),
    HackyRenamerEntity {
  // An abstract entity type: only its concrete subtypes are created.
  override fun scheduleRenameIfNeeded(kernel: fleet.kernel.Kernel, editorEntity: fleet.common.document.EditorEntity): Unit = error("HackyRenamerEntity is abstract")
}
