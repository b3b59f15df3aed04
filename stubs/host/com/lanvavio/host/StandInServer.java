/*
 * Stand-in for the game's servers, which can't be had here: the functions server
 * (https://functions.example/iap_products, the product list in stubs/iap_products.json) and
 * PlayFab's client API (https://<title id>.playfabapi.com/Client/...), which keeps players by custom
 * id, with their events and user data. It serves HTTPS on 127.0.0.1:443 with the stand-in
 * certificate of the trust store (stubs/standin.p12); stubs/hosts points the names here.
 */
package com.lanvavio.host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer
{
    public static class Player
    {
        public final String m_playFabId = UUID.randomUUID().toString();
        public final List<Map<?, ?>> m_events = new ArrayList<Map<?, ?>>();
        public final Map<Object, Object> m_data = new HashMap<Object, Object>();
    }

    private final Gson m_gson = new Gson();
    private final HttpsServer m_server;
    private final Map<String, Player> m_players = new HashMap<String, Player>();
    private final Map<String, Player> m_sessions = new HashMap<String, Player>();
    private final List<String> m_calls = Collections.synchronizedList(new ArrayList<String>());

    public StandInServer() throws Exception
    {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore")))
        {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        m_server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        m_server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        m_server.createContext("/iap_products", exchange ->
            answer(exchange, 200, Files.readAllBytes(Paths.get("stubs/iap_products.json"))));
        m_server.createContext("/Client/", this::playFab);
        m_server.start();
    }

    public void stop()
    {
        m_server.stop(0);
    }

    /** The paths of the requests that reached the server, in order. */
    public List<String> calls()
    {
        return m_calls;
    }

    public synchronized Player player(String _customId)
    {
        return m_players.get(_customId);
    }

    private synchronized void playFab(HttpExchange _exchange) throws IOException
    {
        String call = _exchange.getRequestURI().getPath();
        m_calls.add(call);
        Map<?, ?> request = m_gson.fromJson(new InputStreamReader(_exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if (call.equals("/Client/LoginWithCustomID"))
        {
            Object customId = request.get("CustomId");
            if (customId == null || customId.toString().isEmpty())
            {
                error(_exchange, 400, "InvalidParams", 1000, "Invalid input parameters",
                    Collections.singletonMap("CustomId", Collections.singletonList("The CustomId field is required.")));
                return;
            }
            Player player = m_players.get(customId.toString());
            if (player == null && !Boolean.TRUE.equals(request.get("CreateAccount")))
            {
                error(_exchange, 400, "AccountNotFound", 1001, "User not found", null);
                return;
            }
            data.put("NewlyCreated", player == null);
            if (player == null)
            {
                player = new Player();
                m_players.put(customId.toString(), player);
            }
            String ticket = UUID.randomUUID().toString();
            m_sessions.put(ticket, player);
            data.put("PlayFabId", player.m_playFabId);
            data.put("SessionTicket", ticket);
            data.put("SettingsForUser", Collections.singletonMap("NeedsAttribution", false));
        }
        else
        {
            Player player = m_sessions.get(_exchange.getRequestHeaders().getFirst("X-Authorization"));
            if (player == null)
            {
                error(_exchange, 401, "NotAuthenticated", 1074, "This API method requires a valid session ticket", null);
                return;
            }
            if (call.equals("/Client/WritePlayerEvent"))
            {
                // The request is stored as sent, with no check that EventName is present, while
                // PlayFab rejects a player event without one.
                player.m_events.add(request);
                data.put("EventId", UUID.randomUUID().toString());
            }
            else if (call.equals("/Client/UpdateUserData"))
            {
                // Only Data is applied; KeysToRemove, which PlayFab uses to delete keys, is
                // ignored here.
                player.m_data.putAll((Map<?, ?>) request.get("Data"));
                // DataVersion here is the number of stored keys. PlayFab instead increments the
                // version on every write, so two writes to the same key give the same value here.
                data.put("DataVersion", player.m_data.size());
            }
            else
            {
                // Only LoginWithCustomID, WritePlayerEvent and UpdateUserData are served. Any
                // other Client call with a valid ticket gets this 404, where PlayFab would serve
                // it.
                error(_exchange, 404, "InvalidAPIEndpoint", 1131, "No such API: " + call, null);
                return;
            }
        }
        Map<String, Object> envelope = new LinkedHashMap<String, Object>();
        envelope.put("code", 200);
        envelope.put("status", "OK");
        envelope.put("data", data);
        answer(_exchange, 200, m_gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void error(HttpExchange _exchange, int _code, String _error, int _errorCode, String _message,
                       Map<String, List<String>> _details) throws IOException
    {
        Map<String, Object> envelope = new LinkedHashMap<String, Object>();
        envelope.put("code", _code);
        envelope.put("status", _error);
        envelope.put("error", _error);
        envelope.put("errorCode", _errorCode);
        envelope.put("errorMessage", _message);
        envelope.put("errorDetails", _details);
        answer(_exchange, _code, m_gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange _exchange, int _code, byte[] _body) throws IOException
    {
        _exchange.getResponseHeaders().set("Content-Type", "application/json");
        _exchange.getResponseHeaders().set("Connection", "close");
        _exchange.sendResponseHeaders(_code, _body.length);
        _exchange.getResponseBody().write(_body);
        _exchange.close();
    }
}
