/*
 * Routes each decoded request to Store and wraps what it answers. handle calls route, which tries
 * the call against method and path patterns in a fixed order. Login and the update check come
 * first because they need no session; after them, any call with an unknown session id is refused
 * before the other patterns are tried. A Refusal thrown below becomes an HTTP 200 failure:
 * showcase, shortcuts and app paths get {status "error", message, empty items}, and all other
 * paths get the success/message/data envelope. A null from route gives 404. Small helpers read
 * body fields and query parameters, turning a missing or mistyped value into a default or a
 * Refusal.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import stubserver.Store.Account;
import stubserver.Store.Refusal;

import static stubserver.Store.obj;

/**
 * The JSON endpoints under /api/. Most answer the envelope {success, message, data}; showcase,
 * shortcuts and the update check answer {status, ...}. A refusal is an HTTP 200 with success false
 * (or status "error") and a Portuguese message, as the app shows it; unknown paths are 404.
 */
final class Api {

    /** One request: the path after "/api/" split into segments, its query, its JSON body (or null). */
    record Call(String method, String[] segments, Map<String, String> query, JsonObject body,
                String sessionId, String profileId, String base) {}

    /** An answer: HTTP status and the object to write as JSON. */
    record Reply(int status, Object body) {}

    private final Store store;

    Api(Store store) {
        this.store = store;
    }

    Reply handle(Call c) {
        boolean statusStyle = c.segments().length > 0 && List.of("showcase", "shortcuts", "app").contains(c.segments()[0]);
        try {
            Object body = route(c);
            return body == null ? new Reply(404, fail("Não encontrado")) : new Reply(200, body);
        } catch (Refusal r) {
            return new Reply(200, statusStyle ? obj("status", "error", "message", r.getMessage(), "items", List.of())
                    : fail(r.getMessage()));
        }
    }

    /** The answer of a known path, or null for an unknown one. */
    private Object route(Call c) {
        List<String> a = new ArrayList<>(); // the "*" segments of the matched pattern
        String base = c.base();

        if (is(c, "POST", "auth/login", a)) {
            String sessionId = store.login(text(c, "email"), text(c, "password"));
            return ok(store.user(store.account(sessionId), sessionId));
        }
        if (is(c, "GET", "app/update", a)) return store.updateCheck(intParam(c, "versionCode", null), base);

        Account account = store.account(c.sessionId());
        if (account == null) throw new Refusal("Sessão inválida");
        String profile = c.profileId();

        // Session and profiles
        if (is(c, "GET", "auth/session", a)) return ok(store.user(account, c.sessionId()));
        if (is(c, "POST", "auth/logout", a)) { store.logout(c.sessionId()); return ok(null); }
        if (is(c, "POST", "auth/heartbeat", a)) return ok(store.heartbeat(integer(c, "versionCode", true), base));
        if (is(c, "GET", "profiles", a)) return ok(store.profiles(account, base));
        if (is(c, "POST", "profiles", a))
            return ok(store.createProfile(account, text(c, "name"), integer(c, "avatarId", true), bool(c, "isKids", false), base));
        if (is(c, "PUT", "profiles/*", a)) {
            store.updateProfile(account, id(a.get(0)), text(c, "name"), integer(c, "avatarId", false), bool(c, "isKids", null));
            return ok(null);
        }
        if (is(c, "DELETE", "profiles/*", a)) { store.deleteProfile(account, id(a.get(0))); return ok(null); }
        if (is(c, "GET", "avatars", a)) return ok(store.avatars(base));

        // Home widgets and browse
        if (is(c, "GET", "home/widgets", a)) return ok(store.widgets("home", null, base));
        if (is(c, "GET", "series/widgets", a)) return ok(store.widgets("series", null, base));
        if (is(c, "GET", "subcategories/widgets", a)) return ok(store.widgets("subcategories", intParam(c, "categoryId", null), base));
        if (is(c, "GET", "categories", a)) return ok(store.categories(base));
        if (is(c, "GET", "genres", a)) return ok(store.genres(store.allGenres()));
        if (is(c, "GET", "categories/*/titles", a))
            return ok(store.categoryTitles(id(a.get(0)), intParam(c, "page", 1),
                    Math.max(1, Math.min(100, intParam(c, "perPage", Store.PAGE_SIZE))), base));

        // Titles (ids are unique across movies and series, so the optional type hint is not needed)
        if (is(c, "GET", "titles/*", a)) return ok(store.titleInfo(account, profile, store.title(a.get(0)), base));
        if (is(c, "GET", "titles/*/related", a)) return ok(store.related(store.title(a.get(0)), base));
        if (is(c, "GET", "seasons/*", a)) return ok(store.season(a.get(0), base));
        if (is(c, "GET", "stream/*", a)) return ok(store.stream(a.get(0), base));
        if (is(c, "GET", "cast", a)) {
            String tmdb = c.query().get("tmdbId");
            return ok(store.cast(c.query().get("title"), tmdb == null ? null : intParam(c, "tmdbId", null), base));
        }

        // Search
        if (is(c, "GET", "search", a)) return ok(store.search(c.query().get("q"), base));
        if (is(c, "GET", "search/suggestions", a)) return ok(store.suggestions());

        // Favourites, progress and library of the active profile
        if (is(c, "POST", "favorites/*/*", a)) { store.setFavorite(account, profile, a.get(0), a.get(1), true); return ok(null); }
        if (is(c, "DELETE", "favorites/*/*", a)) { store.setFavorite(account, profile, a.get(0), a.get(1), false); return ok(null); }
        if (is(c, "POST", "visualizacao", a)) {
            store.report(account, profile, text(c, "contentType"), integer(c, "contentId", true),
                    longValue(c, "positionMs"), longValue(c, "durationMs"));
            return ok(null);
        }
        if (is(c, "GET", "library", a)) return ok(store.library(account, profile, base));

        // Showcases (status-style)
        if (is(c, "GET", "showcase/*", a)) return statusItems(store.showcase(a.get(0), base), a.get(0));
        if (is(c, "GET", "shortcuts/*", a)) return statusItems(store.shortcuts(a.get(0), base), a.get(0));

        // Catalog filters
        if (is(c, "GET", "catalog/age-ratings", a)) return ok(store.ageRatings(c.query().get("mediaKind")));
        if (is(c, "GET", "catalog/genres", a)) return ok(store.genres(store.genresOfKind(c.query().get("mediaKind"))));
        if (is(c, "GET", "catalog/titles", a))
            return ok(store.filtered(c.query().get("mediaKind"), c.query().get("filterType"), c.query().get("filterValue"),
                    c.query().get("letter"), intParam(c, "page", 1), base));
        return null;
    }

