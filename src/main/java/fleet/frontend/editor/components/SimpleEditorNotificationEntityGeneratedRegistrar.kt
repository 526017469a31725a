/*
 * registerSchema declares SimpleEditorNotificationEntity and its supertypes to the builder. It
 * binds the interface's properties to attributes found through the supertype properties that
 * declare them, and declares a new transient attribute for messages. It then returns a schema
 * object holding all five attribute ids, and that object creates the entity instances. The
 * messages declaration must come before the final lookups, because the returned schema requires
 * every lookup to succeed.
 */
package fleet.frontend.editor.components

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.common.document.DocumentComponentEntity
import fleet.frontend.editor.EditorComponentEntity
import fleet.frontend.layout.ActionOwnerEntity

object SimpleEditorNotificationEntityGeneratedRegistrar : SchemaRegistrar {
  public override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Registers each of the six listed types as a superclass, ending with the entity's own
    // interface.
    RTsuperclass(subclass = DocumentComponentEntity::class)
    RTsuperclass(subclass = EditorComponentEntity::class)
    RTsuperclass(subclass = ActionOwnerEntity::class)
    RTsuperclass(subclass = EditorPopupEntity::class)
    RTsuperclass(subclass = EditorNotificationEntity::class)
    RTsuperclass(subclass = SimpleEditorNotificationEntity::class)
    // The messages lookup runs before its RTdeclareAttribute below. If it returns null, the ?.also
    // block is skipped and no link is made, so an absent attribute is not an error at this point.
    RTfindAttribute(property = SimpleEditorNotificationEntity::messages)?.also {
                RTaddPropertyToAttribute(
                  attr = it,
                  property = SimpleEditorNotificationEntity::messages,
                )
            }
    // anchor, point, editor and document are each found by the supertype property that declares
    // them and then bound to the same-named property of this interface, so both properties resolve
    // to one attribute id.
    RTfindAttribute(property = EditorPopupEntity::anchor)?.also {
                RTaddPropertyToAttribute(
                  attr = it,
                  property = SimpleEditorNotificationEntity::anchor,
                )
            }
    RTfindAttribute(property = EditorPopupEntity::point)?.also {
                RTaddPropertyToAttribute(
                  attr = it,
                  property = SimpleEditorNotificationEntity::point,
                )
            }
    RTfindAttribute(property = EditorComponentEntity<*>::editor)?.also {
                RTaddPropertyToAttribute(
                  attr = it,
                  property = SimpleEditorNotificationEntity::editor,
                )
            }
    RTfindAttribute(property = DocumentComponentEntity::document)?.also {
                RTaddPropertyToAttribute(
                  attr = it,
                  property = SimpleEditorNotificationEntity::document,
                )
            }
    
    // The messages attribute is declared single-valued, unindexed, non-unique and not an identity.
    // transient is true, and its name is the interface's full name plus /messages.
    RTdeclareAttribute(
      property = SimpleEditorNotificationEntity::messages,
      name = "fleet.frontend.editor.components.SimpleEditorNotificationEntity/messages",
      schema = RTSchemaConstructor(
                componentId = false,
                indexed = false,
                many = false,
                identity = false,
                unique = false,
                tupleAttrs = false,
                transient = true,
                cascadeDeleteMany = false,
            ),
    )
    // Every lookup uses !!, so registration throws NullPointerException if any of the five
    // attributes does not exist when this runs.
    return SimpleEditorNotificationEntityGeneratedSchema(
      documentAttr = RTfindAttribute(property = DocumentComponentEntity::document)!!,
      editorAttr = RTfindAttribute(property = EditorComponentEntity<*>::editor)!!,
      anchorAttr = RTfindAttribute(property = EditorPopupEntity::anchor)!!,
      pointAttr = RTfindAttribute(property = EditorPopupEntity::point)!!,
      messagesAttr = RTfindAttribute(property = SimpleEditorNotificationEntity::messages)!!,
    )
  }
  
}
