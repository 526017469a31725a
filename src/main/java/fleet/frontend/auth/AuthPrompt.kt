/*
 * Recognizes SSH and Git-over-HTTPS authentication prompts in a line of process output and answers
 * them through the response channel, or stops the process through the control channel. findPrompts
 * tries each regex in a fixed order through matchRegex; the first one that matches runs its
 * handler, and the matched text is cut out of the returned line. If no regex matches, the line is
 * returned unchanged. Credentials come from AuthHelper, and the host-authenticity question is put
 * to the user in a modal dialog.
 */
package fleet.frontend.auth

import com.jetbrains.rhizomedb.lookupOne
import fleet.api.ProcessCommand
import fleet.frontend.layout.showModalDialog
import fleet.kernel.change
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.coroutines.channels.SendChannel
import noria.ui.core.ModalDialogAction
import noria.ui.core.ModalDialogActionType

object AuthPrompt {
  val passphrase = "\\r?Enter passphrase for(?: key)? (.*):\\s?".toRegex(RegexOption.IGNORE_CASE)
  val password = "\\r?(.*?)(?:'s)? password:\\s?".toRegex(RegexOption.IGNORE_CASE)
  val loginHttpService = "\\r?Username for 'https?://(.*)':\\s?".toRegex(RegexOption.IGNORE_CASE)
  val passwordHttpService = "\\r?Password for 'https?://(.*)@(.*)':\\s?".toRegex(RegexOption.IGNORE_CASE)
  val httpPassAuthError = "\\r?fatal: Authentication failed for 'https?://(.*?)/".toRegex(RegexOption.IGNORE_CASE)
  /**
   * [\s\S]* also matches newlines, so the whole multi-line host warning is captured when it
   * arrives as one chunk.
   */
  val hostAuthenticity = "\\r?(The authenticity of host[\\s\\S]*Are you sure you want to continue connecting) \\(yes/no/\\[fingerprint]\\)\\?\\s?".toRegex(RegexOption.IGNORE_CASE)
  val logger: KLogger by lazy { KLoggers.logger(AuthPrompt::class) }

  suspend fun findPrompts(
    line: String,
    helper: AuthHelper,
    responseChannel: SendChannel<String>,
    controlChannel: SendChannel<ProcessCommand>,
  ): String =
    matchRegex(passphrase, line) { matchedValues ->
      val s = matchedValues[1]
      // Strips surrounding quotes from the key path, so 'id_rsa' becomes id_rsa before it is used
      // as the keychain account.
      val keyfile = s.trim('\'', '"')
      val keychainEntry = KeychainEntry(passphraseService(keyfile), keyfile)
      helper.getPassword(keychainEntry, responseChannel, controlChannel) { window, passwordCallback ->
        showPasswordDialog(window, "Passphrase for ", null, keychainEntry.account, passwordCallback)
      }
    }
    ?: matchRegex(password, line) { matchedValues ->
      val connectionString = matchedValues[1]
      val keychainEntry = KeychainEntry(passwordSshService(connectionString), connectionString)
      helper.getPassword(keychainEntry, responseChannel, controlChannel) { window, passwordCallback ->
        showPasswordDialog(window, "Password for ${keychainEntry.account}", null, null, passwordCallback)
      }
    } ?: matchRegex(hostAuthenticity, line) { matchedValues ->
      val hostAuthenticityPrompt = matchedValues[1] + "?"
      helper.window?.let { window ->
        val result = showModalDialog(
          title = "Connecting To Remote Host",
          message = hostAuthenticityPrompt,
          window = window,
          actions = arrayOf(ModalDialogAction.Confirm("Ok"), ModalDialogAction.Cancel())
        )
        if (result.type == ModalDialogActionType.Confirm) {
          responseChannel.send("yes")
        }
        else {
          responseChannel.send("no")
        }
      } ?: controlChannel.send(ProcessCommand.Kill)

    } ?: matchRegex(loginHttpService, line) { matchedValues ->
      val hostname = matchedValues[1]
      helper.getFullAccount(hostname, responseChannel, controlChannel)
    }
    ?: matchRegex(passwordHttpService, line) { matchedValues ->
      val username = matchedValues[1]
      val hostname = matchedValues[2]
      helper.getPasswordForEnteredLogin(hostname, username, responseChannel, controlChannel)
    }
    ?: matchRegex(httpPassAuthError, line) { matchedValues ->
      val hostname = matchedValues[1]
      // Forget the stored user for the host whose authentication failed
      change {
        // Removes the stored user for that hostname if one exists; when none is found, nothing
        // changes.
        lookupOne(GitServiceUser::serviceHostname, hostname)?.let { delete(it) }
      }
    } ?: line

  private suspend fun matchRegex(regex: Regex, line: String, block: suspend (List<String>) -> Unit): String? {
    val match = regex.find(line)
    if (match != null) {
      // groupValues[0] is the whole match, so the handlers read their captures from index 1.
      block(match.groupValues)

      // Each handler returns Unit, but this non-null string ends the elvis chain in findPrompts;
      // "u@h's password: " becomes "".
      return line.replaceRange(match.range, "")
    }
    return null
  }
}
