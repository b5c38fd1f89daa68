// STAND-IN (dev and tests only): Paris's open-data events feed at https://opendata.paris.fr, which
// can't be had. GET /api/events answers the JSON list in data/events.json as it is (the fields that
// ParisApiDetail takes: dates yyyy-MM-dd..., video "1" for none, prix/homepage may be null).
// GET /images/<name>.png answers a small placeholder picture of one colour per name;
// GET /videos/<name>.html a placeholder page for the events whose video is not on YouTube.
// Registered on "/", so it answers the paths no other route has; anything else is 404.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.imageio.ImageIO;

public class EventsRoute implements HttpHandler {
    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.equals("/api/events")) {
                String body = new String(Files.readAllBytes(StandInServer.DATA.resolve("events.json")), StandardCharsets.UTF_8);
                StandInServer.send(ex, 200, "application/json; charset=UTF-8", body);
            } else if (path.startsWith("/images/") && name.matches("[\\w-]+\\.png")) {
                BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
                Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
                for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) img.setRGB(x, y, c.getRGB());
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.size());
                try (OutputStream out = ex.getResponseBody()) { png.writeTo(out); }
            } else if (path.startsWith("/videos/") && name.matches("[\\w-]+\\.html")) {
                StandInServer.send(ex, 200, "text/html; charset=UTF-8",
                        "<html><body><p>Video of " + name.replace(".html", "") + " (stand-in: no video)</p></body></html>");
            } else {
                StandInServer.send(ex, 404, "text/plain; charset=UTF-8", "Not found: " + path + "\n");
            }
        } finally {
            ex.close();
        }
    }
}
