package fleet.frontend.fsd

/**
 * Reads and writes FSWorkspaceRoot.directory; null is stored as given.
 */
private object FSWorkspaceRootDirectoryProperty {
  fun get(root: FSWorkspaceRoot): FSDirectory? = root.directory

  fun set(root: FSWorkspaceRoot, `value`: FSDirectory?) {
    root.directory = `value`
  }
}
