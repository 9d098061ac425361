/*
 * Formats the current local date and time, in the system default zone, as year-month-day followed
 * by 24-hour time with milliseconds.
 */
package permissions;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public abstract class TimestampUtils {
    public static final String currentTimestamp() {
        String format = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}
