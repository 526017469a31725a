/*
 * Declares typed, string-named data keys for a search view's values: query and replacement text,
 * three boolean options, the SearchMode, and path and mask strings.
 */
package fleet.frontend.places

import fleet.frontend.editor.SearchMode

import noria.model.UniqueDataKey

/**
 * The type argument fixes the value type under each key, so Mode carries a SearchMode while Text,
 * Replacement, Path and Mask carry strings.
 */
public object SearchViewKeys {
  public val Text: UniqueDataKey<String> = noria.model.UniqueDataKey("search-view/text")
  public val Replacement: UniqueDataKey<String> = noria.model.UniqueDataKey("search-view/replacement")
  public val CaseSensitive: UniqueDataKey<Boolean> = noria.model.UniqueDataKey("search-view/case-sensitive")
  public val Words: UniqueDataKey<Boolean> = noria.model.UniqueDataKey("search-view/words")
  public val Regex: UniqueDataKey<Boolean> = noria.model.UniqueDataKey("search-view/regex")
  public val Mode: UniqueDataKey<SearchMode> = noria.model.UniqueDataKey("search-view/mode")
  public val Path: UniqueDataKey<String> = noria.model.UniqueDataKey("search-view/path")
  public val Mask: UniqueDataKey<String> = noria.model.UniqueDataKey("search-view/mask")
}
