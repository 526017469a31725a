/*
 * Backs each PasswordDialog property with a database attribute: every getter passes the matching
 * attribute from entitySchema to RTget and casts the result, and every setter passes the new value
 * to RTset with that same attribute. The attribute handles come from the schema object built at
 * registration, so the class keeps no property values in fields of its own.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.frontend.layout.CloseOn
import fleet.frontend.layout.ConfirmDialogCommand
import fleet.frontend.layout.LayoutEntity

import java.util.EnumSet

import noria.model.ActionContext

/**
 * eid and initialized go straight to BaseEntity together with PasswordDialog::class, and
 * entitySchema supplies the attribute handles used by all nine properties.
 */
class PasswordDialogGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    val entitySchema: PasswordDialogGeneratedSchema
) : BaseEntity(eid, PasswordDialog::class, initialized), PasswordDialog {
  /**
   * Because this type is non-null, the cast throws if the stored value is null; closeOn and modal
   * behave the same way.
   */
  public override var credentialsCallback: AuthHelper.GitCredentialsCallback
    get() = (RTget(entitySchema.credentialsCallbackAttr) as AuthHelper.GitCredentialsCallback)
    set(`value`) {
      RTset(entitySchema.credentialsCallbackAttr, `value`)
    }

  public override var header: String?
    get() = (RTget(entitySchema.headerAttr) as String?)
    set(`value`) {
      RTset(entitySchema.headerAttr, `value`)
    }

  public override var login: String?
    get() = (RTget(entitySchema.loginAttr) as String?)
    set(`value`) {
      RTset(entitySchema.loginAttr, `value`)
    }

  public override var text: String?
    get() = (RTget(entitySchema.textAttr) as String?)
    set(`value`) {
      RTset(entitySchema.textAttr, `value`)
    }

  /**
   * Kotlin cannot check this function type's parameter and return types at run time, so the cast
   * verifies less than its declared type says.
   */
  public override var defaultAction: (suspend (ActionContext) -> ConfirmDialogCommand)?
    get() = (RTget(entitySchema.defaultActionAttr) as (suspend (ActionContext) -> ConfirmDialogCommand)?)
    set(`value`) {
      RTset(entitySchema.defaultActionAttr, `value`)
    }

  public override var closeOn: EnumSet<CloseOn>
    get() = (RTget(entitySchema.closeOnAttr) as EnumSet<CloseOn>)
    set(`value`) {
      RTset(entitySchema.closeOnAttr, `value`)
    }

  public override var modal: Boolean
    get() = (RTget(entitySchema.modalAttr) as Boolean)
    set(`value`) {
      RTset(entitySchema.modalAttr, `value`)
    }

  public override var parent: LayoutEntity?
    get() = (RTget(entitySchema.parentAttr) as LayoutEntity?)
    set(`value`) {
      RTset(entitySchema.parentAttr, `value`)
    }

  public override var focusCounter: Pair<Long, Long>?
    get() = (RTget(entitySchema.focusCounterAttr) as Pair<Long, Long>?)
    set(`value`) {
      RTset(entitySchema.focusCounterAttr, `value`)
    }
}
