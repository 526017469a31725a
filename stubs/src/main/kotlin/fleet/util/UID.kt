// Stand-in for fleet.util.UID: a random unique id kept as a string, serialized as that string.
package fleet.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = UID.Serializer::class)
data class UID(val id: String) : Comparable<UID> {
  override fun compareTo(other: UID): Int = id.compareTo(other.id)
  override fun toString(): String = id

  companion object {
    private val rnd = java.security.SecureRandom()
    private const val ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    fun random(): UID = UID(String(CharArray(20) { ALPHABET[rnd.nextInt(ALPHABET.length)] }))
    fun fromString(s: String): UID = UID(s)
  }

  object Serializer : KSerializer<UID> {
    override val descriptor = PrimitiveSerialDescriptor("fleet.util.UID", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: UID) = encoder.encodeString(value.id)
    override fun deserialize(decoder: Decoder): UID = UID(decoder.decodeString())
  }
}
