/*
 * Lets the user pick, create, edit or delete a profile, using three flows from ProfileViewModel:
 * the profile list, the avatar list and the state of the current edit. Profiles and avatars load
 * once when the screen appears; a profile tile selects it and calls onProfileSelected, while its
 * Editar action or the add tile opens the editor dialog. The dialog sends create, update or delete
 * to the view model; a Success edit state closes the dialog and resets the state. showEditor and
 * editing are the screen's only own state, shared between the tiles and the dialog.
 */
package com.ralvivia.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.ralvivia.app.R
import com.ralvivia.app.core.domain.model.Avatar
import com.ralvivia.app.core.domain.model.Profile

/**
 * Orange accent for focus borders, the selected avatar and the action buttons.
 */
private val Accent = Color(0xFFFF7043)
/**
 * Tile fill when unfocused, also behind avatar images while they load.
 */
private val TileBg = Color(0xFF2E2E2E)
/**
 * Main text and icon colour.
 */
private val TextPrimary = Color(0xFFE8EAED)
/**
 * Colour for unfocused names, labels and secondary text.
 */
private val TextSecondary = Color(0xFFB0B3B8)
/**
 * Colour for load errors, edit errors and the delete action.
 */
private val ErrorColor = Color(0xFFEF5350)
/**
 * One shape is used for clip, background and border, so the focus ring follows the tile's rounded
 * corners.
 */
private val TileShape = RoundedCornerShape(12.dp)

/**
 * Escolha de perfil: tocar num perfil o torna ativo e segue adiante; "Editar" e o cartão de
 * adicionar abrem o editor (nome, avatar, infantil), que também exclui.
 */
@Composable
fun ProfileScreen(
    onProfileSelected: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // Loading, Error or Loaded profile list, which decides what fills the centre column.
    val uiState by viewModel.uiState.collectAsState()
    // Avatars offered in the editor; empty until loadAvatars returns.
    val avatars by viewModel.avatars.collectAsState()
    // Progress of the current save or delete; both the dialog and the close effect react to it.
    val editState by viewModel.editState.collectAsState()
    // showEditor com editing == null cria um perfil novo; com um perfil, edita esse.
    var showEditor by remember { mutableStateOf(false) }
    // Null means the editor creates a profile; set just before showEditor when a tile's Editar is
    // pressed.
    var editing by remember { mutableStateOf<Profile?>(null) }

    // Keyed on Unit, so it runs once per entry into composition and not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadProfiles()
        viewModel.loadAvatars()
    }

    // Salvo ou excluído: fecha o editor; a lista já está sendo recarregada pelo view model.
    LaunchedEffect(editState) {
        // Without the reset, editState would stay at Success and a later Success could leave the
        // effect's key unchanged, so the dialog would not close again.
        if (editState is EditProfileState.Success) {
            showEditor = false
            viewModel.resetEditState()
        }
    }

    // Content sits centred on a radial gradient that fades from a warm centre to near black.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.radialGradient(listOf(Color(0xFF2A1A0A), Color(0xFF141414)))),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                stringResource(R.string.profile_selection_title),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(32.dp))
            // Only the profile list state matters here; avatar and edit state are handled in the
            // dialog.
            when (val state = uiState) {
                is ProfileUiState.Loading -> CircularProgressIndicator(color = Accent)
                is ProfileUiState.Error -> {
                    // Retrying reloads the profiles only; the avatars keep whatever was loaded
                    // before.
                    Text(state.message, color = ErrorColor, fontSize = 14.sp, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(16.dp))
                    Button(
                        onClick = { viewModel.loadProfiles() },
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Accent),
                    ) { Text("Tentar novamente", fontWeight = FontWeight.SemiBold) }
                }
                is ProfileUiState.Loaded -> LazyRow(
                    contentPadding = PaddingValues(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    // Keying by id keeps each tile's remembered focus state tied to its profile
                    // when the list reloads.
                    items(state.profiles, key = { it.id }) { profile ->
                        ProfileTile(
                            profile = profile,
                            onSelect = {
                                viewModel.selectProfile(profile)
                                onProfileSelected()
                            },
                            onEdit = {
                                editing = profile
                                showEditor = true
                            },
                        )
                    }
                    // The add tile is always the last item, so a user with no profiles can still
                    // create one.
                    item {
                        // Clearing editing puts the dialog in create mode.
                        AddTile {
                            editing = null
                            showEditor = true
                        }
                    }
                }
            }
        }
    }

    // Drawn outside the Box, as a dialog over the screen.
    if (showEditor) {
        // Resetting on dismiss keeps an error or saving state from carrying into the next opening.
        val closeEditor = {
            showEditor = false
            viewModel.resetEditState()
        }
        // Its own fields are keyed on editing, so switching profiles refills them.
        ProfileEditorDialog(
            profile = editing,
            avatars = avatars,
            editState = editState,
            onSave = { name, avatarId, isKids ->
                val profile = editing
                if (profile == null) viewModel.createProfile(name, avatarId, isKids)
                else viewModel.updateProfile(profile.id, name, avatarId, isKids)
            },
            onDelete = { editing?.let { viewModel.deleteProfile(it.id) } },
            onDismiss = closeEditor,
        )
    }
}

