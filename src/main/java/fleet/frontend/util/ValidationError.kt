/*
 * Carries a validation message as an inline value class over a String.
 */
package fleet.frontend.util

@JvmInline
value class ValidationError(val message: String)
