/*
 * Reads the data file once with Gson and indexes titles, seasons and episodes by id. Each
 * account's profile seeds get ids from the same counter that later gives ids to new profiles.
 * Sessions, profiles, favourites and progress live only in maps here, and each non-private method
 * that reads or changes them is synchronized; methods that only read the catalogue take no lock.
 * Answers are built with obj, a LinkedHashMap, so JSON keys keep the order written, and image and
 * media URLs are the request's base address plus a path. The library derives "continue" rows from
 * progress reports ordered by a shared sequence counter. A movie is listed while it is started and
 * not yet 95 % through a known duration. A series is listed once, by its latest episode report,
 * and points at that episode, or at the following one when that episode is finished.
 */
package stubserver;

import com.google.gson.Gson;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The catalogue read from the data file, and what the app changes while the server runs (sessions,
 * profiles, favourites, progress). Everything stays in memory. The answers are maps and lists that
 * Api turns into JSON; image and media URLs are built on the base address the request came to.
 */
final class Store {

    // ---- The data file ----

    record Data(List<Account> accounts, Update update, List<Avatar> avatars, List<Genre> genres,
                List<Category> categories, List<AgeRating> ageRatings, List<Title> titles,
                Map<String, List<WidgetDef>> widgets, Map<String, List<Integer>> showcases,
                Map<String, List<Shortcut>> shortcuts) {}
    record Account(int id, String name, String email, String password, Integer providerId, List<ProfileSeed> profiles) {}
    record ProfileSeed(String name, int avatarId, boolean isKids) {}
    record Update(int versionCode, String versionName, int minVersionCode, String releaseNotes, String downloadPath) {}
    record Avatar(int id, String name, String category) {}
    record Genre(int id, String name, String originalName) {}
    record Category(int id, String name) {}
    record AgeRating(String value, String label) {}
    record Title(int id, String type, String name, String year, String rating, Integer durationMinutes,
                 String ageRating, List<Integer> genres, List<Integer> categories, boolean kids, String quality,
                 Integer tmdbId, String description, String director, List<CastEntry> cast, List<Season> seasons) {
        boolean isSeries() { return "series".equals(type); }
    }
    record CastEntry(String name, String character) {}
    record Season(int id, int number, String name, List<Episode> episodes) {}
    record Episode(int id, int number, String name, Integer durationMinutes, String description) {}
    record WidgetDef(String name, String layoutType, List<Integer> titles) {}
    record Shortcut(int order, String label, String background, String colorHex, String filterType, String filterValue) {}

    /** A refused call; the message is what the app shows. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) { super(message); }
    }

    // ---- What changes at run time ----

    static final class Profile {
        final int id;
        String name;
        int avatarId;
        boolean isKids;
        final int sortOrder;
        Profile(int id, String name, int avatarId, boolean isKids, int sortOrder) {
            this.id = id; this.name = name; this.avatarId = avatarId; this.isKids = isKids; this.sortOrder = sortOrder;
        }
    }

    /** One progress report; seq orders reports by recency. */
    record Progress(long positionMs, long durationMs, long seq) {
        double fraction() { return durationMs > 0 ? Math.min(1.0, (double) positionMs / durationMs) : 0.0; }
        boolean finished() { return durationMs > 0 && fraction() >= FINISHED; }
    }

    /** An episode with the series and season it belongs to. */
    record EpisodeRef(Title series, Season season, Episode episode) {}

    static final int PAGE_SIZE = 20;
    static final int MAX_PROFILES = 5;
    private static final double FINISHED = 0.95;

    private final Data data;
    private final Map<Integer, Title> titles = new LinkedHashMap<>();
    private final Map<Integer, Season> seasons = new HashMap<>();
    private final Map<Integer, EpisodeRef> episodes = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<Integer, List<Profile>> profiles = new HashMap<>();
    /** Per profile: favourite title ids, most recent first. */
    private final Map<Integer, List<Integer>> favorites = new HashMap<>();
    /** Per profile: "movie:<id>" / "episode:<id>" to the last report. */
    private final Map<Integer, Map<String, Progress>> progress = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextProfileId = 1;
    private long seq = 0;

