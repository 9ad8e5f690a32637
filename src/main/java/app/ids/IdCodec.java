/*
 * Turns a key's UTF-8 bytes into URL-safe Base64 without padding, so an id holds only letters,
 * digits, '-' and '_'. Every encode also stores the id-to-key pair in one concurrent map shared by
 * all callers, which is where an id is looked up back to its key.
 */
package app.ids;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Encodes element keys into ids that can be handed to web pages and back, and keeps the
 * registry of the keys encoded so far.
 */
public final class IdCodec {
    private static final Map<String, String> registry = new ConcurrentHashMap<String, String>();

    private IdCodec() {
    }

    /** The id of the key (URL-safe Base64 of its text); the key is remembered in the registry. */
    public static String encode(String key) {
        String id = Base64.getUrlEncoder().withoutPadding().encodeToString(key.getBytes(StandardCharsets.UTF_8));
        // Encoding is deterministic, so encoding the same key again rewrites its entry with the
        // same value.
        registry.put(id, key);
        return id;
    }

    /** The keys encoded so far, by id. */
    public static Map<String, String> getRegistry() {
        // Returns the live map itself, so callers see entries added later and their changes reach
        // every user.
        return registry;
    }
}
