/*
 * Checks phone binding through three ShareRequestManager requests against StubServer. sendQuery
 * asks whether a phone is bound, sendDelete answers with a user's binding state, and sendUpdate
 * with type "0" binds a phone. Each helper turns its callback into a CompletableFuture and blocks
 * until the reply arrives, so the asynchronous replies are read strictly in order. The test takes
 * one phone from free, to bound for the first user, to refused for the second, and then checks
 * both users' records on the server state.
 */
package com.galvovex.fontcreator.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvovex.fontcreator.commbean.BindUnbindTelResult;
import com.galvovex.fontcreator.commbean.TelCheckResult;
import com.galvovex.fontcreator.commbean.UserTelBindStateResult;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Phone binding through ShareRequestManager against the server stand-in (g_phonebind, g_userbind, s_binding). */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void freePhoneIsBoundThenShowsBoundAndIsRefusedToAnotherUser() throws Exception {
        StubState.User first = StubServer.state().addUser("qq_bind_first");
        StubState.User second = StubServer.state().addUser("qq_bind_second");
        // Building the number from the user id gives each user a distinct phone: id 7 gives
        // "13900000007", the id zero-padded to eight digits after 139.
        String phone = String.format("139%08d", first.id);

        // Both reads must report unbound before the update, so the bound results that follow can
        // only come from this bind.
        assertTrue(query(phone).isNotBinded());
        assertTrue(userBinding(first.id).isNotBinded());

        assertTrue(update(first.id, phone).isSuccess());
        assertTrue(query(phone).isBinded());
        assertTrue(userBinding(first.id).isBinded());

        // The second user asks for the same phone, and the server must refuse the request.
        BindUnbindTelResult refused = update(second.id, phone);
        assertTrue(refused.isBindedByOthers());
        assertEquals("手机号已被绑定", refused.getErrorInfo());
        // The refusal must not move the phone: the first user keeps it and the second's boundPhone
        // stays empty.
        assertEquals(phone, first.boundPhone);
        assertEquals("", second.boundPhone);
    }

    private static TelCheckResult query(String phone) throws Exception {
        CompletableFuture<TelCheckResult> reply = new CompletableFuture<>();
        ShareRequestManager.getInstance().sendQuery(phone, new TelBindCallback() {
            @Override
            public void checkTelBindedFinished(boolean ok, TelCheckResult result) {
                // A failed request completes the future with null, so answered fails with its
                // message instead of waiting out the timeout.
                reply.complete(ok ? result : null);
            }
        });
        return answered(reply);
    }

    private static UserTelBindStateResult userBinding(int userId) throws Exception {
        CompletableFuture<UserTelBindStateResult> reply = new CompletableFuture<>();
        ShareRequestManager.getInstance().sendDelete("" + userId, new TelBindCallback() {
            @Override
            public void getUserBindedTelFinished(boolean ok, UserTelBindStateResult result) {
                reply.complete(ok ? result : null);
            }
        });
        return answered(reply);
    }

    private static BindUnbindTelResult update(int userId, String phone) throws Exception {
        CompletableFuture<BindUnbindTelResult> reply = new CompletableFuture<>();
        ShareRequestManager.getInstance().sendUpdate("" + userId, phone, "0", new TelBindCallback() {
            @Override
            public void bindUnbindTelFinished(boolean ok, String type, BindUnbindTelResult result) {
                // A reply whose type differs from the "0" that was sent counts as a failure.
                reply.complete(ok && "0".equals(type) ? result : null);
            }
        });
        return answered(reply);
    }

    private static <T> T answered(CompletableFuture<T> reply) throws Exception {
        // get throws TimeoutException after ten seconds if the callback never runs, and that fails
        // the test.
        T result = reply.get(10, TimeUnit.SECONDS);
        assertTrue("a reply the app could read", result != null);
        return result;
    }
}
