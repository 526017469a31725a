/*
 * Backs a local watch service entity: each property reads or writes one attribute through RTget
 * and RTset, using the id kept in the schema object passed at construction. The two suspend watch
 * methods get the kernel from the caller's coroutine context and call resolve on this entity,
 * viewed as a ResolvableApiEntity, to get a WatchApi. They then hand the path and the event
 * channel to that API, so events reach the caller through the channel it supplied.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.FsEvent
import fleet.api.Os
import fleet.api.ProtocolPath
import fleet.api.WatchApi
import fleet.common.topology.HostEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.StorageKey
import fleet.kernel.getKernel
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.SendChannel

internal class LocalWatchServiceGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: LocalWatchServiceGeneratedSchema) : BaseEntity(eid, LocalWatchService::class, initialized), LocalWatchService  {
    /**
     * Only storageKey may be null; the other getters cast to non-null types, so a null from RTget
     * makes them throw instead of returning null.
     */
    override var storageKey: StorageKey?
        get() = RTget(this, entitySchema.storageKeyAttr) as StorageKey?
        set(value) = RTset(this, entitySchema.storageKeyAttr, value)

    override var uid: UID
        get() = RTget(this, entitySchema.uidAttr) as UID
        set(value) = RTset(this, entitySchema.uidAttr, value)

    override var api: String
        get() = RTget(this, entitySchema.apiAttr) as String
        set(value) = RTset(this, entitySchema.apiAttr, value)

    override var provider: ServiceProviderEntity
        get() = RTget(this, entitySchema.providerAttr) as ServiceProviderEntity
        set(value) = RTset(this, entitySchema.providerAttr, value)

    override var os: Os
        get() = RTget(this, entitySchema.osAttr) as Os
        set(value) = RTset(this, entitySchema.osAttr, value)

    override var servingHost: HostEntity
        get() = RTget(this, entitySchema.servingHostAttr) as HostEntity
        set(value) = RTset(this, entitySchema.servingHostAttr, value)

    /**
     * This method differs from watchRecursively only in which WatchApi method receives the
     * arguments. Both resolve the API anew on each call, using whatever kernel the current
     * coroutine context holds.
     */
    override suspend fun watch(path: ProtocolPath, stream: SendChannel<FsEvent>) {
        return getKernel(coroutineContext).let { kernel ->
            (this as ResolvableApiEntity).resolve(
                kernel,
                WatchApi::class
            ).watch(path, stream)
        }
    }
    override suspend fun watchRecursively(path: ProtocolPath, stream: SendChannel<FsEvent>) {
        return getKernel(coroutineContext).let { kernel ->
            (this as ResolvableApiEntity).resolve(
                kernel,
                WatchApi::class
            ).watchRecursively(path, stream)
        }
    }
}
