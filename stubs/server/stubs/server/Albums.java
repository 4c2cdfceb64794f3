/*
 * Stand-in for the app's backend, written from the app's callers (AlbumService,
 * AlbumContentService, FileUploadService's collaborative calls and their repositories): albums
 * and nested albums with privacy, share tokens, collaboration, cover, ordering and album files.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubs.server.BackendStandIn.route;

final class Albums {
    private static final String U = "/core/api/v3/users/{userId}";
    private static final String A = U + "/albums/{albumId}";

    static void routes() {
        route("GET", U + "/albums", Albums::list);
        route("POST", U + "/albums", Albums::create);
        route("POST", U + "/albums/move", Albums::move);
        route("POST", U + "/albums/destroy_multiple", Albums::destroy);
        route("GET", A, Albums::get);
        route("PUT", A, Albums::edit);
        route("GET", A + "/albums", Albums::children);
        route("GET", A + "/metrics", Albums::metrics);
        route("POST", A + "/copy", Albums::copy);
        route("POST", A + "/reset_share_token", c -> share(c, true));
        route("POST", A + "/disable_share_token", c -> share(c, false));

        route("GET", A + "/album_files", Albums::files);
        route("GET", A + "/files_since_count", Albums::sinceCount);
        route("POST", A + "/album_files/create_multiple", Albums::add);
        route("POST", A + "/album_files/reorder", Albums::reorder);
        route("POST", A + "/album_files/destroy_multiple", Albums::remove);
        route("DELETE", A + "/forever_files/{fileId}/album_files", Albums::removeFile);
        route("GET", A + "/forever_files/{id}", Albums::file);

        String collab = U + "/collaborative_album_uploads/{albumId}";
        route("POST", collab + "/presigned_url", c -> Files.presign(c, c.store.users.get(contributed(c).ownerId)));
        route("POST", collab, c -> {
            Store.Album a = contributed(c);
            return Files.register(c, c.store.users.get(a.ownerId), a);
        });
        route("POST", collab + "/copy", Albums::collaborativeCopy);
    }

    /** The album in the path, readable by the caller (owner, share token, public or a friend's family album). */
    static Store.Album readable(Call c) {
        Store s = c.store;
        Store.User owner = s.userOr404(c.param("userId"));
        Store.Album a = s.album(owner, c.param("albumId"));
        Store.User viewer = c.viewer();
        if (!s.canRead(a, viewer, c.query("share_token"))) throw new Halt(viewer == null ? 401 : 403, "no access");
        return a;
    }

    private static Store.Album owned(Call c) {
        return c.store.album(c.meAt("userId"), c.param("albumId"));
    }

    private static Object list(Call c) {
        Store s = c.store;
        Store.User owner = s.userOr404(c.param("userId"));
        Store.User viewer = c.me();
        String search = c.query("search"), privacy = c.query("privacy");
        boolean searching = search != null && !search.isBlank();
        List<Store.Album> out = s.albums.values().stream()
            .filter(a -> a.ownerId.equals(owner.id) && (searching ? Store.contains(a.name, search) : a.parentId == null))
            .filter(a -> privacy == null || privacy.isEmpty() || privacy.equalsIgnoreCase(a.privacy))
            .filter(a -> s.canRead(a, viewer, null))
            .sorted(Comparator.comparing((Store.Album a) -> String.valueOf(a.name).toLowerCase(Locale.ROOT)).thenComparing(a -> a.id))
            .toList();
        return Json.page("albums", out, c, Json.PER_PAGE, s::albumMeta);
    }

    private static Object children(Call c) {
        Store s = c.store;
        Store.Album parent = readable(c);
        Store.User viewer = c.viewer();
        String token = c.query("share_token");
        List<Store.Album> out = s.albums.values().stream().filter(a -> parent.id.equals(a.parentId))
            .filter(a -> s.canRead(a, viewer, token))
            .sorted(Comparator.comparing((Store.Album a) -> String.valueOf(a.name).toLowerCase(Locale.ROOT))).toList();
        return Json.page("albums", out, c, Json.PER_PAGE, s::albumMeta);
    }

    /** Reading a foreign album through its share token records it among the caller's shared items. */
    private static Object get(Call c) {
        Store.Album a = readable(c);
        Store.User viewer = c.viewer();
        String token = c.query("share_token");
        if (viewer != null && !viewer.id.equals(a.ownerId) && token != null && token.equals(a.shareToken)) Social.remember(c.store, viewer, a);
        JsonObject o = c.store.album(a);
        // The owner can always add to their album; others only to a collaborative one.
        o.addProperty("can_contribute", a.collaborative || viewer != null && viewer.id.equals(a.ownerId));
        return Json.obj("album", o);
    }

    private static Object metrics(Call c) {
        List<Store.FileRec> fs = c.store.filesOf(readable(c));
        long bytes = fs.stream().mapToLong(f -> f.size).sum();
        return Json.obj("metrics", Json.obj("file_count", fs.size(), "total_bytes", bytes, "human_bytes", human(bytes)));
    }

    static String human(long b) {
        if (b < 1024) return b + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double v = b;
        int i = -1;
        while (v >= 1024 && i < units.length - 1) { v /= 1024; i++; }
        return String.format(Locale.US, "%.1f %s", v, units[i]);
    }

    private static Object create(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        Store.Album a = new Store.Album();
        a.id = s.nextId();
        a.ownerId = me.id;
        a.createdAt = System.currentTimeMillis();
        a.fileSort = "upload_date DESC";
        apply(c, me, a, c.body(), true);
        a.slug = s.slug(a.name, x -> s.albums.values().stream().anyMatch(o -> o.ownerId.equals(me.id) && x.equals(o.slug)));
        s.albums.put(a.id, a);
        c.created();
        return Json.obj("album", s.albumMeta(a));
    }

    private static Object edit(Call c) {
        Store.User me = c.meAt("userId");
        Store.Album a = c.store.album(me, c.param("albumId"));
        apply(c, me, a, c.body(), false);
        return Json.obj("album", c.store.albumMeta(a));
    }

    /** The CreateAlbumRequest fields; on edit only those sent change. */
    private static void apply(Call c, Store.User me, Store.Album a, JsonObject b, boolean creating) {
        Store s = c.store;
        if (creating || b.has("name")) {
            String name = Json.str(b, "name");
            if (name == null || name.isBlank()) throw new Halt(422, "name can't be blank");
            a.name = name.trim();
        }
        if (b.has("description")) a.description = Json.str(b, "description");
        if (b.has("start_date")) a.startDate = date(Json.str(b, "start_date"));
        if (b.has("end_date")) a.endDate = date(Json.str(b, "end_date"));
        if (b.has("privacy") && Json.str(b, "privacy") != null) {
            String p = Json.str(b, "privacy").toLowerCase(Locale.ROOT);
            if (!List.of("public", "private", "family", "group").contains(p)) throw new Halt(422, "bad privacy");
            a.privacy = p;
        }
        if (b.has("file_sort") && Json.str(b, "file_sort") != null) a.fileSort = Json.str(b, "file_sort");
        if (b.has("collaborative")) {
            a.collaborative = Boolean.TRUE.equals(Json.bool(b, "collaborative"));
            if (a.collaborative && a.shareToken == null) a.shareToken = s.token();
        }
        if (b.has("cover_file_id")) {
            String id = Json.str(b, "cover_file_id");
            a.coverFileId = id == null || id.isEmpty() ? null : s.file(me, id).id;
        }
        if (b.has("parent_id")) setParent(s, me, a, Json.str(b, "parent_id"));
    }

    private static String date(String v) {
        long t = Json.parseDate(v);
        return t == 0 ? null : Json.iso(t);
    }

    /** A parent must be the owner's and not the album itself or one below it. */
    private static void setParent(Store s, Store.User me, Store.Album a, String parentId) {
        if (parentId == null || parentId.isEmpty()) {
            a.parentId = null;
            return;
        }
        Store.Album p = s.album(me, parentId);
        for (Store.Album x = p; x != null; x = x.parentId == null ? null : s.albums.get(x.parentId))
            if (x.id.equals(a.id)) throw new Halt(422, "an album can't go inside itself");
        a.parentId = p.id;
    }

    private static Object move(Call c) {
        Store.User me = c.meAt("userId");
        String parent = Json.str(c.body(), "parent_id");
        for (String id : Json.strings(c.body(), "album_ids")) setParent(c.store, me, c.store.album(me, id), parent);
        return null;
    }

    /** Deletes the albums and the albums inside them; their files stay in the library. */
    private static Object destroy(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        List<String> gone = new ArrayList<>();
        for (String id : Json.strings(c.body(), "ids")) gone.add(s.album(me, id).id);
        for (int i = 0; i < gone.size(); i++) {
            String id = gone.get(i);
            s.albums.values().stream().filter(a -> id.equals(a.parentId)).forEach(a -> gone.add(a.id));
        }
        for (String id : gone) {
            s.albums.remove(id);
            s.albumFiles.values().removeIf(r -> r.albumId.equals(id));
            s.sharedItems.values().removeIf(x -> x.albumId.equals(id));
        }
        return null;
    }

    /** Copies a readable album (its files, optionally their tags) into the caller's library. */
    private static Object copy(Call c) {
        Store s = c.store;
        Store.Album src = readable(c);
        Store.User me = c.me();
        boolean copyTags = "true".equals(c.query("copy_tags"));
        List<Store.FileRec> fs = s.filesOf(src);
        s.checkRoom(me, me.id.equals(src.ownerId) ? 0 : fs.stream().mapToLong(f -> f.size).sum());
        Store.Album a = new Store.Album();
        a.id = s.nextId();
        a.ownerId = me.id;
        a.name = src.name;
        a.description = src.description;
        a.startDate = src.startDate;
        a.endDate = src.endDate;
        a.fileSort = src.fileSort;
        a.createdAt = System.currentTimeMillis();
        a.slug = s.slug(a.name, x -> s.albums.values().stream().anyMatch(o -> o.ownerId.equals(me.id) && x.equals(o.slug)));
        String parent = c.query("parent_id");
        s.albums.put(a.id, a);
        if (parent != null && !parent.isEmpty()) setParent(s, me, a, parent);
        List<Store.FileRec> copies = new ArrayList<>();
        for (Store.FileRec f : fs) copies.add(me.id.equals(f.ownerId) ? f : s.copyFile(f, me, copyTags));
        s.addToAlbum(a, copies);
        c.created();
        return Json.obj("album", s.album(a));
    }

    private static Object share(Call c, boolean enable) {
        Store.Album a = owned(c);
        a.shareToken = enable ? c.store.token() : null;
        if (!enable) a.collaborative = false;
        return enable ? Json.obj("share_token", a.shareToken) : null;
    }

    // ---- album files

    private static List<Store.AlbumFile> rows(Store s, Store.Album a) {
        Comparator<Store.FileRec> order = a.fileSort == null || a.fileSort.startsWith("custom") ? null : Files.order(a.fileSort);
        List<Store.AlbumFile> rows = s.albumFiles.values().stream()
            .filter(r -> r.albumId.equals(a.id) && s.files.get(r.fileId).deletedAt == 0)
            .sorted(Comparator.comparingInt(r -> r.position)).toList();
        return order == null ? rows : rows.stream().sorted((x, y) -> order.compare(s.files.get(x.fileId), s.files.get(y.fileId))).toList();
    }

    private static JsonObject row(Store s, Store.AlbumFile r) {
        JsonObject o = s.row(r.id, s.files.get(r.fileId));
        o.addProperty("position", r.position);
        o.addProperty("created_at", Json.iso(r.createdAt));
        return o;
    }

    private static Object files(Call c) {
        Store s = c.store;
        Store.Album a = readable(c);
        long since = Json.parseDate(c.query("since"));
        List<Store.AlbumFile> out = rows(s, a).stream().filter(r -> r.createdAt > since).toList();
        return Json.page("album_files", out, c, Json.PER_PAGE, r -> row(s, r));
    }

    private static Object sinceCount(Call c) {
        long since = Json.parseDate(c.query("since"));
        return Json.obj("count", rows(c.store, readable(c)).stream().filter(r -> r.createdAt > since).count());
    }

    private static Object add(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        Store.Album a = s.album(me, c.param("albumId"));
        List<Store.AlbumFile> added = s.addToAlbum(a, s.liveFiles(me, Json.strings(c.body(), "forever_file_ids")));
        return Json.obj("album_files", Json.arr(added, r -> row(s, r)));
    }

    /** Moves the given rows, in their order, to start at position in the order the album shows now; the others keep their order around them. */
    private static Object reorder(Call c) {
        Store s = c.store;
        Store.Album a = owned(c);
        List<String> ids = Json.strings(c.body(), "ids");
        String pos = Json.str(c.body(), "position");
        if (pos == null) throw new Halt(422, "position missing");
        List<Store.AlbumFile> all = new ArrayList<>(rows(s, a));
        List<Store.AlbumFile> moving = new ArrayList<>();
        for (String id : ids) {
            Store.AlbumFile r = s.albumFiles.get(id);
            if (r == null || !r.albumId.equals(a.id)) throw new Halt(404, "no album file " + id);
            moving.add(r);
        }
        all.removeAll(moving);
        int at = Math.max(0, Math.min(all.size(), (int) Double.parseDouble(pos)));
        all.addAll(at, moving);
        for (int i = 0; i < all.size(); i++) all.get(i).position = i;
        a.fileSort = "custom";
        return null;
    }

    private static Object remove(Call c) {
        Store.Album a = owned(c);
        List<String> ids = Json.strings(c.body(), "ids");
        c.store.albumFiles.values().removeIf(r -> r.albumId.equals(a.id) && ids.contains(r.id));
        return null;
    }

    private static Object removeFile(Call c) {
        Store.Album a = owned(c);
        String fileId = c.param("fileId");
        if (!c.store.albumFiles.values().removeIf(r -> r.albumId.equals(a.id) && r.fileId.equals(fileId))) throw new Halt(404, "file not in album");
        return null;
    }

    private static Object file(Call c) {
        Store s = c.store;
        Store.Album a = readable(c);
        String id = c.param("id");
        Store.AlbumFile r = s.albumFiles.values().stream().filter(x -> x.albumId.equals(a.id) && x.fileId.equals(id)).findFirst().orElse(null);
        if (r == null || s.files.get(id).deletedAt != 0) throw new Halt(404, "file not in album");
        return s.fileWrapper(s.files.get(id));
    }

    // ---- collaborative albums: holders of the share token add to the owner's album and library

    /** The album in the path, once the caller may contribute (owner, or the share token of a collaborative album); else 403. */
    private static Store.Album contributed(Call c) {
        Store s = c.store;
        Store.User me = c.me();
        Store.User owner = s.userOr404(c.param("userId"));
        Store.Album a = s.album(owner, c.param("albumId"));
        String token = c.query("share_token") != null ? c.query("share_token") : Json.str(c.body(), "share_token");
        boolean allowed = me.id.equals(owner.id) || (a.collaborative && token != null && token.equals(a.shareToken));
        if (!allowed) throw new Halt(403, "not a contributor");
        return a;
    }

    /** Copies the caller's files into the owner's library and album. */
    private static Object collaborativeCopy(Call c) {
        Store s = c.store;
        Store.User me = c.me();
        Store.Album a = contributed(c);
        Store.User owner = s.users.get(a.ownerId);
        List<Store.FileRec> src = s.liveFiles(me, Json.strings(c.body(), "forever_file_ids"));
        s.checkRoom(owner, me.id.equals(owner.id) ? 0 : src.stream().mapToLong(f -> f.size).sum());
        List<Store.FileRec> copies = new ArrayList<>();
        for (Store.FileRec f : src) {
            Store.FileRec copy = me.id.equals(owner.id) ? f : s.copyFile(f, owner, false);
            copy.uploaderId = me.id;
            copies.add(copy);
        }
        List<Store.AlbumFile> added = s.addToAlbum(a, copies);
        return Json.obj("album_files", Json.arr(added, r -> row(s, r)));
    }

    private Albums() {}
}
