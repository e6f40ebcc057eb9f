/*
 * Renders one favorite poster per LibraryItem inside a lazy list. It looks up the item at the
 * requested index and hands the whole item to MinhaListaScreenKt.PosterCard. Alongside the item
 * goes a click handler, a FavoriteItemClickAction that calls onClick with that item. The handler
 * is stored in the composer and rebuilt only when onClick or the item instance changes.
 */
package com.ralvivia.app.feature.home;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.ralvivia.app.core.domain.model.LibraryItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

// Item content of the favorites rail: one PosterCard per item.
public final class FavoritesItemContent extends Lambda implements Function4 {
    /**
     * Looked up by the lazy list's index; an index past the end makes items.get throw
     * IndexOutOfBoundsException.
     */
    final List<LibraryItem> items;
    /**
     * Compared on each call so that a new callback produces a new cached click action.
     */
    final Function1<? super LibraryItem, Unit> onClick;

    /**
     * Bridges the untyped Function4 call: casts scope and composer, unboxes index and changed, and
     * returns Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma");
        int dirty;
        // If the caller left the scope bits (mask 6) clear, the composer decides: 4 for changed, 2
        // for same; index follows with mask 0x30 and 32 or 16.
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
            // Example: changed 0 and no change gives dirty 18; 18 & 0x93 is 18, not 146, so
            // skipping further needs the caller's 128 bit.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-632812321, dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)");
        }
        LibraryItem item = items.get(index);
        // Two nested groups open here and are closed in reverse order below; an unbalanced start
        // or end would corrupt the composition.
        composer.startReplaceGroup(68882520);
        composer.startReplaceGroup(-1798892248);
        // Plain | runs both checks; a change in either, or no cached value yet, builds a fresh
        // action.
        boolean invalid = composer.changed(onClick) | composer.changedInstance(item);
        Object remembered = composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new FavoriteItemClickAction(onClick, item);
            composer.updateRememberedValue(remembered);
        }
        Function0 clickAction = (Function0) remembered;
        composer.endReplaceGroup();
        // 0 marks no argument as known unchanged, so PosterCard checks item and clickAction
        // itself.
        MinhaListaScreenKt.PosterCard(item, clickAction, composer, 0);
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    public FavoritesItemContent(List<LibraryItem> items, Function1<? super LibraryItem, Unit> onClick) {
        // Arity 4 covers scope, index, composer and changed.
        super(4);
        this.items = items;
        this.onClick = onClick;
    }
}
