/*
 * Pairs a value with a ResultStatus; empty() yields an empty set, COMPLETE by default.
 */
package fleet.frontend.workspace

data class Result<out T>(
  val data: T,
  val status:ResultStatus
) {
  companion object {
    fun <T> empty(status:ResultStatus= ResultStatus.COMPLETE):Result<Set<T>> = Result(emptySet(), status)
  }
}
