/*
 * Reads and writes an FSEntry's parent directory, which may be null.
 */
package fleet.frontend.fsd

private object FSEntryParentProperty {
  fun get(entry: FSEntry): FSDirectory? = entry.parent

  fun set(entry: FSEntry, `value`: FSDirectory?) {
    entry.parent = `value`
  }
}
