/*
 * Backs FrontendDocumentApiHolder with a database entity whose attribute id comes from the schema
 * built by the registrar.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.workspace.document.DocumentApi

public class FrontendDocumentApiHolderGeneratedImpl(eid: Long, initialized: Boolean, entitySchema: FrontendDocumentApiHolderGeneratedSchema) : BaseEntity(eid, FrontendDocumentApiHolder::class, initialized), FrontendDocumentApiHolder {
  public var entitySchema: FrontendDocumentApiHolderGeneratedSchema = entitySchema
    private set

  /**
   * Both accessors go through RTget and RTset with entitySchema.apiAttr, and the getter casts the
   * stored object back to DocumentApi.
   */
  override var api: DocumentApi
    get() = RTget(entitySchema.apiAttr) as DocumentApi
    set(value) { RTset(entitySchema.apiAttr, value) }

}
