/*
 * Stand-in for the app's backend, written from the app's callers (LibraryFileService,
 * ImageService, FileUploadService, DeleteBinService and their repositories): library files,
 * uploads, images served from the uploaded bytes, file metadata and the delete bin.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;

import static stubs.server.BackendStandIn.route;

final class Files {
    private static final String U = "/core/api/v3/users/{userId}";

    static void routes() {
        route("GET", U + "/forever_files", Files::list);
        route("GET", U + "/forever_files/find_by_digest", Files::findByDigest);
        route("POST", U + "/forever_files/copy_multiple", Files::copyMultiple);
        route("POST", U + "/forever_files/destroy_multiple", Files::destroyMultiple);
        route("POST", U + "/forever_files/update_multiple", Tags::tagFiles);
        route("GET", U + "/forever_files/{id}", Files::get);
        route("PUT", U + "/forever_files/{id}", Files::put);
        route("GET", U + "/forever_files/{id}/file_url", Files::fileUrl);
        route("POST", U + "/forever_files/{id}/reset_share_token", c -> share(c, true));
        route("POST", U + "/forever_files/{id}/disable_share_token", c -> share(c, false));
        route("POST", U + "/forever_files/{id}/transcode", Files::transcode);
        route("POST", U + "/video_files/{id}/optimize", Files::optimize);

        route("GET", U + "/uploads/presigned_url", c -> presign(c, c.meAt("userId")));
        route("PUT", "/uploads/{uploadId}/original", Files::receive);
        route("POST", U + "/uploads", c -> register(c, c.meAt("userId"), null));
        route("GET", "/images/{id}/{variant}", Files::image);

        route("GET", "/core/api/v3/deleted_files", Files::deleted);
        route("POST", "/core/api/v3/deleted_files/restore", Files::restore);
        route("POST", "/core/api/v3/deleted_files/purge", Files::purge);
        route("POST", "/core/api/v3/deleted_files/purge_all", Files::purgeAll);
    }

    // ---- library

    private static Object list(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        String search = c.query("search"), filter = c.query("filter"), order = c.query("order");
        long start = Json.parseDate(c.query("start_date")), end = Json.parseDate(c.query("end_date"));
        List<Store.FileRec> out = new ArrayList<>();
        for (Store.FileRec f : s.files.values()) {
            if (!f.ownerId.equals(me.id) || f.deletedAt != 0) continue;
            if (search != null && !search.isBlank() && !(Store.contains(f.name, search) || Store.contains(f.description, search)
                || s.tagsOf(f).stream().anyMatch(t -> Store.contains(t.name, search)))) continue;
            if (!matches(s, f, filter)) continue;
            long taken = takenAt(f);
            if (start != 0 && taken < start) continue;
            if (end != 0 && taken >= end) continue;
            out.add(f);
        }
        out.sort(order(order));
        return Json.page("forever_files", out, c, Json.PER_PAGE, s::libraryFile);
    }

    static long takenAt(Store.FileRec f) {
        return f.takenAt != 0 ? f.takenAt : f.createdAt;
    }

    /** The LibraryFilter queries: all, favorites, not in album / not tagged (and both), or a type. */
    private static boolean matches(Store s, Store.FileRec f, String filter) {
        if (filter == null || filter.isBlank() || filter.equals("all")) return true;
        boolean inAlbum = s.albumFiles.values().stream().anyMatch(r -> r.fileId.equals(f.id));
        boolean tagged = !s.tagsOf(f).isEmpty();
        return switch (filter) {
            case "favorites" -> f.favorite;
            case "not in album" -> !inAlbum;
            case "not tagged" -> !tagged;
            case "not in album and not tagged" -> !inAlbum && !tagged;
            default -> filter.equalsIgnoreCase(f.type);
        };
    }

    /** The sort clauses "date_taken|upload_date|name ASC|DESC"; newest taken first by default. */
    static Comparator<Store.FileRec> order(String order) {
        String o = order == null ? "date_taken DESC" : order.trim().toLowerCase(Locale.ROOT);
        Comparator<Store.FileRec> by = o.startsWith("upload_date") ? Comparator.comparingLong((Store.FileRec f) -> f.createdAt)
            : o.startsWith("name") ? Comparator.comparing((Store.FileRec f) -> String.valueOf(f.name).toLowerCase(Locale.ROOT))
            : Comparator.comparingLong(Files::takenAt);
        by = by.thenComparingLong(f -> Long.parseLong(f.id));
        return o.endsWith("asc") ? by : by.reversed();
    }

    private static Object get(Call c) {
        Store s = c.store;
        Store.User owner = s.userOr404(c.param("userId"));
        Store.FileRec f = s.file(owner, c.param("id"));
        if (!readable(c, f)) throw new Halt(c.viewer() == null ? 401 : 403, "no access");
        c.granted(c.query("share_token"));
        return s.fileWrapper(f);
    }

    /**
     * Owner; or, for a file not in the delete bin, a share token the caller holds (given now or
     * earlier) of the file or of an album, tag or container holding it; or an album holding it
     * that the caller may see.
     */
    static boolean readable(Call c, Store.FileRec f) {
        Store s = c.store;
        Store.User viewer = c.viewer();
        if (viewer != null && viewer.id.equals(f.ownerId)) return true;
        if (f.deletedAt != 0) return false;
        java.util.Set<String> tokens = c.tokens();
        if (tokens.contains(f.shareToken)) return true;
        for (Store.AlbumFile r : s.albumFiles.values()) {
            if (!r.fileId.equals(f.id)) continue;
            Store.Album a = s.albums.get(r.albumId);
            if (s.canRead(a, viewer, null) || tokens.stream().anyMatch(t -> s.canRead(a, viewer, t))) return true;
        }
        for (Store.TagFile r : s.tagFiles.values())
            if (r.fileId.equals(f.id) && tokens.contains(s.tags.get(r.tagId).shareToken)) return true;
        for (Store.Rel r : s.containerFiles.values())
            if (r.fileId.equals(f.id) && tokens.contains(s.containers.get(r.containerId).shareToken)) return true;
        return false;
    }

    /** One route for favourite, video preview and metadata edits; each caller sends its own fields. */
    private static Object put(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        Store.FileRec f = s.file(me, c.param("id"));
        JsonObject b = c.body();
        if (b.has("favorite")) f.favorite = Boolean.TRUE.equals(Json.bool(b, "favorite"));
        if (b.has("file_url")) f.fileUrl = Json.str(b, "file_url");
        if (b.has("name")) f.name = Json.str(b, "name");
        if (b.has("description")) f.description = Json.str(b, "description");
        if (b.has("taken_at")) {
            long t = Json.parseDate(Json.str(b, "taken_at"));
            if (t == 0 && Json.str(b, "taken_at") != null && !Json.str(b, "taken_at").isEmpty()) throw new Halt(422, "bad taken_at");
            f.takenAt = t;
        }
        if (b.has("tags")) {
            List<String> names = Json.strings(b, "tags");
            s.tagFiles.values().removeIf(r -> r.fileId.equals(f.id)
                && names.stream().noneMatch(n -> n.equalsIgnoreCase(s.tags.get(r.tagId).name)));
            for (String n : names) if (!n.isBlank()) s.tagFile(s.tagByName(me, n.trim()), f);
        }
        return s.fileWrapper(f);
    }

    private static Object fileUrl(Call c) {
        Store.FileRec f = c.store.file(c.meAt("userId"), c.param("id"));
        return Json.obj("file_url", "Video".equals(f.type) ? c.store.screencap(f) : c.store.base + "/images/" + f.id + "/original", "id", f.id);
    }

    private static Object share(Call c, boolean enable) {
        Store.FileRec f = c.store.file(c.meAt("userId"), c.param("id"));
        f.shareToken = enable ? c.store.token() : null;
        return enable ? Json.obj("share_token", f.shareToken) : null;
    }

    private static Object transcode(Call c) {
        Store.User owner = c.store.userOr404(c.param("userId"));
        Store.FileRec f = c.store.file(owner, c.param("id"));
        if (!readable(c, f)) throw new Halt(c.viewer() == null ? 401 : 403, "no access");
        if (!"Video".equals(f.type)) throw new Halt(422, "not a video");
        f.streamable = true;
        return null;
    }

    private static Object optimize(Call c) {
        Store.FileRec f = c.store.file(c.meAt("userId"), c.param("id"));
        if (!"Video".equals(f.type)) throw new Halt(422, "not a video");
        f.optimizable = false;
        f.streamable = true;
        return Json.obj("video", c.store.fileDetail(f));
    }

    private static Object findByDigest(Call c) {
        Store.User me = c.meAt("userId");
        List<String> wanted = c.queries("digest");
        List<JsonObject> out = new ArrayList<>();
        for (Store.FileRec f : c.store.files.values())
            if (f.ownerId.equals(me.id) && f.deletedAt == 0 && f.digest != null && wanted.contains(f.digest))
                out.add(Json.obj("id", f.id, "digest", f.digest));
        return Json.obj("digests", out);
    }

    /** Copies files of the user in the path (readable to the caller) into the caller's library. */
    private static Object copyMultiple(Call c) {
        Store s = c.store;
        Store.User me = c.me();
        Store.User owner = s.userOr404(c.param("userId"));
        boolean copyTags = Boolean.TRUE.equals(Json.bool(c.body(), "copy_tags"));
        List<Store.FileRec> src = s.liveFiles(owner, Json.strings(c.body(), "ids"));
        for (Store.FileRec f : src) if (!readable(c, f)) throw new Halt(403, "no access to " + f.id);
        long total = src.stream().mapToLong(f -> f.size).sum();
        s.checkRoom(me, total);
        for (Store.FileRec f : src) s.copyFile(f, me, copyTags);
        return null;
    }

    /** Moves the files to the delete bin. */
    private static Object destroyMultiple(Call c) {
        Store.User me = c.meAt("userId");
        long now = System.currentTimeMillis();
        for (Store.FileRec f : c.store.liveFiles(me, Json.strings(c.body(), "ids"))) f.deletedAt = now;
        return null;
    }

    // ---- uploads

    /** A slot whose URL points back here; 413 when the owner's storage is already full. */
    static Object presign(Call c, Store.User owner) {
        Store s = c.store;
        String type = c.query("type"), name = c.query("filename");
        if (type == null || typeName(type) == null) throw new Halt(422, "bad type");
        s.checkRoom(owner, 0);
        Store.Upload u = new Store.Upload();
        u.id = s.nextId();
        u.ownerId = owner.id;
        u.type = typeName(type);
        u.fileName = name;
        u.signature = s.token();
        s.uploads.put(u.id, u);
        return Json.obj("id", u.id, "presigned_urls", Json.obj("original", s.base + "/uploads/" + u.id + "/original?sig=" + u.signature));
    }

    /** "photo" → "Photo" (the ItemType wire values). */
    static String typeName(String t) {
        return switch (t.toLowerCase(Locale.ROOT)) {
            case "photo", "video", "audio", "document", "project" -> Character.toUpperCase(t.charAt(0)) + t.substring(1).toLowerCase(Locale.ROOT);
            default -> null;
        };
    }

    /** The presigned PUT: any content type (the app's client sends application/json). */
    private static Object receive(Call c) {
        Store.Upload u = c.store.uploads.get(c.param("uploadId"));
        if (u == null || !u.signature.equals(c.query("sig"))) throw new Halt(403, "bad signature");
        if (u.data != null) throw new Halt(409, "already uploaded");
        Store.User owner = c.store.users.get(u.ownerId);
        c.store.checkRoom(owner, c.raw.length);
        u.data = c.raw;
        return null;
    }

    /**
     * Turns an uploaded slot into a file record, counted against the owner's storage; adds it to
     * album_id and tags when given. album is set for collaborative uploads.
     */
    static Object register(Call c, Store.User owner, Store.Album album) throws Exception {
        Store s = c.store;
        JsonObject b = c.body();
        Store.Upload u = s.uploads.get(Json.str(b, "id"));
        if (u == null || !u.ownerId.equals(owner.id)) throw new Halt(422, "unknown upload id");
        if (s.files.values().stream().anyMatch(f -> u.id.equals(f.blobId))) throw new Halt(409, "already registered");
        byte[] data = u.data != null ? u.data : new byte[0];
        s.checkRoom(owner, data.length);
        String type = Json.str(b, "type") != null && typeName(Json.str(b, "type")) != null ? typeName(Json.str(b, "type")) : u.type;
        Store.FileRec f = s.newFile(owner, type, Json.str(b, "file_name") != null ? Json.str(b, "file_name") : u.fileName, data.length, u.id);
        f.uploaderId = c.me().id;
        f.description = Json.str(b, "description");
        f.width = intOf(Json.str(b, "width"));
        f.height = intOf(Json.str(b, "height"));
        f.orientation = intOf(Json.str(b, "orientation"));
        f.latitude = Json.str(b, "latitude") == null ? 0 : Double.parseDouble(Json.str(b, "latitude"));
        f.longitude = Json.str(b, "longitude") == null ? 0 : Double.parseDouble(Json.str(b, "longitude"));
        f.takenAt = Json.parseDate(Json.str(b, "taken_at"));
        f.uploadSource = Json.str(b, "upload_source");
        f.digest = Json.str(b, "digest") != null ? Json.str(b, "digest") : HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data));
        String albumId = Json.str(b, "album_id");
        if (album == null && albumId != null && !albumId.isEmpty()) album = s.album(owner, albumId);
        for (String t : Json.strings(b, "tags")) if (!t.isBlank()) s.tagFile(s.tagByName(owner, t.trim()), f);
        if (album != null) s.addToAlbum(album, List.of(f));
        c.created();
        return s.fileWrapper(f);
    }

    private static int intOf(String v) {
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    /** Every variant is the uploaded bytes themselves. */
    private static Object image(Call c) {
        Store.FileRec f = c.store.files.get(c.param("id"));
        if (f == null) throw new Halt(404, "no image");
        String name = f.fileName == null ? "" : f.fileName.toLowerCase(Locale.ROOT);
        c.contentType = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
            : name.endsWith(".pdf") ? "application/pdf" : "Photo".equals(f.type) ? "image/jpeg" : "application/octet-stream";
        return c.store.bytes(f);
    }

    // ---- delete bin (the token's user)

    private static List<Store.FileRec> binned(Call c, List<String> ids) {
        Store.User me = c.me();
        List<Store.FileRec> out = new ArrayList<>();
        for (String id : ids) {
            Store.FileRec f = c.store.file(me, id);
            if (f.deletedAt == 0) throw new Halt(422, "file " + id + " is not in the delete bin");
            out.add(f);
        }
        return out;
    }

    private static Object deleted(Call c) {
        Store.User me = c.me();
        List<Store.FileRec> out = Store.sorted(c.store.files.values().stream()
            .filter(f -> f.ownerId.equals(me.id) && f.deletedAt != 0).toList(),
            Comparator.comparingLong((Store.FileRec f) -> f.deletedAt).thenComparing(f -> Long.parseLong(f.id)).reversed());
        return Json.page("deleted_files", out, c, Json.PER_PAGE, c.store::libraryFile);
    }

    private static Object restore(Call c) {
        for (Store.FileRec f : binned(c, Json.strings(c.body(), "file_ids"))) f.deletedAt = 0;
        return null;
    }

    private static Object purge(Call c) {
        c.store.purge(binned(c, Json.strings(c.body(), "file_ids")));
        return null;
    }

    private static Object purgeAll(Call c) {
        Store.User me = c.me();
        c.store.purge(c.store.files.values().stream().filter(f -> f.ownerId.equals(me.id) && f.deletedAt != 0).toList());
        return null;
    }

    private Files() {}
}
