/*
 * A stand-in for the app's backend and for the chat bot that Support asks: neither can be had here.
 * It listens on this machine only and does the work on the data of backend.json, kept in memory:
 * sign-in, the dashboard's lists, wallet history, transfer, the "withdraw" membership request, and
 * the bot's "get" request, which reaches it when it is set as the HTTP proxy (see README.md).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    private final HttpServer server;
    private final JsonObject data;
    /** The phone number signed in with each token. */
    private final Map<String, String> sessions = new HashMap<>();

    public Backend(int port) throws IOException {
        try (Reader json = new InputStreamReader(Backend.class.getResourceAsStream("/backend.json"), UTF_8)) {
            data = new Gson().fromJson(json, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://localhost:" + backend.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> in = params(exchange);
        JsonElement out;
        int code = 200;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/login": out = login(in); break;
                case "/dashboard": user(in); out = data.getAsJsonObject("lists").get(in.get("para")); break;
                case "/history": out = user(in).get("history"); break;
                case "/transfer": out = transfer(user(in), in); break;
                case "/membership": out = withdraw(user(in), in); break;
                case "/get": out = reply(in.get("msg")); break;
                default: code = 404; out = answer(false, "Not found");
            }
        } catch (IllegalStateException signedOut) {
            code = 401;
            out = answer(false, signedOut.getMessage());
        }
        byte[] body = String.valueOf(out).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The request's query, and its body as a form or a JSON object. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> in = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        if (body.startsWith("{")) {
            new Gson().fromJson(body, JsonObject.class).entrySet()
                    .forEach(field -> in.put(field.getKey(), field.getValue().getAsString()));
            body = "";
        }
        for (String form : new String[] {exchange.getRequestURI().getRawQuery(), body}) {
            for (String pair : form == null ? new String[0] : form.split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    in.put(URLDecoder.decode(nameValue[0], UTF_8), URLDecoder.decode(nameValue[1], UTF_8));
                }
            }
        }
        return in;
    }

    private JsonObject users() {
        return data.getAsJsonObject("users");
    }

    private JsonObject user(Map<String, String> in) {
        String mobile = sessions.get(in.get("token"));
        if (mobile == null) {
            throw new IllegalStateException("Sign in again");
        }
        return users().getAsJsonObject(mobile);
    }

    private static JsonObject answer(boolean status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        return out;
    }

    private JsonObject login(Map<String, String> in) {
        String mobile = in.getOrDefault("mobile", "");
        JsonObject user = users().getAsJsonObject(mobile);
        if (user == null || !user.get("password").getAsString().equals(in.get("password"))) {
            return answer(false, "Wrong phone number or password");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, mobile);
        JsonObject values = data.getAsJsonObject("settings").deepCopy();
        values.addProperty("TOKEN", token);
        values.addProperty("USERNAME", mobile);
        JsonObject out = answer(true, "Welcome " + user.get("name").getAsString());
        out.add("data", values);
        JsonArray questions = new JsonArray();
        data.getAsJsonObject("answers").keySet().forEach(questions::add);
        out.add("questions", questions);
        return out;
    }

    private JsonObject transfer(JsonObject from, Map<String, String> in) {
        JsonObject to = users().getAsJsonObject(in.get("mobile"));
        int amount = Integer.parseInt(in.get("amount"));
        if (to == null) {
            return answer(false, "No user has the phone number " + in.get("mobile"));
        }
        if (amount > from.get("points").getAsInt()) {
            return answer(false, "Not enough points");
        }
        record(from, -amount, "Transferred to " + in.get("mobile"));
        record(to, amount, "Received from " + in.get("username"));
        return answer(true, amount + " points transferred");
    }

    private JsonObject withdraw(JsonObject user, Map<String, String> in) {
        if (!"withdraw".equals(in.get("type"))) {
            return answer(false, "Unknown request");
        }
        int amount = Integer.parseInt(in.get("amount"));
        if (amount > user.get("points").getAsInt()) {
            return answer(false, "Not enough points");
        }
        record(user, -amount, "Withdraw");
        return answer(true, "Withdraw of " + amount + " points requested");
    }

    /** Changes the user's points by amount, and adds it to the user's history. */
    private static void record(JsonObject user, int amount, String remark) {
        user.addProperty("points", user.get("points").getAsInt() + amount);
        LocalDateTime now = LocalDateTime.now();
        JsonObject row = new JsonObject();
        row.addProperty("remark", remark);
        row.addProperty("amount", (amount > 0 ? "+" : "") + amount);
        row.addProperty("date", now.toLocalDate().toString());
        row.addProperty("time", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        user.getAsJsonArray("history").add(row);
    }

    /** The bot's answer to a stored question, or a reply that names the question it has no answer to. */
    private JsonObject reply(String question) {
        JsonElement known = data.getAsJsonObject("answers").get(question);
        JsonObject out = new JsonObject();
        out.addProperty("cnt", known != null ? known.getAsString() : "I have no answer to \"" + question + "\" yet.");
        return out;
    }
}
