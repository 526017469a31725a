/*
 * Lets an editor track coroutines that run on its behalf by storing each one as a
 * CancellableEditorSagaEntity that links its Job to the editor and document.
 * withEditorCancellation runs a body inside such a registered coroutine.
 * registerAsEditorCancellableSaga creates the entity and deletes it once the job completes. The
 * EditorEntity extensions look up an editor's sagas to report whether it is busy or to cancel
 * them. When cancelOnEdit is set, the entity's document component cancels the job and deletes the
 * entity on commit.
 */
package fleet.frontend.editor

import andel.editor.DocumentComponent

import fleet.kernel.ChangeScope

import kotlinx.coroutines.Job
import com.jetbrains.rhizomedb.DbContext
import com.jetbrains.rhizomedb.impl.lookupImpl
import fleet.common.document.EditorEntity
import fleet.kernel.change
import fleet.kernel.kernel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

public interface CancellableEditorSagaEntity : EditorComponentEntity<DocumentComponent> {
  public var job: Job

  public var cancelOnEdit: Boolean

  public override fun asComponent(changeScope: ChangeScope): DocumentComponent = object :
      DocumentComponent {
    public override fun onCommit() {
      // Only sagas with cancelOnEdit set react to a commit, and both the cancel and the delete run
      // inside the given change scope.
      if (cancelOnEdit) {
        changeScope.run {
          job.cancel()
          delete(this@CancellableEditorSagaEntity)
        }
      }
    }
  }
}

// Runs body in a child coroutine that is registered as a saga of the editor, so it can be cancelled through it.
suspend fun <T> withEditorCancellation(editor: EditorEntity, cancelOnEdit: Boolean = true, body: suspend CoroutineScope.() -> T): T {
  return coroutineScope {
    // UNDISPATCHED runs the child immediately in the caller's thread, up to its first suspension,
    // instead of scheduling it on a dispatcher.
    async(start = CoroutineStart.UNDISPATCHED) {
      registerAsEditorCancellableSaga(editor, cancelOnEdit)
      body()
    }.await()
  }
}

suspend fun registerAsEditorCancellableSaga(editor: EditorEntity, cancelOnEdit: Boolean = true): CancellableEditorSagaEntity {
  // Throws if the calling context has no Job; the calling coroutine's own Job becomes the saga's
  // job.
  val job = coroutineContext[Job]!!
  val saga = change {
    new(CancellableEditorSagaEntity::class) {
      this.job = job
      this.cancelOnEdit = cancelOnEdit
      this.editor = editor
      this.document = editor.document
    }
  }

  val kernel = kernel()
  // The saga entity lives only as long as the job that registered it.
  job.invokeOnCompletion {
    // The completion handler cannot suspend, so the delete is queued through changeAsync on the
    // kernel captured beforehand.
    kernel.changeAsync {
      delete(saga)
    }
  }
  return saga
}

/**
 * True when at least one saga entity references this editor, as read from the thread-bound
 * database.
 */
val EditorEntity.isBusy: Boolean
  get() = lookupImpl(DbContext.threadBound.impl, CancellableEditorSagaEntity::editor, this, CancellableEditorSagaEntity::class)
    .toCollection(HashSet())
    .isNotEmpty()

/**
 * Only cancels the jobs. Entities created by registerAsEditorCancellableSaga are then removed by
 * its completion handler.
 */
fun EditorEntity.cancelSagas() {
  lookupImpl(DbContext.threadBound.impl, CancellableEditorSagaEntity::editor, this, CancellableEditorSagaEntity::class)
    .toCollection(HashSet())
    .forEach { saga ->
      saga.job.cancel()
    }
}
