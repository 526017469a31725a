/*
 * Helpers to create and derive NavigationParameters. update copies an existing map into a builder,
 * applies edits and returns a new instance. NavigationParameterKey binds a name and serializer to
 * this map type. toNavigationParams fills a fresh instance from a Location.
 */
@file:JvmName("NavigationParametersKt")

package fleet.frontend.navigation

import andel.editor.CaretPosition
import fleet.api.Location
import fleet.api.LocationInFile
import fleet.api.navigationRangeOptional
import fleet.common.util.getFileOrDirectory
import fleet.util.openmap.SerializableKey
import fleet.util.openmap.SerializableOpenMap
import fleet.util.openmap.SerializedValue
import kotlinx.serialization.KSerializer

/**
 * The receiver is left unchanged. Entries the body does not touch carry over into the returned
 * copy, and set replaces the value stored under that key's name.
 */
inline fun NavigationParameters.update(body: SerializableOpenMap.Mut<NavigationParameters>.() -> Unit): NavigationParameters {
  return NavigationParameters(data.m.builder().let { builder ->
    body(object : SerializableOpenMap.Mut<NavigationParameters> {
      override fun <V : Any> set(key: SerializableKey<V, NavigationParameters>, v: V) {
        builder[key.key] = SerializedValue.fromDeserializedValue(v, key.serializer)
      }

      override fun remove(key: SerializableKey<*, NavigationParameters>) {
        builder.remove(key.key)
      }
    })
    SerializableOpenMap<NavigationParameters>(builder.build())
  })
}

/**
 * This only fixes the key's owner type to NavigationParameters, so the key cannot be used with
 * other open maps.
 */
fun <T> NavigationParameterKey(
  name: String,
  ser: KSerializer<T>,
): SerializableKey<T, NavigationParameters> =
  SerializableKey(name, ser)

fun Location.toNavigationParams(
  caretPositions: List<CaretPosition>? = null,
  preserveMultiCaret: Boolean = false,
  lineNumber: Long? = null,
  lineStartOffset: Long? = null,
  requiresOffsetsPatching: Boolean? = null,
): NavigationParameters =
  NavigationParameters {
    // mut names the Mut receiver so writes read explicitly, while calls such as getFileOrDirectory
    // still resolve against the Location.
    val mut = this
    if (null != caretPositions) {
      mut[NavigationParameters.caretPositions] = caretPositions
    }
    // preserveMultiCaret is always written, false by default. Nullable arguments are written only
    // when given.
    mut[NavigationParameters.preserveMultiCaret] = preserveMultiCaret

    // The address entry is skipped when the location resolves to no file or directory.
    getFileOrDirectory()?.let { fileAddress ->
      mut[NavigationParameters.fileAddress] = fileAddress
    }
    // The range entry is written only when the location yields a navigation range.
    navigationRangeOptional()?.let { navigationRange ->
      mut[NavigationParameters.range] = navigationRange
    }
    ((this@toNavigationParams as? LocationInFile)?.file)?.let { descriptor ->
      mut[NavigationParameters.fileDescriptor] = descriptor
    }
    // With a null lineNumber the entry is absent rather than stored as null.
    if (null != lineNumber) {
      mut[NavigationParameters.lineNumber] = lineNumber
    }
    if (null != lineStartOffset) {
      mut[NavigationParameters.lineStartOffset] = lineStartOffset
    }
    // With a null requiresOffsetsPatching the key stays absent, which a reader can tell apart from
    // an explicit false.
    if (null != requiresOffsetsPatching) {
      mut[NavigationParameters.requiresOffsetsPatching] = requiresOffsetsPatching
    }
  }
