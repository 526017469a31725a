/*
 * Keeps the attribute ids of the dialog entity, and as its EntityFactory builds an implementation
 * object that reads those ids from this schema.
 */
package fleet.frontend.smartMode

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SmartModeActionUnavailableDialogGeneratedSchema(val focusCounterAttr : Long, val parentAttr : Long, val closeOnAttr : Long, val defaultActionAttr : Long, val modalAttr : Long, val messageAttr : Long, val suggestEnablingSmartModeAttr : Long) : EntityFactory {
  override fun create(eid: Long, initialized: kotlin.Boolean) : Entity {
    return SmartModeActionUnavailableDialogGeneratedImpl(eid, initialized, this)
  }
}
