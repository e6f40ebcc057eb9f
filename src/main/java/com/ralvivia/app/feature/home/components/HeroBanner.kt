/*
 * Builds a 190 dp banner for one title: a backdrop image under stacked dark gradients, then a row
 * with a poster and a column of name, metadata, synopsis, director, cast text and cast photos.
 * MovieHeroSection merges two sources, taking each field from the TitleDetail when it has one and
 * otherwise from the Title. The private helpers turn raw strings and minutes into display text or
 * a drawable first. formatRating and formatDuration return an empty string, and normalizeAgeRating
 * returns null, when there is nothing to show, and the composable then leaves that element out.
 */
package com.ralvivia.app.feature.home.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralvivia.app.core.domain.model.CastInfo
import com.ralvivia.app.core.domain.model.CastMember
import com.ralvivia.app.core.domain.model.Title
import com.ralvivia.app.core.domain.model.TitleDetail
import com.ralvivia.app.feature.home.R

/** Normaliza o rating para valor válido */
private fun normalizeAgeRating(rating: String?): String? {
    // Null or blank input gives null, so the caller draws no badge.
    if (rating.isNullOrBlank()) return null
    // Uppercasing, dropping the "ANOS" suffix and "+" reduces variants to one key, e.g. "14 anos"
    // becomes "14 ANOS", then "14", and "+16" becomes "16".
    val r = rating.uppercase().trim()
        .replace(" ANOS", "")
        .replace("ANOS", "")
        .replace("+", "")
        .trim()

    // The result is only ever one of "L", "10", "12", "14", "16", "18" or null. This is why
    // classIndDrawable, fed only from here, never reaches its fallback branch in this file.
    return when (r) {
        "L", "LIVRE", "G", "TV-Y", "TV-G", "TVY", "TVG", "ER" -> "L"
        "10", "PG", "TV-PG", "TVPG" -> "10"
        "12", "PG-13", "PG13" -> "12"
        "14", "TV-14", "TV14" -> "14"
        "16", "R" -> "16"
        "18", "NC-17", "NC17", "TV-MA", "TVMA" -> "18"
        else -> {
            // Codes not listed above keep only their digits, e.g. "A16" gives "16" and is
            // accepted. "7" gives "7", which is not one of the five ages, so the result is null.
            val digits = r.replace(Regex("[^0-9]"), "")
            if (digits in listOf("10", "12", "14", "16", "18")) digits else null
        }
    }
}

/** Mapeia rating para recurso drawable do ClassInd */
@DrawableRes
private fun classIndDrawable(rating: String): Int = when (rating) {
    "L"  -> R.drawable.ic_classind_l
    "10" -> R.drawable.ic_classind_10
    "12" -> R.drawable.ic_classind_12
    "14" -> R.drawable.ic_classind_14
    "16" -> R.drawable.ic_classind_16
    "18" -> R.drawable.ic_classind_18
    else -> R.drawable.ic_classind_l
}

/** Formata duração como "4 h 00 min" */
private fun formatDuration(minutes: Int?): String {
    if (minutes == null || minutes <= 0) return ""
    val h = minutes / 60
    val m = minutes % 60
    return if (h > 0) "${h} h ${m.toString().padStart(2, '0')} min"
    else "$m min"
}

/**
 * Numeric ratings get one decimal, e.g. "8" gives "8.0". String.format without a Locale uses the
 * device's default format locale, so the separator may be a comma. Text that is not a number, such
 * as "N/A", is returned as it is, and blank or null input gives "" so the rating icons are hidden.
 */
private fun formatRating(rating: String?): String {
    if (rating.isNullOrBlank()) return ""
    val value = rating.toDoubleOrNull()
    return if (value != null) {
        String.format("%.1f", value)
    } else {
        rating
    }
}

/**
 * Title is required, and TitleDetail and CastInfo are optional enrichments. Text, metadata and
 * images come from detail first, then from title. Director, cast text and cast photos exist only
 * in detail and info, so they are hidden when those are null.
 */
