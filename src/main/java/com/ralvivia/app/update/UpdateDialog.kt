/*
 * Shows an update prompt whose text, buttons and ability to close all follow the current download
 * state and a mandatory flag. UpdateDialog derives a busy flag from the Downloading and Installing
 * states. Together with forceUpdate, that flag blocks dismissal, disables the confirm button and
 * removes the later button. The caller owns the state and callbacks: this code only reads
 * downloadState and invokes onUpdate or onDismiss. While downloading, DownloadProgressBlock draws
 * the bar, the percentage and the byte sizes, formatted by sizeRange and humanBytes.
 */
package com.ralvivia.app.update

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.ranges.coerceIn

/**
 * Shared accent for the version line, the mandatory warning, the confirm button and the progress
 * bar; fainter variants are derived with copy(alpha).
 */
private val AccentColor = Color(0xFFFF7043)
private val SurfaceColor = Color(0xFF242424)

/**
 * @param downloadState         estado atual do download
 * @param onUpdate              chamado ao clicar no botão de atualizar
 * @param onDismiss             fechar / adiar — IGNORADO se [forceUpdate] for true ou
 *                              se o download estiver em andamento
 */
@Composable
fun UpdateDialog(
    versionName: String,
    releaseNotes: String,
    forceUpdate: Boolean,
    downloadState: UpdateDownloadState,
    onUpdate: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Only Downloading and Installing count as busy, so after a Failed state the dialog is
    // closable again (unless forced) and the confirm button re-enables for a retry through
    // onUpdate.
    val isDownloading = downloadState is UpdateDownloadState.Downloading
    val isInstalling  = downloadState is UpdateDownloadState.Installing
    val busy = isDownloading || isInstalling

    // Não permite escapar da tela durante download/instalação
    val onDismissRequest = remember(onDismiss, forceUpdate, busy) {
        { if (!forceUpdate && !busy) onDismiss() }
    }

    // Back presses and outside taps go through the guarded lambda, which is remembered per
    // callback, force flag and busy value so it always reflects the latest combination.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = {
            Text(
                text = "Nova versão disponível",
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            Column {
                Text(
                    text = "Versão $versionName",
                    color = AccentColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )

                // Whitespace-only notes count as blank, so neither the text nor its spacer is
                // added.
                if (releaseNotes.isNotBlank()) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = releaseNotes,
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 14.sp,
                    )
                }

                // Aviso extra quando for crítico (só mostra se ainda não começou a baixar)
                if (forceUpdate && !busy) {
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = "Esta atualização é obrigatória para continuar usando o app.",
                        color = AccentColor.copy(alpha = 0.9f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }

                // Bloco de progresso / mensagens de estado
                when (downloadState) {
                    is UpdateDownloadState.Downloading -> {
                        Spacer(Modifier.height(16.dp))
                        DownloadProgressBlock(downloadState)
                    }
                    // Installing and Idle are matched by equality with the value itself, while
                    // Downloading and Failed are type checks that smart-cast downloadState so
                    // their fields can be read.
                    UpdateDownloadState.Installing -> {
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = "Abrindo instalador…",
                            color = Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    is UpdateDownloadState.Failed -> {
                        // The error text comes straight from the Failed state's message.
                        Spacer(Modifier.height(12.dp))
                        Text(
                            text = downloadState.message,
                            color = Color(0xFFEF5350),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    // In the idle state nothing is added below the version, notes and any warning.
                    UpdateDownloadState.Idle -> {}
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = onUpdate,
                enabled = !busy,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = AccentColor,
                    disabledContentColor = AccentColor.copy(alpha = 0.4f),
                ),
            ) {
                // The states are mutually exclusive, so exactly one label applies; for example,
                // Failed shows a retry label on a button that stays enabled.
                val label = when {
                    isInstalling              -> "Instalando…"
                    isDownloading             -> "Baixando…"
                    downloadState is UpdateDownloadState.Failed -> "Tentar de novo"
                    else                      -> "Atualizar agora"
                }
                Text(label, fontWeight = FontWeight.Bold)
            }
        },
        dismissButton = if (forceUpdate || busy) {
            // Returning null removes the later button instead of disabling it, matching the
            // guarded dismiss request.
            null
        } else {
            {
                // This is reachable only when the update is optional and nothing is running, so
                // calling onDismiss directly is consistent with the guard.
                TextButton(onClick = onDismiss) {
                    Text("Depois", color = Color.White.copy(alpha = 0.6f))
                }
            }
        },
        containerColor = SurfaceColor,
    )
}

@Composable
private fun DownloadProgressBlock(downloading: UpdateDownloadState.Downloading) {
    val progress = downloading.progress
    // A null progress marks an unknown total, which switches the bar to indeterminate and the
    // label to text.
    if (progress != null) {
        LinearProgressIndicator(
            progress = progress.coerceIn(0f, 1f),
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp),
            color = AccentColor,
            trackColor = Color.White.copy(alpha = 0.15f),
        )
    } else {
        // tamanho total desconhecido → indeterminado
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp),
            color = AccentColor,
            trackColor = Color.White.copy(alpha = 0.15f),
        )
    }

    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // The percentage is truncated, not rounded: 0.456 shows as "45%".
        Text(
            text = progress?.let { "${(it * 100).toInt()}%" } ?: "Baixando…",
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
        // The weighted spacer absorbs the free width and pushes the size text to the right edge.
        Spacer(Modifier.weight(1f))
        Text(
            text = sizeRange(downloading.bytesDownloaded, downloading.totalBytes),
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 12.sp,
        )
    }
}

/** "12.3 MB / 45.6 MB" — ou "12.3 MB / ?" se total desconhecido. */
private fun sizeRange(downloaded: Long, total: Long): String {
    val d = humanBytes(downloaded)
    // A total of zero or less is treated as unknown and printed as "?".
    val t = if (total > 0) humanBytes(total) else "?"
    return "$d / $t"
}

private fun humanBytes(bytes: Long): String {
    // Zero and negative counts both render as "0 B".
    if (bytes <= 0L) return "0 B"
    val units = listOf("B", "KB", "MB", "GB")
    var value = bytes.toDouble()
    var idx = 0
    // The loop divides until the value drops below 1024 or the last unit is reached, so sizes
    // beyond GB stay in GB. For example, 47,841,280 goes to 46,720 KB, then 45.625 MB, shown as
    // "45.6 MB".
    while (value >= 1024.0 && idx < units.lastIndex) {
        value /= 1024.0
        idx++
    }
    // Byte counts below 1024 stay whole numbers (512 gives "512 B"). Larger units use one decimal,
    // formatted with the default locale, so the separator may be a comma.
    return if (idx == 0) "${value.toInt()} ${units[idx]}" else "%.1f %s".format(value, units[idx])
}
