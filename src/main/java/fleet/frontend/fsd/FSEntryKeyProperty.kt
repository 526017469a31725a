package fleet.frontend.fsd

/**
 * Reads and writes FSEntry.key; the pair's element types are unchecked.
 */
private object FSEntryKeyProperty {
  fun get(entry: FSEntry): Pair<*, *>? = entry.key

  fun set(entry: FSEntry, `value`: Pair<*, *>?) {
    entry.key = `value`
  }
}
