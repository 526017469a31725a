/*
 * Registers the caret-based provider with both its parent and its own interface as superclasses,
 * with no attributes, and returns its empty factory schema.
 */
package fleet.frontend.editor.actions

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object IgnoredLinesUnderCursorsGeneratedRegistrar: SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory
    {
        RTsuperclass(IgnoredLinesForTrimProvider::class)
        RTsuperclass(IgnoredLinesUnderCursors::class)
        return IgnoredLinesUnderCursorsGeneratedSchema()
    }
}
