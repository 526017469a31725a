/*
 * Wires the frontend's local file system daemon into the entity database and offers lookups for
 * it. localFsdExt creates a LocalFsd entity holding an ApiService and route, a frontend document
 * API holder, a service provider and a connection on that route, and one entity per local service
 * type. It can also start a worker that reloads settings when the local settings file changes. The
 * accessors below read these entities back, and resolveLocalService turns the stored ApiService
 * and route into RPC proxies, so they fail or return null until localFsdExt has created the
 * entities.
 */
package fleet.frontend.fsd

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.singleton
import com.jetbrains.rhizomedb.singletonOrNull

import fleet.api.ExecApi
import fleet.api.ExecutionResult
import fleet.api.FileAddress
import fleet.api.FsEvent
import fleet.api.Os
import fleet.api.ProtocolPath
import fleet.api.Root
import fleet.api.execute
import fleet.api.exists
import fleet.api.getEnvironment
import fleet.api.watch
import fleet.api.workspace.document.DocumentApi
import fleet.common.ArchiveService
import fleet.common.DocumentService
import fleet.common.DownloadService
import fleet.common.ExecService
import fleet.common.FsService
import fleet.common.WatchService
import fleet.common.fileAddress
import fleet.common.settings.TOP_LEVEL_SETTING_ADDRESS
import fleet.common.settings.getOrCreateSharedSettingsFile
import fleet.common.settings.tryCreateConfigWorker
import fleet.common.topology.ConnectionEntity
import fleet.common.topology.HostServiceEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.common.topology.SocketId
import fleet.frontend.application
import fleet.frontend.frontendDbStorageKey
import fleet.frontend.localServicesHost
import fleet.frontend.settings.localSettingsPath
import fleet.kernel.ChangeScope
import fleet.kernel.queryAsFlow
import fleet.rpc.FleetApi
import fleet.rpc.client.ApiService
import fleet.rpc.client.durable
import fleet.util.Platform
import fleet.util.UID
import fleet.util.async.firstNotNull
import fleet.util.logging.KLoggers

import java.io.File
import java.nio.file.Path

import kotlinx.coroutines.flow.filter

/**
 * ```kt
 *   var route: UID
 *   var api: ApiService
 * ```
 **/
interface LocalFsd : Entity {
  var route: UID

  var api: ApiService
}

private val logger by lazy { KLoggers.logger(LocalFsd::class) }

fun ChangeScope.LocalFsd(api: ApiService, route: UID): LocalFsd =
  new(LocalFsd::class) {
    this.api = api
    this.route = route
  }

/**
 * Meant to run once per database. localFsd, the document API lookup and the service accessors each
 * expect one entity of their type, and singleOrNull returns null when it finds two.
 */
fun ChangeScope.localFsdExt(apiService: ApiService, route: UID, watchLocalSettings: Boolean) {
  val localFsd = LocalFsd(apiService, route)
  new(FrontendDocumentApiHolder::class) {
    api = FrontendDocumentApi()
  }
  // One entity is created per listed class. Only those that are FsService get roots, case
  // sensitivity, host name and home; every entry must be a HostServiceEntity, or the cast below
  // throws ClassCastException.
  val serviceEntityTypes = listOf(LocalFsService::class,
                                  LocalExecService::class,
                                  LocalWatchService::class,
                                  LocalUnixSocketService::class,
                                  LocalDownloadService::class,
                                  LocalArchiveService::class)
  val host = localServicesHost()
  val provider = new(ServiceProviderEntity::class) {
    processId = UID.random()
    this.route = localFsd.route
    presentableName = "localFsd"
    this.host = host
  }
  ConnectionEntity(localFsd.route, SocketId(UID.random()))
  serviceEntityTypes.forEach { serviceEntityType ->
    new(serviceEntityType) {
      when (this) {
        is FsService -> {
          // On Windows, each drive root such as C:\ loses its trailing backslash, giving
          // Root.Windows("C:"); other platforms get the single Unix root.
          roots = if (Platform.isWindows) {
            File.listRoots().map { it.absolutePath.removeSuffix("\\") }.map { Root.Windows(it) }
          }
          else listOf(Root.Unix)
          caseSensitivity = Platform.isLinux || Platform.isUnix
          hostName = "local host"
          userHome = ProtocolPath.ofOrNull(System.getProperty("user.home"))
        }
      }
      (this as HostServiceEntity).run {
        // The api string is the entity class's fully qualified name, for example
        // fleet.frontend.fsd.LocalFsService; qualifiedName is null only for local or anonymous
        // classes.
        api = serviceEntityType.qualifiedName!!
        this.provider = provider
        servingHost = host
        // error throws IllegalStateException, so creating the services fails on any other
        // platform.
        os = when {
          Platform.isWindows -> Os.Windows
          Platform.isLinux -> Os.Linux
          Platform.isMac -> Os.Macos
          else -> error("Unsupported OS")
        }
      }
    }
  }
  if (watchLocalSettings) {
    worker("watch local settings file") {
      durable {
        localSettingsPath()?.let { localSettingsPath ->
          val fsService = localFs
          val watchService = localWatchService
          // An existing file is loaded once up front, because the watch below reacts only to later
          // Changed events; other event kinds are filtered out.
          if (fsService.exists(localSettingsPath)) {
            watchConfigInLocalFile(fsService.fileAddress(localSettingsPath))
          }
          // reload the settings each time the file changes
          watchService.watch(localSettingsPath)
            .filter { it is FsEvent.Changed }
            .collect { watchConfigInLocalFile(watchService.fileAddress(localSettingsPath)) }
        } ?: logger.error {
          "Cannot load local settings, user home doesn't exit"
        }
      }
    }
  }
}

