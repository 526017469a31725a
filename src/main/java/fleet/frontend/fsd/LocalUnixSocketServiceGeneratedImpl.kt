/*
 * Backs a local Unix-socket service entity with database storage: each property reads or writes
 * one attribute through RTget and RTset, using the attribute id held by the schema object the
 * instance was built with. The two suspend methods take the kernel from the calling coroutine's
 * context, view this entity as a ResolvableApiEntity, resolve a UnixSocketApi through it and
 * forward their arguments to that API. They therefore work only inside a coroutine whose context
 * carries a kernel.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.Os
import fleet.api.Socket
import fleet.api.UnixSocketApi
import fleet.common.topology.HostEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.StorageKey
import fleet.kernel.getKernel
import fleet.rpc.core.Blob
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.SendChannel

internal class LocalUnixSocketServiceGeneratedImpl(eid: Long, initialized: Boolean, val entitySchema: LocalUnixSocketServiceGeneratedSchema) : BaseEntity(eid, LocalUnixSocketService::class, initialized), LocalUnixSocketService  {
    /**
     * storageKey is the only nullable attribute here; the other getters cast to non-null types, so
     * if RTget returns null for one of them the cast throws instead of yielding null.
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
     * The API is resolved again on every call and nothing is cached on the entity, so each call
     * uses the kernel of its own coroutine.
     */
    override suspend fun connectToUnixSocket(path: String, socket: Socket<Blob>) {
        return getKernel(coroutineContext).let { kernel ->
            (this as ResolvableApiEntity).resolve(
                kernel,
                UnixSocketApi::class
            ).connectToUnixSocket(path, socket)
        }
    }

    override suspend fun createUnixSocket(connections: SendChannel<Socket<Blob>>): String =
        getKernel(coroutineContext).let { kernel ->
            (this as ResolvableApiEntity).resolve(
                kernel,
                UnixSocketApi::class
            ).createUnixSocket(connections)
        }
}
