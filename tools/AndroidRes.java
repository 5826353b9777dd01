// The build's Android step (run by exec-maven-plugin at generate-sources as `java tools/AndroidRes.java target`):
// unpacks the AARs that maven-dependency-plugin copied, links the app's and the libraries' resources with aapt1,
// pins the ids of the committed R.java files through a generated public.xml, writes the libraries' R classes from
// their R.txt, and writes the properties through which Robolectric finds the linked resources.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main sets the static target and android paths first, and every helper that resolves against them
 * (frameworkNames, writeLibraryR) relies on that having happened. Relative paths such as
 * src/main/res resolve against the working directory, so the tool must be started from the project
 * root.
 */
public class AndroidRes {
    /**
     * Used both as the -I include for aapt package and as the APK whose resource names are dumped
     * into the framework-names cache.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path target, android;

    public static void main(String[] args) throws Exception {
        // With no argument the build directory is "target". It is made absolute so the paths
        // handed to aapt and written into the properties file do not depend on aapt's own working
        // directory.
        target = Paths.get(args.length > 0 ? args[0] : "target").toAbsolutePath();
        android = target.resolve("android");
        List<Path> libRes = new ArrayList<>();
        List<Path> libDirs = new ArrayList<>();
        // AARs of the main scope have their jars merged into target/classes and those of the test
        // scope into target/test-classes, but the resources of both scopes are linked into the one
        // resources.ap_.
        for (String scope : List.of("main", "test")) {
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            for (Path aar : newestAars(android.resolve("aar-files").resolve(scope))) {
                // For example aar-files/main/foo-1.2.0.aar unpacks into aar/main/foo-1.2.0.
                Path dir = android.resolve("aar").resolve(scope).resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                unpack(aar, dir, classes);
                libDirs.add(dir);
                // Only AARs with at least one regular file under res/ take part in linking.
                // libDirs keeps every AAR, because writeLibraryR still needs the R.txt of those
                // without resources.
                if (Files.isDirectory(dir.resolve("res")) && hasFiles(dir.resolve("res"))) libRes.add(dir);
            }
        }
        // Needed before fixRes, which keeps an android: attribute only if the framework defines an
        // attr of that name.
        Map<String, Set<String>> frameworkAttrs = frameworkNames();
        // public.xml from the committed R.java files
        Path res = Paths.get("src/main/res").toAbsolutePath();
        Map<String, Map<String, Integer>> pinned = readCommittedR(res);
        Path publicRes = android.resolve("public-res/values");
        Files.createDirectories(publicRes);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // For example, type string, name app_name and id 0x7f0e0001 give <public type="string"
        // name="app_name" id="0x7f0e0001"/>, which makes aapt assign exactly that id.
        pinned.forEach((type, names) -> names.forEach((name, id) ->
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id))));
        write(publicRes.resolve("public.xml"), pub.append("</resources>\n").toString());
        // library res, fixed for aapt1
        Path fixed = android.resolve("lib-res");
        // -f overwrites earlier outputs, --auto-add-overlay lets later -S directories add
        // resources the first does not define, and each -0 leaves files of that extension
        // uncompressed in the APK. The generated public.xml directory comes first among the -S
        // directories.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
            "-M", manifest().toString(), "-I", FRAMEWORK, "-F", android.resolve("resources.ap_").toString(),
            "-J", android.resolve("aapt-r").toString(), "--output-text-symbols", android.resolve("symbols").toString(),
            "-0", "ttf", "-0", "otf", "-0", "ttc", "-0", "ogg", "-0", "wav", "-S", android.resolve("public-res").toString()));
        // The app's res is optional. When present it is listed ahead of every library directory,
        // and aapt takes the first match from left to right, so app resources win over library
        // ones.
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        for (Path lib : libRes) {
            // The scope folder (main or test) is part of the path, so the same AAR name in both
            // scopes gets two separate directories, e.g. lib-res/test/foo-1.2.0.
            Path out = fixed.resolve(lib.getParent().getFileName() + "/" + lib.getFileName());
            fixRes(lib.resolve("res"), out, frameworkAttrs.get("attr"));
            cmd.addAll(List.of("-S", out.toString()));
        }
        if (Files.isDirectory(Paths.get("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
        // Both output directories are created before the run, so aapt has them to write into.
        Files.createDirectories(android.resolve("aapt-r"));
        Files.createDirectories(android.resolve("symbols"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output already reached the console through inheritIO, so only its exit code is
        // checked here.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Map<String, Map<String, Integer>> fin = readRTxt(android.resolve("symbols/R.txt"));
        for (var e : pinned.entrySet())
            for (var n : e.getValue().entrySet()) {
                // Pinned names keep their dots while R.txt writes them with underscores, so style
                // Theme.App is looked up as Theme_App. A name missing from R.txt gives null and
                // fails the check below.
                Integer got = fin.getOrDefault(e.getKey(), Map.of()).get(n.getKey().replace('.', '_'));
                // The build stops if aapt gave any pinned resource another id, because the
                // committed R.java files would then point at the wrong resources.
                if (!n.getValue().equals(got))
                    throw new IllegalStateException("id of " + e.getKey() + "/" + n.getKey() + " is " + got + ", R.java says " + n.getValue());
            }
        writeLibraryR(libDirs, fin);
        Path cfg = android.resolve("test-config/com/android/tools");
        Files.createDirectories(cfg);
        write(cfg.resolve("test_config.properties"),
            "android_resource_apk=" + android.resolve("resources.ap_") + "\n" +
            "android_merged_manifest=" + manifest() + "\n" +
            "android_custom_package=com.pelvero\n");
    }

    /**
     * Resolved against the working directory, like every src/main path in this tool.
     */
    static Path manifest() { return Paths.get("src/main/AndroidManifest.xml").toAbsolutePath(); }

