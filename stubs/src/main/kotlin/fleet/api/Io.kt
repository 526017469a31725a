// Stand-in for fleet.api file-system values: results, errors, file infos, events, charsets, locations.
package fleet.api

import fleet.rpc.core.Blob
import fleet.util.UID
import kotlinx.serialization.Serializable
import java.nio.charset.Charset
import java.security.MessageDigest

sealed class RpcResult<out T, out E> {
  data class Ok<T>(val value: T) : RpcResult<T, Nothing>()
  data class Err<E>(val error: E) : RpcResult<Nothing, E>()
  fun getOrNull(): T? = (this as? Ok)?.value
  fun errorOrNull(): E? = (this as? Err)?.error
}

fun <T> T.toRpcResult(): RpcResult<T, Nothing> = RpcResult.Ok(this)
fun <E> E.toRpcError(): RpcResult<Nothing, E> = RpcResult.Err(this)

@Serializable
sealed class IOError {
  abstract val message: String
  @Serializable data class FileAlreadyExists(override val message: String) : IOError()
  @Serializable data class PermissionDenied(override val message: String) : IOError()
  @Serializable data class FileHashMismatch(override val message: String) : IOError()
  @Serializable data class DirectoryNotEmpty(override val message: String) : IOError()
  @Serializable data class FileNotFound(override val message: String) : IOError()
  @Serializable data class NotDirectory(override val message: String) : IOError()
  @Serializable data class Other(override val message: String) : IOError()
}

enum class OpenMode { Create, New, Truncate }

@Serializable
data class FileAttributes(
  val isDirectory: Boolean,
  val isHidden: Boolean = false,
  val caseSensitivity: Boolean = true,
  val length: Long = 0,
  val isSymlink: Boolean = false,
  val lastModified: Long = 0,
)

@Serializable
data class FileInfo(val name: String, val isDirectory: Boolean, val attributes: FileAttributes? = null)

sealed class FsEvent {
  abstract val path: ProtocolPath
  data class Changed(override val path: ProtocolPath, val isDirectory: Boolean = false) : FsEvent()
  data class Removed(override val path: ProtocolPath) : FsEvent()
  data class Rescan(override val path: ProtocolPath) : FsEvent()
}

@Serializable
enum class DetectedCharset(val charsetName: String, val bom: Boolean = false) {
  UTF8("UTF-8"), UTF8_BOM("UTF-8", true), UTF16LE("UTF-16LE", true), UTF16BE("UTF-16BE", true), ISO_8859_1("ISO-8859-1");
  companion object { val DEFAULT: DetectedCharset = UTF8 }
}

fun DetectedCharset.toJavaCharsetOrDefault(): Charset =
  runCatching { Charset.forName(charsetName) }.getOrDefault(Charsets.UTF_8)

/** The byte-order mark written for this charset (empty for those written without one). */
fun Charset.getBom(): ByteArray = when (name()) {
  "UTF-16LE" -> byteArrayOf(0xFF.toByte(), 0xFE.toByte())
  "UTF-16BE" -> byteArrayOf(0xFE.toByte(), 0xFF.toByte())
  else -> byteArrayOf()
}

fun fileHash(bytes: ByteArray): Blob = Blob(MessageDigest.getInstance("SHA-256").digest(bytes))

@Serializable
data class FsdGreeting(val version: String, val os: Os, val userHome: String)

/** Places the front end can navigate to. A file descriptor is a location of the whole file. */
interface Location
interface LocationInFile : Location { val file: FileDescriptor? }

@Serializable
data class TextRangeLocation(override val file: FileDescriptor, val start: Long, val end: Long) : LocationInFile

fun FileAddress.location(): Location = FileDescriptor.Address(this)
fun Location.navigationRangeOptional(): Pair<Long, Long>? = (this as? TextRangeLocation)?.let { it.start to it.end }

/** A position in a document: the document and an offset. */
data class SourcePosition(val documentId: UID, val offset: Long)

data class TextMatch(val path: ProtocolPath, val preview: String, val lineNumber: Long, val lineStart: Long, val matchStart: Int, val matchEnd: Int)

enum class Modification { Added, Modified, Removed }

sealed class ReportFileType {
  data class ByExtension(val extension: String) : ReportFileType()
  data class ByName(val fileName: String) : ReportFileType()
}
