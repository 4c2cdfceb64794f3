/*
 * Stand-in for the app's backend, written from the app's callers (FriendshipService,
 * SharedItemService, SharedContainerService and their repositories): user search and profiles,
 * friendships and account managers, e-mail and SMS invitations, shared items and ad-hoc containers.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import static stubs.server.BackendStandIn.route;

final class Social {
    private static final String U = "/core/api/v3/users/{userId}";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    static void routes() {
        route("GET", "/core/api/v3/users", Social::search);
        route("GET", U, c -> Json.obj("user", c.store.foreverUser(c.store.userOr404(c.param("userId")), c.me())));
        route("GET", U + "/friendships", c -> friendships(c, "completed"));
        route("GET", U + "/friendships/pending", c -> friendships(c, "pending"));
        route("GET", U + "/friendships/sent", c -> friendships(c, "sent"));
        route("POST", U + "/friendships", Social::request);
        route("PUT", U + "/friendships/{friendshipId}/accept", Social::accept);
        route("PUT", U + "/friendships/{friendshipId}", Social::edit);
        route("DELETE", U + "/friendships/{friendshipId}", Social::remove);
        route("POST", "/core/api/v3/email_invitations", Social::emailInvitation);
        route("POST", "/core/api/v3/sms_invitations", Social::smsInvitations);

        route("GET", U + "/shared_items", Social::sharedItems);
        route("POST", U + "/shared_items/destroy_multiple", Social::deleteSharedItems);

        route("POST", U + "/containers", Social::createContainer);
        route("GET", U + "/containers/{containerId}", c -> c.store.container(container(c)));
        route("GET", U + "/containers/{containerId}/container_files", Social::containerFiles);
        route("GET", U + "/containers/{containerId}/forever_files/{id}", Social::containerFile);
    }

    // ---- users and friendships

    private static Object search(Call c) {
        Store s = c.store;
        Store.User me = c.me();
        String q = c.query("search");
        List<Store.User> out = s.users.values().stream()
            .filter(u -> q == null || q.isBlank() || Store.contains(u.name, q) || (u.email != null && u.email.equalsIgnoreCase(q.trim())))
            .sorted(Comparator.comparing((Store.User u) -> u.name.toLowerCase(Locale.ROOT)).thenComparing(u -> u.id)).toList();
        return Json.page("users", out, c, Json.PER_PAGE, u -> s.foreverUser(u, me));
    }

    /** completed: my friends; pending: requests to me; sent: my requests. */
    private static Object friendships(Call c, String status) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        List<Store.Friendship> out = s.friendships.values().stream().filter(f -> switch (status) {
            case "completed" -> f.completed && (f.requesterId.equals(me.id) || f.recipientId.equals(me.id));
            case "pending" -> !f.completed && f.recipientId.equals(me.id);
            default -> !f.completed && f.requesterId.equals(me.id);
        }).sorted(Comparator.comparing((Store.Friendship f) -> other(s, f, me).name.toLowerCase(Locale.ROOT))).toList();
        return Json.page("friendships", out, c, Json.PER_PAGE, f -> s.friendshipFor(f, me));
    }

    private static Store.User other(Store s, Store.Friendship f, Store.User me) {
        return s.users.get(f.requesterId.equals(me.id) ? f.recipientId : f.requesterId);
    }

    private static Store.Friendship mine(Call c) {
        Store.User me = c.meAt("userId");
        Store.Friendship f = c.store.friendships.get(c.param("friendshipId"));
        if (f == null || !(f.requesterId.equals(me.id) || f.recipientId.equals(me.id))) throw new Halt(404, "no friendship");
        return f;
    }

    /** A request to friend_id; "manager": true asks them to manage my account. A crossing request completes. */
    private static Object request(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        String friendId = Json.str(c.body(), "friend_id");
        Store.User friend = friendId == null ? null : s.user(friendId);
        if (friend == null) throw new Halt(404, "no user " + friendId);
        if (friend.id.equals(me.id)) throw new Halt(422, "can't befriend yourself");
        boolean manager = Boolean.TRUE.equals(Json.bool(c.body(), "manager"));
        Store.Friendship f = s.friendship(me.id, friend.id);
        if (f == null) {
            f = new Store.Friendship();
            f.id = s.nextId();
            f.requesterId = me.id;
            f.recipientId = friend.id;
            f.recipientManagesRequester = manager;
            s.friendships.put(f.id, f);
            Notifications.push(s, friend, "user_to_user", "new_friend_request", f.id, body(me, s));
        } else if (!f.completed && f.recipientId.equals(me.id)) {
            complete(s, f);
            if (manager) f.requesterManagesRecipient = true;
        } else if (manager) {
            if (f.requesterId.equals(me.id)) f.recipientManagesRequester = true;
            else f.requesterManagesRecipient = true;
        }
        c.created();
        return Json.obj("friendship", s.friendshipFor(f, me));
    }

    private static Map<String, String> body(Store.User sender, Store s) {
        Map<String, String> b = new LinkedHashMap<>();
        b.put("sender_id", sender.id);
        b.put("sender_name", sender.name);
        var images = s.userMeta(sender).get("images");
        b.put("sender_avatar_url", images != null && images.isJsonObject() ? images.getAsJsonObject().getAsJsonObject("thumb").get("url").getAsString() : null);
        return b;
    }

    private static void complete(Store s, Store.Friendship f) {
        f.completed = true;
        Store.User accepter = s.users.get(f.recipientId);
        Notifications.push(s, s.users.get(f.requesterId), "user_to_user", "accepted_friend_request", f.id, body(accepter, s));
    }

    private static Object accept(Call c) {
        Store.User me = c.me();
        Store.Friendship f = mine(c);
        if (f.completed) throw new Halt(422, "already friends");
        if (!f.recipientId.equals(me.id)) throw new Halt(403, "only the recipient can accept");
        complete(c.store, f);
        return null;
    }

    /** "manager": whether the other user manages my account. */
    private static Object edit(Call c) {
        Store.User me = c.me();
        Store.Friendship f = mine(c);
        if (!f.completed) throw new Halt(422, "not friends yet");
        boolean manager = Boolean.TRUE.equals(Json.bool(c.body(), "manager"));
        if (f.requesterId.equals(me.id)) f.recipientManagesRequester = manager;
        else f.requesterManagesRecipient = manager;
        return null;
    }

    /** Decline, cancel or unfriend. */
    private static Object remove(Call c) {
        c.store.friendships.remove(mine(c).id);
        return null;
    }

    private static Store.Invitation invite(Store s, Store.User from, String channel, String address) {
        Store.Invitation i = new Store.Invitation();
        i.userId = from.id;
        i.channel = channel;
        i.address = address;
        i.token = s.token();
        s.invitations.add(i);
        return i;
    }

    private static Object emailInvitation(Call c) {
        Store.User me = c.me();
        String email = Json.str(c.body(), "email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) throw new Halt(422, "invalid email");
        invite(c.store, me, "email", email.trim());
        c.created();
        return null;
    }

    /** One invitation link per requested message. */
    private static Object smsInvitations(Call c) {
        Store.User me = c.me();
        String q = Json.str(c.body(), "quantity");
        int n = q == null ? 1 : (int) Double.parseDouble(q);
        if (n < 1 || n > 100) throw new Halt(422, "bad quantity");
        List<String> links = new ArrayList<>();
        for (int i = 0; i < n; i++) links.add(c.store.base + "/invitations/" + invite(c.store, me, "sms", null).token);
        return Json.obj("message", me.name + " invited you to share photos and memories.", "links", links);
    }

    // ---- shared items: foreign albums the caller opened through a share token

    static void remember(Store s, Store.User viewer, Store.Album a) {
        Store.Shared x = s.sharedItems.values().stream().filter(i -> i.viewerId.equals(viewer.id) && i.albumId.equals(a.id)).findFirst().orElse(null);
        if (x == null) {
            x = new Store.Shared();
            x.id = s.nextId();
            x.viewerId = viewer.id;
            x.albumId = a.id;
            s.sharedItems.put(x.id, x);
        }
        x.token = a.shareToken;
        x.viewedAt = System.currentTimeMillis();
    }

    /** Newest viewed first; an album whose share token was reset or turned off since drops out. */
    private static Object sharedItems(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        List<Store.Shared> out = s.sharedItems.values().stream()
            .filter(x -> x.viewerId.equals(me.id) && s.albums.containsKey(x.albumId) && x.token.equals(s.albums.get(x.albumId).shareToken))
            .sorted(Comparator.comparingLong((Store.Shared x) -> x.viewedAt).reversed()).toList();
        return Json.page("shared_items", out, c, Json.PER_PAGE, x -> {
            Store.Album a = s.albums.get(x.albumId);
            return Json.obj("id", x.id, "share_token", a.shareToken, "type", "Album", "user", s.userRef(s.users.get(a.ownerId)), "item", s.albumMeta(a));
        });
    }

    private static Object deleteSharedItems(Call c) {
        Store.User me = c.meAt("userId");
        List<String> ids = Json.strings(c.body(), "ids");
        c.store.sharedItems.values().removeIf(x -> x.viewerId.equals(me.id) && ids.contains(x.id));
        return null;
    }

    // ---- ad-hoc containers: a shareable set of the owner's files

    private static Object createContainer(Call c) {
        Store s = c.store;
        Store.User me = c.meAt("userId");
        List<Store.FileRec> fs = s.liveFiles(me, Json.strings(c.body(), "forever_file_ids"));
        if (fs.isEmpty()) throw new Halt(422, "no files");
        Store.Container k = new Store.Container();
        k.id = s.nextId();
        k.ownerId = me.id;
        k.shareToken = s.token();
        s.containers.put(k.id, k);
        for (Store.FileRec f : fs) {
            Store.Rel r = new Store.Rel();
            r.id = s.nextId();
            r.containerId = k.id;
            r.fileId = f.id;
            s.containerFiles.put(r.id, r);
        }
        c.created();
        return s.container(k);
    }

    private static Store.Container container(Call c) {
        Store s = c.store;
        Store.User owner = s.userOr404(c.param("userId"));
        Store.Container k = s.containers.get(c.param("containerId"));
        if (k == null || !k.ownerId.equals(owner.id)) throw new Halt(404, "no container");
        Store.User viewer = c.viewer();
        String token = c.query("share_token");
        if (!((viewer != null && viewer.id.equals(owner.id)) || (token != null && token.equals(k.shareToken))))
            throw new Halt(viewer == null ? 401 : 403, "no access");
        c.granted(token);
        return k;
    }

    private static Object containerFiles(Call c) {
        Store s = c.store;
        Store.Container k = container(c);
        List<Store.Rel> out = s.containerFiles.values().stream()
            .filter(r -> r.containerId.equals(k.id) && s.files.containsKey(r.fileId) && s.files.get(r.fileId).deletedAt == 0).toList();
        return Json.page("container_files", out, c, Json.PER_PAGE, r -> s.row(r.id, s.files.get(r.fileId)));
    }

    private static Object containerFile(Call c) {
        Store s = c.store;
        Store.Container k = container(c);
        String id = c.param("id");
        boolean in = s.containerFiles.values().stream().anyMatch(r -> r.containerId.equals(k.id) && r.fileId.equals(id));
        if (!in || s.files.get(id) == null || s.files.get(id).deletedAt != 0) throw new Halt(404, "file not in container");
        return s.fileWrapper(s.files.get(id));
    }

    private Social() {}
}
