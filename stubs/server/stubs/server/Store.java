/*
 * Stand-in for the app's backend, written from the app's callers: the in-memory state and the JSON
 * shapes the app's models read (see the Gson models in base/models).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    final String base;
    final long defaultCapacity;
    private long seq = 1000;
    private final SecureRandom random = new SecureRandom();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, FileRec> files = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, Album> albums = new LinkedHashMap<>();
    final Map<String, AlbumFile> albumFiles = new LinkedHashMap<>();
    final Map<String, Tag> tags = new LinkedHashMap<>();
    final Map<String, TagFile> tagFiles = new LinkedHashMap<>();
    final Map<String, Container> containers = new LinkedHashMap<>();
    final Map<String, Rel> containerFiles = new LinkedHashMap<>();
    final Map<String, Shared> sharedItems = new LinkedHashMap<>();
    final Map<String, Friendship> friendships = new LinkedHashMap<>();
    final Map<String, Notice> notices = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Invitation> invitations = new ArrayList<>();
    final Map<String, Receipt> receipts = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    /** Share tokens each signed-in user has presented, so later calls that carry none (copies) still work. */
    final Map<String, java.util.Set<String>> seenTokens = new HashMap<>();

    Store(String base, long defaultCapacity) {
        this.base = base;
        this.defaultCapacity = defaultCapacity;
    }

    // ---- records

    static final class User {
        String id, slug, name, email, password, bio, avatarFileId, source;
        String role = "member";
        long capacity, createdAt, emailConfirmedAt, confirmationSentAt;
        final Map<String, String> preferences = new LinkedHashMap<>(Map.of("video_delete_original", "false"));
        boolean notifyInApp = true, notifyPush = true;
    }

    static final class FileRec {
        String id, ownerId, uploaderId, type, name, fileName, description, uploadSource, digest, shareToken, blobId, fileUrl;
        String status = "finished";
        long size, takenAt, createdAt, deletedAt, duration;
        int width, height, orientation;
        double latitude, longitude;
        boolean favorite, streamable, optimizable;
    }

    /** A presigned upload slot and, once PUT, its bytes. */
    static final class Upload {
        String id, ownerId, type, fileName, signature;
        byte[] data;
    }

    static final class Album {
        String id, ownerId, name, slug, description, parentId, shareToken, fileSort, coverFileId, startDate, endDate;
        String privacy = "private";
        boolean collaborative;
        long createdAt;
    }

    static final class AlbumFile {
        String id, albumId, fileId;
        int position;
        long createdAt;
    }

    static final class Tag {
        String id, ownerId, name, slug, shareToken;
    }

    static final class TagFile {
        String id, tagId, fileId;
        long createdAt;
    }

    static final class Container {
        String id, ownerId, shareToken;
    }

    /** A container row: relationship id, container, file. */
    static final class Rel {
        String id, containerId, fileId;
    }

    /** An album another user shared with viewerId, opened through its share token. */
    static final class Shared {
        String id, viewerId, albumId, token;
        long viewedAt;
    }

    static final class Friendship {
        String id, requesterId, recipientId;
        boolean completed, requesterManagesRecipient, recipientManagesRequester;
    }

    static final class Notice {
        String id, recipientId, primaryType, subtype, status = "new", itemId;
        Map<String, String> body = new LinkedHashMap<>();
        long createdAt, updatedAt, expiresAt;
    }

    static final class Device {
        String pushServiceId, pushServiceToken, name, userId;
    }

    static final class Invitation {
        String userId, channel, address, token;
    }

    static final class Receipt {
        String id, userId, type, transactionId, sku, status;
    }

    static final class Order {
        int id;
        String userId, externalId, receiptType, status;
        long createdAt;
        Products.Product product;
    }

    // ---- ids, tokens, slugs

    String nextId() {
        return String.valueOf(++seq);
    }

    String token() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String slug(String name, Predicate<String> taken) {
        String s = (name == null ? "" : name).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        if (s.isEmpty()) s = "item";
        String candidate = s;
        for (int i = 2; taken.test(candidate); i++) candidate = s + "-" + i;
        return candidate;
    }

    // ---- look-ups by id or slug

    User user(String idOrSlug) {
        User u = users.get(idOrSlug);
        if (u == null) u = users.values().stream().filter(x -> idOrSlug.equals(x.slug)).findFirst().orElse(null);
        return u;
    }

    User userOr404(String idOrSlug) {
        User u = user(idOrSlug);
        if (u == null) throw new Halt(404, "no user " + idOrSlug);
        return u;
    }

    Album album(User owner, String idOrSlug) {
        Album a = albums.get(idOrSlug);
        if (a == null || !a.ownerId.equals(owner.id))
            a = albums.values().stream().filter(x -> x.ownerId.equals(owner.id) && idOrSlug.equals(x.slug)).findFirst().orElse(null);
        if (a == null) throw new Halt(404, "no album " + idOrSlug);
        return a;
    }

    Tag tag(User owner, String idOrSlug) {
        Tag t = tags.get(idOrSlug);
        if (t == null || !t.ownerId.equals(owner.id))
            t = tags.values().stream().filter(x -> x.ownerId.equals(owner.id) && idOrSlug.equals(x.slug)).findFirst().orElse(null);
        if (t == null) throw new Halt(404, "no tag " + idOrSlug);
        return t;
    }

    FileRec file(User owner, String id) {
        FileRec f = files.get(id);
        if (f == null || !f.ownerId.equals(owner.id)) throw new Halt(404, "no file " + id);
        return f;
    }

    /** Files of the owner that are not in the delete bin, in the order the ids were given. */
    List<FileRec> liveFiles(User owner, List<String> ids) {
        List<FileRec> out = new ArrayList<>();
        for (String id : ids) {
            FileRec f = file(owner, id);
            if (f.deletedAt == 0) out.add(f);
        }
        return out;
    }

    // ---- access

    Friendship friendship(String a, String b) {
        for (Friendship f : friendships.values())
            if ((f.requesterId.equals(a) && f.recipientId.equals(b)) || (f.requesterId.equals(b) && f.recipientId.equals(a))) return f;
        return null;
    }

    boolean friends(User a, User b) {
        Friendship f = a == null || b == null ? null : friendship(a.id, b.id);
        return f != null && f.completed;
    }

    /**
     * Owner, public, a friend's family album, or the share token of the album or one above it:
     * given now, or kept in the viewer's shared item from an earlier visit (until it is reset).
     */
    boolean canRead(Album a, User viewer, String shareToken) {
        if (viewer != null && viewer.id.equals(a.ownerId)) return true;
        if ("public".equals(a.privacy)) return true;
        if ("family".equals(a.privacy) && friends(viewer, users.get(a.ownerId))) return true;
        for (Album x = a; x != null; x = x.parentId == null ? null : albums.get(x.parentId)) {
            if (x.shareToken == null) continue;
            if (x.shareToken.equals(shareToken)) return true;
            for (Shared item : sharedItems.values())
                if (viewer != null && item.viewerId.equals(viewer.id) && item.albumId.equals(x.id) && x.shareToken.equals(item.token)) return true;
        }
        return false;
    }

    long storageUsed(User u) {
        long sum = 0;
        for (FileRec f : files.values()) if (f.ownerId.equals(u.id)) sum += f.size;
        return sum;
    }

    /** 413 unless size more bytes fit in the user's storage. */
    void checkRoom(User u, long size) {
        long used = storageUsed(u);
        if (used >= u.capacity || used + size > u.capacity) throw new Halt(413, "out of storage");
    }

    // ---- JSON shapes

    static String gb(long bytes) {
        return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024 * 1024));
    }

    JsonObject images(FileRec f) {
        if (f == null) return null;
        JsonObject o = new JsonObject();
        for (String v : new String[]{"thumb", "large", "original", "masonry"})
            o.add(v, Json.obj("url", "Video".equals(f.type) ? screencap(f) : base + "/images/" + f.id + "/" + v, "width", f.width, "height", f.height,
                // A document's pages: here one page, the uploaded file itself.
                "pages", "Document".equals(f.type) || "Project".equals(f.type) ? List.of(base + "/images/" + f.id + "/" + v) : null));
        return o;
    }

    /** Frames a video offers as its preview. */
    static final int SCREEN_CAPS = 3;

    /** A video's preview frame: the one chosen (its file_url), else the first. */
    String screencap(FileRec f) {
        return f.fileUrl != null && f.fileUrl.contains("screencap-") ? f.fileUrl : base + "/images/" + f.id + "/screencap-00001.jpg";
    }

    JsonObject userRef(User u) {
        return u == null ? null : Json.obj("id", u.id, "slug", u.slug, "name", u.name);
    }

    JsonObject userMeta(User u) {
        JsonObject o = userRef(u);
        o.add("images", Json.el(images(u.avatarFileId == null ? null : files.get(u.avatarFileId))));
        o.add("abilities", Json.el(List.of("transcode_video", "stream_video")));
        return o;
    }

    JsonObject foreverUser(User u, User viewer) {
        JsonObject o = userMeta(u);
        long used = storageUsed(u);
        o.addProperty("role", u.role);
        o.addProperty("bio", u.bio);
        o.add("friendship", friendship(u, viewer));
        o.addProperty("storage_used", used);
        o.addProperty("storage_capacity", u.capacity);
        o.addProperty("storage_capacity_gb", gb(u.capacity));
        o.addProperty("storage_remaining_gb", gb(Math.max(0, u.capacity - used)));
        return o;
    }

    JsonObject myProfile(User u, String token) {
        JsonObject o = foreverUser(u, u);
        o.addProperty("email", u.email);
        o.addProperty("email_confirmed_at", Json.iso(u.emailConfirmedAt));
        o.addProperty("files_count", String.valueOf(files.values().stream().filter(f -> f.ownerId.equals(u.id) && f.deletedAt == 0).count()));
        o.addProperty("auth_token", token);
        o.add("ambassador_id", JsonNull.INSTANCE);
        o.addProperty("membership", orders.stream().anyMatch(x -> x.userId.equals(u.id)));
        return Json.obj("user", o);
    }

    /** The friendship between u and the viewer as the viewer sees it. */
    JsonObject friendship(User u, User viewer) {
        if (viewer == null) return null;
        if (viewer.id.equals(u.id)) return Json.obj("id", null, "status", "self", "managed_by", false, "manager_of", false);
        Friendship f = friendship(u.id, viewer.id);
        return f == null ? Json.obj("id", null, "status", "none", "managed_by", false, "manager_of", false) : friendshipFor(f, viewer);
    }

    JsonObject friendshipFor(Friendship f, User viewer) {
        boolean iAsked = f.requesterId.equals(viewer.id);
        User other = users.get(iAsked ? f.recipientId : f.requesterId);
        String status = f.completed ? "completed" : iAsked ? "sent" : "pending";
        boolean otherManagesMe = iAsked ? f.recipientManagesRequester : f.requesterManagesRecipient;
        boolean iManageOther = iAsked ? f.requesterManagesRecipient : f.recipientManagesRequester;
        return Json.obj("id", f.id, "status", status, "user", userMeta(other), "managed_by", otherManagesMe, "manager_of", iManageOther);
    }

    JsonObject libraryFile(FileRec f) {
        return Json.obj("id", f.id, "user_id", f.ownerId, "type", f.type, "name", f.name, "file_name", f.fileName,
            "width", f.width, "height", f.height, "duration", f.duration, "screen_caps_count", "Video".equals(f.type) ? SCREEN_CAPS : 0,
            "upload_source", f.uploadSource, "provider_status", null, "favorite", f.favorite, "images", images(f),
            "created_at", Json.iso(f.createdAt), "taken_at", Json.iso(f.takenAt != 0 ? f.takenAt : f.createdAt),
            "orientation", f.orientation, "share_token", f.shareToken, "file_size", f.size, "status", f.status,
            "deleted_at", Json.iso(f.deletedAt));
    }

    /** A relationship row (album, tag or container file): the file fields with the row's id. */
    JsonObject row(String relId, FileRec f) {
        JsonObject o = libraryFile(f);
        o.addProperty("id", relId);
        o.addProperty("forever_file_id", f.id);
        return o;
    }

    JsonObject fileDetail(FileRec f) {
        JsonObject o = libraryFile(f);
        User owner = users.get(f.ownerId);
        o.addProperty("description", f.description);
        o.addProperty("uploaded_at", Json.iso(f.createdAt));
        o.add("uploaded_by", userRef(users.get(f.uploaderId != null ? f.uploaderId : f.ownerId)));
        o.add("user", userMeta(owner));
        o.addProperty("latitude", f.latitude);
        o.addProperty("longitude", f.longitude);
        o.addProperty("file_size_gb", gb(f.size));
        List<Album> in = albumFiles.values().stream().filter(r -> r.fileId.equals(f.id)).map(r -> albums.get(r.albumId)).distinct().toList();
        o.add("albums", Json.arr(in, this::albumMeta));
        o.add("tags", Json.arr(tagsOf(f), this::tag));
        if ("Video".equals(f.type) || "Audio".equals(f.type)) {
            o.addProperty("bit_rate", f.size * 8 / Math.max(1, f.duration));
            o.addProperty("optimizable", f.optimizable);
            o.addProperty("streamable", f.streamable);
            o.addProperty("frame_rate", 30.0);
            o.addProperty("transcoded_file_size", f.size);
            o.addProperty("transcoded_file_size_gb", gb(f.size));
            o.addProperty("preview_url", f.fileUrl != null ? f.fileUrl : base + "/images/" + f.id + "/original");
            o.add("download_items", Json.el(List.of(Json.obj("path", base + "/images/" + f.id + "/original", "name", f.fileName))));
        }
        return o;
    }

    /** {"photo"|"video"|...: detail}, keyed by the file's type. */
    JsonObject fileWrapper(FileRec f) {
        return Json.obj(f.type.toLowerCase(Locale.ROOT), fileDetail(f));
    }

    List<Tag> tagsOf(FileRec f) {
        return tagFiles.values().stream().filter(r -> r.fileId.equals(f.id)).map(r -> tags.get(r.tagId)).distinct().toList();
    }

    List<FileRec> filesOf(Album a) {
        return albumFiles.values().stream().filter(r -> r.albumId.equals(a.id)).sorted(Comparator.comparingInt(r -> r.position))
            .map(r -> files.get(r.fileId)).filter(f -> f.deletedAt == 0).toList();
    }

    JsonObject albumMeta(Album a) {
        List<FileRec> fs = filesOf(a);
        List<String> ancestors = new ArrayList<>();
        for (Album x = a.parentId == null ? null : albums.get(a.parentId); x != null; x = x.parentId == null ? null : albums.get(x.parentId))
            ancestors.add(0, x.id);
        Album parent = a.parentId == null ? null : albums.get(a.parentId);
        FileRec cover = a.coverFileId != null && files.containsKey(a.coverFileId) ? files.get(a.coverFileId) : fs.isEmpty() ? null : fs.get(0);
        return Json.obj("id", a.id, "name", a.name, "slug", a.slug, "images", images(cover), "parent_id", a.parentId,
            "ancestor_ids", ancestors, "parent_album", parent == null ? null : Json.obj("id", parent.id, "slug", parent.slug, "name", parent.name),
            "share_token", a.shareToken, "privacy", a.privacy, "file_sort", a.fileSort,
            "projects_count", count(fs, "Project"), "documents_count", count(fs, "Document"), "audios_count", count(fs, "Audio"),
            "photos_count", count(fs, "Photo"), "videos_count", count(fs, "Video"),
            "albums_count", albums.values().stream().filter(x -> a.id.equals(x.parentId)).count(), "files_count", fs.size(),
            "collaborative", a.collaborative, "can_contribute", a.collaborative);
    }

    JsonObject album(Album a) {
        JsonObject o = albumMeta(a);
        o.addProperty("description", a.description);
        o.addProperty("start_date", a.startDate);
        o.addProperty("end_date", a.endDate);
        o.add("user", userRef(users.get(a.ownerId)));
        o.addProperty("user_id", a.ownerId);
        o.addProperty("forever_file_id", a.coverFileId);
        return o;
    }

    static long count(List<FileRec> fs, String type) {
        return fs.stream().filter(f -> type.equals(f.type)).count();
    }

    List<FileRec> filesOf(Tag t) {
        return tagFiles.values().stream().filter(r -> r.tagId.equals(t.id)).map(r -> files.get(r.fileId)).filter(f -> f.deletedAt == 0).toList();
    }

    JsonObject tag(Tag t) {
        List<FileRec> fs = filesOf(t);
        return Json.obj("id", t.id, "name", t.name, "slug", t.slug, "share_token", t.shareToken,
            "files_count", String.valueOf(fs.size()), "images", images(fs.isEmpty() ? null : fs.get(0)), "user", userRef(users.get(t.ownerId)));
    }

    List<FileRec> filesOf(Container c) {
        return containerFiles.values().stream().filter(r -> r.containerId.equals(c.id)).map(r -> files.get(r.fileId))
            .filter(f -> f != null && f.deletedAt == 0).toList();
    }

    JsonObject container(Container c) {
        List<FileRec> fs = filesOf(c);
        return Json.obj("container", Json.obj("id", c.id, "share_token", c.shareToken, "photos_count", count(fs, "Photo"),
            "videos_count", count(fs, "Video"), "documents_count", count(fs, "Document"), "projects_count", count(fs, "Project"),
            "audios_count", count(fs, "Audio"), "files_count", fs.size(), "images", images(fs.isEmpty() ? null : fs.get(0)),
            "user", userRef(users.get(c.ownerId))));
    }

    // ---- shared changes

    /** A new file record in owner's library (uploaded, or copied from another file's bytes). */
    FileRec newFile(User owner, String type, String fileName, long size, String blobId) {
        FileRec f = new FileRec();
        f.id = nextId();
        f.ownerId = owner.id;
        f.type = type;
        f.fileName = fileName;
        f.name = fileName;
        f.size = size;
        f.blobId = blobId;
        f.createdAt = System.currentTimeMillis();
        files.put(f.id, f);
        return f;
    }

    FileRec copyFile(FileRec src, User to, boolean copyTags) {
        checkRoom(to, src.size);
        FileRec f = newFile(to, src.type, src.fileName, src.size, src.blobId);
        f.name = src.name;
        f.description = src.description;
        f.takenAt = src.takenAt;
        f.width = src.width;
        f.height = src.height;
        f.duration = src.duration;
        f.orientation = src.orientation;
        f.digest = src.digest;
        f.uploadSource = "copy";
        if (copyTags) for (Tag t : tagsOf(src)) tagFile(tagByName(to, t.name), f);
        return f;
    }

    Tag tagByName(User owner, String name) {
        for (Tag t : tags.values()) if (t.ownerId.equals(owner.id) && t.name.equalsIgnoreCase(name)) return t;
        Tag t = new Tag();
        t.id = nextId();
        t.ownerId = owner.id;
        t.name = name;
        t.slug = slug(name, s -> tags.values().stream().anyMatch(x -> x.ownerId.equals(owner.id) && s.equals(x.slug)));
        tags.put(t.id, t);
        return t;
    }

    TagFile tagFile(Tag t, FileRec f) {
        for (TagFile r : tagFiles.values()) if (r.tagId.equals(t.id) && r.fileId.equals(f.id)) return r;
        TagFile r = new TagFile();
        r.id = nextId();
        r.tagId = t.id;
        r.fileId = f.id;
        r.createdAt = System.currentTimeMillis();
        tagFiles.put(r.id, r);
        return r;
    }

    /** Adds files at the end of the album; files already in it keep their row. */
    List<AlbumFile> addToAlbum(Album a, List<FileRec> fs) {
        List<AlbumFile> added = new ArrayList<>();
        int next = albumFiles.values().stream().filter(r -> r.albumId.equals(a.id)).mapToInt(r -> r.position + 1).max().orElse(0);
        for (FileRec f : fs) {
            AlbumFile r = albumFiles.values().stream().filter(x -> x.albumId.equals(a.id) && x.fileId.equals(f.id)).findFirst().orElse(null);
            if (r == null) {
                r = new AlbumFile();
                r.id = nextId();
                r.albumId = a.id;
                r.fileId = f.id;
                r.position = next++;
                r.createdAt = System.currentTimeMillis();
                albumFiles.put(r.id, r);
            }
            added.add(r);
        }
        if (!fs.isEmpty()) Notifications.filesAdded(this, a, fs.size());
        return added;
    }

    /** Removes files for good: their rows in albums, tags and containers go with them. */
    void purge(List<FileRec> fs) {
        for (FileRec f : fs) {
            files.remove(f.id);
            albumFiles.values().removeIf(r -> r.fileId.equals(f.id));
            tagFiles.values().removeIf(r -> r.fileId.equals(f.id));
            containerFiles.values().removeIf(r -> r.fileId.equals(f.id));
            for (Album a : albums.values()) if (f.id.equals(a.coverFileId)) a.coverFileId = null;
            for (User u : users.values()) if (f.id.equals(u.avatarFileId)) u.avatarFileId = null;
        }
    }

    /** The bytes of a file, from its upload slot. */
    byte[] bytes(FileRec f) {
        Upload u = f.blobId == null ? null : uploads.get(f.blobId);
        return u == null || u.data == null ? new byte[0] : u.data;
    }

    static <T> List<T> sorted(java.util.Collection<T> in, Comparator<T> by) {
        return in.stream().sorted(by).collect(Collectors.toList());
    }

    static boolean contains(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    static boolean same(String a, String b) {
        return Objects.equals(a, b);
    }

    static JsonArray ids(List<String> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        return a;
    }

    static JsonElement nil() {
        return JsonNull.INSTANCE;
    }
}
