// Stand-in for the platform logging facade (fleet.util.logging): named loggers writing to stderr.
package fleet.util.logging

import kotlin.reflect.KClass

class KLogger(val name: String) {
  enum class Level { TRACE, DEBUG, INFO, WARN, ERROR }

  private fun enabled(l: Level) = l >= threshold

  val isDebugEnabled get() = enabled(Level.DEBUG)
  val isWarnEnabled get() = enabled(Level.WARN)
  val isErrorEnabled get() = enabled(Level.ERROR)

  fun log(l: Level, t: Throwable?, msg: () -> Any?) {
    if (!enabled(l)) return
    System.err.println("[$l] $name: ${msg()}")
    t?.printStackTrace(System.err)
  }

  fun trace(msg: () -> Any?) = log(Level.TRACE, null, msg)
  fun trace(msg: String) = log(Level.TRACE, null) { msg }
  fun debug(msg: () -> Any?) = log(Level.DEBUG, null, msg)
  fun debug(msg: String) = log(Level.DEBUG, null) { msg }
  fun debug(t: Throwable?, msg: () -> Any?) = log(Level.DEBUG, t, msg)
  fun info(msg: () -> Any?) = log(Level.INFO, null, msg)
  fun info(msg: String) = log(Level.INFO, null) { msg }
  fun info(t: Throwable?, msg: () -> Any?) = log(Level.INFO, t, msg)
  fun warn(msg: () -> Any?) = log(Level.WARN, null, msg)
  fun warn(msg: String) = log(Level.WARN, null) { msg }
  fun warn(t: Throwable?, msg: () -> Any?) = log(Level.WARN, t, msg)
  fun warn(t: Throwable?, msg: String) = log(Level.WARN, t) { msg }
  fun error(msg: () -> Any?) = log(Level.ERROR, null, msg)
  fun error(msg: String) = log(Level.ERROR, null) { msg }
  fun error(t: Throwable?) = log(Level.ERROR, t) { t?.message }
  fun error(t: Throwable?, msg: () -> Any?) = log(Level.ERROR, t, msg)
  fun error(t: Throwable?, msg: String) = log(Level.ERROR, t) { msg }

  companion object {
    /** Lowest level printed; system property `fleet.log.level` (default INFO). */
    var threshold: Level = runCatching { Level.valueOf(System.getProperty("fleet.log.level", "INFO").uppercase()) }.getOrDefault(Level.INFO)
  }
}

object KLoggers {
  private val loggers = java.util.concurrent.ConcurrentHashMap<String, KLogger>()

  fun logger(name: String): KLogger = loggers.getOrPut(name) { KLogger(name) }
  fun logger(c: KClass<*>): KLogger = logger(c.qualifiedName ?: c.java.name)
  /** Name from the function, falling back to the calling class when it gives null. */
  fun logger(name: () -> String?): KLogger = logger(name() ?: callerClassName())
  fun logger(): KLogger = logger(callerClassName())
  @JvmName("loggerOf") inline fun <reified T : Any> logger(): KLogger = logger(T::class)

  private fun callerClassName(): String =
    Throwable().stackTrace.map { it.className }.firstOrNull { it != KLoggers::class.java.name && !it.startsWith("fleet.util.logging.") }
      ?.substringBefore('$')?.removeSuffix("Kt") ?: "root"
}

inline fun <reified T : Any> logger(): KLogger = KLoggers.logger(T::class)
