/*
 * Represents a local file-system service as a database entity and forwards its file operations to
 * an FsApi. None of the stored properties has a backing field: reads call RTget and writes call
 * RTset with the matching attribute handle from entitySchema, so the state lives in the entity
 * store. The suspend operations never touch those attributes. Each one obtains an FsApi through
 * resolve with the calling coroutine's kernel, passes its arguments through unchanged and returns
 * whatever that call returns.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.DetectedCharset
import fleet.api.FileAttributes
import fleet.api.FileInfo
import fleet.api.FsApi
import fleet.api.FsdGreeting
import fleet.api.IOError
import fleet.api.OpenMode
import fleet.api.Os
import fleet.api.ProtocolPath
import fleet.api.Root
import fleet.api.RpcResult
import fleet.common.topology.HostEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.kernel
import fleet.kernel.StorageKey
import fleet.rpc.core.Blob
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * eid and initialized go straight to BaseEntity together with LocalFsService::class. entitySchema
 * must supply an attribute handle for each of the ten properties below, because every accessor
 * looks its attribute up there.
 */
class LocalFsServiceGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: LocalFsServiceGeneratedSchema,
) : BaseEntity(eid, LocalFsService::class, initialized), LocalFsService {
  /**
   * Nullable, so a null key can be both written and read back; of the other properties, only
   * userHome is also nullable.
   */
  override var storageKey: StorageKey?
    get() = RTget(this, entitySchema.storageKeyAttr)
    set(key) {
      // The setter writes at once through RTset and keeps no local copy, so a later get reads the
      // value from the store rather than a cached field.
      RTset(this, entitySchema.storageKeyAttr, key)
    }

  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr)
    set(value) {
      RTset(this, entitySchema.uidAttr, value)
    }

  override var api: String
    get() = RTget(this, entitySchema.apiAttr)
    set(value) {
      RTset(this, entitySchema.apiAttr, value)
    }

  override var provider: ServiceProviderEntity
    get() = RTget(this, entitySchema.providerAttr)
    set(value) {
      RTset(this, entitySchema.providerAttr, value)
    }

  override var os: Os
    get() = RTget(this, entitySchema.osAttr)
    set(value) {
      RTset(this, entitySchema.osAttr, value)
    }

  override var servingHost: HostEntity
    get() = RTget(this, entitySchema.servingHostAttr)
    set(value) {
      RTset(this, entitySchema.servingHostAttr, value)
    }

  override var caseSensitivity: Boolean
    get() = RTget(this, entitySchema.caseSensitivityAttr)
    set(value) {
      RTset(this, entitySchema.caseSensitivityAttr, value)
    }

  override var hostName: String
    get() = RTget(this, entitySchema.hostNameAttr)
    set(value) {
      RTset(this, entitySchema.hostNameAttr, value)
    }

  /**
   * Read and written as one value: changing the roots means assigning a whole new list through
   * this setter.
   */
  override var roots: List<Root>
    get() = RTget(this, entitySchema.rootsAttr)
    set(value) {
      RTset(this, entitySchema.rootsAttr, value)
    }

  /**
   * A stored attribute, separate from the userHome() operation below, which asks the resolved
   * FsApi; nothing in this class keeps the two in step.
   */
  override var userHome: ProtocolPath?
    get() = RTget(this, entitySchema.userHomeAttr)
    set(path) {
      RTset(this, entitySchema.userHomeAttr, path)
    }

  // Each call resolves the FsApi for the kernel of the calling coroutine and delegates to it.
  override suspend fun canonicalize(path: ProtocolPath): RpcResult<ProtocolPath, IOError> = resolve(coroutineContext.kernel, FsApi::class).canonicalize(path)
  override suspend fun copyDirectory(source: ProtocolPath, target: ProtocolPath): RpcResult<Unit, IOError> = resolve(coroutineContext.kernel, FsApi::class).copyDirectory(source, target)
  override suspend fun copyFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError> = resolve(coroutineContext.kernel, FsApi::class).copyFile(source, target, openMode)
  override suspend fun createDirectoryAll(path: ProtocolPath): RpcResult<Unit, IOError> = resolve(coroutineContext.kernel, FsApi::class).createDirectoryAll(path)
  /**
   * Returns Unit, so the outcome arrives on completion instead of as a return value; byteStream
   * may be null.
   */
  override suspend fun createFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>?, completion: SendChannel<RpcResult<Unit, IOError>>): Unit = resolve(coroutineContext.kernel, FsApi::class).createFile(path, byteStream, completion)
  override suspend fun createTempDir(): ProtocolPath = resolve(coroutineContext.kernel, FsApi::class).createTempDir()
  override suspend fun delete(path: ProtocolPath, recursive: Boolean): RpcResult<Unit, IOError> = resolve(coroutineContext.kernel, FsApi::class).delete(path, recursive)
  override suspend fun detectCharset(path: ProtocolPath): RpcResult<DetectedCharset, IOError> = resolve(coroutineContext.kernel, FsApi::class).detectCharset(path)
  override suspend fun fileAttributes(path: ProtocolPath, followSymlinks: Boolean): RpcResult<FileAttributes, IOError> = resolve(coroutineContext.kernel, FsApi::class).fileAttributes(path, followSymlinks)
  override suspend fun fileHash(path: ProtocolPath): RpcResult<Blob, IOError> = resolve(coroutineContext.kernel, FsApi::class).fileHash(path)
  override suspend fun getGreeting(): FsdGreeting = resolve(coroutineContext.kernel, FsApi::class).getGreeting()
  override suspend fun listDirectory(path: ProtocolPath, withAttrs: Boolean): RpcResult<List<FileInfo>, IOError> = resolve(coroutineContext.kernel, FsApi::class).listDirectory(path, withAttrs)
  override suspend fun moveFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError> = resolve(coroutineContext.kernel, FsApi::class).moveFile(source, target, openMode)
  /**
   * File bytes go out as RpcResult chunks on byteStream, while the overall outcome is the return
   * value.
   */
  override suspend fun readFile(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<Unit, IOError> = resolve(coroutineContext.kernel, FsApi::class).readFile(path, byteStream)
  /**
   * Same streaming shape as readFile, but a successful result carries the FileAttributes instead
   * of Unit.
   */
  override suspend fun readFileWithAttributes(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<FileAttributes, IOError> = resolve(coroutineContext.kernel, FsApi::class).readFileWithAttributes(path, byteStream)
  override suspend fun readSymlink(path: ProtocolPath): RpcResult<ProtocolPath, IOError> = resolve(coroutineContext.kernel, FsApi::class).readSymlink(path)
  override suspend fun sameFile(source: ProtocolPath, target: ProtocolPath): RpcResult<Boolean, IOError> = resolve(coroutineContext.kernel, FsApi::class).sameFile(source, target)
  override suspend fun setExecutable(path: ProtocolPath, executable: Boolean): RpcResult<Unit, IOError> = resolve(coroutineContext.kernel, FsApi::class).setExecutable(path, executable)
  /**
   * Returns a plain ProtocolPath with no RpcResult wrapper, like createTempDir and getGreeting, so
   * a failure here is not expressed as an IOError value.
   */
  override suspend fun userHome(): ProtocolPath = resolve(coroutineContext.kernel, FsApi::class).userHome()
  /**
   * Content is read from byteStream and expectedHash is optional; the Blob-typed result is
   * delivered on completion rather than returned.
   */
  override suspend fun writeFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>, expectedHash: Blob?, openMode: OpenMode, completion: SendChannel<RpcResult<Blob, IOError>>): Unit = resolve(coroutineContext.kernel, FsApi::class).writeFile(path, byteStream, expectedHash, openMode, completion)
}
