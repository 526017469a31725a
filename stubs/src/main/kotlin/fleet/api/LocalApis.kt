// Stand-in for the file-system daemon: FsApi, WatchApi, ExecApi, UnixSocketApi, DownloadApi, ArchiveApi and
// ExceptionReporterApi implemented in-process over java.nio and processes of this machine.
package fleet.api

import fleet.kernel.ApiResolver
import fleet.rpc.client.ApiService
import fleet.rpc.core.Blob
import fleet.util.ExceptionEvent
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.URI
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.*
import java.nio.file.attribute.BasicFileAttributes
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import kotlin.reflect.KClass

/** The in-process implementations by API interface; `ApiService.proxy` answers from here. */
object LocalApis {
  private val apis: Map<KClass<*>, Any> = mapOf(
    FsApi::class to LocalFsApi, WatchApi::class to LocalWatchApi, ExecApi::class to LocalExecApi,
    UnixSocketApi::class to LocalUnixSocketApi, DownloadApi::class to LocalDownloadApi,
    ArchiveApi::class to LocalArchiveApi, ExceptionReporterApi::class to LocalExceptionReporterApi)

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> implementation(kClass: KClass<T>): T? = apis[kClass] as T?

  /** Makes these the implementations every `ApiService.proxy` and every service entity resolves to. */
  @Suppress("UNCHECKED_CAST")
  fun install() {
    apis.forEach { (api, impl) -> ApiService.provide(api as KClass<Any>) { impl } }
    ApiResolver.resolve = { _, e, api -> implementation(api) ?: error("no implementation of ${api.simpleName} for $e") }
  }

  internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}

private fun ioError(e: Throwable): IOError = when (e) {
  is FileAlreadyExistsException -> IOError.FileAlreadyExists(e.message ?: "File already exists")
  is NoSuchFileException -> IOError.FileNotFound(e.message ?: "File not found")
  is AccessDeniedException -> IOError.PermissionDenied(e.message ?: "Permission denied")
  is DirectoryNotEmptyException -> IOError.DirectoryNotEmpty(e.message ?: "Directory not empty")
  is NotDirectoryException -> IOError.NotDirectory(e.message ?: "Not a directory")
  else -> IOError.Other(e.message ?: e.toString())
}

private suspend fun <T> io(f: () -> T): RpcResult<T, IOError> = withContext(Dispatchers.IO) {
  try { RpcResult.Ok(f()) } catch (e: IOException) { RpcResult.Err(ioError(e)) } catch (e: SecurityException) { RpcResult.Err(IOError.PermissionDenied(e.message ?: "")) }
}

private fun attributes(p: Path, follow: Boolean = true): FileAttributes {
  val opts = if (follow) arrayOf() else arrayOf(LinkOption.NOFOLLOW_LINKS)
  val a = Files.readAttributes(p, BasicFileAttributes::class.java, *opts)
  return FileAttributes(isDirectory = a.isDirectory, isHidden = runCatching { Files.isHidden(p) }.getOrDefault(false),
                        caseSensitivity = Os.local() == Os.Linux, length = a.size(), isSymlink = a.isSymbolicLink,
                        lastModified = a.lastModifiedTime().toMillis())
}

private fun sha(bytes: ByteArray) = Blob(MessageDigest.getInstance("SHA-256").digest(bytes))
private fun openOptions(mode: OpenMode) = when (mode) {
  OpenMode.New -> arrayOf(StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE)
  else -> arrayOf(StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)
}
private fun copyOptions(mode: OpenMode) = if (mode == OpenMode.New) arrayOf() else arrayOf(StandardCopyOption.REPLACE_EXISTING)

