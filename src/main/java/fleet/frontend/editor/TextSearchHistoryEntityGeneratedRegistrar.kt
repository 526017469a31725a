/*
 * Registers TextSearchHistoryEntity with a SchemaBuilder. It records the superclass, attaches each
 * of the four properties to any attribute already found for it, and declares all four attributes
 * under string identifiers. It then looks each attribute up again to build the
 * TextSearchHistoryEntityGeneratedSchema factory it returns. That factory holds the four resolved
 * attribute ids, so entities of this type can only be created through the result of this call.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass

object TextSearchHistoryEntityGeneratedRegistrar: SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(TextSearchHistoryEntity::class)
    // RTfindAttribute returns null when no attribute is known for the property yet, and then
    // nothing is attached here. The same check repeats for the other three properties.
    val lastQueryAttributeExisting = RTfindAttribute(TextSearchHistoryEntity::lastQuery)
    if (lastQueryAttributeExisting != null) {
      RTaddPropertyToAttribute(lastQueryAttributeExisting, TextSearchHistoryEntity::lastQuery)
    }
    val lastReplacementAttributeExisting = RTfindAttribute(TextSearchHistoryEntity::lastReplacement)
    if (lastReplacementAttributeExisting != null) {
      RTaddPropertyToAttribute(lastReplacementAttributeExisting, TextSearchHistoryEntity::lastReplacement)
    }
    val previousQueriesAttributeExisting = RTfindAttribute(TextSearchHistoryEntity::previousQueries)
    if (previousQueriesAttributeExisting != null) {
      RTaddPropertyToAttribute(previousQueriesAttributeExisting, TextSearchHistoryEntity::previousQueries)
    }
    val previousReplacementsAttributeExisting = RTfindAttribute(TextSearchHistoryEntity::previousReplacements)
    if (previousReplacementsAttributeExisting != null) {
      RTaddPropertyToAttribute(previousReplacementsAttributeExisting, TextSearchHistoryEntity::previousReplacements)
    }
    // Each identifier is the fully qualified class name, a slash, and the property name.
    RTdeclareAttribute(
            TextSearchHistoryEntity::lastQuery,
            "fleet.frontend.editor.TextSearchHistoryEntity/lastQuery",
            RTSchemaConstructor(false, false, false, false, false, false, false, false))
    RTdeclareAttribute(
            TextSearchHistoryEntity::lastReplacement,
            "fleet.frontend.editor.TextSearchHistoryEntity/lastReplacement",
            RTSchemaConstructor(false, false, false, false, false, false, false, false))
    // Unlike lastQuery and lastReplacement, previousQueries and previousReplacements pass true as
    // the seventh RTSchemaConstructor argument.
    RTdeclareAttribute(
            TextSearchHistoryEntity::previousQueries,
            "fleet.frontend.editor.TextSearchHistoryEntity/previousQueries",
            RTSchemaConstructor(false, false, false, false, false, false, true, false))
    RTdeclareAttribute(
            TextSearchHistoryEntity::previousReplacements,
            "fleet.frontend.editor.TextSearchHistoryEntity/previousReplacements",
            RTSchemaConstructor(false, false, false, false, false, false, true, false))
    // These lookups run after the declarations above. A null result would make !! throw a
    // NullPointerException and abort registration.
    return TextSearchHistoryEntityGeneratedSchema(
      lastQueryAttr = RTfindAttribute(TextSearchHistoryEntity::lastQuery)!!,
      lastReplacementAttr = RTfindAttribute(TextSearchHistoryEntity::lastReplacement)!!,
      previousQueriesAttr = RTfindAttribute(TextSearchHistoryEntity::previousQueries)!!,
      previousReplacementsAttr = RTfindAttribute(TextSearchHistoryEntity::previousReplacements)!!
    )
  }
}
