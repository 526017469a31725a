/*
 * Decodes UnhandledInputBeepConfiguration by looking at the JSON element's shape before decoding
 * it. A string primitive picks Never or Always by its exact content, so "Always" with a capital is
 * rejected. Any JSON object picks Complex, and every other shape fails.
 */
package fleet.frontend

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object UnhandledInputBeepConfigurationSerializer :
    JsonContentPolymorphicSerializer<UnhandledInputBeepConfiguration>(UnhandledInputBeepConfiguration::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out UnhandledInputBeepConfiguration> {
        return when {
            element is JsonPrimitive && element.isString -> {
                when (element.content) {
                    "never" -> UnhandledInputBeepConfiguration.Never.serializer()
                    "always" -> UnhandledInputBeepConfiguration.Always.serializer()
                    else -> error("Unexpected serialized representation for UnhandledInputBeepConfiguration: \"${element.content}\"")
                }
            }
            element is JsonObject -> UnhandledInputBeepConfiguration.Complex.serializer()
            else -> {
                // Numbers, booleans, JSON null and arrays all end up here, and error throws
                // IllegalStateException.
                error("Unexpected serialized representation for UnhandledInputBeepConfiguration: $element")
            }
        }
    }
}