object LocalFsApi : FsApi {
  override suspend fun canonicalize(path: ProtocolPath) = io { ProtocolPath.fromNioPath(path.toNio().toRealPath()) }
  override suspend fun copyDirectory(source: ProtocolPath, target: ProtocolPath) = io {
    val s = source.toNio(); val t = target.toNio()
    Files.walk(s).use { paths -> paths.forEach { Files.copy(it, t.resolve(s.relativize(it).toString()), StandardCopyOption.REPLACE_EXISTING) } }
  }
  override suspend fun copyFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode) = io {
    Files.copy(source.toNio(), target.toNio(), *copyOptions(openMode)); Unit
  }
  override suspend fun createDirectoryAll(path: ProtocolPath) = io { Files.createDirectories(path.toNio()); Unit }
  override suspend fun createFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>?, completion: SendChannel<RpcResult<Unit, IOError>>) {
    val bytes = java.io.ByteArrayOutputStream().also { out -> byteStream?.let { for (b in it) out.write(b.bytes) } }.toByteArray()
    completion.send(io { Files.write(path.toNio(), bytes, *openOptions(OpenMode.New)); Unit })
  }
  override suspend fun createTempDir(): ProtocolPath = ProtocolPath.fromNioPath(withContext(Dispatchers.IO) { Files.createTempDirectory("fsd") })
  override suspend fun delete(path: ProtocolPath, recursive: Boolean) = io {
    val p = path.toNio()
    if (recursive && Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS)) Files.walk(p).use { s -> s.sorted(Comparator.reverseOrder()).forEach(Files::delete) }
    else Files.delete(p)
  }
  override suspend fun detectCharset(path: ProtocolPath) = io {
    val head = Files.newInputStream(path.toNio()).use { it.readNBytes(4) }
    fun starts(vararg b: Int) = head.size >= b.size && b.indices.all { head[it] == b[it].toByte() }
    when {
      starts(0xEF, 0xBB, 0xBF) -> DetectedCharset.UTF8_BOM
      starts(0xFF, 0xFE) -> DetectedCharset.UTF16LE
      starts(0xFE, 0xFF) -> DetectedCharset.UTF16BE
      else -> DetectedCharset.UTF8
    }
  }
  override suspend fun fileAttributes(path: ProtocolPath, followSymlinks: Boolean) = io { attributes(path.toNio(), followSymlinks) }
  override suspend fun fileHash(path: ProtocolPath) = io { sha(Files.readAllBytes(path.toNio())) }
  override suspend fun getGreeting(): FsdGreeting = FsdGreeting("local", Os.local(), System.getProperty("user.home"))
  override suspend fun listDirectory(path: ProtocolPath, withAttrs: Boolean) = io {
    Files.list(path.toNio()).use { s ->
      s.map { p ->
        val a = runCatching { attributes(p) }.getOrNull()
        FileInfo(p.fileName.toString(), a?.isDirectory ?: Files.isDirectory(p), if (withAttrs) a else null)
      }.toList().sortedBy { it.name }
    }
  }
  override suspend fun moveFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode) = io {
    Files.move(source.toNio(), target.toNio(), *copyOptions(openMode)); Unit
  }
  override suspend fun readFile(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<Unit, IOError> =
    readFileWithAttributes(path, byteStream).let { r -> if (r is RpcResult.Err) r else Unit.toRpcResult() }
  override suspend fun readFileWithAttributes(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<FileAttributes, IOError> {
    val r = io { attributes(path.toNio()) to Files.readAllBytes(path.toNio()) }
    when (r) {
      is RpcResult.Ok -> r.value.second.asList().chunked(1 shl 16).forEach { byteStream.send(RpcResult.Ok(Blob(it.toByteArray()))) }
      is RpcResult.Err -> byteStream.send(r)
    }
    byteStream.close()
    return when (r) { is RpcResult.Ok -> r.value.first.toRpcResult(); is RpcResult.Err -> r }
  }
  override suspend fun readSymlink(path: ProtocolPath) = io { ProtocolPath.fromNioPath(path.toNio().resolveSibling(Files.readSymbolicLink(path.toNio()))) }
  override suspend fun sameFile(source: ProtocolPath, target: ProtocolPath) = io { Files.isSameFile(source.toNio(), target.toNio()) }
  override suspend fun setExecutable(path: ProtocolPath, executable: Boolean) = io {
    if (!path.toNio().toFile().setExecutable(executable)) throw AccessDeniedException(path.toString()); Unit
  }
  override suspend fun userHome(): ProtocolPath = ProtocolPath.of(System.getProperty("user.home"))
  override suspend fun writeFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>, expectedHash: Blob?, openMode: OpenMode, completion: SendChannel<RpcResult<Blob, IOError>>) {
    val out = java.io.ByteArrayOutputStream()
    for (b in byteStream) out.write(b.bytes)
    val bytes = out.toByteArray()
    completion.send(io {
      val p = path.toNio()
      if (expectedHash != null && Files.exists(p) && !sha(Files.readAllBytes(p)).bytes.contentEquals(expectedHash.bytes))
        RpcResult.Err(IOError.FileHashMismatch("$path was changed on disk"))
      else { Files.write(p, bytes, *openOptions(openMode)); RpcResult.Ok(sha(bytes)) }
    }.let { r -> when (r) { is RpcResult.Ok -> r.value; is RpcResult.Err -> r } })
    completion.close()
  }
}

/** One java.nio watch service for all watches; each registered directory feeds its subscribers. */
object LocalWatchApi : WatchApi {
  private class Sub(val root: Path, val file: Path?, val recursive: Boolean, val stream: SendChannel<FsEvent>)
  private val ws by lazy { FileSystems.getDefault().newWatchService().also { start(it) } }
  private val dirs = HashMap<Path, WatchKey>()
  private val subs = HashMap<Path, MutableList<Sub>>()

