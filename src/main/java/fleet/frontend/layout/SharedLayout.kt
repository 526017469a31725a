/*
 * Publishes the current user's tab focus, visibility and preview state as shared SharedTabEntity
 * records while they have followers. On the follower side, it shows the local tab that the
 * followed user has focused. Both sides match records by sharedTabUid against a tab's sharedUID(),
 * scoped to one user. collectLatest restarts each side whenever the follower state or the followed
 * user changes.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup
import com.jetbrains.rhizomedb.lookupOne

import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity
import fleet.common.user.UserEntity
import fleet.frontend.fsd.WorkspaceTreeTabEntity
import fleet.frontend.following.followedUser
import fleet.frontend.following.hasFollowers
import fleet.frontend.user.currentUser
import fleet.kernel.ChangeScope
import fleet.kernel.TrackedValue
import fleet.kernel.change
import fleet.kernel.queryAsFlow
import fleet.kernel.track
import fleet.util.UID

import kotlinx.coroutines.flow.collectLatest

import kotlin.reflect.KClass

/**
 * This does nothing when no record exists for this uid and user; otherwise it deletes the record
 * inside a shared change.
 */
private suspend fun delete(uid: UID, user: UserEntity) {
  val old = lookupSharedTabEntity(uid, user)
  if (old != null) {
    change {
      shared {
        old.delete()
      }
    }
  }
}

fun lookupSharedTabEntity(uid: UID, user: UserEntity): SharedTabEntity? {
  // Other users may publish the same uid, so the match is narrowed to the given user; if that user
  // has duplicates, the first one wins.
  return lookup(SharedTabEntity::sharedTabUid, uid).firstOrNull { it.user == user }
}

suspend fun <T : TabEntity> publishSharedLayoutWithTheSameUID(c: KClass<T>) {
  val user = currentUser()
  queryAsFlow { hasFollowers() }.collectLatest { hasFollowers ->
    if (!hasFollowers) {
      // With no followers, this removes the shared entries of all tabs that have a shared UID,
      // then waits for followers again.
      byEntityType(c).mapNotNull { it.sharedUID() }.forEach { delete(it, user) }
      return@collectLatest
    }
    // The tracked read of all tabs of type c makes collect run again whenever any value read here
    // changes, and tryApply writes against that snapshot.
    track {
      byEntityType(c).map {
        // read so that the tracked query reacts to focus and visibility changes
        it.isFocused
        it.isVisible
        it
      }.toList()
    }.collect { representatives: TrackedValue<List<T>> ->
      val tabs = representatives.value
      representatives.tryApply {
        shared {
          tabs.forEach { tabEntity ->
            val uid = tabEntity.sharedUID()!!
            // Updating an existing record in place keeps repeated emissions from adding another
            // record for the same uid and user.
            val old = lookupSharedTabEntity(uid, user)
            if (old != null) {
              old.focused = tabEntity.isFocused
              old.visible = tabEntity.isVisible
              old.previewTab = tabEntity.isInPreviewTab
            } else {
              // The shared entity gets its own eid; publisher and followers match it by
              // sharedTabUid.
              new(SharedTabEntity::class) {
                focused = tabEntity.isFocused
                visible = tabEntity.isVisible
                previewTab = tabEntity.isInPreviewTab
                sharedTabUid = tabEntity.sharedUID()!!
                this.user = user
              }
            }
          }
        }
      }
    }
  }
}

suspend fun sharedLayoutFocusTracker() {
  queryAsFlow { followedUser() }.collectLatest { user: UserEntity? ->
    if (user != null) {
      track { byEntityType(SharedTabEntity::class).firstOrNull { it.user == user && it.focused } }.collect { st ->
        val tab: SharedTabEntity = st.value ?: return@collect
        st.tryApply {
          // The record may have been deleted after the tracked read, for example by the publisher
          // once its followers are gone.
          if (tab.exists()) {
            val layoutEntity = byEntityType(TabEntity::class).firstOrNull { it.sharedUID() == tab.sharedTabUid }
            // If no local tab carries the same shared UID, nothing is shown.
            layoutEntity?.let { show(it, ShowOpts(window = lastFocusedWindow())) }
          }
        }
      }
    }
  }
}

fun ChangeScope.registerSharedLayoutWorkers() {
  // Follow-side tracking and publishing run as separate workers, so one user can both follow and
  // be followed.
  worker(::sharedLayoutFocusTracker)
  worker {
    publishSharedLayoutWithTheSameUID(WorkspaceTreeTabEntity::class)
  }
}

/**
 * This returns all shared layouts that point at this document, possibly an empty set.
 */
val DocumentEntity.sharedEditorLayouts: Set<EditorSharedLayoutEntity>
  get() = lookup(EditorSharedLayoutEntity::document, this)

val EditorEntity.sharedLayout: EditorSharedLayoutEntity?
  get() = lookupOne(EditorSharedLayoutEntity::editorEntity, this)
