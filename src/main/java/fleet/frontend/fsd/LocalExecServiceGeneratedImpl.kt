/*
 * Implements LocalExecService as a rhizomedb entity. Its properties are stored as database
 * attributes addressed by the ids in LocalExecServiceGeneratedSchema. Each ExecApi method forwards
 * to the ExecApi that resolve returns. That resolution happens again on every call, using the
 * kernel taken from the calling coroutine's context, so each method depends on the kernel of the
 * coroutine that calls it.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import com.jetbrains.rhizomedb.impl.BaseEntity

import fleet.api.EnvironmentOpts
import fleet.api.ExecApi
import fleet.api.IOError
import fleet.api.Os
import fleet.api.OsAwareEnvironment
import fleet.api.Platform
import fleet.api.ProcessCommand
import fleet.api.Pty
import fleet.api.RemoteProcess
import fleet.api.RpcResult
import fleet.api.SpawnedProcess
import fleet.common.topology.HostEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.StorageKey
import fleet.kernel.getKernel
import fleet.rpc.core.Blob
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * eid and initialized go to BaseEntity together with LocalExecService::class, and entitySchema
 * supplies the attribute ids that every property below uses.
 */
public class LocalExecServiceGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: LocalExecServiceGeneratedSchema,
): BaseEntity(eid, LocalExecService::class, initialized), LocalExecService {

  /**
   * storageKey is the only nullable property. The other getters cast to non-null types, so reading
   * one whose stored value is null throws. Setters write straight through RTset using the same
   * attribute id.
   */
  override var storageKey: StorageKey? get() = RTget(this, entitySchema.storageKeyAttr) as StorageKey?; set(value) = RTset(this, entitySchema.storageKeyAttr, value)
  override var uid: UID get() = RTget(this, entitySchema.uidAttr) as UID; set(value) = RTset(this, entitySchema.uidAttr, value)
  override var api: String get() = RTget(this, entitySchema.apiAttr) as String; set(value) = RTset(this, entitySchema.apiAttr, value)
  override var provider: ServiceProviderEntity get() = RTget(this, entitySchema.providerAttr) as ServiceProviderEntity; set(value) = RTset(this, entitySchema.providerAttr, value)
  override var os: Os get() = RTget(this, entitySchema.osAttr) as Os; set(value) = RTset(this, entitySchema.osAttr, value)
  override var servingHost: HostEntity get() = RTget(this, entitySchema.servingHostAttr) as HostEntity; set(value) = RTset(this, entitySchema.servingHostAttr, value)
  /**
   * All arguments, including the four channels and the optional pty, pass unchanged to the freshly
   * resolved ExecApi, and its RpcResult is returned as is.
   */
  public override suspend fun exec(
    executable: String,
    arguments: List<String>,
    workingDirectoryPath: String?,
    environment: EnvironmentOpts,
    stdin: ReceiveChannel<Blob>,
    control: ReceiveChannel<out ProcessCommand>,
    stdout: SendChannel<Blob>,
    stderr: SendChannel<Blob>,
    pty: Pty?,
  ): RpcResult<SpawnedProcess, IOError> = (this as ResolvableApiEntity).resolve(getKernel(coroutineContext), ExecApi::class).exec(executable, arguments, workingDirectoryPath, environment, stdin, control, stdout, stderr, pty)
  public override suspend fun getEnvironmentInternal(): OsAwareEnvironment = (this as ResolvableApiEntity).resolve(getKernel(coroutineContext), ExecApi::class).getEnvironmentInternal()
  public override suspend fun getPlatform(): Platform = (this as ResolvableApiEntity).resolve(getKernel(coroutineContext), ExecApi::class).getPlatform()
  public override suspend fun getProcessInfo(pid: Int): RemoteProcess = (this as ResolvableApiEntity).resolve(getKernel(coroutineContext), ExecApi::class).getProcessInfo(pid)
  public override suspend fun getProcessList(): List<RemoteProcess> = (this as ResolvableApiEntity).resolve(getKernel(coroutineContext), ExecApi::class).getProcessList()
  /**
   * kill likewise resolves ExecApi first, then forwards pid and signal untouched.
   */
  public override suspend fun kill(pid: Int, signal: Int): Unit = (this as ResolvableApiEntity).resolve(getKernel(coroutineContext), ExecApi::class).kill(pid, signal)
}
