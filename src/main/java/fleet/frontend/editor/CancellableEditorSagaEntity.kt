package fleet.frontend.editor

import andel.editor.DocumentComponent

import fleet.kernel.ChangeScope

import kotlinx.coroutines.Job

public interface CancellableEditorSagaEntity : EditorComponentEntity<DocumentComponent> {
  public var job: Job

  public var cancelOnEdit: Boolean

  public override fun asComponent(changeScope: ChangeScope): DocumentComponent = object :
      DocumentComponent {
    public override fun onCommit() {
      // On commit, when cancelOnEdit is set, the job is cancelled and this entity deleted in the
      // same change scope.
      if (cancelOnEdit) {
        changeScope.run {
          job.cancel()
          delete(this@CancellableEditorSagaEntity)
        }
      }
    }
  }
}
