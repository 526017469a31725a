/*
 * Registers the WindowPosition schema and returns the factory for its entities. It names
 * WindowPosition as the only supertype and binds each property to any attribute already registered
 * for it. It then declares all five attributes under qualified names. Last, it looks each id up
 * again to build a WindowPositionGeneratedSchema.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object WindowPositionGeneratedRegistrar: SchemaRegistrar {
    override fun SchemaBuilder.`registerSchema`(): EntityFactory {

        RTsuperclass(this, WindowPosition::class)

        // These lookups come before the declarations below, so they bind only attributes
        // registered earlier; a null result skips binding.
        val attr_window_0 = RTfindAttribute(this, WindowPosition::window)
        if (attr_window_0 != null) {
            RTaddPropertyToAttribute(this, attr_window_0, WindowPosition::window)
        }
        val attr_position_0 = RTfindAttribute(this, WindowPosition::position)
        if (attr_position_0 != null) {
            RTaddPropertyToAttribute(this, attr_position_0, WindowPosition::position)
        }
        val attr_screenId_0 = RTfindAttribute(this, WindowPosition::screenId)
        if (attr_screenId_0 != null) {
            RTaddPropertyToAttribute(this, attr_screenId_0, WindowPosition::screenId)
        }
        val attr_size_0 = RTfindAttribute(this, WindowPosition::size)
        if (attr_size_0 != null) {
            RTaddPropertyToAttribute(this, attr_size_0, WindowPosition::size)
        }
        val attr_maximized_0 = RTfindAttribute(this, WindowPosition::maximized)
        if (attr_maximized_0 != null) {
            RTaddPropertyToAttribute(this, attr_maximized_0, WindowPosition::maximized)
        }

        // Every non-null property here (maximized, size, window) sets the seventh flag, while the
        // nullable position and screenId leave all flags false.
        RTdeclareAttribute_fnNvajE(this, WindowPosition::maximized, "fleet.frontend.layout.WindowPosition/maximized", RTSchemaConstructor(false, false, false, false, false, false, true, false))

        RTdeclareAttribute_fnNvajE(this, WindowPosition::position, "fleet.frontend.layout.WindowPosition/position", RTSchemaConstructor(false, false, false, false, false, false, false, false))

        RTdeclareAttribute_fnNvajE(this, WindowPosition::screenId, "fleet.frontend.layout.WindowPosition/screenId", RTSchemaConstructor(false, false, false, false, false, false, false, false))

        RTdeclareAttribute_fnNvajE(this, WindowPosition::size, "fleet.frontend.layout.WindowPosition/size", RTSchemaConstructor(false, false, false, false, false, false, true, false))

        // window is the only attribute here that also sets the second and sixth flags, and the
        // only property marked @CascadeDeleteBy.
        RTdeclareAttribute_fnNvajE(this, WindowPosition::window, "fleet.frontend.layout.WindowPosition/window", RTSchemaConstructor(false, true, false, false, false, true, true, false))

        // Argument order must follow the schema constructor: maximized, position, screenId, size,
        // window. Every lookup must succeed or the !! throws.
        return WindowPositionGeneratedSchema(RTfindAttribute(this, WindowPosition::maximized)!!, RTfindAttribute(this, WindowPosition::position)!!, RTfindAttribute(this, WindowPosition::screenId)!!, RTfindAttribute(this, WindowPosition::size)!!, RTfindAttribute(this, WindowPosition::window)!!)
    }
}
