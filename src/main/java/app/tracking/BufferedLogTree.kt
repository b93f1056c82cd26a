/*
 * Keeps every Timber log line in one in-memory buffer for the app's lifetime, as a single injected
 * instance. log appends formatted entries, and clear empties the buffer. splitToFiles and
 * writeToFile copy the buffer into temporary files, and size reports its length. log, clear and
 * splitToFiles synchronize on the instance.
 */
package app.tracking

import android.util.Log
import app.util.FormatUtils
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class BufferedLogTree @Inject constructor() : Timber.Tree() {

    /**
     * 256 is only the starting capacity, and the buffer grows as entries are added.
     */
    private val buffer: StringWriter = StringWriter(256)
    private val writer: PrintWriter = PrintWriter(buffer, false)

    /**
     * Each entry is the timestamp, the level prefix, the tag (empty when null), " : " and the
     * message, followed by a line break. An optional stack trace and a blank separator line come
     * after it. A priority missing from levelPrefixes prints as "null".
     */
    @Synchronized
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val time = System.currentTimeMillis()
        writer.print(FormatUtils.Formatter2.formatDateTime(Date(time), "yyyy-MM-dd HH:mm:ss"))
        writer.print(" ")
        writer.print(levelPrefixes[priority])
        writer.print(" ")
        writer.print(tag ?: "")
        writer.print(" : ")
        writer.print(message)
        writer.println()
        // The stack trace goes through the same writer, so it lands in the buffer right under its
        // entry.
        t?.printStackTrace(writer)
        writer.println()
    }

    @Synchronized
    fun clear() {
        // setLength(0) drops the text, and trimToSize then lets the backing array shrink instead
        // of keeping its old capacity.
        buffer.buffer.setLength(0)
        buffer.buffer.trimToSize()
    }

    // Writes the buffered log into temporary files of at most 1 MiB characters each
    @Synchronized
    fun splitToFiles(): List<File> = buffer.buffer.chunked(1024 * 1024)
        .mapIndexed { index, line ->
            File.createTempFile("log_", "_$index.txt").also {
                FileWriter(it).use { writer -> writer.write(line) }
            }
        }

    /**
     * Copies the whole buffer into a single temporary file, however large it is.
     */
    fun writeToFile(): File = File.createTempFile("log_", ".txt").also {
        FileWriter(it).use { writer -> writer.write(buffer.toString()) }
    }

    /**
     * Counts characters, not bytes.
     */
    fun size(): Long = buffer.buffer.length.toLong()

    companion object {
        private val levelPrefixes = mapOf(
            Log.VERBOSE to "V/",
            Log.DEBUG to "D/",
            Log.INFO to "I/",
            Log.WARN to "W/",
            Log.ERROR to "E/",
            Log.ASSERT to "WTF/"
        )
    }
}
