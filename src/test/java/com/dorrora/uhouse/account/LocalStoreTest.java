/*
 * Checks that LoginCache and TokenStore give back exactly the JSON they were given, while the raw
 * text in their preference files does not contain it. Each test saves a value, loads it, reads the
 * preference entry directly, then clears the store and expects a null load.
 */
package com.dorrora.uhouse.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dorrora.uhouse.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The login and the token are kept encrypted in their preference files. */
public class LocalStoreTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginCacheKeepsTheJsonEncrypted() {
        String json = "{\"data\":{\"unionId\":\"union-1001\"}}";
        LoginCache.getInstance().save(context, json);

        assertEquals(json, LoginCache.getInstance().load(context));
        // The file and key names are spelled out here, so renaming either in the store makes
        // stored null and the contains check throw.
        String stored = context.getSharedPreferences("uhouse_loginback", Context.MODE_PRIVATE)
                .getString("uhouse_loginJson", null);
        assertFalse(stored.contains("union-1001"));

        LoginCache.getInstance().clear(context);
        assertNull(LoginCache.getInstance().load(context));
    }

    @Test
    public void tokenStoreKeepsTheJsonEncrypted() {
        String json = "{\"data\":{\"access_token\":\"abc\",\"expires_in\":1}}";
        TokenStore.getInstance().saveToken(context, json);

        assertEquals(json, TokenStore.getInstance().loadToken(context));
        String stored = context.getSharedPreferences("myToken", Context.MODE_PRIVATE).getString("tokenJson", null);
        // Only the absence of one marker word is checked, not how the value is encoded.
        assertFalse(stored.contains("access_token"));

        TokenStore.getInstance().clearToken(context);
        assertNull(TokenStore.getInstance().loadToken(context));
    }
}
