/*
 * Runs each request type through BaseRequest against a local JDK HttpServer and checks what
 * arrives at both ends. The server echoes method, Content-Type, Authorization and body. The echo
 * handler puts the status, a server header and the response MIME type in front of that body, so
 * one string shows both the request as sent and the response as handed over. The second test
 * covers a 404 reply and an exception thrown from the handler. The server is started before each
 * test and stopped after it.
 */
package com.pelmetor.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.HttpUtils;
import com.pelmetor.http.ResponseHandler;
import com.pelmetor.http.error.HttpStatusException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.http.request.GetRawRequest;
import com.pelmetor.http.request.GetRequest;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.http.request.ParamsRequest;
import com.pelmetor.http.request.PostFormRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BaseRequestTest {
    private HttpServer server;
    private String base;
    private final BaseRequest executor = new BaseRequest();

    /** Answers each request with "METHOD|Content-Type|Authorization|body"; /missing answers 404. */
    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port and backlog 0 takes the system default; base reads back the
        // chosen port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream body = exchange.getRequestBody();
            byte[] chunk = new byte[4096];
            // The whole request body is read before the reply is written.
            for (int n; (n = body.read(chunk)) != -1; ) in.write(chunk, 0, n);
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            byte[] reply = (missing ? "{\"detail\":\"no such lesson\"}"
                    : exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "|" + exchange.getRequestHeaders().getFirst("Authorization") + "|" + in.toString("UTF-8"))
                    .getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", missing ? "application/json" : "text/plain; charset=UTF-8");
            exchange.getResponseHeaders().add("X-Served", "yes");
            // The reply length is known, so it is sent as a fixed Content-Length.
            exchange.sendResponseHeaders(missing ? 404 : 201, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Hands back "status|X-Served|mime|body". */
    private final ResponseHandler echo = (HttpRequest request, HttpResponse response) ->
            response.getStatusLine().getStatusCode() + "|" + response.getFirstHeader("X-Served").getValue()
                    + "|" + HttpUtils.getMimeType(response.getEntity()) + "|" + HttpUtils.readString(response.getEntity());

    private String send(HttpRequest request) throws Exception {
        // Every request sent this way carries the same Authorization header, which the server
        // echoes back.
        request.addHeader("Authorization", "Token t1");
        return executor.execute(request, echo);
    }

    @Test
    public void sendsEachRequestKindAndHandsBackTheReply() throws Exception {
        // LinkedHashMap keeps insertion order, so the field order of the encoded body is fixed.
        // The value with a space and non-ASCII characters checks UTF-8 percent-encoding, with +
        // for the space.
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("name", "李 雷");
        form.put("grade", "8");
        String formType = "application/x-www-form-urlencoded; charset=UTF-8";
        // The MIME type the handler sees drops the charset parameter the server sent.
        String head = "201|yes|text/plain|";

        // A request without a body carries no Content-Type, which the server prints as null.
        assertEquals(head + "GET|null|Token t1|", send(new GetRequest(base + "/books")));
        assertEquals(head + "DELETE|null|Token t1|", send(new GetRawRequest(base + "/books/3")));
        assertEquals(head + "POST|" + formType + "|Token t1|name=%E6%9D%8E+%E9%9B%B7&grade=8",
                send(new ParamsRequest(base + "/auth", form)));
        assertEquals(head + "PUT|" + formType + "|Token t1|name=%E6%9D%8E+%E9%9B%B7&grade=8",
                send(new PostFormRequest(base + "/profile", form)));
        assertEquals(head + "POST|application/json; charset=UTF-8|Token t1|{\"score\":90}",
                send(new JsonPostRequest(base + "/answers", new JSONObject().put("score", 90))));

        File picture = File.createTempFile("answer", ".png");
        picture.deleteOnExit();
        FileOutputStream out = new FileOutputStream(picture);
        out.write("PNGDATA".getBytes("UTF-8"));
        out.close();
        Map<String, Object> upload = new LinkedHashMap<String, Object>();
        upload.put("subject", 2);
        upload.put("file", picture);
        // A null entry yields no part, as the last assertion checks.
        upload.put("note", null);
        String reply = send(new FormPostRequest(base + "/scan", upload));
        // The boundary is generated, so only its prefix is matched, and each part is looked for
        // with contains.
        assertTrue(reply, reply.startsWith(head + "POST|multipart/form-data; boundary="));
        assertTrue(reply, reply.contains("name=\"subject\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n2\r\n"));
        assertTrue(reply, reply.contains("name=\"file\"; filename=\"" + picture.getName()
                + "\"\r\nContent-Type: image/png\r\n\r\nPNGDATA\r\n"));
        // A multipart body closes with the final boundary, which ends in -- and CRLF.
        assertTrue(reply, !reply.contains("name=\"note\"") && reply.endsWith("--\r\n"));
    }

    @Test
    public void errorStatusReachesTheHandlerWithItsBodyAndItsExceptionIsThrown() throws Exception {
        // A 404 still reaches the handler with its headers and body, and execute returns what the
        // handler returns.
        assertEquals("404|yes|application/json|{\"detail\":\"no such lesson\"}",
                executor.execute(new GetRequest(base + "/missing"), echo));

        HttpStatusException thrown = new HttpStatusException(404, "no such lesson");
        try {
            executor.execute(new GetRequest(base + "/missing"), (request, response) -> {
                throw thrown;
            });
            fail();
        } catch (HttpStatusException e) {
            // The handler's exception comes out as the same instance, not wrapped.
            assertSame(thrown, e);
        }
    }
}
