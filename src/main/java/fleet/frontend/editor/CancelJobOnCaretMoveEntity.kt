/*
 * Ties a running job to a caret position. On each commit, the entity's document component cancels
 * the job and deletes the entity once the primary caret has left the offset held by the anchor.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent
import com.jetbrains.rhizomedb.CascadeDelete
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.exists
import fleet.common.document.LocalAnchor
import fleet.kernel.ChangeScope
import kotlinx.coroutines.Job

interface CancelJobOnCaretMoveEntity : EditorComponentEntity<DocumentComponent> {
  var cancellableJob: Job

  var sourceId: Any

  @CascadeDelete
  @CascadeDeleteBy
  var initialOffsetAnchor: LocalAnchor

  private val initialOffset: Long get() = initialOffsetAnchor.offset

  override fun asComponent(changeScope: ChangeScope): DocumentComponent {
    return object : DocumentComponent {
      // Cancels the job and removes this entity once the primary caret leaves the initial offset
      override fun onCommit() {
        val entity = this@CancelJobOnCaretMoveEntity
        with(changeScope) {
          // The existence checks come first so that an entity or anchor that has already been
          // deleted is skipped and never read again.
          if (entity.exists() &&
              entity.initialOffsetAnchor.exists() &&
              entity.initialOffset != entity.editor.multiCaret.primaryCaret.position.offset)
          {
            // The job is cancelled before the entity is deleted, while its cancellableJob
            // attribute can still be read.
            entity.cancellableJob.cancel()
            entity.delete()
          }
        }
      }
    }
  }
}
