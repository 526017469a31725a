/*
 * Looks up and registers media type icons; registerMediaType adds an optional icon entity
 * alongside the media type definition.
 */
@file:JvmName("MediaTypeKt")

package fleet.frontend.language

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.impl.lookupImpl

import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.common.language.FileNameMatcher
import fleet.common.language.registerMediaTypeDefinition
import fleet.kernel.ChangeScope

import noria.model.ThemeKey

fun MediaType.icons(): List<ThemeKey<String>> =
  lookupImpl(DbContext.threadBound.impl, MediaTypeIconEntity::mediaType, this, MediaTypeIconEntity::class)
    .toCollection(HashSet())
    .map { it.icon }

fun ChangeScope.registerMediaTypeIcon(
  mediaType: MediaType,
  icon: ThemeKey<String>,
) {
  // Each call creates a new entity, so registering one type twice adds a second icon entry.
  new(MediaTypeIconEntity::class) {
    this.mediaType = mediaType
    this.icon = icon
  }
}

fun ChangeScope.registerMediaType(
  vararg fileNameMatchers: FileNameMatcher,
  mediaType: MediaType,
  languageId: LanguageId? = null,
  icon: ThemeKey<String>? = null,
  displayName: String? = null,
  settingsContextName: String? = null,
  priority: Int = 100,
  internal: Boolean = false,
) {
  // Without an icon no entity is created, but the definition is still registered.
  if (icon != null) {
    registerMediaTypeIcon(mediaType, icon)
  }
  registerMediaTypeDefinition(
    fileNameMatchers = *fileNameMatchers,
    mediaType = mediaType,
    languageId = languageId,
    displayName = displayName,
    settingsContextName = settingsContextName,
    internal = internal,
    priority = priority)
}
