// Stand-in for the app's name API server (the /name_app/*.php endpoints), started for tests and
// local runs. Answers are computed from the request and stubs/nameserver/names-data.txt.
package nameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NameServer {

    /** All records of the data file grouped by record type, in file order. */
    private final Map<String, List<String[]>> recs = new HashMap<String, List<String[]>>();
    private final Map<Integer, String[]> luck = new HashMap<Integer, String[]>();
    private static final String ELEM = "木火土金水";
    private static final int[] GRID_WEIGHT = {1, 3, 2, 1, 3};
    private static final String[] GRID_NAME = {"天格", "人格", "地格", "外格", "总格"};

    public static HttpServer start(int port) throws IOException {
        final NameServer ns = new NameServer();
        ns.load(System.getProperty("nameserver.data", "stubs/nameserver/names-data.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                ns.handle(ex);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("listening on http://127.0.0.1:" + s.getAddress().getPort());
    }

    private void load(String path) throws IOException {
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            rows(f[0]).add(f);
            if (f[0].equals("U")) {
                for (String n : f[3].split(",")) luck.put(Integer.valueOf(n.trim()), f);
            }
        }
    }

    private List<String[]> rows(String type) {
        List<String[]> l = recs.get(type);
        if (l == null) recs.put(type, l = new ArrayList<String[]>());
        return l;
    }

    private String[] find(String type, int col, String value) {
        for (String[] r : rows(type)) if (r[col].equals(value)) return r;
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        String path = ex.getRequestURI().getPath();
        String file = path.startsWith("/name_app/") ? path.substring(10) : "";
        Object answer;
        try {
            answer = route(file, str(p, "act"), p);
        } catch (RuntimeException e) {
            answer = err(1, "参数错误: " + e.getMessage());
        }
        int status = 200;
        if (answer == null) {
            status = 404;
            answer = err(404, "not found");
        }
        byte[] out = json(answer, new StringBuilder()).toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String k, int def) {
        String v = str(p, k);
        return v.isEmpty() ? def : Integer.parseInt(v);
    }

    private Object route(String file, String act, Map<String, String> p) {
        if (file.equals("english_name.php")) {
            if (act.equals("index")) return englishIndex();
            if (act.equals("detail")) return englishDetail(str(p, "id"));
        } else if (file.equals("chosen_name.php")) {
            if (act.equals("index")) return chosenIndex(num(p, "page", 1));
            if (act.equals("detail")) return chosenDetail(str(p, "id"));
        } else if (file.equals("repeat_name.php")) {
            if (act.equals("index")) return repeat(str(p, "name"));
        } else if (file.equals("normalName_screen.php")) {
            if (act.equals("index")) return screen(p);
        } else if (file.equals("name_analyze.php")) {
            if (act.equals("index")) return analyze(str(p, "surname"), str(p, "name"), str(p, "sex"));
            if (act.equals("jane")) return jane(p);
            if (act.equals("origin")) return origin(str(p, "surname"));
        } else if (file.equals("prose_name.php")) {
            if (act.equals("index")) return proseIndex();
            if (act.equals("search")) return proseSearch(p);
            if (act.equals("detail")) return proseDetail(str(p, "surname"), str(p, "id"));
        }
        return null;
    }

    // ---------------------------------------------------------------- endpoints

    private Object englishIndex() {
        TreeMap<String, List<String[]>> groups = new TreeMap<String, List<String[]>>();
        for (String[] r : rows("E")) {
            String letter = r[2].substring(0, 1).toUpperCase();
            if (!groups.containsKey(letter)) groups.put(letter, new ArrayList<String[]>());
            groups.get(letter).add(r);
        }
        List<Object> data = new ArrayList<Object>();
        for (List<String[]> g : groups.values()) {
            Collections.sort(g, new Comparator<String[]>() {
                public int compare(String[] a, String[] b) {
                    return a[2].compareToIgnoreCase(b[2]);
                }
            });
            List<Object> value = new ArrayList<Object>();
            for (String[] r : g) {
                value.add(obj("id", r[1], "english_name", r[2], "chinese_name", r[3], "sex", r[4]));
            }
            data.add(obj("value", value));
        }
        return ok(data);
    }

    private Object englishDetail(String id) {
        String[] r = find("E", 1, id);
        if (r == null) return err(1, "没有该英文名");
        return ok(obj("sex", r[4], "chinese_name", r[3], "english_name", r[2], "analysis", r[5]));
    }

    private Object chosenIndex(int page) {
        List<Object> data = new ArrayList<Object>();
        List<String[]> all = rows("L");
        for (int i = Math.max(0, (page - 1) * 4); i < Math.min(all.size(), page * 4); i++) {
            String[] r = all.get(i);
            data.add(obj("id", r[1], "sex", r[2], "title", r[3], "number", r[4].split(",").length));
        }
        return ok(data);
    }

    private Object chosenDetail(String id) {
        String[] r = find("L", 1, id);
        if (r == null) return err(1, "没有该名单");
        return ok(obj("title", r[3], "content", r[4].replace(",", "、")));
    }

    private Object repeat(String name) {
        int male = 0, female = 0;
        TreeMap<String, Integer> decades = new TreeMap<String, Integer>();
        for (String[] r : rows("P")) {
            if (!r[1].equals(name)) continue;
            for (String dc : r[3].split(",")) {
                String[] kv = dc.split(":");
                int c = Integer.parseInt(kv[1]);
                if (r[2].equals("1")) male += c; else female += c;
                Integer old = decades.get(kv[0]);
                decades.put(kv[0], (old == null ? 0 : old) + c);
            }
        }
        int total = male + female;
        if (total == 0) return err(1, "没有查到叫" + name + "的人");
        int malePct = Math.round(100f * male / total);
        List<Object> sex = new ArrayList<Object>();
        sex.add(obj("key", "男性", "value", String.valueOf(malePct)));
        sex.add(obj("key", "女性", "value", String.valueOf(100 - malePct)));
        List<Object> dec = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : decades.entrySet()) {
            dec.add(obj("key", e.getKey() + "年代", "value", String.valueOf(Math.round(100f * e.getValue() / total))));
        }
        List<Object> list = new ArrayList<Object>();
        list.add(obj("title", "全国跟" + name + "同名的有多少人？", "number", total));
        list.add(obj("title", "性别分布", "content", sex));
        list.add(obj("title", "出生年代分布", "content", dec));
        return ok(obj("list", list));
    }

    private Object screen(Map<String, String> p) {
        String surname = str(p, "surname");
        if (find("S", 1, surname) == null) return err(1, "没有该姓氏");
        String sex = str(p, "sex");
        List<String[]> chars = new ArrayList<String[]>();
        for (String[] c : rows("C")) if (suits(c, sex)) chars.add(c);
        List<String> names = new ArrayList<String>();
        for (String[] a : chars) {
            if (num(p, "type", 1) != 2) {
                names.add(a[1]);
                continue;
            }
            for (String[] b : chars) if (a != b) names.add(a[1] + b[1]);
        }
        List<Object> all = scored(surname, names, sex);
        int size = Math.max(1, num(p, "pageSize", 30));
        int from = Math.max(0, (num(p, "page", 1) - 1) * size);
        return ok(new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    private Object analyze(String surname, String name, String sex) {
        String[] s = find("S", 1, surname);
        if (s == null) return err(1, "没有该姓氏");
        if (name.isEmpty()) return err(1, "请输入名字");
        List<Object> analyze = new ArrayList<Object>();
        String[] py = s[3].split(","), el = s[5].split(","), st = s[2].split(",");
        for (int i = 0; i < surname.length(); i++) {
            analyze.add(obj("chinese", surname.substring(i, i + 1), "phoneticize", py[i],
                    "complex", s[4].substring(i, i + 1), "five_element", el[i], "stroke", st[i], "mean", s[6]));
        }
        for (int i = 0; i < name.length(); i++) {
            String[] c = find("C", 1, name.substring(i, i + 1));
            if (c == null) return err(2, "暂无“" + name.charAt(i) + "”字的资料");
            analyze.add(obj("chinese", c[1], "phoneticize", c[2], "complex", c[3],
                    "five_element", c[4], "stroke", c[5], "mean", c[6]));
        }
        int[] g = grids(s, name);
        List<Object> grid = new ArrayList<Object>();
        for (int i = 0; i < 5; i++) {
            String[] u = luckOf(g[i]);
            List<String[]> texts = new ArrayList<String[]>();
            for (String[] x : rows("X")) if (x[1].equals(u[1])) texts.add(x);
            String[] x = texts.get(g[i] % texts.size());
            grid.add(obj("title", GRID_NAME[i] + g[i] + "（" + u[1] + "）",
                    "work", x[2], "home", x[3], "health", x[4], "mean", x[5]));
        }
        return ok(obj("analyze", analyze, "grid", grid, "score", score(s, name, sex),
                "tg", g[0], "rg", g[1], "dg", g[2]));
    }

    private Object jane(Map<String, String> p) {
        String t = elem(num(p, "tg", -1)), r = elem(num(p, "rg", -1)), d = elem(num(p, "dg", -1));
        String[] tr = rel(t, r), rd = rel(r, d), rt = rel(r, t);
        String jx = sancaiLuck(tr, rd);
        String analyzes = "天格属" + t + "、人格属" + r + "、地格属" + d + "，" + find("J", 1, jx)[2];
        return ok(obj("jx", jx, "analyzes", analyzes, "basic", rd[3], "success", tr[4],
                "interpersonal", rt[5], "charact", find("H", 1, r)[2]));
    }

    private Object origin(String surname) {
        List<Object> data = new ArrayList<Object>();
        for (String[] o : rows("O")) if (o[1].equals(surname)) data.add(obj("key", o[2], "value", o[3]));
        return ok(data);
    }

    private Object proseIndex() {
        List<Object> data = new ArrayList<Object>();
        List<String[]> groups = rows("G");
        for (int i = 0; i < groups.size(); i++) {
            int lo = Integer.parseInt(groups.get(i)[1]);
            int hi = i + 1 < groups.size() ? Integer.parseInt(groups.get(i + 1)[1]) : Integer.MAX_VALUE;
            List<Object> list = new ArrayList<Object>();
            for (String[] k : rows("K")) {
                int id = Integer.parseInt(k[1]);
                if (id >= lo && id < hi) list.add(obj("id", k[1], "name", k[2]));
            }
            data.add(obj("name", groups.get(i)[2], "list", list));
        }
        return ok(data);
    }

    private Object proseSearch(Map<String, String> p) {
        String key = str(p, "key_word"), cat = str(p, "id");
        List<Object> hits = new ArrayList<Object>();
        for (String[] t : rows("T")) {
            if (!cat.isEmpty() && !cat.equals("0") && !cat.equals(t[2])) continue;
            if (!(t[3].contains(key) || t[5].contains(key) || t[6].contains(key))) continue;
            String[] k = find("K", 1, t[2]);
            hits.add(obj("id", t[1], "title", t[3], "category_name", k == null ? "" : k[2], "author", t[5]));
        }
        int from = Math.max(0, (num(p, "page", 1) - 1) * 10);
        return ok(new ArrayList<Object>(hits.subList(Math.min(from, hits.size()), Math.min(from + 10, hits.size()))));
    }

    private Object proseDetail(String surname, String id) {
        String[] t = find("T", 1, id);
        if (t == null) return err(1, "没有该诗文");
        List<String> known = new ArrayList<String>();
        for (int i = 0; i < t[6].length(); i++) {
            String ch = t[6].substring(i, i + 1);
            if (find("C", 1, ch) != null && !known.contains(ch)) known.add(ch);
        }
        List<String> names = new ArrayList<String>(known);
        for (int i = 0; i < known.size(); i++)
            for (int j = i + 1; j < known.size(); j++) names.add(known.get(i) + known.get(j));
        List<Object> list = find("S", 1, surname) == null ? new ArrayList<Object>() : scored(surname, names, "");
        if (list.size() > 12) list = new ArrayList<Object>(list.subList(0, 12));
        return ok(obj("title", t[3], "dynasty", t[4], "author", t[5], "content", t[6], "list", list));
    }

    // ---------------------------------------------------------------- naming arithmetic

    private static boolean suits(String[] c, String sex) {
        return c[7].equals("0") || !(sex.equals("1") || sex.equals("2")) || c[7].equals(sex);
    }

    /** Returns 天格, 人格, 地格, 外格, 总格 for a known surname and given name. */
    private int[] grids(String[] s, String name) {
        String[] st = s[2].split(",");
        int s1 = Integer.parseInt(st[0]), sLast = Integer.parseInt(st[st.length - 1]);
        int sSum = 0;
        for (String x : st) sSum += Integer.parseInt(x);
        int[] gs = new int[name.length()];
        int gSum = 0;
        for (int i = 0; i < gs.length; i++) gSum += gs[i] = Integer.parseInt(find("C", 1, name.substring(i, i + 1))[5]);
        int tg = st.length > 1 ? sSum : s1 + 1;
        int rg = sLast + gs[0];
        int dg = gs.length > 1 ? gSum : gs[0] + 1;
        int wg = (st.length > 1 ? s1 : 1) + (gs.length > 1 ? gs[gs.length - 1] : 1);
        return new int[] {tg, rg, dg, wg, sSum + gSum};
    }

    private String[] luckOf(int n) {
        while (n > 81) n -= 80;
        String[] u = luck.get(n);
        return u != null ? u : rows("U").get(rows("U").size() - 1);
    }

    private int score(String[] s, String name, String sex) {
        int[] g = grids(s, name);
        int sum = 0;
        for (int i = 0; i < 5; i++) sum += GRID_WEIGHT[i] * Integer.parseInt(luckOf(g[i])[2]);
        String[] tr = rel(elem(g[0]), elem(g[1])), rd = rel(elem(g[1]), elem(g[2]));
        int pts = Integer.parseInt(tr[2]) + Integer.parseInt(rd[2]);
        int score = Math.round(sum * 0.85f + (pts + 2) * 2.5f);
        for (int i = 0; i < name.length(); i++) {
            if (!suits(find("C", 1, name.substring(i, i + 1)), sex)) score -= 5;
        }
        return Math.max(0, Math.min(100, score));
    }

    /** Scores surname + each name (all chars known), best first, stable for ties. */
    private List<Object> scored(String surname, List<String> names, String sex) {
        final String[] s = find("S", 1, surname);
        final Map<String, Integer> sc = new HashMap<String, Integer>();
        for (String n : names) sc.put(n, score(s, n, sex));
        List<String> sorted = new ArrayList<String>(names);
        Collections.sort(sorted, new Comparator<String>() {
            public int compare(String a, String b) {
                return sc.get(b) - sc.get(a);
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (String n : sorted) out.add(obj("surname", surname, "name", n, "score", sc.get(n)));
        return out;
    }

    private static String elem(int n) {
        if (n < 0) throw new IllegalArgumentException("tg/rg/dg");
        return String.valueOf("水木木火火土土金金水".charAt(n % 10));
    }

    /** The R record for how element a relates to element b. */
    private String[] rel(String a, String b) {
        int i = ELEM.indexOf(a), j = ELEM.indexOf(b);
        String k = i == j ? "同" : (i + 1) % 5 == j ? "生" : (j + 1) % 5 == i ? "被生" : (i + 2) % 5 == j ? "克" : "被克";
        return find("R", 1, k);
    }

    private static String sancaiLuck(String[] tr, String[] rd) {
        int pts = Integer.parseInt(tr[2]) + Integer.parseInt(rd[2]);
        return pts >= 3 ? "吉" : pts >= 1 ? "半吉" : "凶";
    }

    // ---------------------------------------------------------------- JSON

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Object ok(Object data) {
        return obj("result", 0, "data", data);
    }

    private static Object err(int code, String msg) {
        return obj("result", code, "msg", msg);
    }

    private static StringBuilder json(Object o, StringBuilder sb) {
        if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                json(e.getKey(), sb).append(':');
                json(e.getValue(), sb);
            }
            return sb.append('}');
        }
        if (o instanceof List) {
            sb.append('[');
            List<?> l = (List<?>) o;
            for (int i = 0; i < l.size(); i++) json(l.get(i), sb.append(i > 0 ? "," : ""));
            return sb.append(']');
        }
        if (o instanceof Number) return sb.append(o);
        String s = String.valueOf(o);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"');
    }
}
