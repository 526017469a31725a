/*
 * Get may yield null, while set only accepts a non-null directory.
 */
package fleet.frontend.fsd

/**
 * Reads and writes FSWorkspaceRoot.directory.
 */
private object FSWorkspaceRootDirectoryProperty {
  fun get(root: FSWorkspaceRoot): FSDirectory? = root.directory

  fun set(root: FSWorkspaceRoot, `value`: FSDirectory) {
    root.directory = `value`
  }
}
