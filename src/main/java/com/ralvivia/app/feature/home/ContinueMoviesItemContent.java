/*
 * Renders one continue-watching card per movie inside a lazy list. For the requested index it
 * reads the ContinueMovie from items and picks the backdrop or poster image. It passes title,
 * progress, the fixed label "Filme" and a click handler to MinhaListaScreenKt.ContinueCard. The
 * click handler is a ContinueMoviePlayAction that calls onPlay with that movie. It is cached in
 * the composer and reused until onPlay or the movie instance changes.
 */
package com.ralvivia.app.feature.home;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.ralvivia.app.core.domain.model.ContinueMovie;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

// Item content of the continue-watching movies rail: one ContinueCard per movie.
public final class ContinueMoviesItemContent extends Lambda implements Function4 {
    /**
     * Read by position on each call; an index outside the list makes items.get throw
     * IndexOutOfBoundsException.
     */
    final List<ContinueMovie> items;
    /**
     * Compared by the composer on each call, so a different callback forces a new cached click
     * action.
     */
    final Function1<? super ContinueMovie, Unit> onPlay;

    /**
     * Generic entry point: unboxes index and changed, casts the other two, and returns
     * Unit.INSTANCE because Function4 must return an Object.
     */
    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma");
        int dirty;
        // When the caller leaves the scope bits (mask 6) at zero, the composer compares scope
        // itself and records 4 for changed or 2 for same; the index bits (mask 0x30) work the same
        // way with 32 or 16.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skip when neither the scope nor the index changed.
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            // Example: changed 0 with scope and index unchanged gives dirty 2|16 = 18, and 18 &
            // 0x93 = 18, not 146, so skipping also needs the 128 bit set by the caller.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-632812321, dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)");
        }
        ContinueMovie movie = items.get(index);
        composer.startReplaceGroup(1126255377);
        String backdropUrl = movie.getBackdropUrl();
        // A blank backdrop such as "" or "  " falls back to the poster URL.
        String imageUrl = StringsKt.isBlank(backdropUrl) ? movie.getPosterUrl() : backdropUrl;
        String title = movie.getTitle();
        float progress = (float) movie.getProgressPct();
        composer.startReplaceGroup(-517850314);
        // Uses a plain | so both comparisons always run; the action is rebuilt if either reports a
        // change or nothing is cached yet.
        boolean invalid = composer.changed(onPlay) | composer.changedInstance(movie);
        Object remembered = composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new ContinueMoviePlayAction(onPlay, movie);
            composer.updateRememberedValue(remembered);
        }
        Function0 onClick = (Function0) remembered;
        composer.endReplaceGroup();
        // 3072 is 3 shifted left by 10, the change bits of the fourth argument, which here is
        // always the literal "Filme".
        MinhaListaScreenKt.ContinueCard(imageUrl, title, progress, "Filme", onClick, composer, 3072);
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    public ContinueMoviesItemContent(List<ContinueMovie> items, Function1<? super ContinueMovie, Unit> onPlay) {
        // Arity 4 matches scope, index, composer and changed.
        super(4);
        this.items = items;
        this.onPlay = onPlay;
    }
}
