/*
 * Gson type token for a raw HashMap, used to decode cached entries.
 */
package app.cache;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class CacheTypeToken extends TypeToken<HashMap> {
    final CacheReadTask owner;

    CacheTypeToken(CacheReadTask cacheRead) {
        super();
        owner = cacheRead;
    }
}
