// Stand-in for fleet.api service interfaces of the file-system daemon (files, watching, processes, sockets, downloads, archives) and their helpers.
package fleet.api

import fleet.rpc.FleetApi
import fleet.rpc.core.Blob
import fleet.util.ExceptionEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.serialization.Serializable

interface FsApi : FleetApi {
  suspend fun canonicalize(path: ProtocolPath): RpcResult<ProtocolPath, IOError>
  suspend fun copyDirectory(source: ProtocolPath, target: ProtocolPath): RpcResult<Unit, IOError>
  suspend fun copyFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError>
  suspend fun createDirectoryAll(path: ProtocolPath): RpcResult<Unit, IOError>
  suspend fun createFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>?, completion: SendChannel<RpcResult<Unit, IOError>>)
  suspend fun createTempDir(): ProtocolPath
  suspend fun delete(path: ProtocolPath, recursive: Boolean): RpcResult<Unit, IOError>
  suspend fun detectCharset(path: ProtocolPath): RpcResult<DetectedCharset, IOError>
  suspend fun fileAttributes(path: ProtocolPath, followSymlinks: Boolean = true): RpcResult<FileAttributes, IOError>
  suspend fun fileHash(path: ProtocolPath): RpcResult<Blob, IOError>
  suspend fun getGreeting(): FsdGreeting
  suspend fun listDirectory(path: ProtocolPath, withAttrs: Boolean): RpcResult<List<FileInfo>, IOError>
  suspend fun moveFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError>
  suspend fun readFile(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<Unit, IOError>
  suspend fun readFileWithAttributes(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<FileAttributes, IOError>
  suspend fun readSymlink(path: ProtocolPath): RpcResult<ProtocolPath, IOError>
  suspend fun sameFile(source: ProtocolPath, target: ProtocolPath): RpcResult<Boolean, IOError>
  suspend fun setExecutable(path: ProtocolPath, executable: Boolean): RpcResult<Unit, IOError>
  suspend fun userHome(): ProtocolPath
  suspend fun writeFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>, expectedHash: Blob?, openMode: OpenMode, completion: SendChannel<RpcResult<Blob, IOError>>)
}

suspend fun FsApi.fileAttributesOrNull(path: ProtocolPath): FileAttributes? = fileAttributes(path, true).getOrNull()
suspend fun FsApi.exists(path: ProtocolPath): Boolean = fileAttributesOrNull(path) != null

/** Reads the whole file. */
@OptIn(DelicateCoroutinesApi::class)
suspend fun FsApi.readFile(path: ProtocolPath): RpcResult<ByteArray, IOError> {
  val chunks = Channel<RpcResult<Blob, IOError>>(Channel.UNLIMITED)
  val res = readFile(path, chunks)
  chunks.close()
  val out = java.io.ByteArrayOutputStream()
  for (c in chunks) when (c) {
    is RpcResult.Ok -> out.write(c.value.bytes)
    is RpcResult.Err -> return c
  }
  return when (res) {
    is RpcResult.Err -> res
    is RpcResult.Ok -> out.toByteArray().toRpcResult()
  }
}

/** Writes [bytes] to the file; the result carries the new content hash. */
suspend fun FsApi.writeFile(path: ProtocolPath, bytes: ByteArray, expectedHash: Blob?, openMode: OpenMode): RpcResult<Blob, IOError> {
  val input = Channel<Blob>(1).apply { trySend(Blob(bytes)); close() }
  val completion = Channel<RpcResult<Blob, IOError>>(1)
  writeFile(path, input, expectedHash, openMode, completion)
  return completion.receive()
}

interface WatchApi : FleetApi {
  suspend fun watch(path: ProtocolPath, stream: SendChannel<FsEvent>)
  suspend fun watchRecursively(path: ProtocolPath, stream: SendChannel<FsEvent>)
}

/** Starts watching [path]; events arrive on the returned channel until it is cancelled. */
@OptIn(DelicateCoroutinesApi::class)
suspend fun WatchApi.watch(path: ProtocolPath, capacity: Int): ReceiveChannel<FsEvent> {
  val channel = Channel<FsEvent>(capacity)
  watch(path, channel)
  return channel
}

