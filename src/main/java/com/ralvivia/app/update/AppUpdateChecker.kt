/*
 * Asks a remote endpoint whether a newer build exists, then downloads the APK with the system
 * DownloadManager and opens the package installer on it. Progress reaches callers along two paths
 * that write the same state flow. A polling coroutine reads the download's row every 500 ms and
 * emits Downloading or Failed. A completion broadcast receiver cancels that poll, checks the file
 * on disk and moves the state to Installing or Failed. The update check stands apart from the
 * download flow, and resetDownloadState returns the flow to Idle.
 */
package com.ralvivia.app.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.ralvivia.app.core.network.SattvApi
import com.ralvivia.app.core.network.model.UpdateCheckResponse
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Checks the remote update endpoint and, when an update is available,
 * downloads the APK via [DownloadManager] (which shows its own system
 * notification) and hands it to the package installer.
 */
@Singleton
class AppUpdateChecker @Inject constructor(
    private val api: SattvApi,
) {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope. The Main dispatcher puts the
     * poll loop's state writes on the main thread; delay suspends rather than blocks. The scope
     * lives as long as this singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Only state shared by the poll loop, the receiver, installApk and resetDownloadState; it
     * starts Idle.
     */
    private val _downloadState = MutableStateFlow<UpdateDownloadState>(UpdateDownloadState.Idle)
    val downloadState: StateFlow<UpdateDownloadState> = _downloadState.asStateFlow()

    /**
     * Current poll loop. A new download, the completion receiver and resetDownloadState each
     * cancel it.
     */
    private var pollJob: Job? = null
    /**
     * Keeps the context the receiver was registered on, so a later download can unregister it from
     * that same context.
     */
    private var completeReceiver: Pair<Context, BroadcastReceiver>? = null

    /**
     * Guard for duplicate downloads: Idle and Failed allow a new download, while Downloading and
     * Installing block it.
     */
    val isDownloading: Boolean
        get() = _downloadState.value is UpdateDownloadState.Downloading ||
                _downloadState.value is UpdateDownloadState.Installing

    /**
     * Yields the response only when status is "success" and updateAvailable is true. It yields
     * null when there is no update, the status is an error, or the request or parsing throws. The
     * IO dispatcher keeps the blocking call off the caller's thread.
     */
    suspend fun checkForUpdate(currentVersionCode: Int): UpdateCheckResponse? {
        val response = try {
            withContext(Dispatchers.IO) {
                api.checkUpdate(currentVersionCode)
            }
        } catch (e: Exception) {
            Timber.w(e, "Update check failed")
            // Returns from the whole function, not just from the try expression.
            return null
        }
        // Any exception while reading the response fields is logged and turned into null, the same
        // as a failed request.
        return try {
            if (response.status == "success" && response.updateAvailable) {
                Timber.i("Update available: ${response.versionName} (code ${response.versionCode})")
                response
            } else {
                Timber.d("App is up to date (code $currentVersionCode)")
                null
            }
        } catch (e: Exception) {
            Timber.w(e, "Update check failed")
            null
        }
    }

    /**
     * Enqueues [downloadUrl] with DownloadManager and tracks progress.
     *
     * - A second call while a download is already in progress is ignored.
     * - All `.apk` files from previous update attempts are deleted before
     *   starting the new download.
     * - A coroutine on the main-thread scope queries DownloadManager every
     *   500 ms and emits [UpdateDownloadState.Downloading]. The poll loop stops
     *   when the download reaches STATUS_SUCCESSFUL or STATUS_FAILED.
     */
    fun downloadAndInstall(context: Context, downloadUrl: String, versionName: String) {
        if (isDownloading) {
            Timber.i("Update download already in progress — ignoring duplicate request")
            return
        }

        // Characters other than letters, digits, dot, underscore and hyphen become underscores,
        // e.g. "2.1 beta/3" gives "ralvivia_update_2.1_beta_3.apk".
        val apkName = "ralvivia_update_${versionName.replace(Regex("[^A-Za-z0-9._-]"), "_")}.apk"
        // This can be null when external storage is unavailable, and the cleanup below is then
        // skipped.
        val apkDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

        // Delete APKs from previous update cycles before starting a new download
        apkDir
            ?.listFiles()
            ?.filter { it.name.endsWith(".apk") }
            ?.forEach { it.delete() }

        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The destination directory and name match apkDir and apkName, which the receiver uses to
        // find the finished file.
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
            .setTitle("RalviVia $versionName")
            .setDescription("Baixando atualização...")
            .setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
            )
            .setDestinationInExternalFilesDir(
                context,
                Environment.DIRECTORY_DOWNLOADS,
                apkName,
            )
            .setMimeType("application/vnd.android.package-archive")

        // The returned id is both the poll query's filter and the value the receiver matches
        // broadcasts against.
        val downloadId = dm.enqueue(request)
        Timber.i("Update download started: $downloadUrl (id=$downloadId)")
        // Set at once, before the first poll, so isDownloading blocks duplicates immediately. A
        // total of -1 means unknown, and a null progress means indeterminate.
        _downloadState.value = UpdateDownloadState.Downloading(0L, -1L, null)

        // Stops any loop still polling an earlier download.
        pollJob?.cancel()
        pollJob = scope.launch {
            while (true) {
                val snap = queryProgress(dm, downloadId) ?: run {
                    // No row for this download any more, or the query failed
                    _downloadState.value = UpdateDownloadState.Failed("Download cancelado")
                    return@launch
                }
                // Any status not listed falls through, and the loop polls again.
                when (snap.status) {
                    DownloadManager.STATUS_RUNNING,
                    DownloadManager.STATUS_PENDING,
                    DownloadManager.STATUS_PAUSED -> {
                        // E.g. 3,000,000 of 12,000,000 bytes gives 0.25. A total of 0 or -1 gives
                        // null progress.
                        val progress = if (snap.total > 0L)
                            snap.downloaded.toFloat() / snap.total.toFloat()
                        else null
                        _downloadState.value =
                            UpdateDownloadState.Downloading(snap.downloaded, snap.total, progress)
                    }
                    // coerceAtLeast keeps the byte count from falling below what was read, e.g. a
                    // total of -1 with 5,000,000 bytes read reports 5,000,000.
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // The broadcast receiver will transition state to Installing
                        _downloadState.value =
                            UpdateDownloadState.Downloading(
                                snap.total.coerceAtLeast(snap.downloaded), snap.total, 1f,
                            )
                        return@launch
                    }
                    DownloadManager.STATUS_FAILED -> {
                        // The DownloadManager reason code is shown in the message.
                        _downloadState.value =
                            UpdateDownloadState.Failed("Falha no download (cod. ${snap.reason})")
                        return@launch
                    }
                }
                // The delay is a cancellation point, so pollJob.cancel() stops the loop here.
                delay(500)
            }
        }

        // Captures downloadId, apkDir and apkName from this call.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                // Completion broadcasts for other download ids are ignored.
                if (id != downloadId) return
                try {
                    // Unregistering first means this receiver handles one completion only. The
                    // exception is swallowed if a later call already unregistered it.
                    ctx.unregisterReceiver(this)
                } catch (e: Exception) {
                    // Already unregistered
                }
                // Cancelling the poll keeps it from overwriting the state set below.
                pollJob?.cancel()
                val apkFile = File(apkDir, apkName)
                // The file's existence is the only success check here, and a missing file becomes
                // Failed.
                if (apkFile.exists()) {
                    _downloadState.value = UpdateDownloadState.Installing
                    installApk(ctx, apkFile)
                } else {
                    _downloadState.value =
                        UpdateDownloadState.Failed("Arquivo do APK não encontrado após o download")
                }
            }
        }

        // The receiver of an earlier download that never completed goes before this one is registered.
        completeReceiver?.let { (ctx, old) -> runCatching { ctx.unregisterReceiver(old) } }
        completeReceiver = context to receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The completion broadcast comes from DownloadManager, a system service,
            // so the receiver is registered as exported.
            context.registerReceiver(
                receiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED,
            )
        } else {
            // The flags parameter exists only from API 33, so this lint check is suppressed on
            // older versions.
            @Suppress("UnspecifiedRegisterReceiverFlag")
            context.registerReceiver(
                receiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            )
        }
    }

    /**
     * Reads the download's single row. It returns null when the cursor is null or empty, or when
     * the query throws. A missing status column counts as STATUS_FAILED, which ends the poll loop.
     * Missing byte columns default to 0 downloaded, a total of -1 and reason 0.
     */
    private fun queryProgress(dm: DownloadManager, id: Long): ProgressSnapshot? {
        try {
            val cursor = dm.query(DownloadManager.Query().setFilterById(id))
            // use closes the cursor on the early returns too, and it accepts a null cursor.
            cursor.use {
                if (it == null || !it.moveToFirst()) return null
                val statusIdx = it.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val bytesIdx  = it.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val totalIdx  = it.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val reasonIdx = it.getColumnIndex(DownloadManager.COLUMN_REASON)
                return ProgressSnapshot(
                    status     = if (statusIdx >= 0) it.getInt(statusIdx)   else DownloadManager.STATUS_FAILED,
                    downloaded = if (bytesIdx  >= 0) it.getLong(bytesIdx)   else 0L,
                    total      = if (totalIdx  >= 0) it.getLong(totalIdx)   else -1L,
                    reason     = if (reasonIdx >= 0) it.getInt(reasonIdx)   else 0,
                )
            }
        } catch (e: Exception) {
            Timber.w(e, "queryProgress failed")
            return null
        }
    }

    /**
     * Only the poll and the state are reset. The DownloadManager download and the registered
     * receiver stay, so a later completion can still set Installing.
     */
    fun resetDownloadState() {
        pollJob?.cancel()
        _downloadState.value = UpdateDownloadState.Idle
    }

    /**
     * Any failure becomes Failed with the exception message, e.g. no FileProvider registered for
     * this authority, or no activity able to handle the intent.
     */
    private fun installApk(context: Context, file: File) {
        try {
            val fileUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file,
            )
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(fileUri, "application/vnd.android.package-archive")
                // NEW_TASK is required because the context here can come from a broadcast receiver
                // rather than an Activity. Read permission lets the installer open the content
                // URI.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e, "Failed to install APK")
            _downloadState.value = UpdateDownloadState.Failed(
                "Não foi possível abrir o instalador: ${e.message ?: "erro"}",
            )
        }
    }

    /**
     * One row of values. A total of -1 means the size is unknown.
     */
    private data class ProgressSnapshot(
        val status: Int,
        val downloaded: Long,
        val total: Long,
        val reason: Int,
    )
}
