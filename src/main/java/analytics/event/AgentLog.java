/*
 * Thin wrappers over android.util.Log that write only when AgentConfig.debug is true, so with
 * debug left false nothing is emitted through them. Each method passes the tag and message
 * straight to the matching Log level. The WithError variants put the exception's toString in front
 * of the bracketed message, and some follow it with the stack trace.
 */
package analytics.event;

import android.util.Log;

public class AgentLog {

    public static void info(final String cls, final String msg) {
        if (AgentConfig.debug) {
            Log.i(cls, msg);
        }
    }
    
    public static void error(final String cls, final String msg) {
        if (AgentConfig.debug) {
            Log.e(cls, msg);
        }
    }
    
    public static void debug(final String cls, final String msg) {
        if (AgentConfig.debug) {
            Log.d(cls, msg);
        }
    }
    
    public static void warn(final String cls, final String msg) {
        if (AgentConfig.debug) {
            Log.w(cls, msg);
        }
    }
    
    /**
     * Writes at error level: first the summary line, then one tab-indented error line per stack
     * frame.
     */
    public static void infoWithError(final String cls, final String msg, Exception e) {
        if (AgentConfig.debug) {
            Log.e(cls, e.toString() + ":  [" + msg + "]");
            StackTraceElement[] sts = e.getStackTrace();
            for (StackTraceElement st : sts) {
                Log.e(cls, "        at\t "+ st.toString());
            }
        }
    }
    
    /**
     * Writes only the exception summary, with no stack frames, unlike the info and warn variants.
     */
    public static void debugWithError(final String cls, final String msg, Exception e) {
        if (AgentConfig.debug) {
            Log.d(cls, e.toString() + ":  [" + msg + "]");
        }
    }
    
    public static void warnWithError(final String cls, final String msg, Exception e) {
        if (AgentConfig.debug) {
            Log.w(cls, e.toString() + ":  [" + msg + "]");
            StackTraceElement[] sts = e.getStackTrace();
            for (StackTraceElement st : sts) {
                Log.w(cls, "        at\t "+ st.toString());
            }
        }
    }   
}
