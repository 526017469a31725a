/*
 * Declares workspace info that also stores a code string.
 */
package fleet.frontend.workspace

interface AdHocWorkspaceInfo : WorkspaceInfo {
  var code: String
}
