package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import document.Document2
import java.io.File
import java.io.InputStream

/**
 * Starts activities from any context; an address opens in the app that handles it.
 */
object ActivityStarter {

    fun startActivity(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun openUri(context: Context, uri: Uri) = startActivity(context, Intent(Intent.ACTION_VIEW, uri))

    fun openUrl(context: Context, uri: Uri) = openUri(context, uri)

    fun startExternalUrl(context: Context, uri: Uri) = openUri(context, uri)

    /** Files are handed to other apps through the app's file provider (res/xml/file_paths.xml). */
    private fun contentUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    /** Opens the file in an app that shows this type. */
    fun openDocument(context: Context, file: File, mimeType: String) =
        startActivity(
            context,
            Intent(Intent.ACTION_VIEW).setDataAndType(contentUri(context, file), mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )

    /** Saves the stream in the cache folder under the file name, then opens it. */
    fun openDocument(context: Context, stream: InputStream, fileName: String, mimeType: String = "application/pdf") {
        val file = File(File(context.cacheDir, "documents").apply { mkdirs() }, fileName)
        file.outputStream().use { stream.use { input -> input.copyTo(it) } }
        openDocument(context, file, mimeType)
    }

    /** Opens a downloaded document (its bytes are saved to the cache folder first). */
    fun openDocument(context: Context, document: Document2) =
        openDocument(context, document.content.inputStream(), document.filename, document.mimeType)

    fun open(context: Context, document: Document2) = openDocument(context, document)

    /** Sends the files to an app the user picks; the result is true when that app reports success. */
    class ExportLogsContract : ActivityResultContract<ExportLogsContract.ExportLogsInput, Boolean>() {

        class ExportLogsInput(val files: List<File>, val mimeType: String)

        override fun createIntent(context: Context, input: ExportLogsInput): Intent {
            val send = Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType(input.mimeType)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(input.files.map { contentUri(context, it) }))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return Intent.createChooser(send, null)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
    }
}
