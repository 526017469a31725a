// Stand-in for fleet.util's portable throwable snapshot (ThrowableHolder), exception events and stack locations.
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
data class StackTraceElementProxy(val className: String, val methodName: String, val fileName: String?, val lineNumber: Int)

fun StackTraceElementProxy.toSTE(): StackTraceElement = StackTraceElement(className, methodName, fileName, lineNumber)

@Serializable
data class ThrowableHolder(
  val message: String?,
  val className: String,
  val stackTraceElementProxies: List<StackTraceElementProxy>?,
  val cause: ThrowableHolder?,
  val suppressed: List<ThrowableHolder>,
) {
  val messageString: String get() = if (message == null) className else "$className: $message"

  /** The stack trace as printed by the JVM, causes included, each nested level indented by [indent] spaces. */
  fun getStacktraceString(indent: Int): String = buildString { write(this, "", indent, 0) }

  private fun write(sb: StringBuilder, prefix: String, indent: Int, depth: Int) {
    val pad = " ".repeat(indent * depth)
    stackTraceElementProxies?.forEach { sb.append(pad).append("at ").append(it.toSTE()).append('\n') }
    suppressed.forEach { sb.append(pad).append("Suppressed: ").append(it.messageString).append('\n'); it.write(sb, prefix, indent, depth + 1) }
    cause?.let { sb.append(pad).append("Caused by: ").append(it.messageString).append('\n'); it.write(sb, prefix, indent, depth) }
  }

}

data class ExceptionEvent(val exception: ThrowableHolder, val logMessage: String? = null)

/** "pkg.File.kt:42, ..." for the first [count] frames of [stackTrace]. */
fun callerLocation(count: Int, stackTrace: Array<StackTraceElement>): String =
  stackTrace.take(count).joinToString(", ") { ste ->
    val pkg = ste.className.substringBeforeLast('.', "")
    val file = ste.fileName?.let { if (pkg.isEmpty()) it else "$pkg.$it" } ?: "${ste.className}#invoke"
    "$file:${ste.lineNumber}"
  }
