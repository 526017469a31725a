/*
 * Entity class whose properties all live in the database: each getter and setter passes the
 * attribute id held by entitySchema to RTget or RTset, so the instance itself carries only eid and
 * schema. The extract call is forwarded to the ArchiveApi proxy from resolve, using the kernel
 * found in the calling coroutine's context.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.ArchiveApi
import fleet.api.ExtractResult
import fleet.api.Os
import fleet.api.ProtocolPath
import fleet.common.topology.HostEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.StorageKey
import fleet.kernel.kernel
import fleet.util.UID
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow

class LocalArchiveServiceGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: LocalArchiveServiceGeneratedSchema,
) : BaseEntity(eid, LocalArchiveService::class, initialized), LocalArchiveService {
  /**
   * Only storageKey is nullable; the other getters cast to non-null types, so reading one whose
   * stored value is null throws.
   */
  override var storageKey: StorageKey?
    get() = RTget(this, entitySchema.storageKeyAttr) as StorageKey?
    set(value) { RTset(this, entitySchema.storageKeyAttr, value) }
  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(value) { RTset(this, entitySchema.uidAttr, value) }
  override var api: String
    get() = RTget(this, entitySchema.apiAttr) as String
    set(value) { RTset(this, entitySchema.apiAttr, value) }
  override var provider: ServiceProviderEntity
    get() = RTget(this, entitySchema.providerAttr) as ServiceProviderEntity
    set(value) { RTset(this, entitySchema.providerAttr, value) }
  override var os: Os
    get() = RTget(this, entitySchema.osAttr) as Os
    set(value) { RTset(this, entitySchema.osAttr, value) }
  override var servingHost: HostEntity
    get() = RTget(this, entitySchema.servingHostAttr) as HostEntity
    set(value) { RTset(this, entitySchema.servingHostAttr, value) }
  /**
   * resolve runs on every call, so the proxy is taken from whatever LocalFsd singleton exists at
   * that moment.
   */
  override suspend fun extract(source: ProtocolPath, targetDirectory: ProtocolPath, cleanTargetDirectory: Boolean): Flow<ExtractResult> = resolve(coroutineContext.kernel, ArchiveApi::class).extract(source, targetDirectory, cleanTargetDirectory)
}
