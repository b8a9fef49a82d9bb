/*
 * Each test starts an HTTP server on a free localhost port and points a RobiosHttp at it. The
 * handler logs method, path and body on posted and answers with the status field, which a test can
 * change. expect then checks the posts in order and that no more came.
 */
package io.tortaro.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The deprecated HTTP client against an HTTP server in the test, which records each POST and
 * answers with the status that the test sets.
 */
public class RobiosHttpTest {

    final BlockingQueue<String> posted = new LinkedBlockingQueue<>();
    volatile int status = 200;
    HttpServer server;
    RobiosHttp robios;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back when the client is built.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            posted.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        robios = new RobiosHttp("localhost", server.getAddress().getPort(), true);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    void expect(String... posts) {
        for (String post : posts) {
            // poll does not wait: each post returns only after the server's status, and the server
            // records the post before sending it.
            assertEquals(post, posted.poll());
        }
        assertEquals(null, posted.poll());
    }

    @Test
    public void commandsArePostedAsJson() throws Exception {
        robios.say("Say \"hi\"").moveHead(30, -10).executeScript("welcome").led(1, 0, 0, 2);
        robios.ext().moveByForce(50, -50).ext().moveByForce(50, 50, 1000).stop();
        // The quotes in the text reach the server escaped inside the JSON string.
        expect("POST /send/text {\"text\":\"Say \\\"hi\\\"\"}",
                "POST /send/command/move {\"command\":\"head:30:-10\"}",
                "POST /script/execute {\"scriptName\":\"welcome\"}",
                "POST /send/command/led {\"command\":\"led:1:0:0:2\"}",
                "POST /send/command/move {\"command\":\"move:50:-50\"}",
                "POST /send/command/move {\"command\":\"move:50:50:1000\"}",
                "POST /send/command/move {\"command\":\"move:0:0\"}");
    }

    @Test
    public void stopAfterWaitsTheSecondsGiven() throws Exception {
        long start = System.currentTimeMillis();
        robios.stopAfter(1);
        // stopAfter(1) blocks for at least a second before it posts the stop.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        expect("POST /send/command/move {\"command\":\"move:0:0\"}");
    }

    @Test
    public void errorStatusOrNoServerThrows() {
        status = 500;
        // HttpPoster treats any status of 400 or more as an IOException.
        assertThrows(IOException.class, () -> robios.say("hi"));
        server.stop(0);
        // With the server stopped the connection is refused, which also throws IOException.
        assertThrows(IOException.class, () -> robios.executeScript("welcome"));
    }
}
