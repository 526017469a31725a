/*
 * Extends a SchemaBuilder with the search view's schema in four steps that run in fixed order:
 * record the supertype chain, bind properties to attributes that lookup finds, declare the view's
 * seven own attributes with their flags, then collect all seventeen attribute lookups into the
 * returned factory. Each binding step is guarded by a null check, so any attribute the builder
 * cannot find at that point is simply not bound. Everything is done through the builder receiver;
 * the object itself holds no state.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass

import fleet.common.places.PlaceCollectionEntity
import fleet.common.places.PlaceEntity
import fleet.frontend.editor.SearchMode
import fleet.frontend.editor.TextSearchQuery
import fleet.frontend.layout.ActionOwnerEntity
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.TabEntity
import fleet.frontend.layout.ToolEntity

/**
 * Registers the schema of [SearchViewEntity], including the attributes inherited from its supertypes.
 */
object SearchViewEntityGeneratedRegistrar : SchemaRegistrar {

  /**
   * Runs with SchemaBuilder as receiver, so every RT call below acts on the same builder and sees
   * what earlier calls registered.
   */
  override fun SchemaBuilder.registerSchema(): EntityFactory {

    // Names six classes from RetractableEntity down to SearchViewEntity itself; these run before
    // any attribute lookup in this method.
    RTsuperclass(RetractableEntity::class)
    RTsuperclass(ActionOwnerEntity::class)
    RTsuperclass(LayoutEntity::class)
    RTsuperclass(TabEntity::class)
    RTsuperclass(ToolEntity::class)
    RTsuperclass(SearchViewEntity::class)

    // RTfindAttribute returns a nullable attribute; the let block runs only on a hit, so a missing
    // attribute skips the binding instead of failing.
    RTfindAttribute(SearchViewEntity::query)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::query
      )
    }

    RTfindAttribute(SearchViewEntity::replacement)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::replacement
      )
    }

    RTfindAttribute(SearchViewEntity::mode)?.let { RTaddPropertyToAttribute(it, SearchViewEntity::mode) }

    RTfindAttribute(SearchViewEntity::results)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::results
      )
    }

    RTfindAttribute(SearchViewEntity::selectedPlaces)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::selectedPlaces
      )
    }

    RTfindAttribute(SearchViewEntity::error)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::error
      )
    }

    RTfindAttribute(SearchViewEntity::requestId)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::requestId
      )
    }

    // For inherited attributes the lookup goes through the supertype's property, here
    // ToolEntity::gotoToolName, and the result is bound to the SearchViewEntity property of the
    // same name, so both properties map to one attribute.
    RTfindAttribute(ToolEntity::gotoToolName)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::gotoToolName
      )
    }

    // The seven TabEntity attributes from here to navigationInfo follow the same pattern: look up
    // by the TabEntity property, bind the SearchViewEntity one.
    RTfindAttribute(TabEntity::displayName)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::displayName
      )
    }

    RTfindAttribute(TabEntity::icon)?.let { RTaddPropertyToAttribute(it, SearchViewEntity::icon) }

    RTfindAttribute(TabEntity::closingPolicy)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::closingPolicy
      )
    }

    RTfindAttribute(TabEntity::headerFocused)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::headerFocused
      )
    }

    RTfindAttribute(TabEntity::focusableContent)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::focusableContent
      )
    }

    RTfindAttribute(TabEntity::isDragging)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::isDragging
      )
    }

    RTfindAttribute(TabEntity::navigationInfo)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::navigationInfo
      )
    }

    // LayoutEntity's parent and focusCounter come last among the inherited bindings.
    RTfindAttribute(LayoutEntity::parent)?.let { RTaddPropertyToAttribute(it, SearchViewEntity::parent) }

    RTfindAttribute(LayoutEntity::focusCounter)?.let {
      RTaddPropertyToAttribute(
        it,
        SearchViewEntity::focusCounter
      )
    }

    // Attribute ids are built as the qualified class name, a slash, then the property name, as in
    // "fleet.frontend.places.SearchViewEntity/error". Among the five plain attributes error is the
    // only one declared with isRetracted false.
    RTdeclareAttribute<String?, SearchViewEntityGenerated>(
      prop = SearchViewEntity::error,
      attrId = "fleet.frontend.places.SearchViewEntity/error",
      constructor = RTSchemaConstructor(
        indexing = false,
        isComponent = false,
        cardinalityMany = false,
        identity = false,
        type = false,
        skip = false,
        isRetracted = false,
        applyAttr = false
      )
    )

    // mode, query, replacement and requestId share one flag set: every flag false except
    // isRetracted.
    RTdeclareAttribute<SearchMode, SearchViewEntityGenerated>(
      prop = SearchViewEntity::mode,
      attrId = "fleet.frontend.places.SearchViewEntity/mode",
      constructor = RTSchemaConstructor(
        indexing = false,
        isComponent = false,
        cardinalityMany = false,
        identity = false,
        type = false,
        skip = false,
        isRetracted = true,
        applyAttr = false
      )
    )

    RTdeclareAttribute<TextSearchQuery?, SearchViewEntityGenerated>(
      prop = SearchViewEntity::query,
      attrId = "fleet.frontend.places.SearchViewEntity/query",
      constructor = RTSchemaConstructor(
        indexing = false,
        isComponent = false,
        cardinalityMany = false,
        identity = false,
        type = false,
        skip = false,
        isRetracted = true,
        applyAttr = false
      )
    )

    RTdeclareAttribute<String?, SearchViewEntityGenerated>(
      prop = SearchViewEntity::replacement,
      attrId = "fleet.frontend.places.SearchViewEntity/replacement",
      constructor = RTSchemaConstructor(
        indexing = false,
        isComponent = false,
        cardinalityMany = false,
        identity = false,
        type = false,
        skip = false,
        isRetracted = true,
        applyAttr = false
      )
    )

    RTdeclareAttribute<Int, SearchViewEntityGenerated>(
      prop = SearchViewEntity::requestId,
      attrId = "fleet.frontend.places.SearchViewEntity/requestId",
      constructor = RTSchemaConstructor(
        indexing = false,
        isComponent = false,
        cardinalityMany = false,
        identity = false,
        type = false,
        skip = false,
        isRetracted = true,
        applyAttr = false
      )
    )

    // results differs from the plain attributes in setting isComponent and skip to true, with
    // isRetracted left false.
    RTdeclareAttribute<PlaceCollectionEntity?, SearchViewEntityGenerated>(
      prop = SearchViewEntity::results,
      attrId = "fleet.frontend.places.SearchViewEntity/results",
      constructor = RTSchemaConstructor(
        indexing = false,
        isComponent = true,
        cardinalityMany = false,
        identity = false,
        type = false,
        skip = true,
        isRetracted = false,
        applyAttr = false
      )
    )

    // selectedPlaces is typed as Set<PlaceEntity> but declared with cardinalityMany false; it sets
    // indexing and isComponent to true, leaving skip and isRetracted false.
    RTdeclareAttribute<Set<PlaceEntity>, SearchViewEntityGenerated>(
      prop = SearchViewEntity::selectedPlaces,
      attrId = "fleet.frontend.places.SearchViewEntity/selectedPlaces",
      constructor = RTSchemaConstructor(
        indexing = true,
        isComponent = true,
        cardinalityMany = false,
        identity = false,
        type = false,
        skip = false,
        isRetracted = false,
        applyAttr = false
      )
    )

    // Arguments are positional, so their order must match the SearchViewEntityGeneratedSchema
    // constructor: two LayoutEntity, seven TabEntity and one ToolEntity lookup, then the seven
    // SearchViewEntity ones, each group alphabetical. The lookups are repeated here rather than
    // reused from above because they now run after the declarations, and any that still return
    // null are passed on unchanged.
    return SearchViewEntityGeneratedSchema(
      RTfindAttribute(LayoutEntity::focusCounter),
      RTfindAttribute(LayoutEntity::parent),
      RTfindAttribute(TabEntity::closingPolicy),
      RTfindAttribute(TabEntity::displayName),
      RTfindAttribute(TabEntity::focusableContent),
      RTfindAttribute(TabEntity::headerFocused),
      RTfindAttribute(TabEntity::icon),
      RTfindAttribute(TabEntity::isDragging),
      RTfindAttribute(TabEntity::navigationInfo),
      RTfindAttribute(ToolEntity::gotoToolName),
      RTfindAttribute(SearchViewEntity::error),
      RTfindAttribute(SearchViewEntity::mode),
      RTfindAttribute(SearchViewEntity::query),
      RTfindAttribute(SearchViewEntity::replacement),
      RTfindAttribute(SearchViewEntity::requestId),
      RTfindAttribute(SearchViewEntity::results),
      RTfindAttribute(SearchViewEntity::selectedPlaces)
    )
  }
}