    /** True when method and path match; "*" segments are collected into args. */
    private static boolean is(Call c, String method, String pattern, List<String> args) {
        String[] p = pattern.split("/");
        if (!c.method().equals(method) || p.length != c.segments().length) return false;
        args.clear();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) args.add(c.segments()[i]);
            else if (!p[i].equals(c.segments()[i])) return false;
        }
        return true;
    }

    private static Map<String, Object> ok(Object data) {
        return obj("success", true, "message", null, "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return obj("success", false, "message", message, "data", null);
    }

    private static Map<String, Object> statusItems(List<Map<String, Object>> items, String section) {
        if (items == null) throw new Refusal("Seção desconhecida: " + section);
        return obj("status", "success", "items", items);
    }

    private static JsonElement field(Call c, String name) {
        JsonElement e = c.body() == null ? null : c.body().get(name);
        return e == null || e.isJsonNull() ? null : e;
    }

    private static String text(Call c, String name) {
        JsonElement e = field(c, name);
        if (e != null && !e.isJsonPrimitive()) throw new Refusal("Campo inválido: " + name);
        return e == null ? null : e.getAsString();
    }

    private static Integer integer(Call c, String name, boolean required) {
        JsonElement e = field(c, name);
        try {
            if (e != null) return e.getAsInt();
        } catch (RuntimeException ignored) {
            // not a number: refused below
        }
        if (required || e != null) throw new Refusal("Campo inválido: " + name);
        return null;
    }

    private static long longValue(Call c, String name) {
        try {
            return field(c, name).getAsLong();
        } catch (RuntimeException e) {
            throw new Refusal("Campo inválido: " + name);
        }
    }

    private static Boolean bool(Call c, String name, Boolean absent) {
        JsonElement e = field(c, name);
        if (e == null) return absent;
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isBoolean()) throw new Refusal("Campo inválido: " + name);
        return e.getAsBoolean();
    }

    /** A query parameter as int; absent gives the default, or a refusal when there is none. */
    private static int intParam(Call c, String name, Integer absent) {
        String v = c.query().get(name);
        if (v == null && absent != null) return absent;
        Integer n = Store.parseId(v);
        if (n == null) throw new Refusal("Parâmetro inválido: " + name);
        return n;
    }

    private static int id(String segment) {
        Integer n = Store.parseId(segment);
        if (n == null) throw new Refusal("Identificador inválido: " + segment);
        return n;
    }
}
