/*
 * Registers TabGroupEntity's schema with a SchemaBuilder and returns a factory that holds the
 * resulting attribute ids. registerSchema works on one builder in four stages. It passes the
 * supertypes and the type itself to RTsuperclass. It links attributes that already exist to
 * TabGroupEntity's properties. It declares the four attributes TabGroupEntity owns, with their
 * schema flags. Last, it looks up all eight attribute ids to build TabGroupEntityGeneratedSchema,
 * and these lookups see what the earlier stages stored in the shared builder.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object TabGroupEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Each class is passed with the builder in a fixed order: RetractableEntity,
    // ActionOwnerEntity, LayoutEntity and Panel, then TabGroupEntity itself.
    RTsuperclass(
      this@registerSchema,
      RetractableEntity::class,
    )
    RTsuperclass(
      this@registerSchema,
      ActionOwnerEntity::class,
    )
    RTsuperclass(
      this@registerSchema,
      LayoutEntity::class,
    )
    RTsuperclass(
      this@registerSchema,
      Panel::class,
    )
    RTsuperclass(
      this@registerSchema,
      TabGroupEntity::class,
    )
    // Each run block looks up the attribute stored for a property and, if one exists, attaches
    // TabGroupEntity's property to it. A null result skips the block with no error. These four
    // blocks run before the RTdeclareAttribute calls further down, so within this method they can
    // only find attributes created earlier on the same builder.
    run {
      val attribute: Long? =
        RTfindAttribute(
          this@registerSchema,
          TabGroupEntity::tabsOrder,
        )
      if (attribute != null) {
        RTaddPropertyToAttribute(
          this@registerSchema,
          attribute,
          TabGroupEntity::tabsOrder,
        )
      }
    }
    run {
      val attribute: Long? =
        RTfindAttribute(
          this@registerSchema,
          TabGroupEntity::active,
        )
      if (attribute != null) {
        RTaddPropertyToAttribute(
          this@registerSchema,
          attribute,
          TabGroupEntity::active,
        )
      }
    }
    run {
      val attribute: Long? =
        RTfindAttribute(
          this@registerSchema,
          TabGroupEntity::history,
        )
      if (attribute != null) {
        RTaddPropertyToAttribute(
          this@registerSchema,
          attribute,
          TabGroupEntity::history,
        )
      }
    }
    run {
      val attribute: Long? =
        RTfindAttribute(
          this@registerSchema,
          TabGroupEntity::navigationHistory,
        )
      if (attribute != null) {
        RTaddPropertyToAttribute(
          this@registerSchema,
          attribute,
          TabGroupEntity::navigationHistory,
        )
      }
    }
    // For inherited properties the lookup uses the supertype's property, here Panel::visible,
    // while the attach uses TabGroupEntity::visible. This makes both properties map to the same
    // attribute id.
    run {
      val attribute: Long? =
        RTfindAttribute(
          this@registerSchema,
          Panel::visible,
        )
      if (attribute != null) {
        RTaddPropertyToAttribute(
          this@registerSchema,
          attribute,
          TabGroupEntity::visible,
        )
      }
    }
    run {
      val attribute: Long? =
        RTfindAttribute(
          this@registerSchema,
          Panel::length,
        )
      if (attribute != null) {
        RTaddPropertyToAttribute(
          this@registerSchema,
          attribute,
          TabGroupEntity::length,
        )
      }
    }
    run {
      val attribute: Long? =
        RTfindAttribute(
          this@registerSchema,
          LayoutEntity::parent,
        )
      if (attribute != null) {
        RTaddPropertyToAttribute(
          this@registerSchema,
          attribute,
          TabGroupEntity::parent,
        )
      }
    }
    run {
      val attribute: Long? =
        RTfindAttribute(
          this@registerSchema,
          LayoutEntity::focusCounter,
        )
      if (attribute != null) {
        RTaddPropertyToAttribute(
          this@registerSchema,
          attribute,
          TabGroupEntity::focusCounter,
        )
      }
    }
    // Each declaration gives the property, a name string made of the qualified type name, a slash
    // and the property name, and a set of flags. Only active and navigationHistory are ordered.
    // Only history and navigationHistory are back-references. Only navigationHistory is indexed,
    // and tabsOrder sets no flag. None of the four is multiple, unique or identity.
    RTdeclareAttribute(
      this@registerSchema,
      TabGroupEntity::active,
      "fleet.frontend.layout.TabGroupEntity/active",
      schema = RTSchemaConstructor(
          isMultipleAttr = false,
          isOrderedAttr = true,
          isUniqueAttr = false,
          isIdentityAttr = false,
          isIndexedAttr = false,
          isAffectedAttr = false,
          isBackRefAttr = false,
          hasImpactedAttr = false,
        ),
    )
    RTdeclareAttribute(
      this@registerSchema,
      TabGroupEntity::history,
      "fleet.frontend.layout.TabGroupEntity/history",
      schema = RTSchemaConstructor(
          isMultipleAttr = false,
          isOrderedAttr = false,
          isUniqueAttr = false,
          isIdentityAttr = false,
          isIndexedAttr = false,
          isAffectedAttr = false,
          isBackRefAttr = true,
          hasImpactedAttr = false,
        ),
    )
    RTdeclareAttribute(
      this@registerSchema,
      TabGroupEntity::navigationHistory,
      "fleet.frontend.layout.TabGroupEntity/navigationHistory",
      schema = RTSchemaConstructor(
          isMultipleAttr = false,
          isOrderedAttr = true,
          isUniqueAttr = false,
          isIdentityAttr = false,
          isIndexedAttr = true,
          isAffectedAttr = false,
          isBackRefAttr = true,
          hasImpactedAttr = false,
        ),
    )
    RTdeclareAttribute(
      this@registerSchema,
      TabGroupEntity::tabsOrder,
      "fleet.frontend.layout.TabGroupEntity/tabsOrder",
      schema = RTSchemaConstructor(
          isMultipleAttr = false,
          isOrderedAttr = false,
          isUniqueAttr = false,
          isIdentityAttr = false,
          isIndexedAttr = false,
          isAffectedAttr = false,
          isBackRefAttr = false,
          hasImpactedAttr = false,
        ),
    )
    // Each id is fetched again after the declarations, and each lookup is forced with !!. If any
    // of the eight attributes, including the four inherited from LayoutEntity and Panel, is still
    // missing at this point, registration fails with a NullPointerException and returns no
    // factory.
    return TabGroupEntityGeneratedSchema(
      focusCounterAttr = RTfindAttribute(
        this@registerSchema,
        LayoutEntity::focusCounter,
      )!!,
      parentAttr = RTfindAttribute(
        this@registerSchema,
        LayoutEntity::parent,
      )!!,
      lengthAttr = RTfindAttribute(
        this@registerSchema,
        Panel::length,
      )!!,
      visibleAttr = RTfindAttribute(
        this@registerSchema,
        Panel::visible,
      )!!,
      activeAttr = RTfindAttribute(
        this@registerSchema,
        TabGroupEntity::active,
      )!!,
      historyAttr = RTfindAttribute(
        this@registerSchema,
        TabGroupEntity::history,
      )!!,
      navigationHistoryAttr = RTfindAttribute(
        this@registerSchema,
        TabGroupEntity::navigationHistory,
      )!!,
      tabsOrderAttr = RTfindAttribute(
        this@registerSchema,
        TabGroupEntity::tabsOrder,
      )!!,
    )
  }
}
