// Replacement for the number-validation web API, which this machine cannot reach: a small HTTP
// server answering GET /api/validate?access_key=..&number=.. with the number's details, computed by
// libphonenumber. The access key is ignored. Start: ValidationServer PORT (0 takes a free port).
package stubs;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The single handler answers every request with status 200 and JSON; a request without a number
 * parameter counts as an empty number.
 */
public class ValidationServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Number-validation server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/validate", ValidationServer::validate);
        server.start();
        return server;
    }

    private static void validate(HttpExchange exchange) throws IOException {
        String number = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("number=")) {
                number = URLDecoder.decode(pair.substring("number=".length()), StandardCharsets.UTF_8);
            }
        }
        byte[] body = details(number).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An unparsable or invalid number is not valid and has empty texts. */
    static JSONObject details(String number) {
        Map<String, Object> details = new LinkedHashMap<>();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        PhoneNumber phoneNumber = null;
        try {
            // With no default region only a number starting with '+' parses; others throw and give
            // valid false.
            phoneNumber = util.parse(number, null);
        } catch (NumberParseException e) {
            // not a number in international form
        }
        boolean valid = phoneNumber != null && util.isValidNumber(phoneNumber);
        details.put("valid", valid);
        details.put("local_format", valid ? util.getNationalSignificantNumber(phoneNumber) : "");
        details.put("country_name", valid
                ? new Locale("", util.getRegionCodeForNumber(phoneNumber)).getDisplayCountry(Locale.ENGLISH) : "");
        details.put("location", valid
                ? PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(phoneNumber, Locale.ENGLISH) : "");
        details.put("carrier", valid
                ? PhoneNumberToCarrierMapper.getInstance().getNameForNumber(phoneNumber, Locale.ENGLISH) : "");
        // The line type is the lower-cased enum name, such as mobile.
        details.put("line_type", valid ? util.getNumberType(phoneNumber).name().toLowerCase(Locale.ROOT) : "");
        return new JSONObject(details);
    }
}
