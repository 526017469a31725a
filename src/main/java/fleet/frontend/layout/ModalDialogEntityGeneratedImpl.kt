/*
 * Backs each ModalDialogEntity property with a database attribute instead of a field. Each getter
 * passes this entity and one attribute from entitySchema to RTget and casts the result. Each
 * setter hands the new value to RTset with the same attribute. Every read and write therefore
 * depends on the schema object given at construction.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

/**
 * eid and initialized go unchanged to BaseEntity, together with ModalDialogEntity::class;
 * entitySchema must hold every attribute the properties below use.
 */
class ModalDialogEntityGeneratedImpl(
  eid: Long,
  initialized: Boolean,
  val entitySchema: ModalDialogEntityGeneratedSchema,
) :
  BaseEntity(
    eid,
    ModalDialogEntity::class,
    initialized,
  ),
  ModalDialogEntity {
  /**
   * The type is nullable, so a null read stays null; the cast checks only that a non-null value is
   * a Pair, since the Long arguments are erased.
   */
  override var focusCounter: Pair<Long, Long>?
    get() =
      RTget(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.focusCounterAttr,
      )
        as Pair<Long, Long>?

    set(value) {
      RTset(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.focusCounterAttr,
        value,
      )
    }

  override var parent: fleet.frontend.layout.LayoutEntity?
    get() =
      RTget(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.parentAttr,
      )
        as fleet.frontend.layout.LayoutEntity?

    set(value) {
      RTset(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.parentAttr,
        value,
      )
    }

  /**
   * The cast is not nullable, so a null from RTget throws here rather than returning null; the
   * EnumSet element type is not checked at runtime.
   */
  override var closeOn: java.util.EnumSet<fleet.frontend.layout.CloseOn>
    get() =
      RTget(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.closeOnAttr,
      )
        as java.util.EnumSet<fleet.frontend.layout.CloseOn>

    set(value) {
      RTset(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.closeOnAttr,
        value,
      )
    }

  /**
   * Parameter and return types are erased, so the cast cannot verify them and a mismatch would
   * surface only when the stored action is called.
   */
  override var defaultAction:
    (suspend (noria.model.ActionContext) -> ConfirmDialogCommand)?
    get() =
      RTget(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.defaultActionAttr,
      )
        as (suspend (noria.model.ActionContext) -> ConfirmDialogCommand)?

    set(value) {
      RTset(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.defaultActionAttr,
        value,
      )
    }

  /**
   * A null read throws on the cast to Boolean instead of reading as false.
   */
  override var modal: Boolean
    get() =
      RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.modalAttr)
        as Boolean

    set(value) {
      RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.modalAttr, value)
    }

  override var actions: kotlin.Array<noria.ui.core.ModalDialogAction>
    get() =
      RTget(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.actionsAttr,
      )
        as kotlin.Array<noria.ui.core.ModalDialogAction>

    set(value) {
      RTset(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.actionsAttr,
        value,
      )
    }

  /**
   * The cast checks only that the value is a CompletableDeferred, not its result type.
   */
  override var deferred: kotlinx.coroutines.CompletableDeferred<noria.ui.core.ModalDialogResult>
    get() =
      RTget(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.deferredAttr,
      )
        as kotlinx.coroutines.CompletableDeferred<noria.ui.core.ModalDialogResult>

    set(value) {
      RTset(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.deferredAttr,
        value,
      )
    }

  override var doNotAsk: noria.ui.core.DoNotAsk?
    get() =
      RTget(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.doNotAskAttr,
      )
        as noria.ui.core.DoNotAsk?

    set(value) {
      RTset(
        this as com.jetbrains.rhizomedb.Entity,
        entitySchema.doNotAskAttr,
        value,
      )
    }

  /**
   * As with modal, a null read throws on the non-null String cast, here and for title.
   */
  override var message: kotlin.String
    get() =
      RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.messageAttr)
        as kotlin.String

    set(value) {
      RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.messageAttr, value)
    }

  override var title: kotlin.String
    get() =
      RTget(this as com.jetbrains.rhizomedb.Entity, entitySchema.titleAttr)
        as kotlin.String

    set(value) {
      RTset(this as com.jetbrains.rhizomedb.Entity, entitySchema.titleAttr, value)
    }
}
