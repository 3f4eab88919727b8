/*
 * Drives HttpUtils.post through a recording listener and checks the exact callback order for a
 * JSON failure code and for a refused connection.
 */
package com.solnevio.sdk.http;

import static com.solnevio.sdk.Example.settle;
import static com.solnevio.sdk.Example.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A failure answer and a server that does not answer, as the listener sees them. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    final List<String> calls = new ArrayList<>();
    /**
     * onSuccess is not overridden, so a success would record only start and finish.
     */
    final HttpListener recorder = new HttpListener() {
        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onFailure(String code, String msg) {
            calls.add("failure " + code + " " + msg);
        }

        @Override
        public void onException(String e) {
            calls.add("exception " + e);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    };

    @Test
    public void failureCodeAndUnreachableServer() throws Exception {
        startGame("stubs/data.json");
        // startGame points pj.server at the local server, so this host is replaced; game 9999 gets
        // code 404 back.
        HttpUtils.post("https://sdk.example/api/customer.do", Collections.singletonMap("gameId", 9999), recorder);
        settle();
        assertEquals("[start, failure 404 未知游戏, finish]", calls.toString());

        calls.clear();
        // Port 0 picks a free port. Closing the socket at the end of the block leaves nothing
        // listening there, so the next connect is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("pj.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        HttpUtils.post("https://sdk.example/api/customer.do", null, recorder);
        settle();
        // The second entry begins with the exception's class name, taken from e.toString().
        assertEquals(3, calls.size());
        assertTrue(calls.get(1), calls.get(1).startsWith("exception java.net.ConnectException"));
        assertEquals("finish", calls.get(2));
    }
}
