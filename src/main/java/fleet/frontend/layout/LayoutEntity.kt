package fleet.frontend.layout

import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.Mut
import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.entity
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.impl.lookupImpl

import fleet.kernel.ChangeScope

interface LayoutEntity : RetractableEntity, ActionOwnerEntity {
  companion object {
    /**
     * Throws if no entity has this id, or if the entity found is not a LayoutEntity.
     */
    fun byEID(eid: Long): LayoutEntity = (entity(eid) ?: error("layout entity $eid does not exist")) as LayoutEntity
  }

  // children are the layout entities whose parent is this one
  val children: Set<LayoutEntity>
    get() = lookupImpl(DbContext.threadBound.impl, LayoutEntity::parent, this, LayoutEntity::class).toCollection(HashSet())

  /**
   * The default picks an arbitrary child, since children is an unordered set.
   */
  val focusedChild: LayoutEntity?
    get() = children.firstOrNull()

  fun isChildVisible(child: LayoutEntity): Boolean = true

  fun ChangeScope.showChild(child: LayoutEntity, opts: ShowOpts) = Unit

  fun releaseFocus() = Unit

  fun detachChild(child: LayoutEntity): ((DbContext<Mut>) -> Unit)? = null

  fun replaceChild(
    changeScope: ChangeScope,
    oldChild: LayoutEntity,
    newChild: LayoutEntity,
    updateFocusCounter: Boolean = false,
  ) {
    // Must run before the reparenting below, because isFocused() walks the old child's current
    // parent chain.
    if (oldChild.isFocused() || updateFocusCounter) {
      updateLayoutFocusCounter(newChild)
    }
    oldChild.parent = null
    newChild.parent = this
  }

  var parent: LayoutEntity?

  @Indexed
  var focusCounter: FocusCounter?

  override fun onRetract(): RetractableEntity.Callback? {
    // A parentless entity, or a parent that returns no detach action, needs no callback.
    val parent = parent ?: return null
    val detach = parent.detachChild(this) ?: return null
    return RetractableEntity.Callback {
      // The parent may be retracted in the same change, so detach runs only if it still exists.
      if (parent.exists()) {
        detach.invoke(this)
      }
    }
  }

  fun isFocused() : Boolean {
    // A root counts as focused. Below it, each ancestor must be its parent's focusedChild.
    val parent = parent ?: return true
    return parent.focusedChild == this && parent.isFocused()
  }
}

typealias FocusCounter = Pair<Long, Long>
