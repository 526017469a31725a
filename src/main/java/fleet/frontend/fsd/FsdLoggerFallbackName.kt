/*
 * Returns the fixed name it was built with; though declared nullable, it is never null.
 */
package fleet.frontend.fsd

internal class FsdLoggerFallbackName(private val fallbackName: String) : () -> String? {
  override fun invoke(): String = fallbackName
}
