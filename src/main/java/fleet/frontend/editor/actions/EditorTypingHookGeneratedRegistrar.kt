/*
 * Registers the typing-hook entity type with the schema builder: it marks the type as a
 * superclass, links or declares its priority attribute, then returns a schema holding that
 * attribute's id.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object EditorTypingHookGeneratedRegistrar: SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory
    {
        RTsuperclass(EditorTypingHook::class)
        // A priority attribute that already exists is linked to this property before the
        // declaration below.
        val attribute = RTfindAttribute(EditorTypingHook::priority)
        if (attribute != null) {
            RTaddPropertyToAttribute(attribute, EditorTypingHook::priority)
        }
        // Declared single-valued and unique, with no indexing.
        RTdeclareAttribute_fnNvajE(EditorTypingHook::priority, "fleet.frontend.editor.actions.EditorTypingHook/priority", RTSchemaConstructor(identity = false, lifecycled = false,
            indexedMany = false, indexedOne = false, indexed = false, zed = false, unique = true, cardinalMany = false))
        // The lookup succeeds because the attribute was declared just above; a null here would
        // throw.
        return EditorTypingHookGeneratedSchema(RTfindAttribute(EditorTypingHook::priority)!!)
    }
}
