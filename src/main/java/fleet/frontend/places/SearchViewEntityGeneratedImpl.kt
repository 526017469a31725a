/*
 * Implements SearchViewEntity by keeping none of its properties in fields. Each getter calls RTget
 * and each setter calls RTset for this entity, using the attribute handle of the same name from
 * entitySchema, so every read and write goes to the backing database. Getters cast the stored
 * value back to the declared type, so the schema must be registered with matching attributes
 * before any property is used. The typealias at the end publishes this class under the name
 * SearchViewEntityGenerated.
 */
package fleet.frontend.places

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.places.PlaceCollectionEntity
import fleet.common.places.PlaceEntity
import fleet.frontend.editor.SearchMode
import fleet.frontend.editor.TextSearchQuery
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.navigation.NavigationKey

import noria.model.ThemeKey
import noria.ui.components.tabs.TabClosingPolicy

/**
 * eid and initialized are passed to BaseEntity with SearchViewEntity::class. entitySchema is kept
 * only to supply the attribute handles that every accessor below looks up.
 */
public class SearchViewEntityGeneratedImpl constructor(
  eid: Long,
  initialized: Boolean,
  public val entitySchema: SearchViewEntityGeneratedSchema,
) : BaseEntity(eid, SearchViewEntity::class, initialized), SearchViewEntity {
  /**
   * focusCounter through gotoToolName are not declared in SearchViewEntity itself, so they are
   * overrides of members inherited through ToolEntity. They use the same read and write pattern as
   * the search fields.
   */
  public override var focusCounter: Pair<Long, Long>?
    get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?
    set(`value`) {
      RTset(this, entitySchema.focusCounterAttr, `value`)
    }

  public override var parent: LayoutEntity?
    get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
    set(`value`) {
      RTset(this, entitySchema.parentAttr, `value`)
    }

  public override var closingPolicy: TabClosingPolicy.Closeable?
    get() = RTget(this, entitySchema.closingPolicyAttr) as TabClosingPolicy.Closeable?
    set(`value`) {
      RTset(this, entitySchema.closingPolicyAttr, `value`)
    }

  /**
   * The cast is to a non-null type, so reading throws if no value is stored. The same holds for
   * mode, query and replacement.
   */
  public override var displayName: String
    get() = RTget(this, entitySchema.displayNameAttr) as String
    set(`value`) {
      RTset(this, entitySchema.displayNameAttr, `value`)
    }

  public override var focusableContent: Boolean?
    get() = RTget(this, entitySchema.focusableContentAttr) as Boolean?
    set(`value`) {
      RTset(this, entitySchema.focusableContentAttr, `value`)
    }

  public override var headerFocused: Boolean?
    get() = RTget(this, entitySchema.headerFocusedAttr) as Boolean?
    set(`value`) {
      RTset(this, entitySchema.headerFocusedAttr, `value`)
    }

  public override var icon: ThemeKey<String>?
    get() = RTget(this, entitySchema.iconAttr) as ThemeKey<String>?
    set(`value`) {
      RTset(this, entitySchema.iconAttr, `value`)
    }

  public override var isDragging: Boolean?
    get() = RTget(this, entitySchema.isDraggingAttr) as Boolean?
    set(`value`) {
      RTset(this, entitySchema.isDraggingAttr, `value`)
    }

  public override var navigationInfo: NavigationKey?
    get() = RTget(this, entitySchema.navigationInfoAttr) as NavigationKey?
    set(`value`) {
      RTset(this, entitySchema.navigationInfoAttr, `value`)
    }

  public override var gotoToolName: String?
    get() = RTget(this, entitySchema.gotoToolNameAttr) as String?
    set(`value`) {
      RTset(this, entitySchema.gotoToolNameAttr, `value`)
    }

  public override var error: String?
    get() = RTget(this, entitySchema.errorAttr) as String?
    set(`value`) {
      RTset(this, entitySchema.errorAttr, `value`)
    }

  public override var mode: SearchMode
    get() = RTget(this, entitySchema.modeAttr) as SearchMode
    set(`value`) {
      RTset(this, entitySchema.modeAttr, `value`)
    }

  public override var query: TextSearchQuery
    get() = RTget(this, entitySchema.queryAttr) as TextSearchQuery
    set(`value`) {
      RTset(this, entitySchema.queryAttr, `value`)
    }

  public override var replacement: String
    get() = RTget(this, entitySchema.replacementAttr) as String
    set(`value`) {
      RTset(this, entitySchema.replacementAttr, `value`)
    }

  /**
   * The value is read as any Number and then narrowed with toInt, so a stored Long 7 still reads
   * as 7 rather than failing an Int cast.
   */
  public override var requestId: Int
    get() = (RTget(this, entitySchema.requestIdAttr) as Number).toInt()
    set(`value`) {
      RTset(this, entitySchema.requestIdAttr, `value`)
    }

  /**
   * Null here means no results collection is attached to this entity.
   */
  public override var results: PlaceCollectionEntity?
    get() = RTget(this, entitySchema.resultsAttr) as PlaceCollectionEntity?
    set(`value`) {
      RTset(this, entitySchema.resultsAttr, `value`)
    }

  /**
   * The whole set is cast in one step without checking its elements. The setter hands the full set
   * to RTset rather than adding single places.
   */
  public override var selectedPlaces: Set<PlaceEntity>
    get() = RTget(this, entitySchema.selectedPlacesAttr) as Set<PlaceEntity>
    set(`value`) {
      RTset(this, entitySchema.selectedPlacesAttr, `value`)
    }
}

/**
 * The generated entity type that the registrar names.
 */
typealias SearchViewEntityGenerated = SearchViewEntityGeneratedImpl
