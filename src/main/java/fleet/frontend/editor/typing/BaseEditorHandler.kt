/*
 * Base for handlers that wrap another handler of the same type; withOriginalHandler stores it and
 * returns this as Self, for chaining.
 */
package fleet.frontend.editor.typing

abstract class BaseEditorHandler<out Self : BaseEditorHandler<Self>> {
  open val priority: Double = 0.0

  protected var originalHandler: (@UnsafeVariance Self)? = null

  @Suppress("UNCHECKED_CAST")
  fun withOriginalHandler(originalHandler: (@UnsafeVariance Self)?): Self {
    this.originalHandler = originalHandler
    return this as Self
  }
}
