// Stand-in for small fleet.util helpers: collections, strings, line endings, platform, ports, random.
package fleet.util

import io.lacuna.bifurcan.IList
import java.util.Locale

fun <T> Iterable<T>.singleOrNullOrThrow(): T? {
  val it = iterator()
  if (!it.hasNext()) return null
  val first = it.next()
  require(!it.hasNext()) { "More than one element: $this" }
  return first
}

fun <T> List<T>.toBifurcan(): io.lacuna.bifurcan.List<T> = io.lacuna.bifurcan.List.from(this)
@JvmName("toBifurcanOf") fun <T> toBifurcan(list: List<T>): io.lacuna.bifurcan.List<T> = list.toBifurcan()
fun <T> IList<T>.isEmpty(): Boolean = size() == 0L

/** Joins two maps; keys in both get `f(key, mine, theirs)`. */
fun <K, V> Map<K, V>.merge(other: Map<K, V>, f: (K, V, V) -> V): Map<K, V> =
  HashMap(this).also { r -> other.forEach { (k, v) -> r[k] = if (k in r) f(k, r.getValue(k), v) else v } }

fun String.capitalize(locale: Locale): String = replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }

/** CRLF and CR become LF. */
fun String.normalizeLineEndings(): String = replace("\r\n", "\n").replace('\r', '\n')
@JvmName("normalizeLineEndingsOf") fun normalizeLineEndings(s: String): String = s.normalizeLineEndings()
fun String.toOsLineEndings(): String = normalizeLineEndings().let { if (Platform.isWindows) it.replace("\n", "\r\n") else it }

/** The UTF-16 offset in [s] reached after [offset8] bytes of its UTF-8 encoding. */
fun offset8to16(s: String, offset8: Int): Int {
  var bytes = 0
  var i = 0
  while (i < s.length && bytes < offset8) {
    val cp = s.codePointAt(i)
    bytes += when { cp < 0x80 -> 1; cp < 0x800 -> 2; cp < 0x10000 -> 3; else -> 4 }
    i += Character.charCount(cp)
  }
  return i
}

object Platform {
  private val os = System.getProperty("os.name").lowercase()
  val isWindows: Boolean = os.startsWith("windows")
  val isMac: Boolean = os.startsWith("mac")
  val isLinux: Boolean = os.startsWith("linux")
  val isUnix: Boolean = !isWindows
  @JvmName("isMacFun") fun isMac(): Boolean = isMac
  @JvmName("isWindowsFun") fun isWindows(): Boolean = isWindows
}

object Os {
  enum class Type { Windows, Linux, MacOS, Unknown }
  val type: Type = when {
    Platform.isWindows -> Type.Windows
    Platform.isMac -> Type.MacOS
    Platform.isLinux -> Type.Linux
    else -> Type.Unknown
  }
  val version: String = System.getProperty("os.version") ?: ""
}

object Random {
  private val r = java.security.SecureRandom()
  fun nextLong(): Long = r.nextLong()
}

object NetUtils {
  fun isAvailablePort(port: Int): Boolean =
    runCatching { java.net.ServerSocket(port, 1, java.net.InetAddress.getLoopbackAddress()).close() }.isSuccess
}
