// Stand-in for fleet.tracing: the OpenTelemetry tracer and meter (from GlobalOpenTelemetry) and spanned scopes.
package fleet.tracing

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.metrics.Meter
import io.opentelemetry.api.trace.Tracer

val tracer: Tracer get() = GlobalOpenTelemetry.getTracer("fleet")
val meter: Meter get() = GlobalOpenTelemetry.getMeter("fleet")

/** Runs [body] inside a span named [name]; an exception is recorded on the span. */
inline fun <T> spannedScope(name: String, body: () -> T): T {
  val span = tracer.spanBuilder(name).startSpan()
  return try {
    body()
  } catch (e: Throwable) {
    span.recordException(e); throw e
  } finally {
    span.end()
  }
}
