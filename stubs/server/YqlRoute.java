// STAND-IN (dev and tests only): Yahoo's YQL at https://query.yahooapis.com/v1/public/yql, retired
// in 2019. Reads the query q: "yahoo.finance.xchange ... pair in ("EURUSD ")" answers the rate of
// each pair from data/rates.txt; "weather.forecast ... text="paris, fr"" answers today's condition
// and the forecast from data/forecast.txt. Answers on one line, like YQL (the app's parsers read the
// text after </Rate> as the rate). Unknown pair, place or table: HTTP 400 with a YQL error document.
// GET or POST.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YqlRoute implements HttpHandler {
    static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<query xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\" yahoo:count=\"%d\" yahoo:lang=\"en-US\"><results>";
    static final String YW = " xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String q = param(ex.getRequestURI().getRawQuery(), "q");
            String body = null;
            if (q != null && q.contains("yahoo.finance.xchange")) body = rates(q);
            else if (q != null && q.contains("weather.forecast")) body = forecast(q);
            if (body == null) error(ex, "No data for query: " + q);
            else StandInServer.send(ex, 200, "text/xml; charset=UTF-8", body);
        } catch (RuntimeException e) {
            error(ex, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    static String param(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String kv : rawQuery.split("&"))
            if (kv.startsWith(name + "=")) return URLDecoder.decode(kv.substring(name.length() + 1), StandardCharsets.UTF_8);
        return null;
    }

    /** data/rates.txt lines: PAIR NAME RATE DATE TIME. Null if any pair asked for is unknown. */
    static String rates(String q) throws IOException {
        Matcher m = Pattern.compile("pair\\s+in\\s*\\(([^)]*)\\)").matcher(q);
        if (!m.find()) return null;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String p : m.group(1).split(",")) {
            String pair = p.replace("\"", "").replace("'", "").trim().toUpperCase();
            String row = null;
            for (String line : StandInServer.data("rates.txt"))
                if (line.split("\\s+")[0].equals(pair)) row = line;
            if (row == null) return null;
            String[] f = row.trim().split("\\s+");
            // Ask and Bid are both filled with the rate from rates.txt, so the three values are
            // always equal here, unlike YQL's yahoo.finance.xchange table, which gave Ask and Bid
            // as separate quotes around the rate.
            sb.append("<rate id=\"").append(f[0]).append("\"><Name>").append(f[1]).append("</Name><Rate>").append(f[2])
              .append("</Rate><Date>").append(f[3]).append("</Date><Time>").append(f[4]).append("</Time><Ask>").append(f[2])
              .append("</Ask><Bid>").append(f[2]).append("</Bid></rate>");
            count++;
        }
        return String.format(HEAD, count) + sb + "</results></query>";
    }

    /** data/forecast.txt lines: place|condition|temp|code|text or place|forecast|date|day|high|low|code|text. */
    static String forecast(String q) throws IOException {
        Matcher m = Pattern.compile("text\\s*=\\s*[\"']([^\"']*)[\"']").matcher(q);
        if (!m.find()) return null;
        String place = m.group(1).trim().toLowerCase();
        StringBuilder cond = new StringBuilder(), days = new StringBuilder();
        for (String line : StandInServer.data("forecast.txt")) {
            String[] f = line.split("\\|");
            if (!f[0].trim().equalsIgnoreCase(place)) continue;
            if (f[1].equals("condition"))
                cond.append("<yweather:condition").append(YW).append(" code=\"").append(f[3]).append("\" temp=\"")
                    .append(f[2]).append("\" text=\"").append(f[4]).append("\"/>");
            else
                days.append("<yweather:forecast").append(YW).append(" code=\"").append(f[6]).append("\" date=\"").append(f[2])
                    .append("\" day=\"").append(f[3]).append("\" high=\"").append(f[4]).append("\" low=\"").append(f[5])
                    .append("\" text=\"").append(f[7]).append("\"/>");
        }
        if (cond.length() == 0 || days.length() == 0) return null;
        return String.format(HEAD, 1) + "<channel><title>Yahoo! Weather - " + place + "</title><item>"
                + cond + days + "</item></channel></results></query>";
    }

    static void error(HttpExchange ex, String description) throws IOException {
        String d = description.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
        StandInServer.send(ex, 400, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<error xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\" yahoo:lang=\"en-US\"><description>"
                + d + "</description></error>");
    }
}
