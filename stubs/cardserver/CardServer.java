package cardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game's card server, not the real one. GET of "cards/" below its address
 * answers a JSON array of the 52 cards of a deck, shuffled afresh each time: objects with
 * "number" (1 to 13) and "gfx" (the card's drawable name). Any other path gets 404.
 * By hand: java -cp target/classes cardserver.CardServer PORT
 */
public final class CardServer {
    private static final String[] SUITS = {"clubs", "diamonds", "hearts", "spades"};

    /** Starts the server on 127.0.0.1 at port, 0 for a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", CardServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // CardApi joins its base address and "/cards/", so the path may start with "//".
        boolean deck = exchange.getRequestURI().getPath().replaceFirst("^/+", "/").equals("/cards/");
        byte[] body = (deck ? deck() : "not found").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", deck ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(deck ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String deck() {
        List<String> cards = new ArrayList<>();
        for (String suit : SUITS) {
            for (int number = 1; number <= 13; number++) {
                cards.add("{\"number\":" + number + ",\"gfx\":\"" + suit + "_" + number + "\"}");
            }
        }
        Collections.shuffle(cards);
        return "[" + String.join(",", cards) + "]";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Card server stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
