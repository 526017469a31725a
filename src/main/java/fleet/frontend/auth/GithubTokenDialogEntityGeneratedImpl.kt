/*
 * Implements GithubTokenDialogEntity as a BaseEntity whose properties hold no state of their own.
 * Every read and write goes through RTget and RTset, keyed by an attribute id taken from the
 * supplied GithubTokenDialogEntityGeneratedSchema. Getters cast the stored value to the declared
 * type. A null or mistyped value for a non-null property such as modal or closeOn therefore fails
 * at the cast.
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

class GithubTokenDialogEntityGeneratedImpl(
    eid: Long,
    initialized: Boolean,
    val entitySchema: GithubTokenDialogEntityGeneratedSchema,
) : BaseEntity(eid, GithubTokenDialogEntity::class, initialized), GithubTokenDialogEntity {
    /**
     * Generic arguments are erased at runtime, so only the Pair itself is checked here, not its
     * Long components.
     */
    @Suppress("UNCHECKED_CAST")
    override var focusCounter: Pair<Long, Long>?
        get() = RTget(this, entitySchema.focusCounterAttr) as Pair<Long, Long>?
        set(value) = RTset(this, entitySchema.focusCounterAttr, value)
    override var parent: LayoutEntity?
        get() = RTget(this, entitySchema.parentAttr) as LayoutEntity?
        set(value) = RTset(this, entitySchema.parentAttr, value)
    @Suppress("UNCHECKED_CAST")
    override var closeOn: EnumSet<CloseOn>
        get() = RTget(this, entitySchema.closeOnAttr) as EnumSet<CloseOn>
        set(value) = RTset(this, entitySchema.closeOnAttr, value)
    /**
     * The function type is erased, so the cast checks only the arity, not the suspend signature or
     * return type.
     */
    @Suppress("UNCHECKED_CAST")
    override var defaultAction: (suspend (ActionContext) -> ConfirmDialogCommand)?
        get() = RTget(this, entitySchema.defaultActionAttr) as (suspend (ActionContext) -> ConfirmDialogCommand)?
        set(value) = RTset(this, entitySchema.defaultActionAttr, value)
    override var modal: Boolean
        get() = RTget(this, entitySchema.modalAttr) as Boolean
        set(value) = RTset(this, entitySchema.modalAttr, value)
    override var credentialsCallback: AuthHelper.GitCredentialsCallback
        get() = RTget(this, entitySchema.credentialsCallbackAttr) as AuthHelper.GitCredentialsCallback
        set(value) = RTset(this, entitySchema.credentialsCallbackAttr, value)
    override var errorMessage: String?
        get() = RTget(this, entitySchema.errorMessageAttr) as String?
        set(value) = RTset(this, entitySchema.errorMessageAttr, value)
    override var validationInProgress: Boolean
        get() = RTget(this, entitySchema.validationInProgressAttr) as Boolean
        set(value) = RTset(this, entitySchema.validationInProgressAttr, value)
}
