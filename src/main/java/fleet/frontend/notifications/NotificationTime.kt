/*
 * Turns a millisecond epoch timestamp into display captions in the system default time zone:
 * getDate picks Today, Yesterday or a short localized date, and getTime gives a 24-hour clock
 * time. Both convert using the zone offset in effect at that instant.
 */
package fleet.frontend.notifications

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

data class NotificationTime(val epochTime: Long) {

  fun getDate(): RenderedDate {
    val timeNow = LocalDateTime.now()
    val msgTime = localDateTime()
    // Compares calendar dates only, so a message at 23:50 the previous day yields Yesterday, while
    // one from two days back falls through to the localized short date.
    return when {
      msgTime.toLocalDate() == timeNow.toLocalDate() -> RenderedDate.Today
      msgTime.toLocalDate() == timeNow.toLocalDate().minusDays(1) -> RenderedDate.Yesterday
      else -> RenderedDate.JustDate(msgTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)))
    }
  }

  fun getTime(): RenderedTime {
    val msgInstant = Instant.ofEpochMilli(epochTime)
    val offset = ZoneId.systemDefault().rules.getOffset(msgInstant)
    val msgTime = LocalDateTime.ofInstant(msgInstant, offset)
    val msgTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val msgTimeFormatted = msgTime.format(msgTimeFormatter)
    return RenderedTime.JustTime(msgTimeFormatted)
  }

  private fun localDateTime(): LocalDateTime {
    val msgInstant = Instant.ofEpochMilli(epochTime)
    return LocalDateTime.ofInstant(msgInstant, ZoneId.systemDefault().rules.getOffset(msgInstant))
  }

  sealed class RenderedTime {
    abstract fun getCaption(): String

    class Ago(val count: Int, val name: String) : RenderedTime() {
      /**
       * Caption is the count followed by the first letter of name, e.g. count 5 and name "minutes"
       * give "5m".
       */
      override fun getCaption() = "$count${name[0]}"
    }

    class JustTime(val time: String) : RenderedTime() {
      override fun getCaption(): String = time
    }
  }

  sealed class RenderedDate {
    abstract fun getCaption(): String

    object Today : RenderedDate() {
      override fun getCaption() = "Today"
    }

    object Yesterday : RenderedDate() {
      override fun getCaption() = "Yesterday"
    }

    data class JustDate(val date: String) : RenderedDate() {
      override fun getCaption() = date
    }
  }
}
