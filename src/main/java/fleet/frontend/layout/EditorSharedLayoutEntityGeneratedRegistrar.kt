/*
 * Registers the schema of EditorSharedLayoutEntity on the rhizomedb SchemaBuilder and returns the
 * factory that builds its entities. Every call works on the same builder, `__b`. The code first
 * names the supertypes. It then links each attribute that can already be found to this entity's
 * matching property, and declares the entity's own two attributes. Last, it reads back all nine
 * attribute ids. Those final reads use `!!`, so registration throws NullPointerException if any of
 * the nine cannot be found by then.
 */
package fleet.frontend.layout

object EditorSharedLayoutEntityGeneratedRegistrar : com.jetbrains.rhizomedb.impl.SchemaRegistrar {
    override fun com.jetbrains.rhizomedb.impl.SchemaBuilder.registerSchema(): com.jetbrains.rhizomedb.impl.EntityFactory {
        val __b = this
        // These four calls name DurableEntity, SharedEntity, SharedTabEntity and the entity itself
        // as supertypes on the builder that the attribute calls below also use.
        com.jetbrains.rhizomedb.impl.RTsuperclass(__b, fleet.kernel.DurableEntity::class)
        com.jetbrains.rhizomedb.impl.RTsuperclass(__b, fleet.kernel.SharedEntity::class)
        com.jetbrains.rhizomedb.impl.RTsuperclass(__b, fleet.frontend.layout.SharedTabEntity::class)
        com.jetbrains.rhizomedb.impl.RTsuperclass(__b, fleet.frontend.layout.EditorSharedLayoutEntity::class)
        // `?.also` links the property only when the lookup returns non-null. A missing attribute
        // is skipped silently here, unlike in the final lookups.
        com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.EditorSharedLayoutEntity::editorEntity)?.also { attr ->
            com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(__b, attr, fleet.frontend.layout.EditorSharedLayoutEntity::editorEntity)
        }
        com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.EditorSharedLayoutEntity::document)?.also { attr ->
            com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(__b, attr, fleet.frontend.layout.EditorSharedLayoutEntity::document)
        }
        // This attribute is inherited: it is looked up by the SharedTabEntity property and linked
        // to the EditorSharedLayoutEntity property, so both properties reach one attribute.
        com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.SharedTabEntity::user)?.also { attr ->
            com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(__b, attr, fleet.frontend.layout.EditorSharedLayoutEntity::user)
        }
        com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.SharedTabEntity::sharedTabUid)?.also { attr ->
            com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(__b, attr, fleet.frontend.layout.EditorSharedLayoutEntity::sharedTabUid)
        }
        com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.SharedTabEntity::focused)?.also { attr ->
            com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(__b, attr, fleet.frontend.layout.EditorSharedLayoutEntity::focused)
        }
        com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.SharedTabEntity::visible)?.also { attr ->
            com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(__b, attr, fleet.frontend.layout.EditorSharedLayoutEntity::visible)
        }
        com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.SharedTabEntity::previewTab)?.also { attr ->
            com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(__b, attr, fleet.frontend.layout.EditorSharedLayoutEntity::previewTab)
        }
        // DurableEntity's storageKey and uid are linked in the same way as the SharedTabEntity
        // attributes above.
        com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.kernel.DurableEntity::storageKey)?.also { attr ->
            com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(__b, attr, fleet.frontend.layout.EditorSharedLayoutEntity::storageKey)
        }
        com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.kernel.DurableEntity::uid)?.also { attr ->
            com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute(__b, attr, fleet.frontend.layout.EditorSharedLayoutEntity::uid)
        }
        // Declares the attribute under its fully qualified name. The two flag sets for document
        // and editorEntity differ only in their fourth and sixth values.
        com.jetbrains.rhizomedb.impl.RTdeclareAttribute(__b, fleet.frontend.layout.EditorSharedLayoutEntity::document, "fleet.frontend.layout.EditorSharedLayoutEntity/document", com.jetbrains.rhizomedb.impl.RTSchemaConstructor(false, true, false, false, false, false, true, false))
        com.jetbrains.rhizomedb.impl.RTdeclareAttribute(__b, fleet.frontend.layout.EditorSharedLayoutEntity::editorEntity, "fleet.frontend.layout.EditorSharedLayoutEntity/editorEntity", com.jetbrains.rhizomedb.impl.RTSchemaConstructor(false, true, false, true, false, true, true, false))
        // Every argument is a Long, so a swapped pair would still compile. The order here must
        // match the parameter order of EditorSharedLayoutEntityGeneratedSchema, and each `!!`
        // fails if its attribute was never registered.
        return fleet.frontend.layout.EditorSharedLayoutEntityGeneratedSchema(
          com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.kernel.DurableEntity::storageKey)!!,
          com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.kernel.DurableEntity::uid)!!,
          com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.SharedTabEntity::focused)!!,
          com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.SharedTabEntity::previewTab)!!,
          com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.SharedTabEntity::sharedTabUid)!!,
          com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.SharedTabEntity::user)!!,
          com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.SharedTabEntity::visible)!!,
          com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.EditorSharedLayoutEntity::document)!!,
          com.jetbrains.rhizomedb.impl.RTfindAttribute(__b, fleet.frontend.layout.EditorSharedLayoutEntity::editorEntity)!!
        )
    }
}
