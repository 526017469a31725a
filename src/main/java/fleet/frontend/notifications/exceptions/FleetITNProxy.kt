/*
 * Sends an error report to a configured server and returns the thread id the server assigns.
 * sendError is the entry point: postNewThread has createRequest build a URL-encoded form, filling
 * it from template's app and JVM fields and the ErrorBean. post then gzips the form and sends it
 * as a POST, and postNewThread turns the reply into an id or an exception. sendError logs every
 * failure instead of passing it on.
 */
package fleet.frontend.notifications.exceptions

import fleet.common.isInternalMode
import fleet.frontend.help.VersionsInfo
import fleet.preferences.FleetPaths
import fleet.preferences.fleetBuildDate
import fleet.util.ThrowableHolder
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.zip.GZIPOutputStream

object FleetITNProxy {

   /**
    * Most app version fields are fixed constants; only the OS, JVM, internal flag, build date and
    * build number come from the running process.
    */
   private suspend fun template(): Map<String, String> {
      val fleetVersionOrRevision = VersionsInfo().fleetVersionOrRevision("#", "")
      return mutableMapOf<String, String>().apply {
         put("protocol.version", "1.1")

         put("os.name", System.getProperty("os.name"))
         put("java.version", System.getProperty("java.version"))
         put("java.vm.vendor", System.getProperty("java.vm.vendor", "Unknown"))

         put("app.name", "Fleet")
         put("app.name.full", "JetBrains Fleet")
         put("app.name.version", "")
         put("app.eap", "true")
         put("app.internal", isInternalMode().toString())
         put("app.build", "0")
         put("app.version.major", "0")
         put("app.version.minor", "0")
         // Holds the current time in milliseconds when running from sources, and fleetBuildDate
         // otherwise.
         put("app.build.date", getBuildDateString().toString())
         put("app.build.date.release", "Unknown")
         put("app.product.code", "FL")
         // Keeps at most the first 20 characters, so a 25-character revision is sent cut to 20.
         put("app.build.number", fleetVersionOrRevision.take(20))
      }
   }

   private val logger: KLogger = KLoggers.logger(FleetITNProxy::class)
    /**
     * A null logMessage becomes an empty string and a null userComment stays null; append leaves
     * both out of the form.
     */
    data class ErrorBean(val logMessage: String?, val throwable: ThrowableHolder, val userComment: String?)

   private const val DEFAULT_USER: String = "idea_anonymous"
   private const val DEFAULT_PASS: String = "guest"
   // The system properties point the upload at another server, such as a local one.
   private val NEW_THREAD_POST_URL: String = System.getProperty("fleet.errorReport.postUrl", "https://ea-report.example/trackerRpc/idea/createScr")
   private val NEW_THREAD_VIEW_URL: String = System.getProperty("fleet.errorReport.viewUrl", "https://ea.example/browser/ea_reports/")

   /**
    * Running from sources gives the current epoch millis as text, such as "1700000000000"; a built
    * copy gives fleetBuildDate.
    */
   private fun getBuildDateString() = if (FleetPaths.isRunningFromSources()) Date(System.currentTimeMillis()).time.toString() else fleetBuildDate

   /**
    * Adds no separator, so thread id 42 yields the view prefix followed directly by "42".
    */
   fun getBrowseUrl(threadId: Int): String {
      return NEW_THREAD_VIEW_URL + threadId
   }

   /**
    * onSuccess runs only after the server returns a numeric id. Any Exception is caught here, so
    * callers never see a failure.
    */
   suspend fun sendError(error: FleetITNProxy.ErrorBean, onSuccess: ((Int) -> Unit)? = null) {
      try {
          // The report is always posted; the thread id goes to the callback when there is one
          val threadId = postNewThread(DEFAULT_USER, DEFAULT_PASS, error)
          onSuccess?.invoke(threadId)
      } catch (e: Exception) {
         if (logger.isErrorEnabled) logger.error(e, "Problem posting exception")
      }
   }

