/*
 * Builds the settings schema for a set of locations from the registered settings keys that share
 * at least one of those locations. The "toolchains" key gets its schema from
 * buildToolchainsSchema, and language overrides reuse this builder one level deep.
 */
package fleet.frontend.settings

import com.jetbrains.rhizomedb.singletonOrNull
import fleet.common.fs.AvailableConfigurators
import fleet.common.fs.ConfiguratorId
import fleet.common.fs.ProjectConfiguratorIdKind
import fleet.common.language.lookupUniqueMediaTypes
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.common.settings.settingsEP
import fleet.kernel.pairs
import fleet.schema.common.Schema
import fleet.schema.common.recursiveSchema
import fleet.schema.common.schema
import fleet.schema.protocol.RelativeDirectoryPathKind

fun settingsSchema(
  locations: Set<SettingsLocation>,
  includeLanguages: Boolean = true,
): Schema = schema {
  canBeObject {
    treatUnexpectedPropertyAsUnused = true
    // Keys are sorted by the pair's first element, so property order stays fixed. Every key except
    // "toolchains" must carry a schema, since `!!` throws otherwise.
    pairs(settingsEP).asSequence()
      .filter { (_, settingsKey: SettingsKey<*>) ->
        locations.intersect(settingsKey.locations).isNotEmpty()
      }
      .sortedBy { it.first }
      .forEach { (_, settingsKey) ->
        property(settingsKey.key, true, when (settingsKey.key) {
          "toolchains" -> buildToolchainsSchema()
          else -> settingsKey.schema!!
        })
      }
    if (includeLanguages) {
      // Language-specific overrides are nested under "[<settings context key>]"
      for (mediaType in lookupUniqueMediaTypes()) {
        mediaType.settingsContextKey?.let {
          // Passing false stops the recursion, so an override block holds plain settings but no
          // nested "[...]" blocks.
          property("[$it]", true, settingsSchema(locations, false))
        }
      }
    }
  }
}

internal fun buildToolchainsSchema(): Schema = schema {
  canBeArrayOf {
    recursiveSchema {
      canBeTypedObject("name") {
        prebuild = {
          property("name") { canBe(ConfiguratorId::class, ProjectConfiguratorIdKind) }
          property("path", true) { canBe(String::class, RelativeDirectoryPathKind) }
        }
        // When no AvailableConfigurators entity exists, no cases are added and only the prebuild
        // properties apply.
        singletonOrNull<AvailableConfigurators>()?.also { configurators ->
          configurators.configuratorIds?.forEach { id ->
            case(id.id) {
              property("name") { canBe(ConfiguratorId::class, ProjectConfiguratorIdKind) }
              property("path", true) { canBe(String::class, RelativeDirectoryPathKind) }
            }
          }
        }
      }
    }
  }
}
