// STAND-IN (dev and tests only): HTTPS server on 127.0.0.1:443 that answers for the outside hosts
// the app names (query.yahooapis.com, www.travel-booking.example, opendata.paris.fr), which
// stubs/server/hosts maps to 127.0.0.1. Key store stubs/server/stand-in.p12 (password stand-in).
// Start from the repo root:
//   javac -d target/stand-in stubs/server/*.java && java -cp target/stand-in StandInServer &
// Each route is its own class, registered by one line below.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final Path DATA = Paths.get("stubs", "server", "data");

    public static void main(String[] args) throws Exception {
        char[] pass = "stand-in".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/server/stand-in.p12")) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/v1/public/yql", new YqlRoute());
        server.createContext("/admin/", new BookingRoute());
        server.createContext("/", new EventsRoute());
        server.start();
        System.out.println("StandInServer on https://127.0.0.1:443");
    }

    /** The lines of a data file under stubs/server/data/, without blank lines and # comments. */
    static List<String> data(String name) throws IOException {
        List<String> lines = Files.readAllLines(DATA.resolve(name), StandardCharsets.UTF_8);
        lines.removeIf(l -> l.trim().isEmpty() || l.startsWith("#"));
        return lines;
    }

    static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
