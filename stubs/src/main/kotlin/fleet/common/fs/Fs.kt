// Stand-in for fleet.common.fs: finding the file-system services of an address, workspace roots, binary files,
// undoable file-system commands.
package fleet.common.fs

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.Unique
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookup
import fleet.api.*
import fleet.api.workspace.document.UndoApi
import fleet.common.FsService
import fleet.common.WatchService
import fleet.common.topology.HostEntity
import fleet.common.topology.HostServiceEntity
import fleet.common.topology.service
import fleet.common.undo.UndoService
import fleet.common.user.UserEntity
import fleet.kernel.SharedEntity
import fleet.kernel.waitForNotNull
import fleet.util.UID
import kotlinx.serialization.Serializable
import kotlin.reflect.KClass

private fun <T : HostServiceEntity> hostService(hostId: HostId, kClass: KClass<T>): T? =
  lookup(HostEntity::hostId, hostId).firstNotNullOfOrNull { it.service(kClass) }

fun fsService(fileAddress: FileAddress): FsService? = hostService(fileAddress.hostId, FsService::class)
@JvmName("fsServiceExt") fun FileAddress.fsService(): FsService? = fsService(this)
fun watchService(fileAddress: FileAddress): WatchService? = hostService(fileAddress.hostId, WatchService::class)
@JvmName("watchServiceExt") fun FileAddress.watchService(): WatchService? = watchService(this)

/** Suspends until a service of [kClass] serves the host [hostId]. */
suspend fun <T : HostServiceEntity> waitForServiceToBeTransacted(hostId: HostId, kClass: KClass<T>): T =
  waitForNotNull { hostService(hostId, kClass) }

/** A root directory of the workspace. */
interface SharedWorkspaceRootEntity : SharedEntity {
  @Unique var dirAddress: FileAddress
  @Unique override var uid: UID
}

/** The workspace root holding [fileAddress], if any. */
fun findWorkspaceRootEntity(fileAddress: FileAddress): SharedWorkspaceRootEntity? =
  byEntityType(SharedWorkspaceRootEntity::class)
    .filter { r -> r.dirAddress.hostId == fileAddress.hostId && fileAddress.path.root == r.dirAddress.path.root &&
                   fileAddress.path.components.take(r.dirAddress.path.components.size) == r.dirAddress.path.components }
    .maxByOrNull { it.dirAddress.path.components.size }

/** The path as shown to the user: the user's home directory becomes `~`. */
fun collapseUserHome(fileAddress: FileAddress): String {
  val home = fsService(fileAddress)?.userHome
  val c = fileAddress.path.components
  return if (home != null && home.root == fileAddress.path.root && c.take(home.components.size) == home.components)
    (listOf("~") + c.drop(home.components.size)).joinToString("/")
  else fileAddress.path.toString()
}

/** A file opened as bytes. */
interface BinaryFileEntity : SharedEntity {
  @Indexed var fileAddress: FileAddress
}

@Serializable
data class ConfiguratorId(val id: String)

/** The schema kind of configurator ids in settings. */
object ProjectConfiguratorIdKind

/** The project configurators (toolchains) the backend knows. */
interface AvailableConfigurators : Entity {
  var configuratorIds: List<ConfiguratorId>?
}

/** File operations inside an undoable command; each returns null or the error. */
class FsModel internal constructor(private val fs: FsApi, private val undo: MutableList<suspend () -> Unit>) {
  suspend fun createNewFile(path: ProtocolPath): IOError? =
    fs.writeFile(path, ByteArray(0), null, OpenMode.New).errorOrNull()
      ?: null.also { undo.add { fs.delete(path, false) } }

  suspend fun copyFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): IOError? {
    val previous = fs.readFile(target).getOrNull()
    return fs.copyFile(source, target, openMode).errorOrNull() ?: null.also { undo.add { restore(fs, target, previous) } }
  }

  suspend fun copyFromOther(other: FsApi, source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): IOError? {
    val bytes = when (val r = other.readFile(source)) { is RpcResult.Err -> return r.error; is RpcResult.Ok -> r.value }
    val previous = fs.readFile(target).getOrNull()
    return fs.writeFile(target, bytes, null, openMode).errorOrNull() ?: null.also { undo.add { restore(fs, target, previous) } }
  }

  private suspend fun restore(fs: FsApi, path: ProtocolPath, previous: ByteArray?) {
    if (previous == null) fs.delete(path, false) else fs.writeFile(path, previous, null, OpenMode.Create)
  }
}

class FsCommandScope internal constructor() {
  internal val undo = mutableListOf<suspend () -> Unit>()
  fun fsModel(fileAddress: FileAddress): FsModel? = fsService(fileAddress)?.let { FsModel(it, undo) }
}

/** Runs [body] as one undoable command named [name] of [user]; its undo steps go to the undo service. */
suspend fun <T> command(undoApi: UndoApi?, user: UserEntity, name: String, body: suspend FsCommandScope.() -> T): T {
  val scope = FsCommandScope()
  val result = scope.body()
  (undoApi as? UndoService)?.record(user.uid, name, scope.undo.reversed())
  return result
}

@JvmName("commandExt") suspend fun <T> UndoApi?.command(user: UserEntity, name: String, body: suspend FsCommandScope.() -> T): T = command(this, user, name, body)