   @Throws(Exception::class)
   private suspend fun postNewThread(login: String, password: String, error: FleetITNProxy.ErrorBean): Int {
      val url = URL(NEW_THREAD_POST_URL)
      var connection: HttpURLConnection;
      try {
         connection = post(url, createRequest(login, password, error))
      } catch (e: IOException) {
         throw RuntimeException("Was not able to send report", e)
      }

      val code = connection.responseCode
      if (code == HttpURLConnection.HTTP_OK) {
         val response = connection.inputStream.reader(StandardCharsets.UTF_8).use {
            it.readText()
         }
         if (response == "unauthorized") {
            throw RuntimeException("Not authorized: $login")
         }
         else if (response.startsWith("update ")) {
            // The prefix "update " is 7 characters, so a reply of "update 2.0" gives the
            // description "2.0".
            val description = response.substring(7)
            throw RuntimeException("Update available: $description")
         }
         else if (response.startsWith("message ")) {
            // The prefix "message " is 8 characters long.
            val message = response.substring(8)
            throw RuntimeException("Message from server: $message")
         }
         else {
            try {
               // Surrounding whitespace is trimmed first, so a reply of "42\n" parses to 42.
               return response.trim().toInt()
            }
            catch (ex: NumberFormatException) {
               throw RuntimeException("Wrong data", ex)
            }
         }
      }
      // Reached for every status other than 200, such as 500 or a redirect.
      throw RuntimeException("Non-ok HTTP code: $code")
   }

   private suspend fun appendAppInfo(builder: StringBuilder) {
      for ((key, value) in template()) {
         append(builder, key, value)
      }
   }

   private suspend fun createRequest(
      login: String,
      password: String,
      error: FleetITNProxy.ErrorBean
   ): StringBuilder {
      // 8192 is only the initial capacity; the builder grows for longer stack traces.
      val builder = StringBuilder(8192)
      appendAppInfo(builder)
      append(builder, "user.login", login)
      append(builder, "user.password", password)
      append(builder, "error.message", error.logMessage ?: "")
      append(builder, "error.stacktrace", error.throwable.messageString + '\n' + error.throwable.getStacktraceString(2))
      append(builder, "error.description", error.userComment)
      return builder
   }

   /**
    * Null or empty values add nothing, not even the key. Only the value is URL-encoded, so key "a"
    * with "x y" appends "a=x+y". An '&' is placed before each pair except the first.
    */
   private fun append(builder: StringBuilder, key: String, value: String?) {
      if (!value.isNullOrEmpty()) {
         val encoded: String
         try {
            encoded = URLEncoder.encode(value, StandardCharsets.UTF_8.name())
         }
         catch (e: UnsupportedEncodingException) {
            throw IllegalStateException(e)
         }
         if (builder.isNotEmpty()) {
            builder.append('&')
         }
         builder.append(key).append('=').append(encoded)
      }
   }

   @Throws(IOException::class)
   private suspend fun post(url: URL, formData: CharSequence): HttpURLConnection  = withContext(Dispatchers.IO) {
      val connection = url.openConnection() as HttpURLConnection

      // The form data is sent gzip-compressed
      val compressed = ByteArrayOutputStream(formData.length)
      // Closing the writer through use finishes the gzip stream. The size and bytes are read only
      // after that, so the gzip trailer is included.
      OutputStreamWriter(GZIPOutputStream(compressed), StandardCharsets.UTF_8).use { writer ->
         for (i in formData.indices) {
            val aFormData = formData[i]
            writer.write(aFormData.code)
         }
      }

      connection.requestMethod = "POST"
      connection.doInput = true
      connection.doOutput = true
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + StandardCharsets.UTF_8.name())
      // The length is the compressed byte count, not formData.length.
      connection.setRequestProperty("Content-Length", Integer.toString(compressed.size()))
      connection.setRequestProperty("Content-Encoding", "gzip")
      connection.outputStream.use {
         it.write(compressed.toByteArray())
      }

      // The connection is returned with the response unread; postNewThread reads the code and
      // body.
      connection
   }

}
