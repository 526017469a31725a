package fleet.frontend.layout

import com.jetbrains.rhizomedb.CascadeDelete
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.Mut
import com.jetbrains.rhizomedb.entity
import fleet.frontend.navigation.NavigationHistoryEntity
import fleet.kernel.ChangeScope
import fleet.util.toBifurcan
import io.lacuna.bifurcan.IList

interface TabGroupEntity : Panel {
  /**
   * Order of tabs in the tab bar.
   */
  @Deprecated("Use order")
  var tabsOrder: IList<Long>?

  /**
   * Visible tab.
   */
  var active: LayoutEntity?

  /**
   * History of visited tabs.
   */
  var history: List<Long>

  /**
   * History of navigation positions.
   */
  @CascadeDelete
  var navigationHistory: NavigationHistoryEntity

  override val focusedChild: LayoutEntity?
    get() = active

  override fun isChildVisible(child: LayoutEntity): Boolean =
    child == active

  override fun ChangeScope.showChild(child: LayoutEntity, opts: ShowOpts) {
    if (opts.activate) {
      active = child
      history = history.addToHistory(child)
      if (opts.savePositionInHistory && child is TabEntity) {
        child.unwrap().addToNavigationHistory(this, true)
      }
    }
  }

  override fun replaceChild(
    changeScope: ChangeScope,
    oldChild: LayoutEntity,
    newChild: LayoutEntity,
    updateFocusCounter: Boolean
  ) {
    super.replaceChild(changeScope, oldChild, newChild, updateFocusCounter)
    // Runs after super.replaceChild; an old child missing from order throws
    // IllegalArgumentException.
    val oldChildIndex = order.indexOf(oldChild.eid)
    require(oldChildIndex != -1) {
      "Replace expects old layout to contain in tabs"
    }
    // The new child takes the old one's slot, so tab positions stay put.
    order = order.set(oldChildIndex.toLong(), newChild.eid)
    if (active == oldChild) {
      active = newChild
      history = history.filter { it != oldChild.eid }.addToHistory(newChild)
      if (newChild is TabEntity) {
        newChild.unwrap().addToNavigationHistory(changeScope, true)
      }
    }
  }

  override fun detachChild(child: LayoutEntity): DbContext<Mut>.() -> Unit {
    // Inside the returned lambda `this` is the DbContext receiver, so the group is captured here.
    val self = this
    return {
      // drop tabs whose entities no longer exist on both sides of the detached child
      val (left, right) = order.leftAndRight(child).let { (before, after) ->
        toBifurcan(before.filter { entity(it) != null }) to toBifurcan(after.filter { entity(it) != null })
      }
      order = left.concat(right)
      history = history.filter { it != child.eid && entity(it) != null }
      // Reselect only if the active tab was detached or none was set: latest surviving history
      // entry, else nearest left tab, else first right tab.
      if (active == child || active == null) active = (history.lastOrNull() ?: left.lastOrNull() ?: right.firstOrNull())?.let { eid ->
        LayoutEntity.byEID(eid)
      }
      // An emptied group hides itself; focus leaves it for the window's split.
      if (self.children.isEmpty()) {
        self.visible = false
        val window = self.parent as? WindowEntity
        if (window != null && window.focusedChild == self) {
          window.focusPlace = window.windowFocusPlace(window.splitToUse as LayoutEntity)
        }
      }
    }
  }
}
