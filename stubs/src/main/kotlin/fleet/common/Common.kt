// Stand-in for fleet.common: service entities of the file-system daemon (files, watching, processes, sockets,
// downloads, archives, reports), workspace roots and documents services, the workspace entity, internal mode.
package fleet.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookup
import com.jetbrains.rhizomedb.singletonOrNull
import fleet.api.*
import fleet.api.workspace.document.DocumentApi
import fleet.common.document.DocumentApiImpl
import fleet.common.fs.SharedWorkspaceRootEntity
import fleet.common.settings.SettingsGroups
import fleet.common.settings.SettingsKey
import fleet.common.settings.querySettingsKey
import fleet.common.topology.HostEntity
import fleet.common.topology.HostServiceEntity
import fleet.common.topology.ServiceEntity
import fleet.kernel.Kernel
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.change
import fleet.rpc.client.ApiService
import fleet.util.UID
import kotlinx.coroutines.flow.Flow
import java.util.WeakHashMap

interface FsService : HostServiceEntity, ResolvableApiEntity, FsApi {
  var roots: List<Root>
  var caseSensitivity: Boolean
  var hostName: String
  var userHome: ProtocolPath?
}

interface WatchService : HostServiceEntity, ResolvableApiEntity, WatchApi
interface ExecService : HostServiceEntity, ResolvableApiEntity, ExecApi
interface UnixSocketService : HostServiceEntity, ResolvableApiEntity, UnixSocketApi
interface DownloadService : HostServiceEntity, ResolvableApiEntity, DownloadApi
interface ArchiveService : HostServiceEntity, ResolvableApiEntity, ArchiveApi
interface NetworkService : HostServiceEntity

/** Counts the files under a path by the given types. */
interface ProjectReportService : HostServiceEntity {
  suspend fun collectReport(path: ProtocolPath, fileTypes: List<ReportFileType>): ProjectReport =
    fleet.common.fs.fsService(FileAddress(servingHost.hostId, path))!!.let { fs ->
      var count = 0; var size = 0L; val byType = fileTypes.associateWith { 0 }.toMutableMap()
      suspend fun walk(p: ProtocolPath) {
        for (info in fs.listDirectory(p, true).getOrNull() ?: return) {
          if (info.isDirectory) { walk(p.child(info.name)); continue }
          count++; size += info.attributes?.length ?: 0
          fileTypes.filter { t -> if (t is ReportFileType.ByExtension) info.name.endsWith(".${t.extension}") else (t as ReportFileType.ByName).fileName == info.name }
            .forEach { t -> byType[t] = byType[t]!! + 1 }
        }
      }
      walk(path)
      ProjectReport(count, size, byType)
    }
}
data class ProjectReport(val filesCount: Int, val totalFileSize: Long, val filesByType: Map<ReportFileType, Int>)

data class BackendInfo(val kind: String)
interface BackendService : ServiceEntity { var info: BackendInfo }
interface BackendDiagnosticService : ServiceEntity {
  /** Errors the backend reports, as their messages. */
  fun subscribeToBackendExceptions(): Flow<String>
}

@JvmName("fileAddressExt") fun HostServiceEntity.fileAddress(path: ProtocolPath): FileAddress = FileAddress(servingHost.hostId, path)
fun fileAddress(service: HostServiceEntity, path: ProtocolPath): FileAddress = service.fileAddress(path)

/** Adds and removes the roots of the current workspace, as [SharedWorkspaceRootEntity]s. */
interface WorkspaceRootService {
  suspend fun addWorkspaceRoot(fileAddress: FileAddress): UID
  suspend fun removeWorkspaceRoot(fileAddress: FileAddress)

  companion object : WorkspaceRootService {
    fun workspaceRootService(): WorkspaceRootService = this
    override suspend fun addWorkspaceRoot(fileAddress: FileAddress): UID = change {
      (lookup(SharedWorkspaceRootEntity::dirAddress, fileAddress).firstOrNull() ?: new(SharedWorkspaceRootEntity::class) {
        dirAddress = fileAddress
        uid = UID.random()
      }).uid
    }
    override suspend fun removeWorkspaceRoot(fileAddress: FileAddress) {
      change { lookup(SharedWorkspaceRootEntity::dirAddress, fileAddress).forEach { it.delete() } }
    }
  }
}

/** Opens and saves documents of the workspace's hosts. */
object DocumentService {
  private val api = object : DocumentApi {
    override suspend fun openFile(fileAddress: FileAddress, asBinaryFile: Boolean) = DocumentApiImpl.openFile(fileAddress, asBinaryFile)
    override suspend fun save(documentId: fleet.api.document.DocumentFileId, mode: OpenMode, ignoreConflicts: Boolean) = DocumentApiImpl.save(documentId, mode, ignoreConflicts)
    override suspend fun move(documentId: fleet.api.document.DocumentFileId, newAddress: FileAddress, force: Boolean) = DocumentApiImpl.move(documentId, newAddress, force)
  }
  suspend fun workspaceDocumentService(): DocumentApi = api
}

data class WorkspaceSettings(val host: HostEntity, val name: String? = null, val smartModeEnabled: Boolean = false)
fun WorkspaceSettings.readableName(): String = name ?: "Workspace"

/** The workspace this front end shows. */
interface WorkspaceEntity : Entity {
  var workspaceId: WorkspaceId
  var settings: WorkspaceSettings
}

fun maybeCurrentWorkspace(): WorkspaceEntity? = singletonOrNull(WorkspaceEntity::class)

object FleetCommonSettingsKeys {
  val internalMode = SettingsKey("internalMode", System.getProperty("fleet.internal") == "true", presentableName = "Internal mode",
                                 group = SettingsGroups.HIDE_FROM_UI)
}

fun isInternalMode(): Boolean = querySettingsKey(FleetCommonSettingsKeys.internalMode)

private val apiServices = WeakHashMap<Kernel, ApiService>()
/** The RPC service of this kernel (one per kernel, seeing the implementations provided process-wide). */
val Kernel.api: ApiService get() = synchronized(apiServices) { apiServices.getOrPut(this) { ApiService() } }
