package com.dorrora.uhouse.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorrora.uhouse.AppTest;
import com.dorrora.uhouse.MyApplication;
import com.dorrora.uhouse.account.LoginCache;
import com.dorrora.uhouse.account.TokenStore;
import com.dorrora.uhouse.model.LoginResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** NetServer against the stand-in server: how answers reach the listener. */
public class NetServerTest extends AppTest {
    /**
     * AtomicReference makes a value set on a network thread visible to the test thread; each test
     * gets new, empty references.
     */
    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<Throwable> error = new AtomicReference<>();

    private final BaseCallBackListener listener = new BaseCallBackListener() {
        @Override
        public void onSuccess(Object o) {
            success.set(o);
        }

        @Override
        public void onError(Throwable e) {
            error.set(e);
        }
    };

    private void awaitAnswer() throws Exception {
        // Ends on whichever callback comes first; if neither comes, waitFor's 15-second limit
        // fails the test.
        waitFor(() -> success.get() != null || error.get() != null);
    }

    @Test
    public void goodAnswerReachesOnSuccess() throws Exception {
        NetServer.getInstance().open_city_list(listener);
        awaitAnswer();

        assertNull(error.get());
        // onSuccess receives the body as a Map with the city list under "data"; a different shape
        // fails the cast.
        List<?> cities = (List<?>) ((Map<?, ?>) success.get()).get("data");
        assertTrue(cities.contains("深圳市"));
    }

    @Test
    public void errorBodyReachesOnErrorWithItsMessage() throws Exception {
        // a path the server has no handler for answers 404 with an error body
        NetServer.getInstance().subwayscity(listener);
        awaitAnswer();

        assertNull(success.get());
        assertTrue(error.get().getMessage().startsWith("No handler for /"));
    }

    @Test
    public void code900002LogsTheUserOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginResponse login = new LoginResponse();
        login.setData(new LoginResponse.DataEntity());
        login.getData().setUnionId("union-1001");
        MyApplication.getInstance().setLoginResponse(login);
        LoginCache.getInstance().save(context, "{}");
        // a token the server never issued, not yet expired on the app's side
        TokenStore.getInstance().saveToken(context,
                "{\"code\":0,\"data\":{\"access_token\":\"forged\",\"expires_in\":" + (System.currentTimeMillis() + 3600000) + "}}");

        NetServer.getInstance().open_city_list(listener);
        awaitAnswer();

        // After code 900002 the in-memory login, the cached login and the token are all gone, yet
        // the answer still reaches onSuccess with "900002" as a string.
        assertNull(MyApplication.getInstance().getLoginResponse());
        assertNull(LoginCache.getInstance().load(context));
        assertNull(TokenStore.getInstance().loadToken(context));
        assertNotNull(success.get());
        assertEquals("900002", ((Map<?, ?>) success.get()).get("code"));
    }
}
