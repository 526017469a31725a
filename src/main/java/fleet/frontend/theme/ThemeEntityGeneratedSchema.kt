/*
 * Holds the three theme attributes and builds entity instances, passing itself in so each instance
 * reads and writes through these attributes.
 */
package fleet.frontend.theme

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class ThemeEntityGeneratedSchema(val isEditableAttr: andel.database.Attr,val nameAttr: andel.database.Attr,val themeIdAttr: andel.database.Attr) : EntityFactory {
      override fun create(eid: andel.database.Eid, initialized: Boolean): Entity {
        return ThemeEntityGeneratedImpl(eid = eid,initialized = initialized,entitySchema = this)
      }
    }
