/*
 * Stand-in for the app's backend, written from the app's callers (TagsService and the tag
 * repositories): tags, tag files, tagging by name and tag share tokens.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stubs.server.BackendStandIn.route;

final class Tags {
    private static final String U = "/core/api/v3/users/{userId}";
    private static final String T = U + "/tags/{tagId}";

    static void routes() {
        route("GET", U + "/tags", Tags::list);
        route("POST", U + "/tags", Tags::create);
        route("POST", U + "/tags/destroy_multiple", Tags::destroyMultiple);
        route("GET", T, Tags::meta);
        route("PUT", T, Tags::update);
        route("DELETE", T, Tags::delete);
        route("GET", T + "/tag_files", Tags::files);
        route("POST", T + "/tag_files/create_multiple", Tags::add);
        route("POST", T + "/tag_files/destroy_multiple", Tags::remove);
        route("DELETE", T + "/forever_files/{fileId}/tag_files", Tags::removeFile);
        route("GET", T + "/forever_files/{id}", Tags::file);
        route("POST", T + "/reset_share_token", c -> share(c, true));
        route("POST", T + "/disable_share_token", c -> share(c, false));
    }

    /** The tag in the path: the owner's, or anyone's holding its share token. */
    private static Store.Tag readable(Call c) {
        Store s = c.store;
        Store.Tag t = s.tag(s.userOr404(c.param("userId")), c.param("tagId"));
        Store.User viewer = c.viewer();
        String token = c.query("share_token");
        boolean ok = (viewer != null && viewer.id.equals(t.ownerId)) || (token != null && token.equals(t.shareToken));
        if (!ok) throw new Halt(viewer == null ? 401 : 403, "no access");
        c.granted(token);
        return t;
    }

    private static Store.Tag owned(Call c) {
        return c.store.tag(c.meAt("userId"), c.param("tagId"));
    }

    private static Object list(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        String search = c.query("search");
        List<Store.Tag> out = s.tags.values().stream()
            .filter(t -> t.ownerId.equals(me.id) && (search == null || search.isBlank() || Store.contains(t.name, search)))
            .sorted(Comparator.comparing((Store.Tag t) -> t.name.toLowerCase(Locale.ROOT))).toList();
        return Json.page("tags", out, c, Json.PER_PAGE, s::tag);
    }

    /** A tag by name (the existing one when the name is taken) and its tag_files_attributes. */
    private static Object create(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        String name = Json.str(c.body(), "name");
        if (name == null || name.isBlank()) throw new Halt(422, "name can't be blank");
        Store.Tag t = s.tagByName(me, name.trim());
        attributes(c, me, t);
        c.created();
        return Json.obj("tag", s.tag(t));
    }

    /** tag_files_attributes: {forever_file_id} adds a file, {id, _destroy: true} removes a row. */
    private static void attributes(Call c, Store.User me, Store.Tag t) {
        JsonElement attrs = c.body().get("tag_files_attributes");
        if (attrs == null || !attrs.isJsonArray()) return;
        for (JsonElement e : attrs.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (Boolean.TRUE.equals(Json.bool(a, "_destroy"))) {
                String id = Json.str(a, "id");
                String fileId = Json.str(a, "forever_file_id");
                c.store.tagFiles.values().removeIf(r -> r.tagId.equals(t.id) && (r.id.equals(id) || r.fileId.equals(fileId)));
            } else if (Json.str(a, "forever_file_id") != null) {
                c.store.tagFile(t, c.store.file(me, Json.str(a, "forever_file_id")));
            }
        }
    }

    private static Object update(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        Store.Tag t = owned(c);
        String name = Json.str(c.body(), "name");
        if (c.body().has("name")) {
            if (name == null || name.isBlank()) throw new Halt(422, "name can't be blank");
            boolean taken = s.tags.values().stream().anyMatch(x -> x != t && x.ownerId.equals(me.id) && x.name.equalsIgnoreCase(name.trim()));
            if (taken) throw new Halt(422, "name has already been taken");
            t.name = name.trim();
        }
        attributes(c, me, t);
        return Json.obj("tag", s.tag(t));
    }

    private static void drop(Store s, Store.Tag t) {
        s.tags.remove(t.id);
        s.tagFiles.values().removeIf(r -> r.tagId.equals(t.id));
    }

    private static Object delete(Call c) {
        drop(c.store, owned(c));
        return null;
    }

    private static Object destroyMultiple(Call c) {
        Store.User me = c.meAt("userId");
        for (String id : Json.strings(c.body(), "ids")) drop(c.store, c.store.tag(me, id));
        return null;
    }

    private static Object meta(Call c) {
        Store.Tag t = readable(c);
        return Json.obj("tag", c.store.tag(t));
    }

    private static Object files(Call c) {
        Store s = c.store;
        Store.Tag t = readable(c);
        List<Store.TagFile> out = s.tagFiles.values().stream()
            .filter(r -> r.tagId.equals(t.id) && s.files.get(r.fileId).deletedAt == 0)
            .sorted(Comparator.comparing((Store.TagFile r) -> s.files.get(r.fileId), Files.order(null))).toList();
        return Json.page("tag_files", out, c, Json.PER_PAGE, r -> row(s, r));
    }

    private static JsonObject row(Store s, Store.TagFile r) {
        JsonObject o = s.row(r.id, s.files.get(r.fileId));
        o.addProperty("tag_id", r.tagId);
        return o;
    }

    private static Object add(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        Store.Tag t = owned(c);
        List<JsonObject> rows = s.liveFiles(me, Json.strings(c.body(), "forever_file_ids")).stream().map(f -> row(s, s.tagFile(t, f))).toList();
        return Json.obj("tag_files", rows);
    }

    private static Object remove(Call c) {
        Store.Tag t = owned(c);
        List<String> ids = Json.strings(c.body(), "ids");
        c.store.tagFiles.values().removeIf(r -> r.tagId.equals(t.id) && ids.contains(r.id));
        return null;
    }

    private static Object removeFile(Call c) {
        Store.Tag t = owned(c);
        String fileId = c.param("fileId");
        if (!c.store.tagFiles.values().removeIf(r -> r.tagId.equals(t.id) && r.fileId.equals(fileId))) throw new Halt(404, "file not tagged");
        return null;
    }

    private static Object file(Call c) {
        Store s = c.store;
        Store.Tag t = readable(c);
        String id = c.param("id");
        boolean in = s.tagFiles.values().stream().anyMatch(r -> r.tagId.equals(t.id) && r.fileId.equals(id));
        if (!in || s.files.get(id).deletedAt != 0) throw new Halt(404, "file not tagged");
        return s.fileWrapper(s.files.get(id));
    }

    private static Object share(Call c, boolean enable) {
        Store.Tag t = owned(c);
        t.shareToken = enable ? c.store.token() : null;
        return enable ? Json.obj("share_token", t.shareToken) : null;
    }

    /** forever_files/update_multiple: adds the named tags (created when new) to each file. */
    static Object tagFiles(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        List<String> names = Json.strings(c.body(), "tags");
        for (Store.FileRec f : s.liveFiles(me, Json.strings(c.body(), "ids")))
            for (String n : names) if (!n.isBlank()) s.tagFile(s.tagByName(me, n.trim()), f);
        return null;
    }

    private Tags() {}
}