    Store(Path dataFile) throws IOException {
        data = new Gson().fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), Data.class);
        for (Title t : data.titles()) {
            titles.put(t.id(), t);
            for (Season s : seasonsOf(t)) {
                seasons.put(s.id(), s);
                for (Episode e : s.episodes()) episodes.put(e.id(), new EpisodeRef(t, s, e));
            }
        }
        for (Account a : data.accounts()) {
            List<Profile> list = new ArrayList<>();
            for (ProfileSeed p : a.profiles()) list.add(new Profile(nextProfileId++, p.name(), p.avatarId(), p.isKids(), list.size() + 1));
            profiles.put(a.id(), list);
        }
    }

    // ---- Sessions ----

    /** Checks the password and opens a new session; answers its id. */
    synchronized String login(String email, String password) {
        if (email == null || email.isBlank() || password == null || password.isEmpty())
            throw new Refusal("Informe e-mail e senha");
        Account account = data.accounts().stream()
                .filter(a -> a.email().equalsIgnoreCase(email.trim()) && a.password().equals(password))
                .findFirst().orElseThrow(() -> new Refusal("E-mail ou senha incorretos"));
        byte[] id = new byte[16];
        random.nextBytes(id);
        String sessionId = HexFormat.of().formatHex(id);
        sessions.put(sessionId, account);
        return sessionId;
    }

    synchronized Account account(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    synchronized void logout(String sessionId) {
        sessions.remove(sessionId);
    }

    Map<String, Object> user(Account a, String sessionId) {
        return obj("id", a.id(), "name", a.name(), "sessionId", sessionId, "providerId", a.providerId());
    }

    Map<String, Object> heartbeat(int versionCode, String base) {
        Update u = data.update();
        boolean force = versionCode < u.minVersionCode();
        return obj("forceUpdate", force,
                "updateVersionName", force ? u.versionName() : null,
                "updateDownloadUrl", force ? base + u.downloadPath() : null,
                "updateReleaseNotes", force ? u.releaseNotes() : null);
    }

    Map<String, Object> updateCheck(int versionCode, String base) {
        Update u = data.update();
        return obj("status", "success", "updateAvailable", u.versionCode() > versionCode,
                "versionName", u.versionName(), "versionCode", u.versionCode(),
                "downloadUrl", base + u.downloadPath(), "releaseNotes", u.releaseNotes(),
                "forceUpdate", versionCode < u.minVersionCode());
    }

    /** The update package when the path is the entry's download path, else null. */
    byte[] updateFile(String path) {
        Update u = data.update();
        return path.equals(u.downloadPath()) ? Media.updatePackage(u.versionName(), u.versionCode(), u.releaseNotes()) : null;
    }

    // ---- Profiles ----

    synchronized List<Map<String, Object>> profiles(Account a, String base) {
        return profilesOf(a).stream().map(p -> profileJson(p, base)).toList();
    }

    synchronized Map<String, Object> createProfile(Account a, String name, int avatarId, boolean isKids, String base) {
        List<Profile> list = profilesOf(a);
        if (name == null || name.isBlank()) throw new Refusal("O nome do perfil não pode ficar vazio");
        if (list.size() >= MAX_PROFILES) throw new Refusal("Limite de " + MAX_PROFILES + " perfis atingido");
        avatar(avatarId);
        int order = list.stream().mapToInt(p -> p.sortOrder).max().orElse(0) + 1;
        Profile p = new Profile(nextProfileId++, name.trim(), avatarId, isKids, order);
        list.add(p);
        return profileJson(p, base);
    }

    synchronized void updateProfile(Account a, int id, String name, Integer avatarId, Boolean isKids) {
        Profile p = ownProfile(a, id);
        if (name != null && name.isBlank()) throw new Refusal("O nome do perfil não pode ficar vazio");
        if (avatarId != null) avatar(avatarId);
        if (name != null) p.name = name.trim();
        if (avatarId != null) p.avatarId = avatarId;
        if (isKids != null) p.isKids = isKids;
    }

    synchronized void deleteProfile(Account a, int id) {
        Profile p = ownProfile(a, id);
        List<Profile> list = profilesOf(a);
        if (list.size() == 1) throw new Refusal("A conta precisa de pelo menos um perfil");
        list.remove(p);
        favorites.remove(p.id);
        progress.remove(p.id);
    }

    List<Map<String, Object>> avatars(String base) {
        return data.avatars().stream().map(v -> obj("id", v.id(), "name", v.name(),
                "imageUrl", base + "/img/avatar/" + v.id() + ".png", "category", v.category())).toList();
    }

    /** The profile named by the X-Profile-Id header when it is the account's, else the first by sortOrder. */
    private Profile activeProfile(Account a, String header) {
        List<Profile> list = profilesOf(a);
        for (Profile p : list) if (String.valueOf(p.id).equals(header)) return p;
        if (list.isEmpty()) throw new Refusal("Nenhum perfil nesta conta");
        return list.get(0);
    }

    private List<Profile> profilesOf(Account a) {
        List<Profile> list = profiles.get(a.id());
        list.sort(Comparator.comparingInt(p -> p.sortOrder));
        return list;
    }

    private Profile ownProfile(Account a, int id) {
        return profilesOf(a).stream().filter(p -> p.id == id).findFirst()
                .orElseThrow(() -> new Refusal("Perfil não encontrado"));
    }

    private Avatar avatar(int id) {
        return data.avatars().stream().filter(v -> v.id() == id).findFirst()
                .orElseThrow(() -> new Refusal("Avatar não encontrado"));
    }

    private Map<String, Object> profileJson(Profile p, String base) {
        Avatar v = data.avatars().stream().filter(x -> x.id() == p.avatarId).findFirst().orElse(null);
        return obj("id", p.id, "name", p.name, "avatarId", p.avatarId,
                "avatarUrl", v == null ? null : base + "/img/avatar/" + v.id() + ".png",
                "avatarName", v == null ? null : v.name(), "isKids", p.isKids, "sortOrder", p.sortOrder);
    }

    // ---- Widgets, browse, showcases ----

    /** A group's rows; given a category, each row keeps only that category's titles and empty rows are left out. */
    List<Map<String, Object>> widgets(String group, Integer categoryId, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (WidgetDef w : data.widgets().getOrDefault(group, List.of())) {
            List<Map<String, Object>> content = w.titles().stream().map(titles::get).filter(Objects::nonNull)
                    .filter(t -> categoryId == null || listOf(t.categories()).contains(categoryId))
                    .map(t -> widgetContent(t, base)).toList();
            if (categoryId == null || !content.isEmpty()) out.add(obj("name", w.name(), "layoutType", w.layoutType(), "widgetContent", content));
        }
        return out;
    }

    List<Map<String, Object>> categories(String base) {
        return data.categories().stream().map(c -> obj("id", c.id(), "name", c.name(),
                "image", base + "/img/category/" + c.id() + ".png")).toList();
    }

    List<Map<String, Object>> genres(List<Genre> list) {
        return list.stream().map(g -> obj("id", g.id(), "name", g.name())).toList();
    }

    List<Genre> allGenres() {
        return data.genres();
    }

    List<Map<String, Object>> categoryTitles(int categoryId, int page, int perPage, String base) {
        if (data.categories().stream().noneMatch(c -> c.id() == categoryId)) throw new Refusal("Categoria não encontrada");
        List<Title> all = titles.values().stream().filter(t -> listOf(t.categories()).contains(categoryId)).toList();
        return pageOf(all, page, perPage).stream().map(t -> titleRow(t, base)).toList();
    }

    /** The items of a showcase section, or null when there is no such section. */
    List<Map<String, Object>> showcase(String section, String base) {
        List<Integer> ids = data.showcases().get(section);
        if (ids == null) return null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Integer id : ids) {
            Title t = titles.get(id);
            if (t != null) out.add(featured(t, out.size() + 1, base));
        }
        return out;
    }

    /** The shortcuts of a section, or null when there is no such section. */
    List<Map<String, Object>> shortcuts(String section, String base) {
        List<Shortcut> list = data.shortcuts().get(section);
        if (list == null) return null;
        return list.stream().map(s -> obj("order", s.order(), "label", s.label(),
                "background", s.background() == null ? null : absolute(s.background(), base),
                "colorHex", s.colorHex(), "filterType", s.filterType(), "filterValue", s.filterValue())).toList();
    }

    // ---- Titles ----

    /** Accepts "<n>" and "series-<n>". */
    Title title(String id) {
        Integer n = parseId(id == null ? null : id.startsWith("series-") ? id.substring(7) : id);
        Title t = n == null ? null : titles.get(n);
        if (t == null) throw new Refusal("Título não encontrado");
        return t;
    }

    synchronized Map<String, Object> titleInfo(Account a, String profileHeader, Title t, String base) {
        boolean favorite = favorites.getOrDefault(activeProfile(a, profileHeader).id, List.of()).contains(t.id());
        String duration = t.isSeries() ? seasonsOf(t).size() + (seasonsOf(t).size() == 1 ? " temporada" : " temporadas")
                : t.durationMinutes() == null ? null : t.durationMinutes() + " min";
        return obj("id", String.valueOf(t.id()), "tmdbId", t.tmdbId(), "name", t.name(), "description", t.description(),
                "poster", poster(t, base), "cover", backdrop(t, base), "year", t.year(), "rating", t.rating(),
                "duration", duration, "classification", t.ageRating(), "genres", genres(genresOf(t)),
                "cast", listOf(t.cast()).stream().map(CastEntry::name).collect(Collectors.joining(", ")),
                "director", t.director(), "type", t.type(),
                "seasons", t.isSeries() ? seasonsOf(t).stream().map(s -> season(s, base)).toList() : null,
                "streamUrl", t.isSeries() ? null : mediaUrl("movie-" + t.id(), base),
                "isFavorite", favorite, "header", null);
    }

    /** Titles sharing a genre, the most shared first, without the title itself. */
    List<Map<String, Object>> related(Title t, String base) {
        Set<Integer> own = Set.copyOf(listOf(t.genres()));
        return titles.values().stream().filter(o -> o.id() != t.id())
                .filter(o -> listOf(o.genres()).stream().anyMatch(own::contains))
                .sorted(Comparator.comparingLong((Title o) -> -listOf(o.genres()).stream().filter(own::contains).count()))
                .limit(10).map(o -> titleRow(o, base)).toList();
    }

    Map<String, Object> season(String id, String base) {
        Integer n = parseId(id);
        Season s = n == null ? null : seasons.get(n);
        if (s == null) throw new Refusal("Temporada não encontrada");
        return season(s, base);
    }

    /** A movie's stream, or an episode's when the id is one. */
    Map<String, Object> stream(String id, String base) {
        Integer n = parseId(id);
        if (n != null && episodes.containsKey(n) && !titles.containsKey(n))
            return obj("url", mediaUrl("episode-" + n, base), "quality", episodes.get(n).series().quality());
        Title t = title(id);
        if (t.isSeries()) throw new Refusal("Escolha um episódio para assistir");
        return obj("url", mediaUrl("movie-" + t.id(), base), "quality", t.quality());
    }

    /** By tmdbId when a title has it, else by the title's name. */
    Map<String, Object> cast(String name, Integer tmdbId, String base) {
        String wanted = name == null ? "" : name.trim();
        Title t = titles.values().stream().filter(x -> tmdbId != null && tmdbId.equals(x.tmdbId())).findFirst()
                .or(() -> titles.values().stream().filter(x -> x.name().equalsIgnoreCase(wanted)).findFirst())
                .orElseThrow(() -> new Refusal("Elenco não encontrado"));
        List<Map<String, Object>> directors = t.director() == null ? List.of()
                : List.of(t.director().split(",")).stream().map(String::trim)
                        .map(d -> obj("name", d, "character", null, "photo", personPhoto(d, base))).toList();
        List<Map<String, Object>> cast = listOf(t.cast()).stream()
                .map(c -> obj("name", c.name(), "character", c.character(), "photo", personPhoto(c.name(), base))).toList();
        return obj("directors", directors, "cast", cast);
    }

    /** The caption of a media file ("movie-101", "episode-3001"), or null when there is no such media. */
    String mediaCaption(String key) {
        Integer n = key.startsWith("movie-") ? parseId(key.substring(6)) : key.startsWith("episode-") ? parseId(key.substring(8)) : null;
        if (n == null) return null;
        if (key.startsWith("movie-")) {
            Title t = titles.get(n);
            return t == null || t.isSeries() ? null : t.name();
        }
        EpisodeRef e = episodes.get(n);
        return e == null ? null : e.series().name() + " T" + e.season().number() + "E" + e.episode().number() + " · " + e.episode().name();
    }

    // ---- Search ----

    List<Map<String, Object>> search(String q, String base) {
        if (q == null || q.isBlank()) return List.of();
        String needle = fold(q.trim());
        return titles.values().stream().filter(t -> fold(t.name()).contains(needle)).map(t -> titleRow(t, base)).toList();
    }

    /** The best rated titles' names. */
    List<String> suggestions() {
        return titles.values().stream()
                .sorted(Comparator.comparingDouble((Title t) -> -parseRating(t.rating())))
                .limit(6).map(Title::name).toList();
    }

    // ---- Favourites, progress, library ----

    synchronized void setFavorite(Account a, String profileHeader, String type, String id, boolean add) {
        Title t = title(id);
        if (!t.type().equals(type)) throw new Refusal("Título não encontrado");
        List<Integer> list = favorites.computeIfAbsent(activeProfile(a, profileHeader).id, k -> new ArrayList<>());
        list.remove((Integer) t.id());
        if (add) list.add(0, t.id());
    }

    synchronized void report(Account a, String profileHeader, String contentType, int contentId, long positionMs, long durationMs) {
        boolean known = "movie".equals(contentType) ? titles.containsKey(contentId) && !titles.get(contentId).isSeries()
                : "episode".equals(contentType) && episodes.containsKey(contentId);
        if (!known) throw new Refusal("Conteúdo não encontrado");
        if (positionMs < 0 || durationMs < 0) throw new Refusal("Posição inválida");
        progress.computeIfAbsent(activeProfile(a, profileHeader).id, k -> new HashMap<>())
                .put(contentType + ":" + contentId, new Progress(positionMs, durationMs, ++seq));
    }

    synchronized Map<String, Object> library(Account a, String profileHeader, String base) {
        Profile p = activeProfile(a, profileHeader);
        Map<String, Progress> reports = progress.getOrDefault(p.id, Map.of());
        List<Map.Entry<String, Progress>> recent = reports.entrySet().stream()
                .sorted(Comparator.comparingLong((Map.Entry<String, Progress> e) -> -e.getValue().seq())).toList();

        List<Map<String, Object>> continueMovies = new ArrayList<>();
        List<Map<String, Object>> continueSeries = new ArrayList<>();
        List<Integer> seriesSeen = new ArrayList<>();
        for (Map.Entry<String, Progress> e : recent) {
            int id = Integer.parseInt(e.getKey().substring(e.getKey().indexOf(':') + 1));
            Progress pr = e.getValue();
            if (e.getKey().startsWith("movie:")) {
                if (pr.positionMs() > 0 && !pr.finished())
                    continueMovies.add(withProgress(libraryBase(titles.get(id), "id", base), pr));
                continue;
            }
            EpisodeRef ref = episodes.get(id);
            if (seriesSeen.contains(ref.series().id())) continue; // only the series' latest report counts
            seriesSeen.add(ref.series().id());
            Map<String, Object> next = null;
            if (!pr.finished()) {
                next = nextEpisode(ref, pr, base);
            } else {
                EpisodeRef following = following(ref);
                if (following != null) {
                    Progress fp = reports.get("episode:" + following.episode().id());
                    next = nextEpisode(following, fp != null && !fp.finished() ? fp : null, base);
                }
            }
            Map<String, Object> item = withProgress(libraryBase(ref.series(), "seriesId", base), pr);
            item.put("nextEpisode", next);
            continueSeries.add(item);
        }

        List<Title> favs = favorites.getOrDefault(p.id, List.of()).stream().map(titles::get).toList();
        return obj("continueMovies", continueMovies, "continueSeries", continueSeries,
                "favoriteMovies", favs.stream().filter(t -> !t.isSeries()).map(t -> libraryItem(t, base)).toList(),
                "favoriteSeries", favs.stream().filter(Title::isSeries).map(t -> libraryItem(t, base)).toList());
    }

    private Map<String, Object> libraryBase(Title t, String idKey, String base) {
        return obj(idKey, t.id(), "title", t.name(), "posterUrl", poster(t, base), "backdropUrl", backdrop(t, base),
                "year", t.year(), "overview", t.description());
    }

    private static Map<String, Object> withProgress(Map<String, Object> item, Progress pr) {
        item.put("positionSeconds", pr.positionMs() / 1000.0);
        item.put("durationSeconds", pr.durationMs() / 1000.0);
        item.put("progressPct", pr.fraction());
        return item;
    }

    private Map<String, Object> nextEpisode(EpisodeRef ref, Progress pr, String base) {
        Episode e = ref.episode();
        return obj("id", e.id(), "title", e.name(), "seasonNumber", ref.season().number(), "episodeNumber", e.number(),
                "streamUrl", mediaUrl("episode-" + e.id(), base),
                "resumeSeconds", pr == null ? 0.0 : pr.positionMs() / 1000.0, "progress", pr == null ? 0.0 : pr.fraction());
    }

    /** The episode after this one in the series (across seasons), or null after the last. */
    private EpisodeRef following(EpisodeRef ref) {
        List<EpisodeRef> order = new ArrayList<>();
        for (Season s : seasonsOf(ref.series()).stream().sorted(Comparator.comparingInt(Season::number)).toList())
            for (Episode e : s.episodes().stream().sorted(Comparator.comparingInt(Episode::number)).toList())
                order.add(new EpisodeRef(ref.series(), s, e));
        for (int i = 0; i < order.size() - 1; i++)
            if (order.get(i).episode().id() == ref.episode().id()) return order.get(i + 1);
        return null;
    }

    private Map<String, Object> libraryItem(Title t, String base) {
        return obj("id", t.id(), "type", t.type(), "title", t.name(), "posterUrl", poster(t, base), "backdropUrl", backdrop(t, base));
    }

    // ---- Catalog filters ----

    List<Map<String, Object>> ageRatings(String mediaKind) {
        List<Title> kind = ofKind(mediaKind);
        List<Map<String, Object>> out = new ArrayList<>();
        for (AgeRating r : data.ageRatings()) {
            long count = kind.stream().filter(t -> r.value().equalsIgnoreCase(t.ageRating())).count();
            if (count > 0) out.add(obj("value", r.value(), "label", r.label(), "count", count));
        }
        return out;
    }

    List<Genre> genresOfKind(String mediaKind) {
        List<Title> kind = ofKind(mediaKind);
        return data.genres().stream().filter(g -> kind.stream().anyMatch(t -> listOf(t.genres()).contains(g.id()))).toList();
    }

    Map<String, Object> filtered(String mediaKind, String filterType, String filterValue, String letter, int page, String base) {
        List<Title> kind = ofKind(mediaKind);
        String value = filterValue == null || filterValue.isBlank() ? null : filterValue.trim();
        Predicate<Title> filter = switch (filterType == null ? "" : filterType) {
            case "all" -> t -> true;
            case "genre" -> value == null ? t -> true : t -> genresOf(t).stream()
                    .anyMatch(g -> String.valueOf(g.id()).equals(value) || fold(g.name()).equals(fold(value))
                            || g.originalName() != null && fold(g.originalName()).equals(fold(value)));
            case "year" -> t -> Objects.equals(t.year(), value);
            case "age" -> t -> value == null || value.equalsIgnoreCase(t.ageRating());
            case "in_theaters" -> {
                String latest = kind.stream().map(Title::year).filter(Objects::nonNull).max(String::compareTo).orElse(null);
                yield t -> latest != null && latest.equals(t.year());
            }
            default -> throw new Refusal("Filtro desconhecido: " + filterType);
        };
        Predicate<Title> byLetter = t -> true;
        if (letter != null && !letter.isBlank()) {
            String l = fold(letter.trim());
            byLetter = "#".equals(l) ? t -> !Character.isLetter(fold(t.name()).charAt(0)) : t -> fold(t.name()).startsWith(l);
        }
        List<Title> matches = kind.stream().filter(filter).filter(byLetter)
                .sorted(Comparator.comparing((Title t) -> fold(t.name())).thenComparing(Title::name)).toList();
        int p = Math.max(1, page);
        List<Title> items = pageOf(matches, p, PAGE_SIZE);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) out.add(featured(items.get(i), (p - 1) * PAGE_SIZE + i + 1, base));
        return obj("items", out, "total", matches.size(), "page", p, "totalPages", (matches.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** "movie" / "series" / a children's kind ("kids", "infantil"); anything else means every title. */
    private List<Title> ofKind(String mediaKind) {
        String k = mediaKind == null ? "" : mediaKind.trim().toLowerCase(Locale.ROOT);
        Predicate<Title> p = switch (k) {
            case "movie", "movies", "filmes" -> t -> !t.isSeries();
            case "series" -> Title::isSeries;
            case "kids", "infantil" -> Title::kids;
            default -> t -> true;
        };
        return titles.values().stream().filter(p).toList();
    }

    // ---- JSON pieces ----

    private Map<String, Object> titleRow(Title t, String base) {
        return obj("id", String.valueOf(t.id()), "name", t.name(), "poster", poster(t, base), "cover", backdrop(t, base),
                "year", t.year(), "rating", t.rating(), "type", t.type());
    }

    private Map<String, Object> widgetContent(Title t, String base) {
        String id = t.isSeries() ? "series-" + t.id() : String.valueOf(t.id());
        return obj("id", id,
                "layoutInfo", obj("id", id, "title", t.name(), "imageUrl", poster(t, base), "backgroundUrl", backdrop(t, base)),
                "header", obj("title", t.name(), "subtitle", t.year(), "description", t.description(),
                        "rating", t.rating() == null ? null : parseRating(t.rating()),
                        "genres", genresOf(t).stream().map(Genre::name).toList(),
                        "durationMinutes", t.durationMinutes(), "ageRating", t.ageRating(), "backgroundUrl", backdrop(t, base)));
    }

    private Map<String, Object> featured(Title t, int order, String base) {
        return obj("id", t.id(), "type", t.type(), "title", t.name(), "poster", poster(t, base), "backdrop", backdrop(t, base),
                "imageOverride", null, "year", t.year() == null ? "" : t.year(),
                "overview", t.description() == null ? "" : t.description(), "order", order);
    }

    private Map<String, Object> season(Season s, String base) {
        return obj("id", s.id(), "number", s.number(), "name", s.name(), "episodes", s.episodes().stream()
                .map(e -> obj("id", e.id(), "number", e.number(), "name", e.name(), "description", e.description(),
                        "duration", e.durationMinutes() == null ? null : e.durationMinutes() + " min",
                        "thumbnail", base + "/img/still/" + e.id() + ".png",
                        "streamUrl", mediaUrl("episode-" + e.id(), base))).toList());
    }

    private static String poster(Title t, String base) { return base + "/img/poster/" + t.id() + ".png"; }
    private static String backdrop(Title t, String base) { return base + "/img/backdrop/" + t.id() + ".png"; }
    private static String mediaUrl(String key, String base) { return base + "/media/" + key + ".wav"; }
    private static String personPhoto(String name, String base) {
        return base + "/img/person/" + fold(name).replaceAll("[^a-z0-9]+", "-") + ".png";
    }
    private static String absolute(String url, String base) { return url.startsWith("/") ? base + url : url; }

    private List<Genre> genresOf(Title t) {
        return data.genres().stream().filter(g -> listOf(t.genres()).contains(g.id())).toList();
    }

    private static List<Season> seasonsOf(Title t) { return listOf(t.seasons()); }

    private static <T> List<T> listOf(List<T> list) { return list == null ? List.of() : list; }

    private static <T> List<T> pageOf(List<T> all, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    static Integer parseId(String s) {
        try { return s == null ? null : Integer.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
    }

    private static double parseRating(String s) {
        try { return s == null ? 0 : Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    /** Lower case without accents, so "acao" finds "Ação". */
    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** A map in key order from alternating keys and values; null values stay (as JSON null). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
