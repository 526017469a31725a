/*
 * Builds keyring-style service names and drives an interactive login over a process's stdout and
 * stdin. startAuthFlow decodes each output chunk, lets AuthPrompt.findPrompts queue answers on a
 * shared channel, and forwards the returned text; a second coroutine writes each queued answer to
 * stdin with a newline.
 */
package fleet.frontend.auth

import fleet.api.ProcessCommand
import fleet.rpc.core.Blob
import fleet.util.channels.useAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

internal fun passphraseService(keyfile: String) = "Fleet SSH Passphrase for $keyfile"

internal fun passwordSshService(connectionString: String) = "Fleet SSH Password for $connectionString"

/**
 * Only the exact string "github.com" gets the GitHub name; subdomains fall to the generic form.
 */
internal fun passwordHttpsService(connectionString: String) = when (connectionString) {
  "github.com" -> "Fleet GitHub Integration for $connectionString"
  else -> "Fleet Password for $connectionString"
}

suspend fun startAuthFlow(
  helper: AuthHelper,
  control: SendChannel<ProcessCommand>,
  stdin: SendChannel<Blob>,
  stdout: ReceiveChannel<Blob>,
  stdoutRepeater: SendChannel<Blob>? = null,
) {
  val responseChannel = Channel<String>()
  // Returns only after both launched coroutines finish, so the writer's loop must end for this
  // function to return.
  coroutineScope {
    // Scans the process output for prompts and forwards the remaining text
    launch {
      useAll(responseChannel, stdoutRepeater) {
        stdout.consumeAsFlow().collect { blob ->
          val line = String(blob.bytes, Charsets.UTF_8)
          val stdoutLine = AuthPrompt.findPrompts(line, helper, responseChannel, control)
          // With no repeater, the scanned text is dropped.
          stdoutRepeater?.send(Blob(stdoutLine.toByteArray()))
        }
      }
    }
    // Writes each prompt response to the process input
    launch {
      responseChannel.consumeAsFlow().collect { responsePhrase ->
        stdin.send(Blob((responsePhrase + "\n").toByteArray()))
      }
    }
  }
}
