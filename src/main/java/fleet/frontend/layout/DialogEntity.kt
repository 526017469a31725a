/*
 * Describes a dialog as a layout entity whose default action suspends and decides whether it stays
 * open.
 */
package fleet.frontend.layout

import noria.model.ActionContext
import java.util.EnumSet

interface DialogEntity : LayoutEntity {
    var defaultAction: (suspend (ActionContext) -> ConfirmDialogCommand)?
    var closeOn: EnumSet<CloseOn>
    var modal: Boolean
}