@Composable
fun MovieHeroSection(
    title: Title?,
    detail: TitleDetail?,
    info: CastInfo?,
    modifier: Modifier = Modifier
) {
    // Without a title nothing is composed, not even the empty banner box.
    if (title == null) return

    val name        = detail?.name        ?: title.name
    // An empty detail description is turned into null so it falls back to the title's description,
    // and finally to "".
    val description = detail?.description?.ifEmpty { null } ?: title.description ?: ""
    val year        = detail?.year        ?: title.year
    val rating      = detail?.rating      ?: title.rating
    // An empty genre list in detail also falls back to the title's genres instead of showing none.
    val genres      = detail?.genres?.ifEmpty { null }      ?: title.genres
    // Every non-digit is stripped from the detail duration, e.g. "120 min" gives 120. If no digits
    // remain, toIntOrNull gives null and the title's durationMinutes is used.
    val durationMin = detail?.duration?.let {
        it.replace(Regex("[^0-9]"), "").toIntOrNull()
    } ?: title.durationMinutes
    // A classification that is blank but not null does not fall back to title.ageRating.
    // normalizeAgeRating then returns null and no badge appears.
    val ageRating   = normalizeAgeRating(
        detail?.classification ?: title.ageRating
    )
    val director    = detail?.director
    val cast        = detail?.cast

    // Box stacks its children in declaration order, so the backdrop is drawn first, then the three
    // gradient layers, and the content row last, on top.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(190.dp)
    ) {
        // ── Backdrop ───────────────────────────────────────────────────
        val backdrop = detail?.backdropUrl ?: title.backdropUrl
        // With no backdrop URL a solid gradient fills the banner, so the overlays and text still
        // have a dark background.
        if (backdrop != null) {
            AsyncImage(
                model              = backdrop,
                contentDescription = null,
                modifier           = Modifier.fillMaxSize(),
                contentScale       = ContentScale.Crop,
                alignment          = Alignment.TopCenter
            )
        } else {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.linearGradient(listOf(Color(0xFF1A3A30), Color(0xFF0D4A3A)))
                    )
            )
        }

        // Gradiente vertical escuro
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color(0xFF1A1A1A).copy(alpha = 0.3f),
                            Color(0xFF1A1A1A).copy(alpha = 0.85f),
                            Color(0xFF1A1A1A)
                        )
                    )
                )
        )

        // Gradiente horizontal — escurece o lado esquerdo
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFF1A1A1A).copy(alpha = 0.95f),
                            Color(0xFF1A1A1A).copy(alpha = 0.85f),
                            Color(0xFF1A1A1A).copy(alpha = 0.6f),
                            Color(0xFF1A1A1A).copy(alpha = 0.3f),
                            Color.Transparent
                        )
                    )
                )
        )

        // Leve sombra superior
        Box(
            Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFF1A1A1A).copy(alpha = 0.6f),
                            Color.Transparent
                        )
                    )
                )
        )

        // ── Conteúdo ────────────────────────────────────────────────────
        Row(
            modifier             = Modifier.fillMaxSize().padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment    = Alignment.CenterVertically,
            horizontalArrangement= Arrangement.Start
        ) {
            // Poster
            Box(modifier = Modifier.fillMaxHeight().aspectRatio(0.625f).padding(end = 12.dp)) {
                // Inside the Row, padded 12 dp top and 8 dp bottom, the poster box is 170 dp tall.
                // aspectRatio(0.625) makes it 106.25 dp wide. The end padding is applied inside
                // that box, so the image itself is about 94 dp wide, and FillBounds stretches it
                // to that area.
                val poster = detail?.posterUrl ?: title.posterUrl
                if (poster != null) {
                    AsyncImage(
                        model              = poster,
                        contentDescription = title.name,
                        modifier           = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
                        contentScale       = ContentScale.FillBounds
                    )
                } else {
                    // With no poster URL, the first two letters of the name are shown uppercased
                    // as a placeholder, e.g. "Duna" gives "DU".
                    Box(
                        modifier         = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)).background(Color(0xFF2A3A35)),
                        contentAlignment = Alignment.Center
                    ) { Text(title.name.take(2).uppercase(), color = Color(0xFFFF7043), fontSize = 28.sp, fontWeight = FontWeight.Bold) }
                }
            }

            // Informações — tamanhos compactos
            Column(modifier = Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.Top) {
                // The name is kept to one ellipsized line so the fixed-height column has room for
                // the rows below.
                Text(name, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                Spacer(modifier = Modifier.height(3.dp))

                // Metadados compactos — todos os campos: rating, AgeRating, ano, gêneros, duração
                Row(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                    // A blank or null rating gives an empty string, which hides both rating icons
                    // and their separator.
                    val formattedRating = formatRating(rating)
                    if (formattedRating.isNotEmpty()) {
                        // Ícone IMDb + nota
                        Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter             = painterResource(R.drawable.ic_imdb),
                                contentDescription  = "IMDb",
                                modifier            = Modifier.size(20.dp).clip(RoundedCornerShape(3.dp))
                            )
                            Text(formattedRating, color = Color.White.copy(alpha = 0.8f), fontSize = 10.sp, fontWeight = FontWeight.Normal)
                        }
                        // Ícone The Movie Database + nota
                        Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter             = painterResource(R.drawable.ic_tmdb),
                                contentDescription  = "TMDB",
                                modifier            = Modifier.size(20.dp).clip(RoundedCornerShape(3.dp))
                            )
                            Text(formattedRating, color = Color.White.copy(alpha = 0.8f), fontSize = 10.sp, fontWeight = FontWeight.Normal)
                        }
                        Text("·", color = Color.White.copy(alpha = 0.4f), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    }
                    // ageRating is already normalized here, so classIndDrawable always receives
                    // one of the six known keys.
                    if (ageRating != null) {
                        Image(
                            painter             = painterResource(classIndDrawable(ageRating)),
                            contentDescription  = "Classificação $ageRating",
                            modifier            = Modifier.size(20.dp).clip(RoundedCornerShape(3.dp))
                        )
                        Text("·", color = Color.White.copy(alpha = 0.4f), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    }
                    // A year that is null or blank is skipped together with its separator dot.
                    if (!year.isNullOrBlank()) {
                        Text(year, color = Color.White.copy(alpha = 0.65f), fontSize = 10.sp, fontWeight = FontWeight.Light)
                        Text("·", color = Color.White.copy(alpha = 0.4f), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    }
                    // At most two genres are shown as chips. The separator after them depends on
                    // the whole list being non-empty, not on how many chips are drawn.
                    genres.take(2).forEach { gen ->
                        Text(gen, color = Color.White.copy(alpha = 0.8f), fontSize = 9.sp, fontWeight = FontWeight.Light, modifier = Modifier.background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(4.dp)).padding(horizontal = 5.dp, vertical = 2.dp))
                    }
                    if (genres.isNotEmpty()) Text("·", color = Color.White.copy(alpha = 0.4f), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    // Duração como último campo dos metadados — formato "4 h 00 min"
                    val dur = formatDuration(durationMin)
                    // formatDuration returns "" for null, zero or negative minutes, which hides
                    // the clock icon and text.
                    if (dur.isNotEmpty()) {
                        Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.AccessTime, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color.White.copy(alpha = 0.5f))
                            Text(dur, color = Color.White.copy(alpha = 0.65f), fontSize = 10.sp, fontWeight = FontWeight.Light)
                        }
                    }
                }

                Spacer(modifier = Modifier.height(3.dp))
                // The synopsis is capped at two lines and ellipsized, and an empty description
                // still takes up this Text slot.
                Text(description, color = Color.White.copy(alpha = 0.6f), fontSize = 10.sp, fontWeight = FontWeight.Light, lineHeight = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)

                Spacer(modifier = Modifier.height(2.dp))
                // The director line appears only when the detail has a non-blank director.
                if (!director.isNullOrBlank()) {
                    Text("Dir: $director", color = Color.White.copy(alpha = 0.4f), fontSize = 9.sp, fontWeight = FontWeight.Light, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                if (!cast.isNullOrBlank()) {
                    Text("Elenco: $cast", color = Color.White.copy(alpha = 0.4f), fontSize = 9.sp, fontWeight = FontWeight.Light, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                // The photo row is composed only when CastInfo exists and its list is non-empty,
                // so an empty LazyRow never takes height.
                info?.cast?.takeIf { it.isNotEmpty() }?.let { CastPhotosRow(it) }
            }
        }
    }
}

/**
 * Shows cast photos in a horizontally scrolling row 52 dp tall. Each photoUrl is loaded through
 * Coil and cropped to a 52 dp circle, with the member's name as its content description. The list
 * is capped at the first 8 members, so a longer cast never shows more than eight photos.
 */
@Composable
private fun CastPhotosRow(cast: List<CastMember>) {
    LazyRow(modifier = Modifier.height(52.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Até 8 membros do elenco
        items(cast.take(8)) { member ->
            AsyncImage(
                model              = member.photoUrl,
                contentDescription = member.name,
                modifier           = Modifier.size(52.dp).clip(CircleShape),
                contentScale       = ContentScale.Crop
            )
        }
    }
}
