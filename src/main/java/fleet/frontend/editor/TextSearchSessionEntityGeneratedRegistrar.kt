/*
 * Registers the TextSearchSessionEntity schema with a SchemaBuilder and returns the factory for
 * its entities. It first names TextSearchSessionEntity as the superclass. It then links each of
 * the nine properties to any attribute the builder already knows for it. Next it declares an
 * attribute for every property under a qualified string name with RTSchemaConstructor flags.
 * Finally it looks each attribute up again to build a TextSearchSessionEntityGeneratedSchema
 * holding their ids. The final lookups use !!, so they must run after the declarations.
 */
package fleet.frontend.editor

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute_fnNvajE
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

/**
 * A single stateless object, so the same registrar serves every schema build.
 */
public object TextSearchSessionEntityGeneratedRegistrar : SchemaRegistrar {
    /**
     * This is declared as an extension on SchemaBuilder, so each `this` passed below is the
     * builder being filled.
     */
    public override fun SchemaBuilder.registerSchema(): EntityFactory {
        RTsuperclass(this, TextSearchSessionEntity::class)

        // R__Attr is reused for each lookup in turn. A null result means the builder has no
        // attribute for that property yet, and the link is skipped rather than failing.
        var R__Attr: Long? = RTfindAttribute(this, TextSearchSessionEntity::query)
        if (R__Attr != null) RTaddPropertyToAttribute(this, R__Attr, TextSearchSessionEntity::query)
        R__Attr = RTfindAttribute(this, TextSearchSessionEntity::totalCount)
        if (R__Attr != null) RTaddPropertyToAttribute(this, R__Attr, TextSearchSessionEntity::totalCount)
        R__Attr = RTfindAttribute(this, TextSearchSessionEntity::mode)
        if (R__Attr != null) RTaddPropertyToAttribute(this, R__Attr, TextSearchSessionEntity::mode)
        R__Attr = RTfindAttribute(this, TextSearchSessionEntity::findInputData)
        if (R__Attr != null) RTaddPropertyToAttribute(this, R__Attr, TextSearchSessionEntity::findInputData)
        R__Attr = RTfindAttribute(this, TextSearchSessionEntity::replaceInputData)
        if (R__Attr != null) RTaddPropertyToAttribute(this, R__Attr, TextSearchSessionEntity::replaceInputData)
        R__Attr = RTfindAttribute(this, TextSearchSessionEntity::rangeThreshold)
        if (R__Attr != null) RTaddPropertyToAttribute(this, R__Attr, TextSearchSessionEntity::rangeThreshold)
        R__Attr = RTfindAttribute(this, TextSearchSessionEntity::focusPlace)
        if (R__Attr != null) RTaddPropertyToAttribute(this, R__Attr, TextSearchSessionEntity::focusPlace)
        R__Attr = RTfindAttribute(this, TextSearchSessionEntity::intervals)
        if (R__Attr != null) RTaddPropertyToAttribute(this, R__Attr, TextSearchSessionEntity::intervals)
        R__Attr = RTfindAttribute(this, TextSearchSessionEntity::searchStatus)
        if (R__Attr != null) RTaddPropertyToAttribute(this, R__Attr, TextSearchSessionEntity::searchStatus)
        // Each declaration pairs a property reference with its qualified name, in the form
        // package.Entity/property. Eight boolean flags describe how the attribute is stored.
        RTdeclareAttribute_fnNvajE(this, TextSearchSessionEntity::findInputData,
                "fleet.frontend.editor.TextSearchSessionEntity/findInputData", RTSchemaConstructor(false,
                false, false, false, false, false, true, false))
        RTdeclareAttribute_fnNvajE(this, TextSearchSessionEntity::focusPlace,
                "fleet.frontend.editor.TextSearchSessionEntity/focusPlace", RTSchemaConstructor(false, false,
                false, false, false, false, true, false))
        // The seventh flag is true for every property except intervals, which is also the only
        // nullable property of the entity.
        RTdeclareAttribute_fnNvajE(this, TextSearchSessionEntity::intervals,
                "fleet.frontend.editor.TextSearchSessionEntity/intervals", RTSchemaConstructor(false, false,
                false, false, false, false, false, false))
        RTdeclareAttribute_fnNvajE(this, TextSearchSessionEntity::mode,
                "fleet.frontend.editor.TextSearchSessionEntity/mode", RTSchemaConstructor(false, false, false,
                false, false, false, true, false))
        RTdeclareAttribute_fnNvajE(this, TextSearchSessionEntity::query,
                "fleet.frontend.editor.TextSearchSessionEntity/query", RTSchemaConstructor(false, false,
                false, false, false, false, true, false))
        RTdeclareAttribute_fnNvajE(this, TextSearchSessionEntity::rangeThreshold,
                "fleet.frontend.editor.TextSearchSessionEntity/rangeThreshold", RTSchemaConstructor(false,
                false, false, false, false, false, true, false))
        RTdeclareAttribute_fnNvajE(this, TextSearchSessionEntity::replaceInputData,
                "fleet.frontend.editor.TextSearchSessionEntity/replaceInputData", RTSchemaConstructor(false,
                false, false, false, false, false, true, false))
        RTdeclareAttribute_fnNvajE(this, TextSearchSessionEntity::searchStatus,
                "fleet.frontend.editor.TextSearchSessionEntity/searchStatus", RTSchemaConstructor(false,
                false, false, false, false, false, true, false))
        RTdeclareAttribute_fnNvajE(this, TextSearchSessionEntity::totalCount,
                "fleet.frontend.editor.TextSearchSessionEntity/totalCount", RTSchemaConstructor(false, false,
                false, false, false, false, true, false))

        // The ids are passed by named arguments, so their order need not match the declaration
        // order above. Each !! throws NullPointerException if a lookup still returns null, which
        // aborts the schema build instead of producing an entity with a missing attribute id.
        return TextSearchSessionEntityGeneratedSchema(
            findInputDataAttr = RTfindAttribute(this, TextSearchSessionEntity::findInputData)!!,
            focusPlaceAttr = RTfindAttribute(this, TextSearchSessionEntity::focusPlace)!!,
            intervalsAttr = RTfindAttribute(this, TextSearchSessionEntity::intervals)!!,
            modeAttr = RTfindAttribute(this, TextSearchSessionEntity::`mode`)!!,
            queryAttr = RTfindAttribute(this, TextSearchSessionEntity::query)!!,
            rangeThresholdAttr = RTfindAttribute(this, TextSearchSessionEntity::rangeThreshold)!!,
            replaceInputDataAttr = RTfindAttribute(this, TextSearchSessionEntity::replaceInputData)!!,
            searchStatusAttr = RTfindAttribute(this, TextSearchSessionEntity::searchStatus)!!,
            totalCountAttr = RTfindAttribute(this, TextSearchSessionEntity::totalCount)!!
        )
    }
}
