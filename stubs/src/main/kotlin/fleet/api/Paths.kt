// Stand-in for fleet.api paths and addresses: hosts, OS, protocol paths, file addresses and descriptors.
package fleet.api

import fleet.util.UID
import kotlinx.serialization.Serializable
import java.nio.file.Path
import java.nio.file.Paths

@Serializable
data class HostId(val id: String) {
  companion object { fun random(): HostId = HostId(UID.random().id) }
  override fun toString(): String = id
}

@Serializable
data class WorkspaceId(val uid: UID) {
  companion object { fun fromString(s: String): WorkspaceId = WorkspaceId(UID.fromString(s)) }
}

@Serializable
data class UserId(val uid: UID)

@Serializable
enum class Os {
  Windows, Linux, Macos, Imaginary;
  val isWindows: Boolean get() = this == Windows
  val isMacos: Boolean get() = this == Macos
  companion object {
    fun local(): Os = System.getProperty("os.name").lowercase().let {
      when {
        it.startsWith("windows") -> Windows
        it.startsWith("mac") -> Macos
        else -> Linux
      }
    }
  }
}

val Os.isWindows: Boolean get() = this == Os.Windows
val Os.isMacos: Boolean get() = this == Os.Macos
fun Os.getLineSeparator(): String = if (this == Os.Windows) "\r\n" else "\n"

@Serializable
sealed class Root {
  @Serializable data object Unix : Root()
  @Serializable data class Windows(val drive: String) : Root()
}

/** A path as the root plus its name components, independent of the machine's separator. */
@Serializable
data class ProtocolPath(val root: Root, val components: List<String>) {
  val name: String get() = components.lastOrNull() ?: ""
  fun child(vararg names: String): ProtocolPath = ProtocolPath(root, components + names.flatMap { toComponents(it) })
  fun toNio(): Path = when (root) {
    Root.Unix -> Paths.get("/" + components.joinToString("/"))
    is Root.Windows -> Paths.get(root.drive + "\\" + components.joinToString("\\"))
  }
  /** The path as the user writes it. */
  fun joinToString(): String = toString()
  override fun toString(): String = when (root) {
    Root.Unix -> "/" + components.joinToString("/")
    is Root.Windows -> root.drive + "\\" + components.joinToString("\\")
  }

  companion object {
    fun toComponents(s: String): List<String> = s.split('/', '\\').filter { it.isNotEmpty() && it != "." }
    fun of(s: String, os: Os = Os.local()): ProtocolPath =
      ofOrNull(s, os) ?: throw IllegalArgumentException("Not an absolute path: $s")
    fun ofOrNull(s: String?, os: Os = Os.local()): ProtocolPath? {
      if (s == null) return null
      val win = Regex("^([A-Za-z]:)[\\\\/]?(.*)$").find(s)
      return when {
        os == Os.Windows && win != null -> ProtocolPath(Root.Windows(win.groupValues[1].uppercase()), norm(win.groupValues[2]))
        s.startsWith("/") -> ProtocolPath(Root.Unix, norm(s))
        else -> null
      }
    }
    private fun norm(s: String): List<String> = toComponents(s).fold(listOf()) { acc, c -> if (c == "..") acc.dropLast(1) else acc + c }
    fun fromNioPath(p: Path): ProtocolPath = of(p.toAbsolutePath().normalize().toString())
  }
}

fun ProtocolPath.parent(): ProtocolPath? = if (components.isEmpty()) null else ProtocolPath(root, components.dropLast(1))

@Serializable
data class FileAddress(val hostId: HostId, val path: ProtocolPath) {
  override fun toString(): String = "$hostId:$path"
}

val FileAddress.name: String get() = path.name
@JvmName("getNameOf") fun FileAddress.getName(): String = name
fun FileAddress.getExtension(): String = name.substringAfterLast('.', "")
fun FileAddress.child(name: String): FileAddress = FileAddress(hostId, path.child(name))
fun FileAddress.parent(): FileAddress? = path.parent()?.let { FileAddress(hostId, it) }
fun resolveChild(dir: FileAddress?, name: String): FileAddress? =
  if (dir == null || name.isBlank()) null else dir.child(name)

@Serializable
sealed class FileDescriptor : LocationInFile {
  override val file: FileDescriptor get() = this
  @Serializable data class Address(val fileAddress: FileAddress) : FileDescriptor()
  @Serializable data class Document(val documentId: UID) : FileDescriptor()
}
