/*
 * Declares the typing handler extension point and lists its handlers, falling back to
 * DefaultTypingHandler alone when no DbContext is bound or the extension point yields nothing.
 */
@file:JvmName("TypingHandlerKt")

package fleet.frontend.editor

import com.jetbrains.rhizomedb.DbContext

import fleet.kernel.KeyedExtensionPoint
import fleet.kernel.NoKey
import fleet.kernel.collect

import kotlin.collections.listOf

val TypingHandlerEP = KeyedExtensionPoint<NoKey, TypingHandler>("fleet.frontend.typing-handler")

val typingHandlers: List<TypingHandler>
    get() = if (!DbContext.isBound()) listOf(DefaultTypingHandler) else {
        TypingHandlerEP.collect().takeIf { it.isNotEmpty() } ?: listOf(DefaultTypingHandler)
    }
