package fleet.frontend.fsd

/**
 * Reads and writes FSEntry.key, a pair of the parent's id and the child's name.
 */
private object FSEntryKeyProperty {
  fun get(entry: FSEntry): Pair<Long, String>? = entry.key

  fun set(entry: FSEntry, `value`: Pair<Long, String>?) {
    entry.key = `value`
  }
}
