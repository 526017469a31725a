/*
 * Holds twelve attribute ids, each a Long received from the registrar, and serves as the
 * EntityFactory for BinaryFileLayoutEntityBase. The create method builds each entity object with
 * its entity id, its initialized flag and this schema instance, so every entity can reach the same
 * ids.
 */
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class BinaryFileLayoutEntityBaseGeneratedSchema(
    focusCounterAttr: Long,
    parentAttr: Long,
    closingPolicyAttr: Long,
    displayNameAttr: Long,
    focusableContentAttr: Long,
    headerFocusedAttr: Long,
    iconAttr: Long,
    isDraggingAttr: Long,
    navigationInfoAttr: Long,
    bytesAttr: Long,
    fileEntityAttr: Long,
    isDirtyAttr: Long,
) : EntityFactory {
    /**
     * Read-only fields, each assigned exactly once in init from the constructor parameter with the
     * same name.
     */
    val focusCounterAttr: Long
    val parentAttr: Long
    val closingPolicyAttr: Long
    val displayNameAttr: Long
    val focusableContentAttr: Long
    val headerFocusedAttr: Long
    val iconAttr: Long
    val isDraggingAttr: Long
    val navigationInfoAttr: Long
    val bytesAttr: Long
    val fileEntityAttr: Long
    val isDirtyAttr: Long

    /**
     * The parameters have the same names as the fields and shadow them, so `this.` is required on
     * the left side.
     */
    init {
        this.focusCounterAttr = focusCounterAttr
        this.parentAttr = parentAttr
        this.closingPolicyAttr = closingPolicyAttr
        this.displayNameAttr = displayNameAttr
        this.focusableContentAttr = focusableContentAttr
        this.headerFocusedAttr = headerFocusedAttr
        this.iconAttr = iconAttr
        this.isDraggingAttr = isDraggingAttr
        this.navigationInfoAttr = navigationInfoAttr
        this.bytesAttr = bytesAttr
        this.fileEntityAttr = fileEntityAttr
        this.isDirtyAttr = isDirtyAttr
    }

    /**
     * Passing `this` shares one schema object, and so one set of attribute ids, among all entities
     * this factory creates.
     */
    override fun create(eid: Long, initialized: Boolean): Entity = BinaryFileLayoutEntityBaseGeneratedImpl(eid, initialized, this)
}
