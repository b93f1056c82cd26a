/*
 * Settings screen for the buffered log that shows its size and offers share, export and clear
 * actions. The export launcher is registered in onAttach, before the fragment is created, as
 * activity-result registration requires. The launcher's boolean result decides whether to offer
 * clearing the log. Click listeners are wired in onViewCreated, after onCreatePreferences has
 * inflated R.xml.logging. onResume and every clear refresh the size summary.
 */
package app.logging

import android.content.Context
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import app.tracking.BufferedLogTree
import com.telmerio.vls.vilnius.R
import navigation.ActivityStarter
import navigation.ActivityStarter.ExportLogsContract
import navigation.ActivityStarter.ExportLogsContract.ExportLogsInput
import javax.inject.Inject
import ui.dialog.ConfirmDialog
import ui.dialog.ConfirmDialog.DialogAction

class LoggingSettingsFragment : BasePreferenceFragment() {

    /**
     * Log buffer shared by the size summary and all three actions.
     */
    @Inject internal lateinit var fileTree: BufferedLogTree

    /**
     * Set in onAttach; using it earlier would throw on the uninitialized lateinit.
     */
    private lateinit var mExportLogs: ActivityResultLauncher<ExportLogsInput>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mExportLogs = registerForActivityResult(ExportLogsContract()) {
            showClearLogsDialog(it)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.logging, rootKey)
    }

    override fun onResume() {
        super.onResume()
        refreshSummary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        findPreference<PreferenceGroup>(PREF_LOGGING_KEY)?.apply {
            // Evaluated each time the summary is requested, so it always shows the buffer's
            // current size in units such as KB or MB.
            summaryProvider = Preference.SummaryProvider<Preference> {
                Formatter.formatFileSize(context, fileTree.size())
            }

            findPreference<Preference>(PREF_LOGGING_VIEW_KEY)
                ?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                shareLogs(context)
                // Returning true marks the click as handled.
                true
            }

            findPreference<Preference>(PREF_LOGGING_EXPORT_KEY)
                ?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                exportLogs()
                true
            }

            findPreference<Preference>(PREF_LOGGING_CLEAR_KEY)
                ?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                clearLogs()
                true
            }
        }
    }

    private fun shareLogs(context: Context) {
        // Writes the whole buffer to a single file and opens it as plain text.
        val file = fileTree.writeToFile()
        ActivityStarter.openDocument(context, file, "text/plain")
    }

    private fun exportLogs() {
        // Splits the buffer across several files and passes them all to the export contract.
        val logsFiles = fileTree.splitToFiles()

        mExportLogs.launch(ExportLogsInput(logsFiles, "text/plain"))
    }

    private fun clearLogs() {
        // Clears first, so the refreshed summary shows the emptied size.
        fileTree.clear()
        refreshSummary()
    }

    private fun showClearLogsDialog(show: Boolean) {
        // Only a true export result prompts the user; false does nothing.
        if (show) {
            val context = requireContext()
            ConfirmDialog.Builder(context)
                .setTitle("Clear logs")
                .setMessage("Do you want to clear Logs ?")
                .setOkButton(R.string.ok)
                .setCancelButton(R.string.cancel)
                .setResultListener { action, _ ->
                    if (action == DialogAction.OK) {
                        // Only OK clears the logs; cancelling keeps them.
                        clearLogs()
                    }
                }
                .show()
        }
    }

    // Forces the preferences to refresh, e.g. the log size summary.
    private fun refreshSummary() {
        // The false call comes last so dependent preferences end up enabled.
        preferenceScreen.notifyDependencyChange(true)
        preferenceScreen.notifyDependencyChange(false)
    }

    companion object {
        /**
         * Keys must match R.xml.logging; a missing key makes findPreference return null, and the
         * safe call then silently skips that listener.
         */
        private const val PREF_LOGGING_KEY = "PREF_LOGGING_KEY"
        private const val PREF_LOGGING_VIEW_KEY = "PREF_LOGGING_VIEW_KEY"
        private const val PREF_LOGGING_EXPORT_KEY = "PREF_LOGGING_EXPORT_KEY"
        private const val PREF_LOGGING_CLEAR_KEY = "PREF_LOGGING_CLEAR_KEY"
    }
}
