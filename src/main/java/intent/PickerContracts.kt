package intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

/**
 * Activity-result contracts of the app's pickers.
 */
object PickerContracts {

    /**
     * Lets the user take a photo (saved in the cache folder under the input's file name) or choose
     * a file of the input's content type. The result is the uri of the photo or file, or null when
     * nothing was picked.
     */
    class AttachmentPicker : ActivityResultContract<AttachmentPicker.AttachmentPickerInput, Uri?>() {

        class AttachmentPickerInput(val fileName: String, val contentType: String)

        private var photoUri: Uri? = null

        override fun createIntent(context: Context, input: AttachmentPickerInput): Intent {
            val photo = File(File(context.cacheDir, "attachments").apply { mkdirs() }, input.fileName)
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", photo)
            photoUri = uri
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val pick = Intent(Intent.ACTION_GET_CONTENT)
                .setType(input.contentType)
                .addCategory(Intent.CATEGORY_OPENABLE)
            return Intent.createChooser(pick, null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            if (resultCode != Activity.RESULT_OK) return null
            // The camera returns no data; its photo is in the file handed to it.
            return intent?.data ?: photoUri
        }
    }
}
