/*
 * Gates log output behind an enabled flag that starts off, and forwards messages to a LogPrinter
 * only while the flag is on. The formatted variants call String.format with Locale.ENGLISH only
 * when enabled, so disabled calls skip the formatting work. getInstance lazily builds one shared
 * logger with the default printer, while the public constructor accepts another printer.
 */
package logging;

import java.util.Locale;

 public class AppLogger {

    /**
     * volatile lets a thread that sees a non-null instance also see it fully built, which the
     * double-checked lock in getInstance depends on.
     */
    private static volatile AppLogger instance = null;
    private final LogPrinter delegate;


    /**
     * Starts false, so nothing is printed until setEnabled(true) is called on this logger.
     */
    private boolean enabled = false;

    public AppLogger(final LogPrinter delegate) {
        // A null printer falls back to the default one, so the log methods never call through a
        // null delegate.
        this.delegate = delegate != null ? delegate : LogPrinter.createDefault();
    }

    public static AppLogger getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both passed the first check from each building a logger.
        if (instance == null) {
            synchronized (AppLogger.class) {
                if (instance == null) {
                    instance = new AppLogger();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    private AppLogger() {
        this(null);
    }

    public void logVerbose(final String message) {
        if (this.enabled) {
            delegate.verbose(message);
        }
    }

    public void logVerboseFormatted(final String format,
                                    final Object... args) {
        if (this.enabled) {
            // Locale.ENGLISH keeps number formatting the same on every device. A mismatch between
            // the format and its arguments throws only when logging is on, since the format is
            // built only then.
            delegate.verbose(String.format(Locale.ENGLISH, format, args));
        }
    }

    public void logInfo(final String message) {
        if (this.enabled) {
            delegate.info(message);
        }
    }

    public void logInfoFormatted(final String format,
                                 final Object... args) {
        if (this.enabled) {
            this.delegate.info(String.format(Locale.ENGLISH, format, args));
        }
    }

    public void logWarning(final String message) {
        if (this.enabled) {
            this.delegate.warning(message);
        }
    }


    public void logWarningFormatted(final String format,
                                    final Object... args) {
        if (this.enabled) {
            this.delegate.warning(String.format(Locale.ENGLISH, format, args));
        }
    }

    public void logError(String message) {
        if (this.enabled) {
            this.delegate.error(message);
        }
    }

    public void logErrorFormatted(String format,
                                  final Object... args) {
        if (this.enabled) {
            this.delegate.error(String.format(Locale.ENGLISH, format, args));
        }
    }
}
