/*
 * Wraps text in a BombedCharSequence whose liveness check reads the calling coroutine's Job.
 */
package fleet.frontend.util

import andel.text.BombedCharSequence
import andel.text.Text
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

suspend fun Text.bombedCharSequence(): BombedCharSequence =
  charSequence().bombedCharSequence()

suspend fun CharSequence.bombedCharSequence(): BombedCharSequence {
  // Throws IllegalArgumentException when the coroutine context holds no Job.
  val job = requireNotNull(coroutineContext[Job])
  return BombedCharSequence(job::isActive, this)
}
