/*
 * Registers the ignored-lines provider as a superclass entity type with no attributes and returns
 * an empty schema object that serves as its factory.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object IgnoredLinesForTrimProviderGeneratedRegistrar: SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory
    {
        RTsuperclass(IgnoredLinesForTrimProvider::class)
        return IgnoredLinesForTrimProviderGeneratedSchema()
    }
}
