// Stand-in for the scorecard API's server (app.network.ScoreboardApi, not to be had): POST /generateScorecard takes the scorecard's JSON and answers a PDF of it, written with Apache PDFBox; see README.md.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Run with the PDFBox and Gson jars on the class path: {@code java -cp <jars> ScorecardServer.java [port]}
 * (port 8090 by default, 0 for any free one). It listens on this machine's loopback address and prints
 * "listening on <port>" once it accepts requests.
 *
 * <p>The request is the app's ScoreboardRequest: teamOneName, teamTwoName, matchStatus and innings, each
 * with teamName, totalScore, runRate, the extras (byes, legByes, wideBalls, noBalls, penaltyRuns), and
 * the lists batsmen (name, outBy, runs, balls, fours, sixes, strikeRate), bowlers (name, overs, maidens,
 * runs, wickets, economyRate) and wickets (name, score, over). A body that is not such JSON gets 400.
 */
public class ScorecardServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/generateScorecard", ScorecardServer::handle);
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
        System.out.flush();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "text/plain", "POST a scorecard".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject scorecard;
            try {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                scorecard = body.getAsJsonObject();
                if (!scorecard.has("teamOneName") || !scorecard.has("teamTwoName")) throw new IllegalStateException("no teams");
            } catch (RuntimeException e) {
                answer(exchange, 400, "text/plain", ("Not a scorecard: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            answer(exchange, 200, "application/pdf", pdf(lines(scorecard)));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            answer(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The scorecard as lines of text; a line starting with '#' is a heading. */
    static List<String> lines(JsonObject card) {
        List<String> lines = new ArrayList<>();
        lines.add("#" + text(card, "teamOneName") + " vs " + text(card, "teamTwoName"));
        lines.add(text(card, "matchStatus"));
        for (JsonElement element : array(card, "innings")) {
            JsonObject inning = element.getAsJsonObject();
            lines.add("");
            lines.add("#" + text(inning, "teamName") + " " + text(inning, "totalScore") + ", run rate " + text(inning, "runRate"));
            lines.add("Batsman | Dismissal | R | B | 4s | 6s | SR");
            for (JsonElement b : array(inning, "batsmen")) {
                JsonObject batsman = b.getAsJsonObject();
                lines.add(join(batsman, "name", "outBy", "runs", "balls", "fours", "sixes", "strikeRate"));
            }
            int extras = 0;
            for (String kind : new String[]{"byes", "legByes", "wideBalls", "noBalls", "penaltyRuns"}) {
                extras += inning.has(kind) ? inning.get(kind).getAsInt() : 0;
            }
            lines.add("Extras " + extras + " (b " + text(inning, "byes") + ", lb " + text(inning, "legByes") + ", w "
                    + text(inning, "wideBalls") + ", nb " + text(inning, "noBalls") + ", p " + text(inning, "penaltyRuns") + ")");
            lines.add("Total " + text(inning, "totalScore"));
            lines.add("Bowler | O | M | R | W | Econ");
            for (JsonElement b : array(inning, "bowlers")) {
                JsonObject bowler = b.getAsJsonObject();
                lines.add(join(bowler, "name", "overs", "maidens", "runs", "wickets", "economyRate"));
            }
            JsonArray wickets = array(inning, "wickets");
            if (wickets.size() > 0) {
                lines.add("Fall of wickets");
                for (JsonElement w : wickets) {
                    JsonObject wicket = w.getAsJsonObject();
                    lines.add(join(wicket, "name", "score", "over"));
                }
            }
        }
        return lines;
    }

    /** Writes the lines on A4 pages, a new page whenever one is full. */
    static byte[] pdf(List<String> lines) throws IOException {
        PDType1Font regular = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
        float margin = 40, leading = 16;
        try (PDDocument document = new PDDocument()) {
            PDPageContentStream content = null;
            float y = 0;
            for (String line : lines) {
                if (content == null || y < margin) {
                    if (content != null) content.close();
                    PDPage page = new PDPage(PDRectangle.A4);
                    document.addPage(page);
                    content = new PDPageContentStream(document, page);
                    y = page.getMediaBox().getHeight() - margin;
                }
                boolean heading = line.startsWith("#");
                content.beginText();
                content.setFont(heading ? bold : regular, heading ? 14 : 11);
                content.newLineAtOffset(margin, y);
                content.showText(printable(heading ? line.substring(1) : line));
                content.endText();
                y -= leading;
            }
            if (content != null) content.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static String join(JsonObject object, String... names) {
        StringBuilder line = new StringBuilder();
        for (String name : names) {
            if (line.length() > 0) line.append(" | ");
            line.append(text(object, name));
        }
        return line.toString();
    }

    /** The standard fonts write Latin-1 only: anything else becomes '?'. */
    private static String printable(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) out.append((c >= 32 && c < 127) || (c >= 160 && c < 256) ? c : '?');
        return out.toString();
    }
}
