// Stand-in for the maker's two web services, which can't be had here. Run it from the project's
// root with the JDK alone:  java stubs/server/MakerServer.java PORT RECORD_FILE [APPS_XML]
//  - POST .../add_not_found.php appends each lang and search_text it receives to RECORD_FILE,
//    a tab between them, and prints them.
//  - GET .../more_apps.php answers the app elements of APPS_XML (stubs/server/apps.xml by
//    default), leaving out the app whose googleplay is the asking package and, with kids_only=1,
//    keeping only the apps marked kids="1".
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MakerServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path record = Path.of(args[1]);
        File apps = new File(args.length > 2 ? args[2] : "stubs/server/apps.xml");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                if (path.endsWith("/add_not_found.php") && exchange.getRequestMethod().equals("POST")) {
                    Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    String line = form.getOrDefault("lang", "") + "\t" + form.getOrDefault("search_text", "") + "\n";
                    Files.writeString(record, line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    System.out.print("add_not_found: " + line);
                    answer(exchange, 200, "OK");
                } else if (path.endsWith("/more_apps.php")) {
                    answer(exchange, 200, moreApps(apps, parse(exchange.getRequestURI().getRawQuery())));
                } else {
                    answer(exchange, 404, "Not found");
                }
            } catch (Exception e) {
                answer(exchange, 500, e.toString());
            }
        });
        server.start();
        System.out.println("Listening on 127.0.0.1:" + port);
    }

    private static String moreApps(File apps, Map<String, String> query) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(apps);
        NodeList list = document.getElementsByTagName("app");
        boolean kidsOnly = "1".equals(query.get("kids_only"));
        for (int i = list.getLength() - 1; i >= 0; i--) {
            Element app = (Element) list.item(i);
            String store = app.getElementsByTagName("googleplay").item(0).getTextContent();
            if (store.equals(query.get("package")) || (kidsOnly && !"1".equals(app.getAttribute("kids")))) {
                app.getParentNode().removeChild(app);
            }
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        transformer.transform(new DOMSource(document), new StreamResult(out));
        return out.toString();
    }

    private static Map<String, String> parse(String pairs) {
        Map<String, String> map = new HashMap<>();
        if (pairs == null) return map;
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
