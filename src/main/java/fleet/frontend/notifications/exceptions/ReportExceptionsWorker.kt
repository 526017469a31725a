/*
 * Reports exceptions shown to the user. reportExceptions registers the exceptions event group and
 * a worker that collects ExceptionNotification entities from entitiesFlow. Each one is handled
 * only when the app is not running from sources and either the FUS setting allows it or internal
 * mode is on. For each handled exception, a counter event records the exception's class name and
 * three stack locations, and the exception is then sent through FleetITNProxy. Outside internal
 * mode, only a sanitized copy is sent.
 */
package fleet.frontend.notifications.exceptions

import com.jetbrains.fus.reporting.schema.EventFields
import com.jetbrains.fus.reporting.schema.EventId2
import com.jetbrains.fus.reporting.schema.EventLogGroup
import fleet.common.isInternalMode
import fleet.common.settings.querySettingsKey
import fleet.dock.connectors.log
import fleet.frontend.FleetFrontendSettingsKeys
import fleet.frontend.fus.EVENT_LOG_GROUP_EP
import fleet.frontend.notifications.ExceptionNotification
import fleet.kernel.ChangeScope
import fleet.kernel.entitiesFlow
import fleet.kernel.kernel
import fleet.kernel.register
import fleet.kernel.saga
import fleet.kernel.worker
import fleet.preferences.FleetPaths
import fleet.util.ThrowableHolder
import fleet.util.callerLocation
import fleet.util.logging.KLoggers
import fleet.util.toSTE
import java.net.URI

private val logger by lazy { KLoggers.logger(ThrowableHolder::class) }

/**
 * One location is a dotted name ending in .kt, .java or #invoke, then a colon and a possibly
 * negative number, such as "Main.kt:12".
 */
private const val location = """[\w.]+((\.kt)|(\.java)|(#invoke)){1}:-?\d+"""
/**
 * The value must hold exactly three such locations separated by a comma and a space. The reporter
 * asks callerLocation for count = 3.
 */
val STACK_LOCATION = EventFields.StringValidatedByInlineRegexp(
  "location",
  "${location}, $location, $location",
  "A hint where to find a freeze, several file locations from the freeze stacktrace")

private val exceptionPrefixes = listOf("com.intellij",
                                       "com.jetbrains",
                                       "fleet",
                                       "java",
                                       "javax",
                                       "kotlin",
                                       "kotlinx",
                                       "libraries.coroutines",
                                       "org.eclipse.lsp4j",
                                       "org.intellij",
                                       "org.jetbrains")

private val EXCEPTIONS_EVENT_GROUP = EventLogGroup(
  id = "fleet.exceptions",
  version = 3,
  group = EventLogGroup.Type.COUNTER,
  description = "Exceptions"
)

/**
 * Dots in each prefix are escaped and the prefixes are joined as alternatives. For example,
 * "kotlin.IllegalStateException" matches through "kotlin", while a name like "com.example.Foo"
 * matches no prefix.
 */
private val EXCEPTION_NAME = EventFields.StringValidatedByInlineRegexp(
  fieldName = "exception_class_name",
  regexp = """(${exceptionPrefixes.joinToString("|") { it.replace(".", """\.""") }})[\w.]+""",
)

private val EXCEPTION_SHOWN_EVENT: EventId2<String, String> = EXCEPTIONS_EVENT_GROUP.registerEvent(
  eventId = "exception.shown",
  field1 = EXCEPTION_NAME,
  field2 = STACK_LOCATION,
  description = "Automatically reported exceptions"
)

// Replaces the message of this throwable, its cause and its suppressed throwables
private fun ThrowableHolder.sanitize(): ThrowableHolder = copy(
  message = "The message has stripped due to GDPR",
  cause = cause?.sanitize(),
  suppressed = suppressed.map { it.sanitize() }
)

/**
 * Registration puts the event group on EVENT_LOG_GROUP_EP and starts the worker inside the same
 * register block.
 */
@Suppress("unused")
fun ChangeScope.reportExceptions() {
  register {

    register(EVENT_LOG_GROUP_EP) { EXCEPTIONS_EVENT_GROUP }

    worker("automatic exceptions reporter") {
      entitiesFlow<ExceptionNotification>().collect { ex: ExceptionNotification ->
        if (!FleetPaths.isRunningFromSources() &&
            (querySettingsKey(FleetFrontendSettingsKeys.fusAllowedKey) || isInternalMode())) {
          // Each notification is processed in its own saga on the kernel.
          kernel().saga {
            val currentExceptions = ex.event.exception

            // When the exception carries no stack trace element proxies, an empty array is passed
            // instead.
            val location = callerLocation(count = 3, stackTrace = currentExceptions.stackTraceElementProxies?.map {
              it.toSTE()
            }?.toTypedArray() ?: emptyArray())

            EXCEPTION_SHOWN_EVENT.log(currentExceptions.className, location)

            // The user name is added only in internal mode, so it appears in the report's
            // description only there.
            val byUser = if (isInternalMode()) " by ${System.getProperty("user.name")}" else ""

            try {
              // In internal mode, the real message and the unsanitized holder are sent. Otherwise,
              // a fixed text and a sanitized copy are sent.
              FleetITNProxy.sendError(FleetITNProxy.ErrorBean(if (isInternalMode()) currentExceptions.message
                                                              else "Automatically reported exception",
                                                              currentExceptions.takeIf { isInternalMode() }
                                                              ?: currentExceptions.sanitize(),
                                                              "Automatically reported exception$byUser")) { id: Int ->
                if (logger.isDebugEnabled) {
                  val browseUrl = FleetITNProxy.getBrowseUrl(id)
                  logger.debug("Reported exception: ${URI(browseUrl)}")
                }
              }
            }
            catch (e: Throwable) {
              if (logger.isErrorEnabled) {
                logger.error(e, "Automatic exception report was not sent")
              }
            }
          }
        }
      }
    }
  }
}
