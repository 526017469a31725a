// Stand-in for fleet.common.language: the media-type registry. Definitions and file-name matchers are entities the
// project registers; detection answers from them.
package fleet.common.language

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookup
import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.kernel.ChangeScope
import kotlinx.serialization.Serializable

@Serializable
sealed class FileNameMatcher {
  abstract fun matches(fileName: String): Boolean
  @Serializable data class Extension(val extension: String) : FileNameMatcher() {
    override fun matches(fileName: String) = fileName.endsWith(".$extension", ignoreCase = true)
  }
  @Serializable data class Name(val fileName: String) : FileNameMatcher() {
    override fun matches(fileName: String) = fileName == this.fileName
  }
}

interface MediaTypeDefinitionEntity : Entity {
  @Indexed var mediaType: MediaType
  var languageId: LanguageId?
  var displayName: String?
  var settingsContextName: String?
  var internal: Boolean
  var priority: Int
}

interface MediaTypeFileNameDetectionSharedEntity : Entity {
  var fileNameMatcher: FileNameMatcher
  var mediaType: MediaType
  var priority: Int
}

fun ChangeScope.registerMediaTypeDefinition(
  vararg fileNameMatchers: FileNameMatcher,
  mediaType: MediaType,
  languageId: LanguageId? = null,
  displayName: String? = null,
  settingsContextName: String? = null,
  internal: Boolean = false,
  priority: Int = 100,
) {
  new(MediaTypeDefinitionEntity::class) {
    this.mediaType = mediaType
    this.languageId = languageId
    this.displayName = displayName
    this.settingsContextName = settingsContextName
    this.internal = internal
    this.priority = priority
  }
  fileNameMatchers.forEach { m ->
    new(MediaTypeFileNameDetectionSharedEntity::class) {
      fileNameMatcher = m
      this.mediaType = mediaType
      this.priority = priority
    }
  }
}

/** The media types registered for [fileName], highest priority first (exact names before extensions). */
fun detectMediaType(fileName: String?): List<MediaType> {
  if (fileName == null) return emptyList()
  return byEntityType(MediaTypeFileNameDetectionSharedEntity::class)
    .filter { it.fileNameMatcher.matches(fileName) }
    .sortedWith(compareByDescending<MediaTypeFileNameDetectionSharedEntity> { it.fileNameMatcher is FileNameMatcher.Name }.thenByDescending { it.priority })
    .map { it.mediaType }.distinct()
}

fun getDefinitions(mediaType: MediaType): List<MediaTypeDefinitionEntity> =
  lookup(MediaTypeDefinitionEntity::mediaType, mediaType).sortedByDescending { it.priority }

fun lookupUniqueMediaTypes(): Set<MediaType> = byEntityType(MediaTypeDefinitionEntity::class).mapTo(LinkedHashSet()) { it.mediaType }
