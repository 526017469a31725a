package fleet.frontend.fus

import com.jetbrains.fus.reporting.schema.StringEventField
import com.jetbrains.fus.reporting.schema.StringListEventField
import com.jetbrains.rhizomedb.byEntityType
import fleet.common.language.FileNameMatcher
import fleet.common.language.MediaTypeFileNameDetectionSharedEntity

/**
 * Fields whose allowed values are computed when first needed, and the file types reported: the
 * extensions and well-known file names of the registered media types.
 */
object ReportUtil {
  fun StringFieldValidatedByAllowedValues(name: String, description: String, allowedValues: () -> List<String>): StringEventField =
    StringEventField(name, description, allowedValues)

  fun StringListFieldValidatedByAllowedValues(name: String, description: String, allowedValues: () -> List<String>): StringListEventField =
    StringListEventField(name, description, allowedValues)

  fun fileExtensions(): List<String> =
    byEntityType(MediaTypeFileNameDetectionSharedEntity::class).map { fileType ->
      when (val matcher = fileType.fileNameMatcher) {
        is FileNameMatcher.Extension -> matcher.extension
        is FileNameMatcher.Name -> matcher.fileName
      }
    }.distinct()

  /**
   * The reported type of a file: its name when that is a well-known file name such as Dockerfile,
   * else its extension when a media type is registered for it, else null.
   */
  fun getMediatypeId(fileName: String?): String? {
    if (fileName == null) return null
    val known = fileExtensions()
    return fileName.takeIf { it in known } ?: fileName.substringAfterLast('.', "").takeIf { it.isNotEmpty() && it in known }
  }
}
