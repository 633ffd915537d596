/*
 * Stand-in for the app's name API server (the /name_app/*.php endpoints), which can't be had here;
 * started by the tests and for local runs. Every answer is computed from the request and
 * stubs/nameserver/names-data.txt, and Gson writes it as JSON.
 */
package nameserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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

    private static final String DATA_FILE = "stubs/nameserver/names-data.txt";
    private static final String ELEMENTS = "木火土金水";
    private static final int[] GRID_WEIGHT = {1, 3, 2, 1, 3};
    private static final String[] GRID_NAME = {"天格", "人格", "地格", "外格", "总格"};

    /** All records of the data file grouped by record type, in file order. */
    private final Map<String, List<String[]>> records = new HashMap<String, List<String[]>>();
    /** The U record (luck and points) of each five-grid number from 1 to 81. */
    private final Map<Integer, String[]> luckByNumber = new HashMap<Integer, String[]>();
    private final Gson gson = new Gson();

    public static HttpServer start(int port) throws IOException {
        final NameServer nameServer = new NameServer();
        nameServer.load(DATA_FILE);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                nameServer.handle(exchange);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void load(String path) throws IOException {
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] record = line.split("\t");
            rows(record[0]).add(record);
            if (record[0].equals("U")) {
                for (String number : record[3].split(",")) {
                    luckByNumber.put(Integer.valueOf(number.trim()), record);
                }
            }
        }
    }

    private List<String[]> rows(String type) {
        List<String[]> list = records.get(type);
        if (list == null) {
            list = new ArrayList<String[]>();
            records.put(type, list);
        }
        return list;
    }

    private String[] find(String type, int column, String value) {
        for (String[] record : rows(type)) {
            if (record[column].equals(value)) {
                return record;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count = in.read(buffer);
        while (count > 0) {
            body.write(buffer, 0, count);
            count = in.read(buffer);
        }
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath();
        String file = path.startsWith("/name_app/") ? path.substring(10) : "";
        Object answer;
        try {
            answer = route(file, text(params, "act"), params);
        } catch (RuntimeException failure) {
            answer = error(1, "参数错误: " + failure.getMessage());
        }
        int status = 200;
        if (answer == null) {
            status = 404;
            answer = error(404, "not found");
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equalsAt = pair.indexOf('=');
            String key = equalsAt < 0 ? pair : pair.substring(0, equalsAt);
            String value = equalsAt < 0 ? "" : pair.substring(equalsAt + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String text(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    private static int number(Map<String, String> params, String key, int otherwise) {
        String value = text(params, key);
        return value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private Object route(String file, String act, Map<String, String> params) {
        if (file.equals("english_name.php")) {
            if (act.equals("index")) {
                return englishIndex();
            }
            if (act.equals("detail")) {
                return englishDetail(text(params, "id"));
            }
        } else if (file.equals("chosen_name.php")) {
            if (act.equals("index")) {
                return chosenIndex(number(params, "page", 1));
            }
            if (act.equals("detail")) {
                return chosenDetail(text(params, "id"));
            }
        } else if (file.equals("repeat_name.php")) {
            if (act.equals("index")) {
                return repeat(text(params, "name"));
            }
        } else if (file.equals("normalName_screen.php")) {
            if (act.equals("index")) {
                return screen(params);
            }
        } else if (file.equals("name_analyze.php")) {
            if (act.equals("index")) {
                return analyze(text(params, "surname"), text(params, "name"), text(params, "sex"));
            }
            if (act.equals("jane")) {
                return jane(params);
            }
            if (act.equals("origin")) {
                return origin(text(params, "surname"));
            }
        } else if (file.equals("prose_name.php")) {
            if (act.equals("index")) {
                return proseIndex();
            }
            if (act.equals("search")) {
                return proseSearch(params);
            }
            if (act.equals("detail")) {
                return proseDetail(text(params, "surname"), text(params, "id"));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- endpoints

    private Object englishIndex() {
        TreeMap<String, List<String[]>> groups = new TreeMap<String, List<String[]>>();
        for (String[] english : rows("E")) {
            String letter = english[2].substring(0, 1).toUpperCase();
            if (!groups.containsKey(letter)) {
                groups.put(letter, new ArrayList<String[]>());
            }
            groups.get(letter).add(english);
        }
        List<Object> data = new ArrayList<Object>();
        for (List<String[]> group : groups.values()) {
            Collections.sort(group, new Comparator<String[]>() {
                public int compare(String[] one, String[] other) {
                    return one[2].compareToIgnoreCase(other[2]);
                }
            });
            List<Object> value = new ArrayList<Object>();
            for (String[] english : group) {
                value.add(object("id", english[1], "english_name", english[2], "chinese_name", english[3],
                        "sex", english[4]));
            }
            data.add(object("value", value));
        }
        return ok(data);
    }

    private Object englishDetail(String id) {
        String[] english = find("E", 1, id);
        if (english == null) {
            return error(1, "没有该英文名");
        }
        return ok(object("sex", english[4], "chinese_name", english[3], "english_name", english[2],
                "analysis", english[5]));
    }

    private Object chosenIndex(int page) {
        List<Object> data = new ArrayList<Object>();
        List<String[]> all = rows("L");
        for (int i = Math.max(0, (page - 1) * 10); i < Math.min(all.size(), page * 10); i++) {
            String[] list = all.get(i);
            data.add(object("id", list[1], "sex", list[2], "title", list[3], "number", list[4].split(",").length));
        }
        return ok(data);
    }

    private Object chosenDetail(String id) {
        String[] list = find("L", 1, id);
        if (list == null) {
            return error(1, "没有该名单");
        }
        return ok(object("title", list[3], "content", list[4].replace(",", "、")));
    }

    private Object repeat(String name) {
        int male = 0;
        int female = 0;
        TreeMap<String, Integer> decades = new TreeMap<String, Integer>();
        for (String[] people : rows("P")) {
            if (!people[1].equals(name)) {
                continue;
            }
            for (String decadeCount : people[3].split(",")) {
                String[] decadeAndCount = decadeCount.split(":");
                int count = Integer.parseInt(decadeAndCount[1]);
                if (people[2].equals("1")) {
                    male += count;
                } else {
                    female += count;
                }
                Integer before = decades.get(decadeAndCount[0]);
                decades.put(decadeAndCount[0], (before == null ? 0 : before) + count);
            }
        }
        int total = male + female;
        if (total == 0) {
            return error(1, "没有查到叫" + name + "的人");
        }
        int malePercent = Math.round(100f * male / total);
        List<Object> sexes = new ArrayList<Object>();
        sexes.add(object("key", "男性", "value", String.valueOf(malePercent)));
        sexes.add(object("key", "女性", "value", String.valueOf(100 - malePercent)));
        List<Object> births = new ArrayList<Object>();
        for (Map.Entry<String, Integer> decade : decades.entrySet()) {
            births.add(object("key", decade.getKey() + "年代",
                    "value", String.valueOf(Math.round(100f * decade.getValue() / total))));
        }
        List<Object> list = new ArrayList<Object>();
        list.add(object("title", "全国跟" + name + "同名的有多少人？", "number", total));
        list.add(object("title", "性别分布", "content", sexes));
        list.add(object("title", "出生年代分布", "content", births));
        return ok(object("list", list));
    }

    private Object screen(Map<String, String> params) {
        String surname = text(params, "surname");
        if (find("S", 1, surname) == null) {
            return error(1, "没有该姓氏");
        }
        String sex = text(params, "sex");
        List<String[]> characters = new ArrayList<String[]>();
        for (String[] character : rows("C")) {
            if (suits(character, sex)) {
                characters.add(character);
            }
        }
        List<String> names = new ArrayList<String>();
        for (String[] first : characters) {
            if (number(params, "type", 1) != 2) {
                names.add(first[1]);
                continue;
            }
            for (String[] second : characters) {
                if (first != second) {
                    names.add(first[1] + second[1]);
                }
            }
        }
        List<Object> all = scored(surname, names, sex);
        int size = Math.max(1, number(params, "pageSize", 30));
        int from = Math.max(0, (number(params, "page", 1) - 1) * size);
        return ok(new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    /** The surname as one entry (a compound one's fields comma-joined), then one for each given character. */
    private Object analyze(String surname, String name, String sex) {
        String[] family = find("S", 1, surname);
        if (family == null) {
            return error(1, "没有该姓氏");
        }
        if (name.isEmpty()) {
            return error(1, "请输入名字");
        }
        List<Object> analyze = new ArrayList<Object>();
        analyze.add(object("chinese", surname, "phoneticize", family[3], "complex", family[4],
                "five_element", family[5], "stroke", family[2], "mean", family[6]));
        for (int i = 0; i < name.length(); i++) {
            String[] character = find("C", 1, name.substring(i, i + 1));
            if (character == null) {
                return error(2, "暂无“" + name.charAt(i) + "”字的资料");
            }
            analyze.add(object("chinese", character[1], "phoneticize", character[2], "complex", character[3],
                    "five_element", character[4], "stroke", character[5], "mean", character[6]));
        }
        int[] grids = grids(family, name);
        List<Object> grid = new ArrayList<Object>();
        for (int i = 0; i < 5; i++) {
            String[] luck = luckOf(grids[i]);
            List<String[]> texts = new ArrayList<String[]>();
            for (String[] luckText : rows("X")) {
                if (luckText[1].equals(luck[1])) {
                    texts.add(luckText);
                }
            }
            String[] luckText = texts.get(grids[i] % texts.size());
            grid.add(object("title", GRID_NAME[i] + grids[i] + "（" + luck[1] + "）",
                    "work", luckText[2], "home", luckText[3], "health", luckText[4], "mean", luckText[5]));
        }
        return ok(object("analyze", analyze, "grid", grid, "score", score(family, name, sex),
                "tg", grids[0], "rg", grids[1], "dg", grids[2]));
    }

    private Object jane(Map<String, String> params) {
        String heaven = element(number(params, "tg", -1));
        String person = element(number(params, "rg", -1));
        String earth = element(number(params, "dg", -1));
        String[] heavenToPerson = relation(heaven, person);
        String[] personToEarth = relation(person, earth);
        String[] personToHeaven = relation(person, heaven);
        String luck = sancaiLuck(heavenToPerson, personToEarth);
        String analyzes = "天格属" + heaven + "、人格属" + person + "、地格属" + earth + "，" + find("J", 1, luck)[2];
        return ok(object("jx", luck, "analyzes", analyzes, "basic", personToEarth[3], "success", heavenToPerson[4],
                "interpersonal", personToHeaven[5], "charact", find("H", 1, person)[2]));
    }

    private Object origin(String surname) {
        List<Object> data = new ArrayList<Object>();
        for (String[] origin : rows("O")) {
            if (origin[1].equals(surname)) {
                data.add(object("key", origin[2], "value", origin[3]));
            }
        }
        return ok(data);
    }

    private Object proseIndex() {
        List<Object> data = new ArrayList<Object>();
        List<String[]> groups = rows("G");
        for (int i = 0; i < groups.size(); i++) {
            int lowest = Integer.parseInt(groups.get(i)[1]);
            int next = i + 1 < groups.size() ? Integer.parseInt(groups.get(i + 1)[1]) : Integer.MAX_VALUE;
            List<Object> list = new ArrayList<Object>();
            for (String[] category : rows("K")) {
                int id = Integer.parseInt(category[1]);
                if (id >= lowest && id < next) {
                    list.add(object("id", category[1], "name", category[2]));
                }
            }
            data.add(object("name", groups.get(i)[2], "list", list));
        }
        return ok(data);
    }

    private Object proseSearch(Map<String, String> params) {
        String keyWord = text(params, "key_word");
        String categoryId = text(params, "id");
        List<Object> hits = new ArrayList<Object>();
        for (String[] prose : rows("T")) {
            if (!categoryId.isEmpty() && !categoryId.equals("0") && !categoryId.equals(prose[2])) {
                continue;
            }
            if (!(prose[3].contains(keyWord) || prose[5].contains(keyWord) || prose[6].contains(keyWord))) {
                continue;
            }
            String[] category = find("K", 1, prose[2]);
            hits.add(object("id", prose[1], "title", prose[3], "category_name", category == null ? "" : category[2],
                    "author", prose[5]));
        }
        int from = Math.max(0, (number(params, "page", 1) - 1) * 10);
        return ok(new ArrayList<Object>(hits.subList(Math.min(from, hits.size()), Math.min(from + 10, hits.size()))));
    }

    private Object proseDetail(String surname, String id) {
        String[] prose = find("T", 1, id);
        if (prose == null) {
            return error(1, "没有该诗文");
        }
        List<String> known = new ArrayList<String>();
        for (int i = 0; i < prose[6].length(); i++) {
            String character = prose[6].substring(i, i + 1);
            if (find("C", 1, character) != null && !known.contains(character)) {
                known.add(character);
            }
        }
        List<String> names = new ArrayList<String>(known);
        for (int i = 0; i < known.size(); i++) {
            for (int j = i + 1; j < known.size(); j++) {
                names.add(known.get(i) + known.get(j));
            }
        }
        List<Object> list = new ArrayList<Object>();
        if (find("S", 1, surname) != null) {
            list = scored(surname, names, "");
        }
        if (list.size() > 12) {
            list = new ArrayList<Object>(list.subList(0, 12));
        }
        return ok(object("title", prose[3], "dynasty", prose[4], "author", prose[5], "content", prose[6],
                "list", list));
    }

    // ---------------------------------------------------------------- naming arithmetic

    private static boolean suits(String[] character, String sex) {
        return character[7].equals("0") || !(sex.equals("1") || sex.equals("2")) || character[7].equals(sex);
    }

    /** Returns 天格, 人格, 地格, 外格, 总格 for a known surname and given name. */
    private int[] grids(String[] family, String name) {
        String[] surnameStrokes = family[2].split(",");
        int firstStrokes = Integer.parseInt(surnameStrokes[0]);
        int lastStrokes = Integer.parseInt(surnameStrokes[surnameStrokes.length - 1]);
        int surnameSum = 0;
        for (String strokes : surnameStrokes) {
            surnameSum += Integer.parseInt(strokes);
        }
        int[] nameStrokes = new int[name.length()];
        int nameSum = 0;
        for (int i = 0; i < nameStrokes.length; i++) {
            nameStrokes[i] = Integer.parseInt(find("C", 1, name.substring(i, i + 1))[5]);
            nameSum += nameStrokes[i];
        }
        int heaven = surnameStrokes.length > 1 ? surnameSum : firstStrokes + 1;
        int person = lastStrokes + nameStrokes[0];
        int earth = nameStrokes.length > 1 ? nameSum : nameStrokes[0] + 1;
        int outer = (surnameStrokes.length > 1 ? firstStrokes : 1)
                + (nameStrokes.length > 1 ? nameStrokes[nameStrokes.length - 1] : 1);
        return new int[] {heaven, person, earth, outer, surnameSum + nameSum};
    }

    private String[] luckOf(int number) {
        int numberInTable = number;
        while (numberInTable > 81) {
            numberInTable -= 80;
        }
        return luckByNumber.get(numberInTable);
    }

    private int score(String[] family, String name, String sex) {
        int[] grids = grids(family, name);
        int sum = 0;
        for (int i = 0; i < 5; i++) {
            sum += GRID_WEIGHT[i] * Integer.parseInt(luckOf(grids[i])[2]);
        }
        String[] heavenToPerson = relation(element(grids[0]), element(grids[1]));
        String[] personToEarth = relation(element(grids[1]), element(grids[2]));
        int points = Integer.parseInt(heavenToPerson[2]) + Integer.parseInt(personToEarth[2]);
        int score = Math.round(sum * 0.85f + (points + 2) * 2.5f);
        for (int i = 0; i < name.length(); i++) {
            if (!suits(find("C", 1, name.substring(i, i + 1)), sex)) {
                score -= 5;
            }
        }
        return Math.max(0, Math.min(100, score));
    }

    /** Scores surname + each name (all characters known), best first, stable for ties. */
    private List<Object> scored(String surname, List<String> names, String sex) {
        String[] family = find("S", 1, surname);
        final Map<String, Integer> scores = new HashMap<String, Integer>();
        for (String name : names) {
            scores.put(name, score(family, name, sex));
        }
        List<String> sorted = new ArrayList<String>(names);
        Collections.sort(sorted, new Comparator<String>() {
            public int compare(String one, String other) {
                return scores.get(other) - scores.get(one);
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (String name : sorted) {
            out.add(object("surname", surname, "name", name, "score", scores.get(name)));
        }
        return out;
    }

    private static String element(int number) {
        if (number < 0) {
            throw new IllegalArgumentException("tg/rg/dg");
        }
        return String.valueOf("水木木火火土土金金水".charAt(number % 10));
    }

    /** The R record for how element one relates to element other. */
    private String[] relation(String one, String other) {
        int from = ELEMENTS.indexOf(one);
        int to = ELEMENTS.indexOf(other);
        String kind = "被克";
        if (from == to) {
            kind = "同";
        } else if ((from + 1) % 5 == to) {
            kind = "生";
        } else if ((to + 1) % 5 == from) {
            kind = "被生";
        } else if ((from + 2) % 5 == to) {
            kind = "克";
        }
        return find("R", 1, kind);
    }

    private static String sancaiLuck(String[] heavenToPerson, String[] personToEarth) {
        int points = Integer.parseInt(heavenToPerson[2]) + Integer.parseInt(personToEarth[2]);
        return points >= 3 ? "吉" : points >= 1 ? "半吉" : "凶";
    }

    // ---------------------------------------------------------------- answers, written by Gson

    private static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Object ok(Object data) {
        return object("result", 0, "data", data);
    }

    private static Object error(int code, String message) {
        return object("result", code, "msg", message);
    }
}