    static boolean hasFiles(Path dir) throws IOException {
        // Files.walk includes dir itself, and anyMatch stops at the first regular file found.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /** One AAR per group:artifact: the newest version, when a version change left two behind. */
    static List<Path> newestAars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Keyed by group:artifact name in a TreeMap, so the returned list comes out in a stable,
        // name-sorted order.
        Map<String, Path> byName = new TreeMap<>();
        try (Stream<Path> s = Files.list(dir)) {
            // The files are visited in ascending version order, so each later put replaces an
            // older version and the newest one is kept. The warning names the file that is kept.
            for (Path aar : s.filter(f -> f.toString().endsWith(".aar")).sorted(AndroidRes::versionOrder).collect(Collectors.toList())) {
                // Strips the version and .aar, e.g. core-ktx-1.9.0.aar becomes core-ktx and
                // foo-2.0.0-rc01.aar becomes foo.
                String key = aar.getFileName().toString().replaceAll("-\\d[^-]*(-[^-]*)?\\.aar$", "");
                Path old = byName.put(key, aar);
                if (old != null) System.err.println("[android-res] two versions of " + key + ", taking " + aar.getFileName());
            }
        }
        return new ArrayList<>(byName.values());
    }

    /** Orders file names with digit runs compared as numbers, so 1.9.0 comes before 1.10.0. */
    private static int versionOrder(Path a, Path b) {
        // Splits at every digit/non-digit boundary, e.g. foo-1.10.0.aar becomes foo-, 1, ., 10, .,
        // 0, .aar.
        String[] x = a.getFileName().toString().split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
        String[] y = b.getFileName().toString().split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            // Two digit runs are compared as BigInteger, so runs of any length neither overflow
            // nor compare as text (9 comes before 10). Any other pair is compared as strings.
            int c = Character.isDigit(x[i].charAt(0)) && Character.isDigit(y[i].charAt(0))
                ? new java.math.BigInteger(x[i]).compareTo(new java.math.BigInteger(y[i])) : x[i].compareTo(y[i]);
            if (c != 0) return c;
        }
        // When all shared parts are equal, the name with fewer parts sorts first.
        return Integer.compare(x.length, y.length);
    }

    static void unpack(Path aar, Path dir, Path classes) throws IOException {
        // The stamp lives under the classes directory, so cleaning the compiled classes also
        // forces the AAR's jars to be merged in again. The unpack is skipped only when the stamp
        // is at least as new as the AAR and the unpacked directory still exists.
        Path stamp = classes.resolve("META-INF/aar-stamps/" + aar.getFileName());
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0
            && Files.isDirectory(dir)) return;
        Files.createDirectories(dir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // classes.jar and every jar under libs/ are merged into the classes directory.
                // Everything else (res/, R.txt, AndroidManifest.xml) is copied into dir.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                } else {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        Files.createDirectories(stamp.getParent());
        // The stamp is written only after every entry succeeded, so a failed unpack is repeated on
        // the next run.
        write(stamp, "");
    }

    static void unjar(InputStream jar, Path classes) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // module-info, the jar manifest and signature files describe one jar each, so they are
            // left out of the directory many jars are merged into.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
                || n.equals("META-INF/MANIFEST.MF")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            byte[] data = in.readAllBytes();
            // Service files from several jars are merged: existing lines first, new lines
            // appended, duplicates and blank lines dropped. Any other file that already exists is
            // overwritten, so the jar unpacked last wins.
            if (n.startsWith("META-INF/services/") && Files.exists(out)) {
                Set<String> lines = new LinkedHashSet<>(Files.readAllLines(out));
                lines.addAll(Arrays.asList(new String(data, StandardCharsets.UTF_8).split("\n")));
                lines.removeIf(String::isBlank);
                write(out, String.join("\n", lines) + "\n");
            } else Files.write(out, data);
        }
    }

    /** Resource names of framework-res by type, cached. */
    static Map<String, Set<String>> frameworkNames() throws Exception {
        // The framework dump runs only when this cache file is missing. Deleting it forces a fresh
        // dump.
        Path cache = android.resolve("framework-names.txt");
        if (!Files.exists(cache)) {
            // The output is read fully before waitFor, so the process never stalls on a full pipe.
            // Because stderr is merged into it, a failure message carries aapt's error text.
            Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IllegalStateException("aapt dump failed: " + out);
            // Matches lines naming android:attr/textColor and keeps them as attr/textColor.
            Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/([\\w.]+)").matcher(out);
            Set<String> names = new TreeSet<>();
            while (m.find()) names.add(m.group(1) + "/" + m.group(2));
            Files.createDirectories(android);
            Files.write(cache, names);
        }
        Map<String, Set<String>> byType = new HashMap<>();
        for (String l : Files.readAllLines(cache)) {
            // Splits only at the first slash, so everything after it is the name.
            String[] t = l.split("/", 2);
            byType.computeIfAbsent(t[0], k -> new HashSet<>()).add(t[1]);
        }
        return byType;
    }

    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    /**
     * Matches an <item> or <attr> named android:X, either self-closing or up to its own closing
     * tag. DOTALL and the lazy body let a multi-line body end at the first matching close tag.
     */
    static final Pattern ANDROID_ITEM = Pattern.compile("<(item|attr) name=\"android:(\\w+)\"[^>]*?(/>|>.*?</\\1>)", Pattern.DOTALL);
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");

    /** Copies a library res/ dir, rewriting what aapt1 can't read. */
    static void fixRes(Path src, Path dst, Set<String> attrs) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(out.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
                String x = Files.readString(f);
                // <id name="x"/> is turned into the <item name="x" type="id"/> form.
                x = ID_TAG.matcher(x).replaceAll("<item name=\"$1\" type=\"id\"/>");
                // Drops style items and attr declarations for android attrs this framework does
                // not define, and keeps the rest unchanged.
                x = replace(ANDROID_ITEM, x, m -> attrs.contains(m.group(2)) ? m.group() : "");
                // Drops android:X="..." attributes the framework does not define as attrs.
                // android:name is always kept.
                x = replace(ANDROID_ATTR, x, m -> attrs.contains(m.group(1)) || m.group(1).equals("name") ? m.group() : "");
                write(out, x);
            }
        }
    }

    /**
     * Each match is replaced by what f returns, with quoteReplacement making $ and \ literal; an
     * empty result deletes the match.
     */
    static String replace(Pattern p, String s, java.util.function.Function<Matcher, String> f) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        return m.appendTail(sb).toString();
    }

    static final Pattern R_CLASS = Pattern.compile("static (?:final )?class (\\w+)");
    static final Pattern R_FIELD = Pattern.compile("public static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");

    /** type -> real resource name -> id, from every R.java under src/main/java, for the resources res/ defines. */
    static Map<String, Map<String, Integer>> readCommittedR(Path res) throws IOException {
        Map<String, Set<String>> defined = definedResources(res);
        Map<String, Map<String, Integer>> out = new TreeMap<>();
        // Maps each id to the first type/name that claimed it, to catch two resources pinned to
        // one id.
        Map<Integer, String> owner = new HashMap<>();
        List<Path> rs;
        try (Stream<Path> s = Files.walk(Paths.get("src/main/java"))) {
            // Sorted, so R.java files are read in a fixed path order on every run.
            rs = s.filter(f -> f.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList());
        }
        for (Path r : rs) {
            String type = null;
            for (String line : Files.readAllLines(r)) {
                Matcher c = R_CLASS.matcher(line), f = R_FIELD.matcher(line);
                // A class line sets the resource type for the fields after it. styleable is
                // skipped because its fields are arrays and indices, not resource ids.
                if (c.find()) type = c.group(1);
                if (type == null || type.equals("styleable") || !f.find()) continue;
                String field = f.group(1);
                int id = Integer.decode(f.group(2));
                // R field names use underscores where resource names have dots, so field Theme_App
                // finds the style defined as Theme.App.
                String name = defined.getOrDefault(type, Set.of()).stream()
                    .filter(n -> n.replace('.', '_').equals(field)).findFirst().orElse(null);
                // A field with no matching resource in res/ is reported and left unpinned.
                if (name == null) { System.err.println("[android-res] " + r + ": no resource " + type + "/" + field); continue; }
                String prev = owner.put(id, type + "/" + name);
                // The same id seen again for the same resource, e.g. in a second R.java, is
                // allowed; a different resource with that id stops the build.
                if (prev != null && !prev.equals(type + "/" + name))
                    throw new IllegalStateException(String.format("id 0x%08x is both %s and %s/%s", id, prev, type, name));
                out.computeIfAbsent(type, k -> new TreeMap<>()).put(name, id);
            }
        }
        return out;
    }

    static final Pattern VALUE = Pattern.compile("<(string|plurals|style|color|dimen|bool|integer|array|string-array|integer-array|attr|item)\\s[^>]*?name=\"([^\"]+)\"([^>]*)>");

    static Map<String, Set<String>> definedResources(Path res) throws IOException {
        Map<String, Set<String>> out = new HashMap<>();
        if (!Files.isDirectory(res)) return out;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Qualifiers and extensions are stripped, e.g. values-night becomes values,
                // drawable-hdpi becomes drawable, and ic_x.9.png becomes ic_x.
                String dir = f.getParent().getFileName().toString().replaceAll("-.*", "");
                String file = f.getFileName().toString().replaceAll("\\..*", "");
                // Outside values/, the folder gives the type and the file name gives the resource
                // name.
                if (!dir.equals("values")) { out.computeIfAbsent(dir, k -> new HashSet<>()).add(file); continue; }
                Matcher m = VALUE.matcher(Files.readString(f));
                while (m.find()) {
                    // string-array, integer-array and array are all filed under array.
                    String type = m.group(1).endsWith("array") ? "array" : m.group(1);
                    // An <item> counts only with a type attribute, e.g. <item name="x" type="id"/>
                    // becomes id/x. Items without one, such as those inside a style, are skipped.
                    if (type.equals("item")) {
                        Matcher t = Pattern.compile("type=\"(\\w+)\"").matcher(m.group(0));
                        if (!t.find()) continue;
                        type = t.group(1);
                    }
                    out.computeIfAbsent(type, k -> new HashSet<>()).add(m.group(2));
                }
            }
        }
        return out;
    }

    static Map<String, Map<String, Integer>> readRTxt(Path f) throws IOException {
        Map<String, Map<String, Integer>> out = new HashMap<>();
        for (String l : Files.readAllLines(f)) {
            // A line such as "int string app_name 0x7f0e0001" maps string, then app_name, to that
            // id. int[] lines and styleable indices are left out.
            String[] t = l.split(" ", 4);
            if (t.length == 4 && t[0].equals("int") && !t[1].equals("styleable"))
                out.computeIfAbsent(t[1], k -> new HashMap<>()).put(t[2], Integer.decode(t[3].trim()));
        }
        return out;
    }

    /** Each library's R class from its own R.txt with the final ids; styleables re-sorted by final attr id. */
    static void writeLibraryR(List<Path> libs, Map<String, Map<String, Integer>> fin) throws IOException {
        Path gen = target.resolve("generated-sources/aapt");
        // Keyed by manifest package, so libraries that share a package are written into one R
        // class, and a later library's value for a repeated name replaces the earlier one.
        Map<String, Map<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt"), man = lib.resolve("AndroidManifest.xml");
            // A library without R.txt or manifest, or with an empty R.txt, gets no R class.
            if (!Files.exists(rtxt) || !Files.exists(man) || Files.size(rtxt) == 0) continue;
            Matcher pm = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(man));
            if (!pm.find()) continue;
            Map<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(pm.group(1), k -> new TreeMap<>());
            // an R.txt lists each styleable array followed by the index fields of its attrs
            String array = null;
            Map<String, List<Integer>> arrays = new LinkedHashMap<>();
            Map<String, List<String>> fields = new HashMap<>();
            for (String l : Files.readAllLines(rtxt)) {
                String[] t = l.split(" ", 4);
                if (t.length < 4) continue;
                if (t[0].equals("int[]")) {
                    List<Integer> ids = new ArrayList<>();
                    // Braces and whitespace are stripped before splitting on commas, so "{ }"
                    // gives an empty list.
                    for (String v : t[3].replaceAll("[{}\\s]", "").split(",")) if (!v.isEmpty()) ids.add(Integer.decode(v));
                    arrays.put(array = t[2], ids);
                    fields.put(array, new ArrayList<>());
                } else if (t[1].equals("styleable")) fields.get(array).add(t[2] + " " + t[3].trim());
                else {
                    Integer id = fin.getOrDefault(t[1], Map.of()).get(t[2]);
                    // A symbol aapt did not produce is still written, with id 0, after a warning.
                    if (id == null) { System.err.println("[android-res] " + pm.group(1) + ": no final id for " + t[1] + "/" + t[2]); id = 0; }
                    types.computeIfAbsent(t[1], k -> new TreeMap<>()).put(t[2], String.format("0x%08x", id));
                }
            }
            TreeMap<String, String> st = types.computeIfAbsent("styleable", k -> new TreeMap<>());
            for (var a : arrays.entrySet()) {
                List<Object[]> attrs = new ArrayList<>(); // {field, final attr id}
                for (String f : fields.get(a.getKey())) {
                    String[] t = f.split(" ");
                    // The attr's id in the library's own array, at the index the field holds.
                    int old = a.getValue().get(Integer.parseInt(t[1]));
                    // The field name minus the array name and underscore, e.g. MyView_android_text
                    // with array MyView gives android_text.
                    String attr = t[0].substring(a.getKey().length() + 1);
                    // framework attrs keep their ids, the library's own take their final ones
                    attrs.add(new Object[]{t[0], attr.startsWith("android_") ? old
                        : fin.getOrDefault("attr", Map.of()).getOrDefault(attr, old)});
                }
                // Final ids can sort differently from the library's own, so the array is re-sorted
                // and every index field is renumbered. For example, a (final 0x7f040005) and b
                // (final 0x7f040002) give { 0x7f040002, 0x7f040005 }, with b at index 0 and a at
                // index 1.
                attrs.sort(Comparator.comparingInt(o -> (Integer) o[1]));
                StringBuilder arr = new StringBuilder("{ ");
                for (int i = 0; i < attrs.size(); i++) {
                    arr.append(i > 0 ? ", " : "").append(String.format("0x%08x", attrs.get(i)[1]));
                    st.put((String) attrs.get(i)[0], String.valueOf(i));
                }
                st.put(a.getKey(), arr.append(" }").toString());
            }
            // A library with no styleables gets no empty styleable class.
            if (st.isEmpty()) types.remove("styleable");
        }
        for (var pkg : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (var type : pkg.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                // A value starting with { is written as a new int[] initializer and any other
                // value as an int. Fields are not final, and TreeMap order keeps types and fields
                // sorted.
                for (var f : type.getValue().entrySet())
                    sb.append("    public static ").append(f.getValue().startsWith("{") ? "int[] " : "int ")
                      .append(f.getKey()).append(" = ").append(f.getValue().startsWith("{") ? "new int[] " : "")
                      .append(f.getValue()).append(";\n");
                sb.append("  }\n");
            }
            Path out = gen.resolve(pkg.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            write(out, sb.append("}\n").toString());
        }
    }

    static void write(Path f, String s) throws IOException {
        // Creates missing parent directories first. Files.writeString writes the text as UTF-8.
        Files.createDirectories(f.toAbsolutePath().getParent());
        Files.writeString(f, s);
    }
}
