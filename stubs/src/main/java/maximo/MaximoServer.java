// Stand-in for the Maximo server that the connector posts to: it checks each message, prints it
// and answers as the server would, but stores nothing.
package maximo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Takes POSTed Sync&lt;OS&gt; and Update&lt;OS&gt; messages on 127.0.0.1, port from the first argument
 * (default 9080).
 */
public class MaximoServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", MaximoServer::handle);
        server.start();
        System.out.println("Listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 400;
        String reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = "Only POST is allowed";
        } else {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(body))).getDocumentElement();
                String os = root.getTagName().replaceFirst("^(Sync|Update)", "");
                if (os.isEmpty() || os.equals(root.getTagName()) || root.getElementsByTagName(os + "Set").getLength() == 0) {
                    reply = "Expected Sync<OS> or Update<OS> holding <OS>Set, got " + root.getTagName();
                } else {
                    System.out.println(body);
                    status = 200;
                    reply = "<" + root.getTagName() + "Response xmlns=\"http://www.ibm.com/maximo\"/>";
                }
            } catch (Exception e) {
                reply = "Not well-formed XML: " + e.getMessage();
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