fun WatchApi.watch(path: ProtocolPath): Flow<FsEvent> = channelFlow {
  val events = watch(path, Channel.UNLIMITED)
  try { for (e in events) send(e) } finally { events.cancel() }
}

@Serializable
sealed class ProcessCommand {
  @Serializable data object Terminate : ProcessCommand()
  @Serializable data object Kill : ProcessCommand()
  @Serializable data class Resize(val cols: Int, val rows: Int) : ProcessCommand()
}

@Serializable data class Pty(val cols: Int, val rows: Int)
@Serializable data class EnvironmentOpts(val inherit: Boolean = true, val variables: Map<String, String> = emptyMap())
data class SpawnedProcess(val pid: Long, val exitCode: kotlinx.coroutines.Deferred<Int>)
@Serializable data class RemoteProcess(val pid: Int, val command: String, val parentPid: Int? = null)
@Serializable data class Platform(val os: Os, val arch: String)
@Serializable data class OsAwareEnvironment(val os: Os, val variables: Map<String, String>)
data class ExecutionResult(val exitCode: Int, val stdout: String, val stderr: String)

interface ExecApi : FleetApi {
  suspend fun exec(
    executable: String,
    arguments: List<String>,
    workingDirectoryPath: String?,
    environment: EnvironmentOpts,
    stdin: ReceiveChannel<Blob>,
    control: ReceiveChannel<out ProcessCommand>,
    stdout: SendChannel<Blob>,
    stderr: SendChannel<Blob>,
    pty: Pty?,
  ): RpcResult<SpawnedProcess, IOError>
  suspend fun getEnvironmentInternal(): OsAwareEnvironment
  suspend fun getPlatform(): Platform
  suspend fun getProcessInfo(pid: Int): RemoteProcess
  suspend fun getProcessList(): List<RemoteProcess>
  suspend fun kill(pid: Int, signal: Int)
}

suspend fun ExecApi.getEnvironment(): Map<String, String> = getEnvironmentInternal().variables

/** Runs a process to its end and collects its output. */
@OptIn(DelicateCoroutinesApi::class)
suspend fun ExecApi.execute(executable: String, arguments: List<String>, workingDir: String? = null): ExecutionResult {
  val out = Channel<Blob>(Channel.UNLIMITED)
  val err = Channel<Blob>(Channel.UNLIMITED)
  val stdin = Channel<Blob>().apply { close() }
  val spawned = exec(executable, arguments, workingDir, EnvironmentOpts(), stdin, Channel(), out, err, null)
  return when (spawned) {
    is RpcResult.Err -> ExecutionResult(-1, "", spawned.error.message)
    is RpcResult.Ok -> {
      val code = spawned.value.exitCode.await()
      fun drain(c: Channel<Blob>) = buildString { while (true) append(String(c.tryReceive().getOrNull()?.bytes ?: break)) }
      ExecutionResult(code, drain(out), drain(err))
    }
  }
}

/** A bidirectional byte connection: what arrives on [input], what to send on [output]. */
class Socket<T>(val input: ReceiveChannel<T>, val output: SendChannel<T>)

interface UnixSocketApi : FleetApi {
  suspend fun connectToUnixSocket(path: String, socket: Socket<Blob>)
  suspend fun createUnixSocket(connections: SendChannel<Socket<Blob>>): String
}

sealed class DownloadResult {
  data class Progress(val downloaded: Long, val total: Long?) : DownloadResult()
  data class Done(val path: ProtocolPath) : DownloadResult()
  data class Failed(val message: String) : DownloadResult()
}
data class DownloadCacheInfo(val cached: Boolean, val path: ProtocolPath?, val size: Long?)

interface DownloadApi : FleetApi {
  suspend fun download(url: String, forceDownload: Boolean): Flow<DownloadResult>
  suspend fun fetchCacheInfo(url: String): DownloadCacheInfo
}

sealed class ExtractResult {
  data class Extracted(val path: ProtocolPath) : ExtractResult()
  data class Failed(val message: String) : ExtractResult()
}

interface ArchiveApi : FleetApi {
  suspend fun extract(source: ProtocolPath, targetDirectory: ProtocolPath, cleanTargetDirectory: Boolean): Flow<ExtractResult>
}

interface ExceptionReporterApi : FleetApi {
  suspend fun report(event: ExceptionEvent)
}