  override suspend fun watch(path: ProtocolPath, stream: SendChannel<FsEvent>) = add(path.toNio(), stream, false)
  override suspend fun watchRecursively(path: ProtocolPath, stream: SendChannel<FsEvent>) = add(path.toNio(), stream, true)

  private fun add(root: Path, stream: SendChannel<FsEvent>, recursive: Boolean) {
    // A watched file is watched through its directory, filtered by name.
    val sub = if (Files.isDirectory(root)) Sub(root, null, recursive, stream) else Sub(root.parent, root, false, stream)
    val walk = if (recursive) Files.walk(sub.root).use { s -> s.filter { Files.isDirectory(it) }.toList() } else listOf(sub.root)
    // a directory that does not exist gives no events
    synchronized(this) { walk.filter { Files.isDirectory(it) }.forEach { register(it, sub) } }
  }

  private fun register(dir: Path, sub: Sub) {
    dirs.getOrPut(dir) { dir.register(ws, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY) }
    subs.getOrPut(dir) { mutableListOf() }.add(sub)
  }

  private fun start(ws: java.nio.file.WatchService) = LocalApis.scope.launch {
    while (isActive) {
      val key = runInterruptible { ws.take() }
      val dir = key.watchable() as Path
      val events = key.pollEvents()
      key.reset()
      synchronized(this@LocalWatchApi) {
        val list = subs[dir] ?: return@synchronized
        list.removeAll { it.stream.isClosedForSend }
        if (list.isEmpty()) { subs.remove(dir); dirs.remove(dir)?.cancel(); return@synchronized }
        for (ev in events) {
          val child = (ev.context() as? Path)?.let(dir::resolve)
          val p = ProtocolPath.fromNioPath(child ?: dir)
          val isDir = child != null && Files.isDirectory(child)
          val e = when (ev.kind()) {
            StandardWatchEventKinds.ENTRY_DELETE -> FsEvent.Removed(p)
            StandardWatchEventKinds.OVERFLOW -> FsEvent.Rescan(ProtocolPath.fromNioPath(dir))
            else -> FsEvent.Changed(p, isDir)
          }
          for (s in list.toList()) {
            if (s.file != null && child != null && child != s.file) continue
            if (s.recursive && isDir && ev.kind() == StandardWatchEventKinds.ENTRY_CREATE) register(child!!, s)
            s.stream.trySend(e)
          }
        }
      }
    }
  }
}

object LocalExecApi : ExecApi {
  override suspend fun exec(executable: String, arguments: List<String>, workingDirectoryPath: String?, environment: EnvironmentOpts,
                            stdin: ReceiveChannel<Blob>, control: ReceiveChannel<out ProcessCommand>, stdout: SendChannel<Blob>,
                            stderr: SendChannel<Blob>, pty: Pty?): RpcResult<SpawnedProcess, IOError> {
    val process = io {
      ProcessBuilder(listOf(executable) + arguments).apply {
        workingDirectoryPath?.let { directory(java.io.File(it)) }
        if (!environment.inherit) environment().clear()
        environment().putAll(environment.variables)
      }.start()
    }
    val p = when (process) { is RpcResult.Err -> return process; is RpcResult.Ok -> process.value }
    fun pump(input: java.io.InputStream, out: SendChannel<Blob>) = LocalApis.scope.launch {
      val buf = ByteArray(8192)
      while (true) { val n = runInterruptible { input.read(buf) }; if (n < 0) break; out.send(Blob(buf.copyOf(n))) }
      out.close()
    }
    val pumps = listOf(pump(p.inputStream, stdout), pump(p.errorStream, stderr))
    val feeder = LocalApis.scope.launch { p.outputStream.use { os -> for (b in stdin) { os.write(b.bytes); os.flush() } } }
    val controller = LocalApis.scope.launch {
      for (c in control) when (c) {
        ProcessCommand.Terminate -> p.destroy()
        ProcessCommand.Kill -> p.destroyForcibly()
        is ProcessCommand.Resize -> Unit
      }
    }
    val exit = LocalApis.scope.async {
      val code = runInterruptible { p.waitFor() }
      pumps.joinAll(); feeder.cancel(); controller.cancel()
      code
    }
    return SpawnedProcess(p.pid(), exit).toRpcResult()
  }
  override suspend fun getEnvironmentInternal() = OsAwareEnvironment(Os.local(), System.getenv())
  override suspend fun getPlatform() = Platform(Os.local(), System.getProperty("os.arch"))
  private fun info(h: ProcessHandle) = RemoteProcess(h.pid().toInt(), h.info().command().orElse(""), h.parent().map { it.pid().toInt() }.orElse(null))
  override suspend fun getProcessInfo(pid: Int): RemoteProcess =
    ProcessHandle.of(pid.toLong()).map(::info).orElseThrow { IllegalArgumentException("No process $pid") }
  override suspend fun getProcessList(): List<RemoteProcess> = ProcessHandle.allProcesses().map(::info).toList()
  override suspend fun kill(pid: Int, signal: Int) {
    ProcessHandle.of(pid.toLong()).ifPresent { if (signal == 9) it.destroyForcibly() else it.destroy() }
  }
}