/**
 * Opens a config worker on the given file through the single FrontendDocumentApiHolder's API.
 * Inside it, gets or creates the shared top-level settings file keyed by frontendDbStorageKey over
 * that worker's document.
 */
private suspend fun watchConfigInLocalFile(localFileAddress: FileAddress) {
  tryCreateConfigWorker(localFileAddress, byEntityType(FrontendDocumentApiHolder::class).single().api) { configWorker ->
    getOrCreateSharedSettingsFile(TOP_LEVEL_SETTING_ADDRESS, frontendDbStorageKey, configWorker.document)
  }
}


private
val localFsd: LocalFsd get() = singleton(LocalFsd::class)


/**
 * Builds a proxy for API type T over the LocalFsd's ApiService and route; reified T lets the call
 * site pick the interface, as in resolveLocalService<ExecApi>().
 */
private inline fun <reified T : FleetApi> resolveLocalService(): T = localFsd.let { fsd -> fsd.api.proxy(T::class, fsd.route) }


val localFs: FsService
  get() = localFsServiceOrNull ?: error("No LocalFsService in db (yet?)")

val localExecServiceOrNull: ExecService?
  get() = singletonOrNull(LocalExecService::class)

val localExecService: ExecService
  get() = localExecServiceOrNull ?: error("No LocalExecService in db (yet?)")

val localWatchServiceOrNull: WatchService?
  get() = singletonOrNull(LocalWatchService::class)

val localWatchService: WatchService
  get() = localWatchServiceOrNull ?: error("No LocalWatchService in db(yet?)")

/**
 * singleOrNull gives null both when no LocalFsService exists and when more than one does.
 */
val localFsServiceOrNull: FsService?
  get() = byEntityType(LocalFsService::class).singleOrNull()

/**
 * Takes the first non-null value of the query flow, so it suspends until a LocalFsService is
 * present.
 */
suspend fun waitForLocalFsd(): FsService =
  queryAsFlow { localFsServiceOrNull }.firstNotNull()

val localArchiveServiceOrNull: ArchiveService?
  get() = byEntityType(LocalArchiveService::class).singleOrNull()

val localDownloadServiceOrNull: DownloadService?
  get() = byEntityType(LocalDownloadService::class).singleOrNull()

fun localFileAddress(path: Path): FileAddress = FileAddress(hostId = application.localServicesHostId, path = ProtocolPath.fromNioPath(path))

fun localFileAddress(path: ProtocolPath): FileAddress = FileAddress(hostId = application.localServicesHostId, path = path)



@JvmName("findDocumentApiOf") suspend fun FileAddress.findDocumentApi(): DocumentApi = findDocumentApi(this)

/**
 * A null address, or one on another host, goes to the workspace document service; only local-host
 * addresses use the FrontendDocumentApi created in localFsdExt.
 */
suspend fun findDocumentApi(fileAddress: FileAddress?): DocumentApi =
  if (fileAddress?.hostId == application.localServicesHostId) {
    byEntityType(FrontendDocumentApiHolder::class).single().api
  }
  else {
    DocumentService.workspaceDocumentService()
  }


suspend fun executeLocal(
  executable: String, arguments: List<String>, workingDir: String? = null): ExecutionResult =
  resolveLocalService<ExecApi>().execute(executable = executable,
                                         arguments = arguments,
                                         workingDir = workingDir)

suspend fun getEnvironmentLocal() =
  resolveLocalService<ExecApi>().getEnvironment()
