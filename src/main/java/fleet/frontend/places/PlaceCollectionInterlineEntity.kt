/*
 * Shows a place collection as an editor interline and mirrors it to users who follow the current
 * user. addPlaceCollectionAtOffset creates the interline and keeps the collection registered as
 * modal on the editor layout until the interline is disposed. While the current user has
 * followers, the publishing worker writes a shared entity with a range marker for each local
 * place-collection interline. It deletes that entity when the interline goes away. For the
 * followed user, the creating worker waits for a local editor on the shared document and adds a
 * matching interline at the marker's start offset.
 */
package fleet.frontend.places

import andel.lines.Interline
import andel.lines.LineBasedHeight
import andel.text.TextRange

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.RetractableEntity
import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.impl.lookupImpl
import com.jetbrains.rhizomedb.singletonOrNull

import fleet.common.document.EditorEntity
import fleet.common.document.createSharedRangeMarker
import fleet.common.document.textRange
import fleet.common.places.PlaceCollectionEntity
import fleet.frontend.editor.EditorModalityPlace
import fleet.frontend.editor.components.EditorInterlineEntity
import fleet.frontend.editor.components.newEditorInterline
import fleet.frontend.editor.layout
import fleet.frontend.following.followedUser
import fleet.frontend.following.hasFollowers
import fleet.frontend.frontendDbStorageKey
import fleet.frontend.user.currentUser
import fleet.kernel.ChangeScope
import fleet.kernel.cascadeDelete
import fleet.kernel.change
import fleet.kernel.launchOnEachEntity
import fleet.kernel.onDispose
import fleet.kernel.queryAsFlow
import fleet.kernel.withEntities
import fleet.kernel.worker

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

public interface PlaceCollectionInterlineEntity : EditorInterlineEntity {
  /**
   * The interline entity is removed together with its place collection.
   */
  @CascadeDeleteBy
  public var placeCollection: PlaceCollectionEntity

  override fun onRetract(): RetractableEntity.Callback {
    return super.onRetract()
  }
}

fun ChangeScope.addPlaceCollectionAtOffset(editor: EditorEntity, placeCollection: PlaceCollectionEntity, offset: Long): PlaceCollectionInterlineEntity {
    // One height entity is reused: the first call stores a height built from ratio 10f, and later
    // calls read that stored value back and wrap it in LineBasedHeight again.
    val placeCollectionInterlineHeight = singletonOrNull(PlaceCollectionInterlineHeightEntity::class) ?: new_(PlaceCollectionInterlineHeightEntity::class) {
        storageKey = frontendDbStorageKey
        lineBasedHeight = LineBasedHeight.fromRatio(10f)
    }
    val interline = newEditorInterline(
        PlaceCollectionInterlineEntity::class,
        editor, offset, true, Interline.Binding.BelowLine, true,
        LineBasedHeight(placeCollectionInterlineHeight.lineBasedHeight), false) {
        this.placeCollection = placeCollection
    }
    val editorLayout = editor.layout
    // Registration happens only when the editor has a layout; with a null layout nothing is
    // registered, and the dispose hook below skips unregistration.
    editorLayout?.run { registerModalEntity(placeCollection, EditorModalityPlace.Interline) }
    onDispose(interline, kernel) {
        kernel.changeAsync {
            // The layout captured at creation is checked again here because it may no longer exist
            // when the interline is disposed.
            if (editorLayout != null && editorLayout.exists()) {
                editorLayout.run { unregisterModalEntity(placeCollection, EditorModalityPlace.Interline) }
            }
        }
    }
    return interline
}

/**
 * The two workers split the sharing: one consumes entities published by the followed user, and the
 * other publishes this user's own interlines.
 */
fun ChangeScope.startFollowMeWorkers() {
    worker(::createSharedPlacesCollectionInterlineEntityWorker)
    worker(::publishSharedPlacesCollectionInterlineEntityWorker)
}

suspend fun createSharedPlacesCollectionInterlineEntityWorker() {
    val currentUser = currentUser()
    // When the followed user changes or becomes null, collectLatest cancels the per-entity work
    // started for the previous value.
    queryAsFlow { followedUser() }.collectLatest { followedUser ->
        if (followedUser != null) {
            launchOnEachEntity<SharedPlacesCollectionInterlineEntity> { sharedInterlineEntity ->
                if (sharedInterlineEntity.user == followedUser) {
                    // wait until the current user has an editor open on the shared document
                    val editor = queryAsFlow {
                        // Editors are found through their document attribute and narrowed to the
                        // one owned by the current user; first() stops at the first such editor
                        // that appears.
                        lookupImpl(DbContext.threadBound.impl, EditorEntity::document,
                                   sharedInterlineEntity.sharedRangeMarker.document, EditorEntity::class)
                            .toCollection(HashSet())
                            .firstOrNull { it.user == currentUser }
                    }.filterNotNull().first()
                    withEntities(editor) {
                        change {
                            // The interline is placed at the start of the marker's current text
                            // range, so it follows edits that moved the shared range.
                            val interline = addPlaceCollectionAtOffset(editor, sharedInterlineEntity.placeCollection, sharedInterlineEntity.sharedRangeMarker.textRange.start)
                            // Links the shared entity and the new local interline for cascading
                            // deletion.
                            cascadeDelete(sharedInterlineEntity, interline)
                        }
                    }
                }
            }
        }
    }
}

suspend fun publishSharedPlacesCollectionInterlineEntityWorker() {
    val currentUser = currentUser()
    // When hasFollowers turns false, collectLatest cancels the publishing launched for the earlier
    // true value before the cleanup branch runs.
    queryAsFlow { hasFollowers() }.collectLatest { hasFollowers ->
        if (hasFollowers) {
            launchOnEachEntity<PlaceCollectionInterlineEntity> { interlineEntity ->
                change {
                    // Nothing is shared if the editor has no layout or its markup no longer holds
                    // this interline id.
                    val interval = interlineEntity.editor.layout?.editorMarkup?.interlines?.findById(interlineEntity.interlineId) ?: return@change
                    val result = shared {
                        // The marker spans the interline's interval from from to to in the
                        // editor's document, and followers read its start.
                        val sharedRangeMarker = createSharedRangeMarker(interlineEntity.editor.document, TextRange(interval.from, interval.to))
                        new_(SharedPlacesCollectionInterlineEntity::class) {
                            placeCollection = interlineEntity.placeCollection
                            this.sharedRangeMarker = sharedRangeMarker
                            // Tagging the entity with the current user lets followers match it
                            // against their followed user and lets the cleanup branch find it.
                            user = currentUser
                        }
                    }
                    // Disposing the local interline also deletes its shared copy, in a separate
                    // asynchronous change.
                    onDispose(interlineEntity, kernel) {
                        kernel.changeAsync {
                            shared {
                                delete(result)
                            }
                        }
                    }
                }
            }
        } else {
            // nobody follows anymore: drop everything this user has shared
            change {
                shared {
                    // Every shared entity whose user is the current user is collected into a set
                    // before any of them is deleted.
                    lookupImpl(DbContext.threadBound.impl, SharedPlacesCollectionInterlineEntity::user,
                               currentUser, SharedPlacesCollectionInterlineEntity::class)
                        .toCollection(HashSet())
                        .forEach {
                            delete(it)
                        }
                }
            }
        }
    }
}