object LocalUnixSocketApi : UnixSocketApi {
  private fun bridge(ch: SocketChannel, socket: Socket<Blob>) {
    LocalApis.scope.launch {
      val buf = ByteBuffer.allocate(8192)
      try {
        while (true) {
          buf.clear(); val n = runInterruptible { ch.read(buf) }; if (n < 0) break
          socket.output.send(Blob(buf.array().copyOf(n)))
        }
      } finally { socket.output.close(); ch.close() }
    }
    LocalApis.scope.launch { for (b in socket.input) runInterruptible { ch.write(ByteBuffer.wrap(b.bytes)) }; ch.shutdownOutput() }
  }
  override suspend fun connectToUnixSocket(path: String, socket: Socket<Blob>) {
    val ch = withContext(Dispatchers.IO) { SocketChannel.open(UnixDomainSocketAddress.of(path)) }
    bridge(ch, socket)
  }
  override suspend fun createUnixSocket(connections: SendChannel<Socket<Blob>>): String {
    val path = Files.createTempDirectory("sock").resolve("s.sock")
    val server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(path))
    LocalApis.scope.launch {
      server.use {
        while (!connections.isClosedForSend) {
          val ch = runInterruptible { server.accept() }
          val incoming = Channel<Blob>(Channel.UNLIMITED); val outgoing = Channel<Blob>(Channel.UNLIMITED)
          bridge(ch, Socket(outgoing, incoming))
          connections.send(Socket(incoming, outgoing))
        }
      }
    }
    return path.toString()
  }
}

object LocalDownloadApi : DownloadApi {
  private fun target(url: String): Path =
    Paths.get(System.getProperty("java.io.tmpdir"), "downloads", Integer.toHexString(url.hashCode()) + "-" + url.substringAfterLast('/'))
  override suspend fun download(url: String, forceDownload: Boolean): Flow<DownloadResult> = flow {
    val t = target(url)
    if (forceDownload || !Files.exists(t)) try {
      Files.createDirectories(t.parent)
      val conn = URI(url).toURL().openConnection()
      val total = conn.contentLengthLong.takeIf { it >= 0 }
      conn.getInputStream().use { input -> Files.newOutputStream(t).use { out ->
        val buf = ByteArray(1 shl 16); var done = 0L
        while (true) { val n = input.read(buf); if (n < 0) break; out.write(buf, 0, n); done += n; emit(DownloadResult.Progress(done, total)) }
      } }
    } catch (e: IOException) { Files.deleteIfExists(t); emit(DownloadResult.Failed(e.message ?: e.toString())); return@flow }
    emit(DownloadResult.Done(ProtocolPath.fromNioPath(t)))
  }.flowOn(Dispatchers.IO)
  override suspend fun fetchCacheInfo(url: String): DownloadCacheInfo = target(url).let { t ->
    if (Files.exists(t)) DownloadCacheInfo(true, ProtocolPath.fromNioPath(t), Files.size(t)) else DownloadCacheInfo(false, null, null)
  }
}

object LocalArchiveApi : ArchiveApi {
  override suspend fun extract(source: ProtocolPath, targetDirectory: ProtocolPath, cleanTargetDirectory: Boolean): Flow<ExtractResult> = flow {
    val dst = targetDirectory.toNio()
    try {
      if (cleanTargetDirectory && Files.exists(dst)) Files.walk(dst).use { s -> s.sorted(Comparator.reverseOrder()).filter { it != dst }.forEach(Files::delete) }
      Files.createDirectories(dst)
      ZipInputStream(Files.newInputStream(source.toNio())).use { zip ->
        while (true) {
          val e = zip.nextEntry ?: break
          val out = dst.resolve(e.name).normalize()
          require(out.startsWith(dst)) { "Entry outside target: ${e.name}" }
          if (e.isDirectory) Files.createDirectories(out) else { Files.createDirectories(out.parent); Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING) }
          emit(ExtractResult.Extracted(ProtocolPath.fromNioPath(out)))
        }
      }
    } catch (e: IOException) { emit(ExtractResult.Failed(e.message ?: e.toString())) }
  }.flowOn(Dispatchers.IO)
}

object LocalExceptionReporterApi : ExceptionReporterApi {
  override suspend fun report(event: ExceptionEvent) { System.err.println("Reported exception: $event") }
}