/**
 * One selectable profile card; the avatar box and the Editar action are separate D-pad focus
 * targets.
 */
@Composable
private fun ProfileTile(profile: Profile, onSelect: () -> Unit, onEdit: () -> Unit) {
    // Local focus flag that drives the border and name colour.
    var focused by remember { mutableStateOf(false) }
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(110.dp)) {
        // onFocusChanged sits before clickable so it sees the focus of the clickable's own focus
        // target.
        Box(
            modifier = Modifier
                .size(96.dp)
                .clip(TileShape)
                .background(TileBg, TileShape)
                .border(3.dp, if (focused) Accent else Color.Transparent, TileShape)
                .onFocusChanged { focused = it.isFocused }
                .clickable(onClick = onSelect),
        ) {
            // Cropped to fill the 96 dp square, and clipped to the tile's corners.
            AsyncImage(
                model = profile.avatarUrl,
                contentDescription = profile.avatarName,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
        Spacer(Modifier.height(8.dp))
        // Long names are cut to one line with an ellipsis inside the 110 dp column.
        Text(
            profile.name,
            color = if (focused) Color.White else TextSecondary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The kids label appears only for kids profiles, between the name and Editar.
        if (profile.isKids) {
            Text("Infantil", color = Color(0xFF22C6D8), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
        }
        // A separate focus target, so the D-pad can move down from the tile to edit it.
        SmallAction("Editar", onEdit)
    }
}

/**
 * Card that opens the editor in create mode; same size and focus handling as a profile tile.
 */
@Composable
private fun AddTile(onClick: () -> Unit) {
    // Drives the tinted background, the border and the label colour.
    var focused by remember { mutableStateOf(false) }
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(110.dp)) {
        // When focused, the fill turns to a 20% accent tint in addition to the border.
        Box(
            modifier = Modifier
                .size(96.dp)
                .clip(TileShape)
                .background(if (focused) Accent.copy(alpha = 0.2f) else TileBg, TileShape)
                .border(3.dp, if (focused) Accent else Color.Transparent, TileShape)
                .onFocusChanged { focused = it.isFocused }
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // The icon reuses the label string as its description, which screen readers read.
            Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.profile_add), tint = TextPrimary, modifier = Modifier.size(40.dp))
        }
        // Keeps the label level with the profile names next to it.
        Spacer(Modifier.height(8.dp))
        // Centred, since the label may wrap under the 110 dp column.
        Text(
            stringResource(R.string.profile_add),
            color = if (focused) Color.White else TextSecondary,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/** Ação de texto pequena, focável pelo D-pad. */
@Composable
private fun SmallAction(label: String, onClick: () -> Unit) {
    // Switches the text and background to the accent while focused.
    var focused by remember { mutableStateOf(false) }
    // Outer top padding spaces the action from the text above; the inner padding widens the
    // clipped highlight and the touch area around the label.
    Text(
        label,
        color = if (focused) Accent else TextSecondary,
        fontSize = 12.sp,
        modifier = Modifier
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(if (focused) Accent.copy(alpha = 0.15f) else Color.Transparent)
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

/**
 * Edits a copy of the fields locally and calls onSave only from the Save button.
 */
@Composable
private fun ProfileEditorDialog(
    profile: Profile?,
    avatars: List<Avatar>,
    editState: EditProfileState,
    onSave: (name: String, avatarId: Int, isKids: Boolean) -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on profile, so a different profile or create mode starts from that profile's values
    // instead of earlier edits.
    var name by remember(profile) { mutableStateOf(profile?.name ?: "") }
    // Null for a new profile until an avatar is tapped.
    var pickedAvatarId by remember(profile) { mutableStateOf(profile?.avatarId) }
    var isKids by remember(profile) { mutableStateOf(profile?.isKids ?: false) }
    // Um perfil novo começa com o primeiro avatar da lista.
    val avatarId = pickedAvatarId ?: avatars.firstOrNull()?.id
    // While saving, Save and Excluir are disabled and Save shows a spinner; Cancelar still works.
    val saving = editState is EditProfileState.Saving

    // Tapping outside or pressing back calls onDismiss, the same as Cancelar.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = Color(0xFF222222),
        title = {
            Text(if (profile == null) "Novo perfil" else "Editar perfil", color = Color.White, fontWeight = FontWeight.Bold)
        },
        text = {
            Column {
                // Single line; the typed text is stored as is and trimmed only on save.
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text("Nome") },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = Accent,
                        unfocusedBorderColor = Color.White.copy(alpha = 0.3f),
                        focusedLabelColor = Accent,
                        unfocusedLabelColor = TextSecondary,
                        cursorColor = Accent,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(16.dp))
                Text("Avatar", color = TextSecondary, fontSize = 13.sp)
                Spacer(Modifier.height(8.dp))
                // With no avatars a new profile gets no avatarId, so Save stays disabled.
                if (avatars.isEmpty()) {
                    Text("Nenhum avatar disponível", color = TextSecondary, fontSize = 12.sp)
                } else {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Selection compares ids; e.g. with avatars 7 and 9 and a new profile, 7
                        // is ringed until 9 is tapped.
                        items(avatars, key = { it.id }) { avatar ->
                            AvatarChoice(avatar, avatar.id == avatarId) { pickedAvatarId = avatar.id }
                        }
                    }
                }
                Spacer(Modifier.height(12.dp))
                // The whole row is the clickable target, so the D-pad focuses the row and a press
                // toggles the value.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(6.dp))
                        .clickable { isKids = !isKids },
                ) {
                    // onCheckedChange is null, which leaves the checkbox display-only and avoids a
                    // second focus stop.
                    Checkbox(
                        checked = isKids,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(checkedColor = Accent, uncheckedColor = TextSecondary),
                    )
                    Spacer(Modifier.width(8.dp))
                    Text("Perfil infantil", color = TextPrimary, fontSize = 14.sp)
                }
                // Errors show inside the dialog and leave it open so the user can retry.
                if (editState is EditProfileState.Error) {
                    Spacer(Modifier.height(8.dp))
                    Text(editState.message, color = ErrorColor, fontSize = 13.sp)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { if (avatarId != null) onSave(name.trim(), avatarId, isKids) },
                enabled = !saving && avatarId != null,
                colors = ButtonDefaults.buttonColors(containerColor = Accent),
            ) {
                // The spinner replaces the label while saving, so the button keeps its place.
                if (saving) CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                else Text("Salvar", fontWeight = FontWeight.SemiBold)
            }
        },
        dismissButton = {
            Row {
                // Deletion is offered only when editing an existing profile.
                if (profile != null) {
                    TextButton(onClick = onDelete, enabled = !saving) { Text("Excluir", color = ErrorColor) }
                }
                // Not disabled while saving, so the dialog can always be closed.
                TextButton(onClick = onDismiss) { Text("Cancelar", color = TextPrimary) }
            }
        },
    )
}

/**
 * A round avatar button in the editor's picker row.
 */
@Composable
private fun AvatarChoice(avatar: Avatar, selected: Boolean, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    // Selection outranks focus, so a focused selected avatar keeps the accent ring.
    val borderColor = when {
        selected -> Accent
        focused -> Color.White
        else -> Color.Transparent
    }
    // A 28 dp radius on a 56 dp image makes a circle; the dark fill shows while the image loads.
    AsyncImage(
        model = avatar.imageUrl,
        contentDescription = avatar.name,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(56.dp)
            .clip(RoundedCornerShape(28.dp))
            .background(TileBg)
            .border(3.dp, borderColor, RoundedCornerShape(28.dp))
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick),
    )
}
