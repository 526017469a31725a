/*
 * Models the setting for beeping on unhandled input as one of three shapes: the singletons Always
 * and Never, each written as a bare JSON string by acting as its own serializer, and Complex, an
 * object with optional chord lists. Reading goes through
 * UnhandledInputBeepConfigurationSerializer, which picks the subtype from the JSON shape before
 * any of these serializers run.
 */
package fleet.frontend

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import noria.ui.events.Chord

@Serializable(UnhandledInputBeepConfigurationSerializer::class)
sealed class UnhandledInputBeepConfiguration {

    // Serialized as the plain string "always".
    @Serializable(Always::class)
    @SerialName("always")
    object Always : UnhandledInputBeepConfiguration(), KSerializer<Always> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("UnhandledInputBeepConfiguration.Always", PrimitiveKind.STRING)

        /**
         * Returns the singleton without reading from the decoder, because the string has already
         * been matched to "always" by UnhandledInputBeepConfigurationSerializer before this
         * deserializer is chosen.
         */
        override fun deserialize(decoder: Decoder): Always = this

        override fun serialize(encoder: Encoder, value: Always) {
            encoder.encodeString("always")
        }
    }

    // Serialized as the plain string "never".
    @Serializable(Never::class)
    object Never : UnhandledInputBeepConfiguration(), KSerializer<Never> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("UnhandledInputBeepConfiguration.Never", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Never = this

        override fun serialize(encoder: Encoder, value: Never) {
            encoder.encodeString("never")
        }
    }

    /**
     * Both lists default to null, so a JSON object may omit either key; for example, {} decodes to
     * Complex with both lists null.
     */
    @Serializable
    @SerialName("complex")
    data class Complex(
        val excluded: List<Chord>? = null,
        val included: List<Chord>? = null
    ) : UnhandledInputBeepConfiguration()
}
