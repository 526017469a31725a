/*
 * Entity class for LocalDownloadService whose six properties are read and written through RTget
 * and RTset with attribute ids from entitySchema, so no value is held in the instance itself. Both
 * download operations look up the kernel in the caller's coroutine context, get a DownloadApi
 * proxy from resolve and forward their arguments unchanged.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.DownloadApi
import fleet.api.DownloadCacheInfo
import fleet.api.DownloadResult
import fleet.api.Os
import fleet.common.topology.HostEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.StorageKey
import fleet.kernel.kernel
import fleet.util.UID
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow

class LocalDownloadServiceGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: LocalDownloadServiceGeneratedSchema,
) : BaseEntity(eid, LocalDownloadService::class, initialized), LocalDownloadService {
  override var storageKey: StorageKey?
    get() = RTget(this, entitySchema.storageKeyAttr) as StorageKey?
    set(value) { RTset(this, entitySchema.storageKeyAttr, value) }
  /**
   * Non-null properties cast straight to their type, so a null stored value makes the getter
   * throw; storageKey alone accepts null.
   */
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
   * Neither method keeps the proxy: resolve runs anew for each call to download or fetchCacheInfo.
   */
  override suspend fun download(url: String, forceDownload: Boolean): Flow<DownloadResult> = resolve(coroutineContext.kernel, DownloadApi::class).download(url, forceDownload)
  override suspend fun fetchCacheInfo(url: String): DownloadCacheInfo = resolve(coroutineContext.kernel, DownloadApi::class).fetchCacheInfo(url)
}
