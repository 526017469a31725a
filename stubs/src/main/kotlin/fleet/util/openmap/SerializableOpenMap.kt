// Stand-in for fleet.util.openmap's serializable maps: values are kept as JSON under their key's name.
package fleet.util.openmap

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.toPersistentHashMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** A key named [key] whose values are written with [serializer]. */
data class SerializableKey<V, Domain>(val key: String, val serializer: KSerializer<V>)

@Serializable
data class SerializedValue(val json: JsonElement) {
  fun <T> get(serializer: KSerializer<T>): T = Json.decodeFromJsonElement(serializer, json)

  companion object {
    fun <T> fromDeserializedValue(value: T, serializer: KSerializer<T>): SerializedValue =
      SerializedValue(Json.encodeToJsonElement(serializer, value))
  }
}

@Serializable(with = SerializableOpenMap.Serializer::class)
data class SerializableOpenMap<Domain>(val m: PersistentMap<String, SerializedValue>) {
  operator fun <V> get(key: SerializableKey<V, Domain>): V? = m[key.key]?.get(key.serializer)
  fun <V> assoc(key: SerializableKey<V, Domain>, value: V): SerializableOpenMap<Domain> =
    SerializableOpenMap(m.put(key.key, SerializedValue.fromDeserializedValue(value, key.serializer)))

  interface Mut<Domain> {
    operator fun <V : Any> set(key: SerializableKey<V, Domain>, v: V)
    fun remove(key: SerializableKey<*, Domain>)
  }

  companion object {
    fun <Domain> empty(): SerializableOpenMap<Domain> = SerializableOpenMap(persistentHashMapOf())
  }

  class Serializer<Domain>(@Suppress("unused") private val domain: KSerializer<Domain>) : KSerializer<SerializableOpenMap<Domain>> {
    private val map = MapSerializer(String.serializer(), SerializedValue.serializer())
    override val descriptor get() = map.descriptor
    override fun serialize(encoder: Encoder, value: SerializableOpenMap<Domain>) = map.serialize(encoder, value.m)
    override fun deserialize(decoder: Decoder) = SerializableOpenMap<Domain>(map.deserialize(decoder).toPersistentHashMap())
  }
}
