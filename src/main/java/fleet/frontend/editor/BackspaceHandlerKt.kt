/*
 * Provides the backspace handlers registered under one extension point. It falls back to the
 * default handler alone when no database context is bound or nothing is registered.
 */
@file:JvmName("BackspaceHandlerKt")

package fleet.frontend.editor

import com.jetbrains.rhizomedb.DbContext

import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.collect

val BackspaceHandlerEP: KeyedExtensionPoint<NoKey, BackspaceHandler> = KeyedExtensionPoint("fleet.frontend.backspace-handler")

val backspaceHandlers: List<BackspaceHandler> get() =
  if(DbContext.isBound()) {
    collect(BackspaceHandlerEP)
      .ifEmpty {
        listOf(DefaultBackspaceHandler.instance)
      }
  }
  else {
    listOf(DefaultBackspaceHandler.instance)
  }
