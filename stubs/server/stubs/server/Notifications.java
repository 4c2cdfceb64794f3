/*
 * Stand-in for the app's backend (its notifications API), written from the app's callers
 * (NotificationsService, NotificationsRepository, UploadWorker, settings): notifications with
 * counts and status changes, devices and notification preferences. Friend requests, accepted
 * requests and files added to a shared album raise notifications here.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.BackendStandIn.route;

final class Notifications {
    static final int PER_PAGE = 25;
    private static final List<String> STATUSES = List.of("new", "viewed", "read");

    static void routes() {
        route("GET", "/api/v1/notifications", Notifications::list);
        route("POST", "/api/v1/notifications", Notifications::create);
        route("GET", "/api/v1/notifications/counts", Notifications::counts);
        route("POST", "/api/v1/notifications/mark_all_read", Notifications::markAllRead);
        route("PUT", "/api/v1/notifications/{id}", Notifications::update);
        route("DELETE", "/api/v1/notifications/{id}", c -> {
            c.store.notices.remove(mine(c).id);
            return null;
        });
        route("POST", "/api/v1/devices", Notifications::registerDevice);
        route("DELETE", "/api/v1/devices/{pushServiceId}", Notifications::deleteDevice);
        route("GET", "/api/v1/user_preferences", c -> preferences(c.me()));
        route("POST", "/api/v1/user_preferences", Notifications::setPreferences);
    }

    /** A notification for recipient; friend activity only when the recipient allows it in the app. */
    static Store.Notice push(Store s, Store.User recipient, String primaryType, String subtype, String itemId, Map<String, String> body) {
        if ("user_to_user".equals(primaryType) && !recipient.notifyInApp) return null;
        Store.Notice n = new Store.Notice();
        n.id = s.nextId();
        n.recipientId = recipient.id;
        n.primaryType = primaryType;
        n.subtype = subtype;
        n.itemId = itemId;
        n.body = body;
        n.createdAt = n.updatedAt = System.currentTimeMillis();
        s.notices.put(n.id, n);
        return n;
    }

    /** Tells those who follow the album (its shared item, or friends when it is family/public) that files were added. */
    static void filesAdded(Store s, Store.Album a, int count) {
        Store.User owner = s.users.get(a.ownerId);
        JsonElement cover = s.albumMeta(a).get("images");
        Map<String, String> body = new LinkedHashMap<>();
        body.put("album_owner_id", owner.id);
        body.put("album_owner_name", owner.name);
        body.put("album_owner_slug", owner.slug);
        JsonElement avatar = s.userMeta(owner).get("images");
        body.put("album_owner_avatar_url", avatar.isJsonObject() ? avatar.getAsJsonObject().getAsJsonObject("thumb").get("url").getAsString() : null);
        body.put("album_name", a.name);
        body.put("album_slug", a.slug);
        body.put("album_share_token", a.shareToken);
        body.put("files_added_count", String.valueOf(count));
        body.put("files_added_at", Json.iso(System.currentTimeMillis()));
        body.put("album_cover_url", cover.isJsonObject() ? cover.getAsJsonObject().getAsJsonObject("thumb").get("url").getAsString() : null);
        for (Store.User u : s.users.values()) {
            if (u.id.equals(owner.id)) continue;
            boolean follows = s.sharedItems.values().stream().anyMatch(x -> x.viewerId.equals(u.id) && x.albumId.equals(a.id))
                || (s.friends(u, owner) && !"private".equals(a.privacy) && !"group".equals(a.privacy));
            if (follows) push(s, u, "user_to_user", "friend_album_files_added", a.id, new LinkedHashMap<>(body));
        }
    }

    static JsonObject json(Store.Notice n) {
        JsonObject body = new JsonObject();
        n.body.forEach(body::addProperty);
        return Json.obj("id", n.id, "type", "notification", "attributes", Json.obj("recipient_id", n.recipientId,
            "primary_type", n.primaryType, "subtype", n.subtype, "status", n.status, "item_id", n.itemId, "body", body,
            "created_at", Json.iso(n.createdAt), "updated_at", Json.iso(n.updatedAt)));
    }

    private static List<Store.Notice> live(Store s, Store.User me) {
        long now = System.currentTimeMillis();
        return s.notices.values().stream().filter(n -> n.recipientId.equals(me.id) && (n.expiresAt == 0 || n.expiresAt > now))
            .sorted(Comparator.comparingLong((Store.Notice n) -> n.createdAt).thenComparingLong(n -> Long.parseLong(n.id)).reversed()).toList();
    }

    /** The page under "data", with next_cursor/per_page and the same values in links.next/meta.per_page. */
    private static Object list(Call c) {
        Store s = c.store;
        JsonObject page = Json.page("data", live(s, c.me()), c, PER_PAGE, Notifications::json);
        String next = page.get("next_cursor").isJsonNull() ? null : page.get("next_cursor").getAsString();
        String self = s.base + "/api/v1/notifications" + (c.query("cursor") == null ? "" : "?cursor=" + c.query("cursor"));
        page.add("meta", Json.obj("per_page", PER_PAGE));
        page.add("links", Json.obj("self", self, "next", next == null ? null : s.base + "/api/v1/notifications?cursor=" + next));
        return page;
    }

    /** A notification the app raises for the signed-in user (e.g. upload_complete). */
    private static Object create(Call c) {
        Store s = c.store;
        Store.User me = c.me();
        JsonObject n = Json.child(c.body(), "notification");
        if (n == null || Json.str(n, "subtype") == null) throw new Halt(422, "notification missing");
        String recipient = Json.str(n, "recipient_id");
        if (recipient != null && !recipient.equals(me.id)) throw new Halt(403, "only for yourself");
        Map<String, String> body = new LinkedHashMap<>();
        JsonObject b = Json.child(n, "body");
        if (b != null) b.entrySet().forEach(e -> body.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        Store.Notice created = push(s, me, "system_to_user", Json.str(n, "subtype"), null, body);
        if (Json.str(n, "primary_type") != null) created.primaryType = Json.str(n, "primary_type");
        if (Json.str(n, "status") != null && STATUSES.contains(Json.str(n, "status"))) created.status = Json.str(n, "status");
        created.expiresAt = Json.parseDate(Json.str(n, "expires_at"));
        c.created();
        return Json.obj("data", json(created));
    }

    private static Store.Notice mine(Call c) {
        Store.User me = c.me();
        Store.Notice n = c.store.notices.get(c.param("id"));
        if (n == null || !n.recipientId.equals(me.id)) throw new Halt(404, "no notification");
        return n;
    }

    private static Object update(Call c) {
        Store.Notice n = mine(c);
        String status = Json.str(Json.child(c.body(), "notification"), "status");
        if (status != null) status = status.toLowerCase(java.util.Locale.ROOT);
        if (status == null || !STATUSES.contains(status)) throw new Halt(422, "bad status");
        n.status = status;
        n.updatedAt = System.currentTimeMillis();
        return Json.obj("data", json(n));
    }

    private static Object markAllRead(Call c) {
        for (Store.Notice n : live(c.store, c.me())) {
            n.status = "read";
            n.updatedAt = System.currentTimeMillis();
        }
        return null;
    }

    /** status=new (or a comma list): how many live notifications are in each. */
    private static Object counts(Call c) {
        List<Store.Notice> mine = live(c.store, c.me());
        String q = c.query("status");
        List<String> wanted = q == null || q.isBlank() ? STATUSES : Arrays.stream(q.split(",")).map(String::trim).toList();
        JsonObject counts = new JsonObject();
        for (String st : wanted) counts.addProperty(st, mine.stream().filter(n -> n.status.equals(st)).count());
        return Json.obj("counts", counts);
    }

    private static Object registerDevice(Call c) {
        Store.User me = c.me();
        JsonObject d = Json.child(c.body(), "device");
        String id = Json.str(d, "push_service_id");
        if (id == null || id.isEmpty()) throw new Halt(422, "push_service_id missing");
        Store.Device device = new Store.Device();
        device.pushServiceId = id;
        device.pushServiceToken = Json.str(d, "push_service_token");
        device.name = Json.str(d, "name");
        device.userId = me.id;
        c.store.devices.put(id, device);
        c.created();
        return Json.obj("data", Json.obj("id", id, "type", "device", "attributes",
            Json.obj("push_service_id", id, "push_service_token", device.pushServiceToken, "name", device.name, "user_id", me.id)));
    }

    private static Object deleteDevice(Call c) {
        Store.User me = c.me();
        Store.Device d = c.store.devices.get(c.param("pushServiceId"));
        if (d == null || !d.userId.equals(me.id)) throw new Halt(404, "no device");
        c.store.devices.remove(d.pushServiceId);
        return null;
    }

    private static JsonObject preferences(Store.User u) {
        return Json.obj("preferences", Json.obj("friends_and_family_in_app", u.notifyInApp, "friends_and_family_push", u.notifyPush));
    }

    private static Object setPreferences(Call c) {
        Store.User me = c.me();
        JsonObject p = Json.child(c.body(), "preferences");
        if (p != null && p.has("friends_and_family_in_app")) me.notifyInApp = Boolean.TRUE.equals(Json.bool(p, "friends_and_family_in_app"));
        if (p != null && p.has("friends_and_family_push")) me.notifyPush = Boolean.TRUE.equals(Json.bool(p, "friends_and_family_push"));
        return preferences(me);
    }

    private Notifications() {}
}
