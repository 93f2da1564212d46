/*
 * Stand-in for the tea shop's HTTP server, which can't be had. It serves the
 * app's API from the seed data it ships (stub/seed.json, stub/pic.png), each
 * instance on its own fresh copy. Used by the tests and the start command;
 * not compiled into the app.
 */
package stub;

import com.alibaba.fastjson.*;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.stream.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    private static final Set<String> LINKS = Set.of("thumb", "logo", "url");
    private static final Comparator<JSONObject> NEWEST = num("addtime").reversed();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JSONObject seed;
    private final List<JSONObject> cats, items, orders;
    private final byte[] png;

    private ShopServer(HttpServer http) throws IOException {
        this.http = http;
        seed = JSON.parseObject(new String(resource("/stub/seed.json"), UTF_8), Feature.OrderedField);
        cats = table(seed.getJSONObject("cats"));
        items = table(seed.getJSONObject("items"));
        orders = table(seed.getJSONObject("orders"));
        png = resource("/stub/pic.png");
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        s.http.createContext("/", s::handle);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int getPort() { return http.getAddress().getPort(); }
    public String getUrl() { return "http://127.0.0.1:" + getPort() + "/"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getUrl()); // the server's threads keep the JVM running
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
            byte[] body;
            if (path.startsWith("/pic/")) { body = png; type = "image/png"; }
            else if (path.equals("/ad.html")) { body = adPage().getBytes(UTF_8); type = "text/html; charset=utf-8"; }
            else {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                body = JSON.toJSONString(absolute(answer(p.getOrDefault("action", ""), k -> p.getOrDefault(k, "")))).getBytes(UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private synchronized Object answer(String action, Function<String, String> p) {
        switch (action) {
            case "scgg": return pick(seed.getJSONObject("ad"), "thumb", "url");
            case "shoplogo": return seed.get("shops");
            case "sclbt": return seed.get("slides");
            case "area": return seed.get("areas");
            case "mallcolumn": return catsOf("16", "catid", "catname", "thumb");
            case "chilelist": return catsOf(p.apply("moduleid"), "catid", "catname");
            case "tuijianyou": return sorted(items("16", "").filter(ShopServer::recommended), NEWEST);
            case "detail": return find(items, "itemid", p.apply("itemid"), null);
            case "order_detail": return find(orders, "group_id", p.apply("orderid"), p.apply("userid"));
            case "order_delete":
                return orders.removeIf(o -> o.getString("group_id").equals(p.apply("orderid"))
                        && o.getString("userid").equals(p.apply("userid"))) ? 1 : 4;
            case "search": {
                String k = p.apply("keyword");
                return k.isEmpty() ? new JSONArray()
                        : sorted(items(p.apply("moduleid"), "").filter(i -> i.getString("title").contains(k)), NEWEST);
            }
            case "brand": {
                String key = switch (p.apply("sort")) { case "price" -> "price"; case "sales" -> "sales"; default -> "addtime"; };
                Comparator<JSONObject> c = "xd".equals(p.apply("sx")) ? num(key) : num(key).reversed();
                c = c.thenComparing("asc".equals(p.apply("time")) ? num("addtime") : NEWEST).thenComparing(num("itemid"));
                return page(sorted(items(p.apply("moduleid"), p.apply("catid")), c), toInt(p.apply("page"), 0) * 10, 10);
            }
            case "order_list": {
                String st = p.apply("pay_status");
                Stream<JSONObject> s = orders.stream().filter(o -> o.getString("userid").equals(p.apply("userid"))
                        && ("a".equals(st) || o.getString("status").equals(st)));
                return page(sorted(s, NEWEST), toInt(p.apply("page"), 0) * 10, 10);
            }
            case "productlist": {
                String first = p.apply("first");
                Stream<JSONObject> s = items("16", p.apply("catid"));
                if (first.equals("new")) s = s.filter(ShopServer::recommended);
                Comparator<JSONObject> c = switch (first) {
                    case "low" -> num("price").thenComparing(NEWEST);
                    case "hits" -> num("hits").reversed().thenComparing(NEWEST);
                    default -> NEWEST;
                };
                int size = toInt(p.apply("pagesize"), 10);
                if (size < 1) size = 10;
                return page(sorted(s, c.thenComparing(num("itemid"))), (toInt(p.apply("page"), 1) - 1) * size, size);
            }
            default: return new JSONArray();
        }
    }

    private String adPage() {
        JSONObject ad = seed.getJSONObject("ad");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + ad.getString("title")
                + "</title></head><body><h1>" + ad.getString("title") + "</h1><img src=\""
                + getUrl() + ad.getString("thumb") + "\"></body></html>";
    }

    private Stream<JSONObject> items(String moduleid, String catid) {
        return items.stream().filter(i -> i.getString("moduleid").equals(moduleid)
                && (catid.isEmpty() || i.getString("catid").equals(catid)));
    }

    private List<JSONObject> catsOf(String moduleid, String... fields) {
        return sorted(cats.stream().filter(c -> c.getString("moduleid").equals(moduleid))
                .map(c -> pick(c, fields)), num("catid"));
    }

    /** The entry whose {@code key} is {@code value} (and of that user, if given), or [] when none. */
    private static Object find(List<JSONObject> list, String key, String value, String userid) {
        for (JSONObject o : list)
            if (o.getString(key).equals(value) && (userid == null || o.getString("userid").equals(userid))) return o;
        return new JSONArray();
    }

    private static boolean recommended(JSONObject i) { return "1".equals(i.getString("level")); }

    private static Comparator<JSONObject> num(String key) {
        return Comparator.comparingDouble(o -> Double.parseDouble(o.getString(key)));
    }

    private static List<JSONObject> sorted(Stream<JSONObject> s, Comparator<JSONObject> c) {
        return s.sorted(c).collect(Collectors.toList());
    }

    private static List<JSONObject> page(List<JSONObject> list, int from, int size) {
        if (from < 0 || from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(from + size, list.size()));
    }

    private static JSONObject pick(JSONObject o, String... fields) {
        JSONObject r = new JSONObject(true);
        for (String f : fields) r.put(f, o.getString(f));
        return r;
    }

    /** A copy of the answer with the relative thumb/logo/url paths made absolute. */
    private Object absolute(Object v) {
        if (v instanceof List<?> l) return l.stream().map(this::absolute).collect(Collectors.toList());
        if (!(v instanceof JSONObject o)) return v;
        JSONObject r = new JSONObject(true);
        o.forEach((k, x) -> r.put(k, LINKS.contains(k) && x instanceof String s && !s.isEmpty() ? getUrl() + s : x));
        return r;
    }

    /** Seed tables are {"fields":[...],"rows":[[...],...]}; each row becomes an object of strings. */
    private static List<JSONObject> table(JSONObject t) {
        JSONArray fields = t.getJSONArray("fields");
        List<JSONObject> out = new ArrayList<>();
        for (Object row : t.getJSONArray("rows")) {
            JSONObject o = new JSONObject(true);
            for (int i = 0; i < fields.size(); i++) o.put(fields.getString(i), ((JSONArray) row).getString(i));
            out.add(o);
        }
        return out;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> m = new HashMap<>();
        if (query == null || query.isEmpty()) return m;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) m.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return m;
    }

    private static int toInt(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing resource " + name);
            return in.readAllBytes();
        }
    }
}
