package fleet.frontend.editor.actions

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
import fleet.frontend.editor.components.EditorPopupEntity
import fleet.frontend.layout.ActionOwnerEntity

// This file is a generated schema registrar. Do not edit!

object EditorGoToActionPreviewEntityGeneratedRegistrar: SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(class_=DocumentComponentEntity::class, builder=this)
    RTsuperclass(class_=EditorComponentEntity::class, builder=this)
    RTsuperclass(class_=ActionOwnerEntity::class, builder=this)
    RTsuperclass(class_=EditorPopupEntity::class, builder=this)
    RTsuperclass(class_=EditorGoToActionPreviewEntity::class, builder=this)
    RTfindAttribute(this, EditorGoToActionPreviewEntity::currentChord)?.also{RTaddPropertyToAttribute(pit=it, prop=EditorGoToActionPreviewEntity::currentChord, builder=this)}
    RTfindAttribute(this, EditorGoToActionPreviewEntity::modifiers)?.also{RTaddPropertyToAttribute(pit=it, prop=EditorGoToActionPreviewEntity::modifiers, builder=this)}
    RTfindAttribute(this, EditorGoToActionPreviewEntity::actions)?.also{RTaddPropertyToAttribute(pit=it, prop=EditorGoToActionPreviewEntity::actions, builder=this)}
    RTfindAttribute(this, EditorPopupEntity::anchor)?.also{RTaddPropertyToAttribute(pit=it, prop=EditorGoToActionPreviewEntity::anchor, builder=this)}
    RTfindAttribute(this, EditorPopupEntity::point)?.also{RTaddPropertyToAttribute(pit=it, prop=EditorGoToActionPreviewEntity::point, builder=this)}
    RTfindAttribute(this, EditorComponentEntity<*>::editor)?.also{RTaddPropertyToAttribute(pit=it, prop=EditorGoToActionPreviewEntity::editor, builder=this)}
    RTfindAttribute(this, DocumentComponentEntity::document)?.also{RTaddPropertyToAttribute(pit=it, prop=EditorGoToActionPreviewEntity::document, builder=this)}
    RTdeclareAttribute(this, EditorGoToActionPreviewEntity::actions, "fleet.frontend.editor.actions.EditorGoToActionPreviewEntity/actions", RTSchemaConstructor(optional=false, enum=false, indexed=false, unique=false, cascadeDelete=false, nullable=false, many=true, fulltext=false))
    RTdeclareAttribute(this, EditorGoToActionPreviewEntity::currentChord, "fleet.frontend.editor.actions.EditorGoToActionPreviewEntity/currentChord", RTSchemaConstructor(optional=false, enum=false, indexed=false, unique=false, cascadeDelete=false, nullable=false, many=true, fulltext=false))
    RTdeclareAttribute(this, EditorGoToActionPreviewEntity::modifiers, "fleet.frontend.editor.actions.EditorGoToActionPreviewEntity/modifiers", RTSchemaConstructor(optional=false, enum=false, indexed=false, unique=false, cascadeDelete=false, nullable=false, many=true, fulltext=false))
    return EditorGoToActionPreviewEntityGeneratedSchema(
      editorAttr=(RTfindAttribute(this, EditorComponentEntity<*>::editor)),
      documentAttr=(RTfindAttribute(this, DocumentComponentEntity::document)),
      modifiersAttr=(RTfindAttribute(this, EditorGoToActionPreviewEntity::modifiers)),
      anchorAttr=(RTfindAttribute(this, EditorPopupEntity::anchor)),
      pointAttr=(RTfindAttribute(this, EditorPopupEntity::point)),
      currentChordAttr=(RTfindAttribute(this, EditorGoToActionPreviewEntity::currentChord)),
      actionsAttr=(RTfindAttribute(this, EditorGoToActionPreviewEntity::actions)))
  }
}
