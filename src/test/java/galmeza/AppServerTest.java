/*
 * Runs the server end to end. It binds a free port, starts the server through AppServer.newServer,
 * signs in once and shares that cookie-carrying client across the tests. Each test then checks a
 * route's status and body. Among the cases: an anonymous client gets 401 until it signs in, a
 * missing required query parameter gives 500 with RESTX's message, and an absent nullable Criteria
 * gives 404.
 */
package galmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import restx.server.WebServer;

/**
 * Starts the server once, as AppServer does, signs in as the README says and calls the routes.
 */
public class AppServerTest {
    // md5 hex of restx-admin's default password "juma".
    private static final String PASSWORD_HASH = "1d52def77453f6bfc9e1133c19f20c60";

    private static WebServer server;
    private static String api;
    private static HttpClient signedIn;

    @BeforeClass
    public static void startAndSignIn() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port, which is released again before the server binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = AppServer.newServer(port);
        server.start();
        api = "http://localhost:" + port + "/api";
        // The CookieManager keeps the session cookie from sign-in, so later calls on this client
        // are authenticated.
        signedIn = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        assertEquals(200, signIn(signedIn, PASSWORD_HASH).statusCode());
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static HttpResponse<String> signIn(HttpClient client, String passwordHash) throws Exception {
        // Sends the hash, not the password. A 200 answer leaves the session cookie in the client's
        // CookieManager.
        String body = "{\"principal\":{\"name\":\"admin\",\"passwordHash\":\"" + passwordHash + "\"}}";
        return client.send(HttpRequest.newBuilder(URI.create(api + "/sessions"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> call(HttpClient client, String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(api + path));
        // Header arguments alternate name and value, for example "X-Demo", "1". They are set only
        // when some were given.
        if (headers.length > 0) {
            request.headers(headers);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static String get(String path) throws Exception {
        HttpResponse<String> response = call(signedIn, path);
        // The message carries the path and body, so a failing status shows what the server
        // answered.
        assertEquals(path + ": " + response.body(), 200, response.statusCode());
        // Trimmed so that surrounding whitespace in the body does not affect exact comparisons.
        return response.body().trim();
    }

    @Test
    public void routesNeedSignIn() throws Exception {
        HttpClient anonymous = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
        assertEquals(401, call(anonymous, "/int-number-kt").statusCode());
        // A 32-hex-digit value other than PASSWORD_HASH must be refused, and it must not sign the
        // client in, as the next call shows.
        assertEquals(401, signIn(anonymous, "0123456789abcdef0123456789abcdef").statusCode());
        assertEquals(401, call(anonymous, "/int-number-kt").statusCode());
        assertEquals(200, signIn(anonymous, PASSWORD_HASH).statusCode());
        assertEquals("42", call(anonymous, "/int-number-kt").body());
    }

    @Test
    public void typedRoutesAnswerTheirValues() throws Exception {
        assertEquals("42", get("/int-number-kt"));
        assertEquals("4200000000", get("/long-number-kt"));
        assertEquals("4.25", get("/double-number-kt"));
        assertEquals("1.5", get("/float-number-kt"));
        assertEquals("7", get("/byte-number-kt"));
        assertEquals("true", get("/boolean-kt"));
        assertEquals("nullable", get("/string-nullable-kt"));
        assertEquals("non-null", get("/string-non-null-kt"));
    }

    @Test
    public void queryParametersComeBackInOrder() throws Exception {
        assertEquals("a, b, c, d", get("/find-query-nullable-kotlin?nullable=a&optionalJ8=b&optionalG=c&nonNull=d"));
        // Absent nullable, java.util.Optional and Guava Optional parameters all print as null;
        // only nonNull is required.
        assertEquals("null, null, null, d", get("/find-query-nullable-kotlin?nonNull=d"));
        HttpResponse<String> missing = call(signedIn, "/find-query-nullable-kotlin?nullable=a");
        // Omitting the non-null parameter fails the request with status 500.
        assertEquals(500, missing.statusCode());
        assertTrue(missing.body(), missing.body().contains("QUERY param <nonNull> is required"));
    }

    @Test
    public void criteriaIsBuiltFromTheQuery() throws Exception {
        assertEquals("{\"name\":\"x\"}", get("/find-criteria-kotlin?criteria=x"));
        HttpResponse<String> missing = call(signedIn, "/find-criteria-kotlin");
        assertEquals(500, missing.statusCode());
        assertTrue(missing.body(), missing.body().contains("QUERY param <criteria> is required"));
        assertEquals("{\"name\":\"y\"}", get("/find-nullable-criteria-kotlin?criteria=y"));
        // With criteria absent, the method returns null, and the test expects the route to answer
        // 404.
        assertEquals(404, call(signedIn, "/find-nullable-criteria-kotlin").statusCode());
    }

    @Test
    public void factoryInjectsEveryRegisteredImplementation() throws Exception {
        // Both registered implementations appear, in the order the assertion fixes as A before B.
        assertEquals("[\"TestSetInjectionA\",\"TestSetInjectionB\"]", get("/factory/interface/set"));
        assertEquals("[\"TestSetAbstractA\",\"TestSetAbstractB\"]", get("/factory/abstract/set"));
    }

    @Test
    public void headersAnswerWhatWasSent() throws Exception {
        HttpResponse<String> response = call(signedIn, "/headers", "X-Demo", "1");
        assertEquals(200, response.statusCode());
        // Checks containment rather than equality, since the client and server also send other
        // headers.
        assertTrue(response.body(), response.body().contains("\"X-Demo\":\"1\""));
    }
}
