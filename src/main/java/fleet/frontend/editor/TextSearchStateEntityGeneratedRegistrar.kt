/*
 * Builds the runtime schema for the text search state entity and returns the factory that creates
 * its instances. Registration runs in three steps. First, properties are attached to any of the
 * five attributes that can already be found. Next, all five attributes are declared under fully
 * qualified names with their flags. Finally, each attribute id is looked up again and packed into
 * a TextSearchStateEntityGeneratedSchema, which the entity implementation reads its ids from.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object TextSearchStateEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Names TextSearchStateEntity as the supertype before any attribute lookups or declarations.
    RTsuperclass(TextSearchStateEntity::class)
    // RTfindAttribute can return null here because these lookups run before the declarations
    // below. When an attribute is found, the property is only linked to it; when it is not, the
    // block is skipped.
    RTfindAttribute(TextSearchStateEntity::searchSession)?.let { attr ->
      RTaddPropertyToAttribute(attr, TextSearchStateEntity::searchSession)
    }
    RTfindAttribute(TextSearchStateEntity::searchWorkers)?.let { attr ->
      RTaddPropertyToAttribute(attr, TextSearchStateEntity::searchWorkers)
    }
    RTfindAttribute(TextSearchStateEntity::searchWorkerCreators)?.let { attr ->
      RTaddPropertyToAttribute(attr, TextSearchStateEntity::searchWorkerCreators)
    }
    RTfindAttribute(TextSearchStateEntity::editLog)?.let { attr ->
      RTaddPropertyToAttribute(attr, TextSearchStateEntity::editLog)
    }
    RTfindAttribute(TextSearchStateEntity::lastEditor)?.let { attr ->
      RTaddPropertyToAttribute(attr, TextSearchStateEntity::lastEditor)
    }
    // Four of the five declarations use identical flags: many-valued (cardinalityOne false),
    // identifying, and with unique, vae, index and aev all off.
    RTdeclareAttribute(TextSearchStateEntity::editLog,
                       "fleet.frontend.editor.TextSearchStateEntity/editLog",
                       RTSchemaConstructor(unique = false,
                                           cardinalityOne = false,
                                           unindexed = false,
                                           vae = false,
                                           index = false,
                                           aev = false,
                                           identifying = true,
                                           remove = false))
    RTdeclareAttribute(TextSearchStateEntity::lastEditor,
                       "fleet.frontend.editor.TextSearchStateEntity/lastEditor",
                       RTSchemaConstructor(unique = false,
                                           cardinalityOne = false,
                                           unindexed = false,
                                           vae = false,
                                           index = false,
                                           aev = false,
                                           identifying = true,
                                           remove = false))
    // searchSession is the only single-valued attribute and the only one with aev set, so this
    // declaration alone differs from the other four.
    RTdeclareAttribute(TextSearchStateEntity::searchSession,
                       "fleet.frontend.editor.TextSearchStateEntity/searchSession",
                       RTSchemaConstructor(unique = false,
                                           cardinalityOne = true,
                                           unindexed = false,
                                           vae = false,
                                           index = false,
                                           aev = true,
                                           identifying = true,
                                           remove = false))
    RTdeclareAttribute(TextSearchStateEntity::searchWorkerCreators,
                       "fleet.frontend.editor.TextSearchStateEntity/searchWorkerCreators",
                       RTSchemaConstructor(unique = false,
                                           cardinalityOne = false,
                                           unindexed = false,
                                           vae = false,
                                           index = false,
                                           aev = false,
                                           identifying = true,
                                           remove = false))
    RTdeclareAttribute(TextSearchStateEntity::searchWorkers,
                       "fleet.frontend.editor.TextSearchStateEntity/searchWorkers",
                       RTSchemaConstructor(unique = false,
                                           cardinalityOne = false,
                                           unindexed = false,
                                           vae = false,
                                           index = false,
                                           aev = false,
                                           identifying = true,
                                           remove = false))
    // Each lookup is forced with !!, which relies on the declarations above having registered
    // every attribute; a lookup that still returned null would throw NullPointerException and
    // abort registration. Named arguments keep each id in its matching field regardless of the
    // order of the declarations.
    return TextSearchStateEntityGeneratedSchema(
      editLogAttr = RTfindAttribute(TextSearchStateEntity::editLog)!!,
      lastEditorAttr = RTfindAttribute(TextSearchStateEntity::lastEditor)!!,
      searchSessionAttr = RTfindAttribute(TextSearchStateEntity::searchSession)!!,
      searchWorkerCreatorsAttr = RTfindAttribute(TextSearchStateEntity::searchWorkerCreators)!!,
      searchWorkersAttr = RTfindAttribute(TextSearchStateEntity::searchWorkers)!!,
    )
  }
}
