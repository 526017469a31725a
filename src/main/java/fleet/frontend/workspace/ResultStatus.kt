/*
 * Lists the three states a Result carries, with ordinals in declaration order.
 */
package fleet.frontend.workspace

enum class ResultStatus {
  COMPLETE,
  FETCHING,
  INCOMPLETE
}
