/*
 * Stand-in for the app's backend, written from the app's callers (AuthService, UserService,
 * ForeverAccountRepository, SettingsRepository): sign-up, login, password reset, confirmation,
 * current user, profile and preferences.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import static stubs.server.BackendStandIn.route;

final class Accounts {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final int MIN_PASSWORD = 8;

    static void routes() {
        route("POST", "/core/api/v3/users", Accounts::signUp);
        route("POST", "/core/api/v3/sessions", Accounts::login);
        route("POST", "/core/api/v3/passwords", Accounts::resetPassword);
        route("POST", "/core/api/v3/current_user/confirmation", Accounts::resendConfirmation);
        route("GET", "/core/api/v3/current_user", c -> c.store.myProfile(c.me(), c.header("X-Forever-Authorization")));
        route("PUT", "/core/api/v3/current_user", Accounts::updateProfile);
        route("GET", "/core/api/v3/current_user/preferences", c -> preferences(c.me()));
        route("PUT", "/core/api/v3/current_user/preferences", Accounts::putPreferences);
    }

    /** Accepts the fields flat or under "user". */
    private static JsonObject fields(Call c) {
        JsonObject user = Json.child(c.body(), "user");
        return user != null ? user : c.body();
    }

    private static Object signUp(Call c) {
        JsonObject b = fields(c);
        String name = Json.str(b, "name"), email = Json.str(b, "email");
        String password = Json.str(b, "password"), confirmation = Json.str(b, "password_confirmation");
        JsonObject errors = new JsonObject();
        if (name == null || name.isBlank()) error(errors, "name", "blank", name);
        if (email == null || email.isBlank()) error(errors, "email", "blank", email);
        else if (!EMAIL.matcher(email.trim()).matches()) error(errors, "email", "invalid", email);
        else if (byEmail(c.store, email) != null) error(errors, "email", "taken", email);
        // The app reads password errors under password_confirmation.
        if (password == null || password.length() < MIN_PASSWORD) error(errors, "password_confirmation", "too_short", null);
        else if (!password.equals(confirmation)) error(errors, "password_confirmation", "confirmation", null);
        if (!Boolean.TRUE.equals(Json.bool(b, "tos"))) error(errors, "tos", "accepted", null);
        if (errors.size() > 0) throw new Halt(400, "invalid", Json.obj("errors", errors));

        Store s = c.store;
        Store.User u = new Store.User();
        u.id = s.nextId();
        u.name = name.trim();
        u.email = email.trim();
        u.password = password;
        u.source = Json.str(b, "source");
        u.slug = s.slug(u.name, x -> s.users.values().stream().anyMatch(o -> x.equals(o.slug)));
        u.capacity = s.defaultCapacity;
        u.createdAt = System.currentTimeMillis();
        u.confirmationSentAt = u.createdAt;
        s.users.put(u.id, u);
        c.created();
        return s.myProfile(u, issueToken(s, u));
    }

    private static void error(JsonObject errors, String key, String error, String value) {
        if (!errors.has(key)) errors.add(key, new JsonArray());
        errors.getAsJsonArray(key).add(Json.obj("error", error, "value", value));
    }

    static Store.User byEmail(Store s, String email) {
        String e = email.trim().toLowerCase(Locale.ROOT);
        return s.users.values().stream().filter(u -> u.email != null && u.email.toLowerCase(Locale.ROOT).equals(e)).findFirst().orElse(null);
    }

    private static String issueToken(Store s, Store.User u) {
        String token = s.token();
        s.tokens.put(token, u.id);
        return token;
    }

    private static Object login(Call c) {
        JsonObject b = fields(c);
        String email = Json.str(b, "email"), password = Json.str(b, "password");
        Store.User u = email == null ? null : byEmail(c.store, email);
        if (u == null || password == null || !password.equals(u.password)) throw new Halt(401, "invalid email or password");
        return c.store.myProfile(u, issueToken(c.store, u));
    }

    /** Answers alike for known and unknown addresses; a reset is recorded only for a known one. */
    private static Object resetPassword(Call c) {
        String email = c.query("email") != null ? c.query("email") : Json.str(fields(c), "email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) throw new Halt(422, "invalid email");
        Store.User u = byEmail(c.store, email);
        if (u != null) {
            Store.Invitation i = new Store.Invitation();
            i.userId = u.id;
            i.channel = "password_reset";
            i.address = u.email;
            i.token = c.store.token();
            c.store.invitations.add(i);
        }
        return null;
    }

    private static Object resendConfirmation(Call c) {
        Store.User u = c.me();
        if (u.emailConfirmedAt != 0) throw new Halt(422, "already confirmed");
        u.confirmationSentAt = System.currentTimeMillis();
        return null;
    }

    private static Object updateProfile(Call c) {
        Store.User u = c.me();
        JsonObject b = fields(c);
        if (b.has("name")) {
            String name = Json.str(b, "name");
            if (name == null || name.isBlank()) throw new Halt(422, "name can't be blank");
            u.name = name.trim();
        }
        if (b.has("bio")) u.bio = Json.str(b, "bio");
        if (b.has("forever_file_id")) {
            String id = Json.str(b, "forever_file_id");
            u.avatarFileId = id == null || id.isEmpty() ? null : c.store.file(u, id).id;
        }
        return c.store.myProfile(u, c.header("X-Forever-Authorization"));
    }

    private static JsonObject preferences(Store.User u) {
        JsonObject p = new JsonObject();
        u.preferences.forEach(p::addProperty);
        return Json.obj("preferences", p);
    }

    private static Object putPreferences(Call c) {
        Store.User u = c.me();
        JsonObject p = Json.child(c.body(), "preferences");
        if (p != null) for (Map.Entry<String, JsonElement> e : p.entrySet())
            u.preferences.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        return preferences(u);
    }

    private Accounts() {}
}
