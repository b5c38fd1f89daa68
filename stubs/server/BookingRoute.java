// STAND-IN (dev and tests only): the booking server at https://www.travel-booking.example/admin/,
// which can't be had. Each POST to a path under /admin/ (app_booking_info_insert.php from
// HotelBookingDialog, app_pickup_info_insert.php from PickupDialog) is recorded as one line
// "<path> <form body as sent>" in target/stand-in/bookings.txt and answered "success" on one line
// (the app keeps the first line and reads nothing from it). A POST without form fields is answered
// 400. A GET on the same path answers the lines recorded for that path, so tests can read them back.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class BookingRoute implements HttpHandler {
    static final Path RECORDS = Paths.get("target", "stand-in", "bookings.txt");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                if (body.isEmpty() || body.contains("\n")) {
                    StandInServer.send(ex, 400, "text/plain; charset=UTF-8", "Error: no form fields\n");
                    return;
                }
                synchronized (BookingRoute.class) {
                    Files.createDirectories(RECORDS.getParent());
                    Files.write(RECORDS, (path + " " + body + "\n").getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                StandInServer.send(ex, 200, "text/plain; charset=UTF-8", "success\n");
            } else if ("GET".equals(ex.getRequestMethod())) {
                StringBuilder sb = new StringBuilder();
                synchronized (BookingRoute.class) {
                    if (Files.exists(RECORDS))
                        for (String line : Files.readAllLines(RECORDS, StandardCharsets.UTF_8))
                            if (line.startsWith(path + " ")) sb.append(line).append('\n');
                }
                StandInServer.send(ex, 200, "text/plain; charset=UTF-8", sb.toString());
            } else {
                StandInServer.send(ex, 405, "text/plain; charset=UTF-8", "Error: method not allowed\n");
            }
        } finally {
            ex.close();
        }
    }
}
