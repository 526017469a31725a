/*
 * Enumerates the two remote workspace kinds; ordinals follow declaration order.
 */
package fleet.frontend.workspace

enum class RemoteWorkspaceType {
  AD_HOC,
  SPACE_HOSTED,
}
