/*
 * Builds the Android resource package and the compiled R classes for the app and its libraries,
 * and skips all of this when nothing has changed. main refreshes the test config first, then
 * compares a signature of paths, sizes and timestamps with the stamp file. On a mismatch it builds
 * a pinned copy of the app's res via pinned and a rewritten copy of each library's res via fixRes,
 * and runs aapt once over all of them. It then rewrites the generated R sources with putLStarBack
 * and compiles them in-process with javac. The stamp is written only at the end, so a failed aapt
 * or javac run leaves a stale stamp and the next run does the work again.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.tools.*;

/**
 * The resource step of the build, run by the pom (JDK single-file launcher) after UnpackAars:
 *
 *   java tools/AndroidRes.java <basedir> <aarExtractDir> <targetDir>
 *
 * - copies each AAR's res/ to target/libres/<aar>, rewritten for Debian's aapt (v1, Android 10 framework);
 * - copies src/main/res to target/res with values/public.xml pinning each resource to its id in the committed R.java files;
 * - runs aapt over that and those folders: target/resources.ap_ and an R class per library package;
 * - drops aapt's R for the app package (the committed R.java files hold the ids, pinned by public.xml),
 *   puts android:lStar back into the ColorStateListItem styleable, and compiles the R classes into target/classes;
 * - writes the config Robolectric reads to find the manifest and the resource apk.
 */
public class AndroidRes {
    /**
     * Passed to aapt with -I, so android: references resolve against this framework's attributes.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * The attribute id that putLStarBack adds to the ColorStateListItem array.
     */
    static final int LSTAR = 0x01010647;

    /**
     * Expects exactly three arguments in the order base, AAR extract directory, target.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), aars = Paths.get(args[1]), target = Paths.get(args[2]);
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res");
        Path libres = target.resolve("libres"), gen = target.resolve("r-src"), apk = target.resolve("resources.ap_");
        Path classes = target.resolve("classes"), stamp = target.resolve("resources.stamp");
        // Runs before the up-to-date check, so the test config is rewritten even when aapt is
        // skipped.
        writeTestConfig(base, target, manifest, apk);

        String sig = signature(manifest, res, aars);
        // Both the stamp and the apk must exist, so deleting resources.ap_ forces a rebuild even
        // when the signature matches.
        if (Files.exists(stamp) && Files.exists(apk) && Files.readString(stamp).equals(sig)) {
            System.out.println("AndroidRes: up to date");
            return;
        }
        // Clears old outputs so library copies or R sources for AARs that are gone do not get
        // compiled again.
        deleteTree(libres);
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString(), "-J", gen.toString()));
        // The app's res goes in as the first -S directory, ahead of every library directory.
        if (Files.isDirectory(res)) command.addAll(List.of("-S", pinned(base, res, target.resolve("res")).toString()));
        // A TreeSet drops duplicate package names and keeps --extra-packages in a stable order.
        Set<String> packages = new TreeSet<>();
        try (Stream<Path> dirs = Files.list(aars)) {
            for (Path aar : dirs.sorted().collect(Collectors.toList())) {
                Path r = aar.resolve("R.txt");
                // An AAR with no R.txt, or an empty one, is skipped entirely: neither its package
                // nor its res is added.
                if (!Files.exists(r) || Files.size(r) == 0) continue;
                // Only the first package= attribute in the manifest is used, and a missing
                // manifest throws NoSuchFileException.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
                if (Files.isDirectory(aar.resolve("res"))) {
                    Path out = libres.resolve(aar.getFileName());
                    fixRes(aar.resolve("res"), out);
                    command.addAll(List.of("-S", out.toString()));
                }
            }
        }
        // Package names are joined with colons, for example "a.b:c.d", and aapt writes an R class
        // for each one.
        command.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(command).inheritIO().start();
        // inheritIO sends aapt's output to the build log, and a nonzero exit aborts before the
        // stamp is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Files.deleteIfExists(gen.resolve("com/lanrania/module_host/R.java"));
        List<File> sources = new ArrayList<>();
        try (Stream<Path> files = Files.walk(gen)) {
            for (Path f : files.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                String s = Files.readString(f).replaceAll("(?s)/\\*.*?\\*/", "");
                Files.writeString(f, putLStarBack(s));
                sources.add(f.toFile());
            }
        }
        // Returns null when the runtime ships without a compiler.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            Files.createDirectories(classes);
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "-g:none",
                    "-proc:none", "--release", "17"), null, fm.getJavaFileObjectsFromFiles(sources)).call();
            if (!ok) throw new IllegalStateException("javac of the R classes failed");
        }
        // Reached only after aapt and javac both succeed.
        Files.writeString(stamp, sig);
        System.out.println("AndroidRes: " + apk + ", " + sources.size() + " R classes");
    }

    /** A copy of the app's res whose public.xml gives each resource the id that the committed R.java files hold. */
    static Path pinned(Path base, Path res, Path out) throws IOException {
        // Maps "type/field" to an eight-digit hex id, for example "string/app_name" to
        // "0x7f0b0001".
        Map<String, String> ids = new TreeMap<>();
        Pattern type = Pattern.compile("class (\\w+) \\{"), field = Pattern.compile("public static int (\\w+) = (0x[0-9a-fA-F]+|\\d+);");
        try (Stream<Path> files = Files.walk(base.resolve("src/main/java"))) {
            for (Path r : files.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                // Holds the nested class currently being read, so "class string {" followed by
                // "public static int app_name = 2131427329;" yields "string/app_name" with
                // "0x7f0b0001".
                String t = null;
                for (String line : Files.readAllLines(r)) {
                    Matcher m = type.matcher(line), f = field.matcher(line);
                    if (m.find()) t = m.group(1);
                    else if (f.find() && t != null) ids.put(t + "/" + f.group(1), String.format("0x%08x", Long.decode(f.group(2))));
                }
            }
        }
        // Files.copy below has no REPLACE_EXISTING and would fail on leftover files.
        deleteTree(out);
        Map<String, String> defined = new TreeMap<>();
        Set<String> layoutIds = new TreeSet<>();
        Pattern value = Pattern.compile("<(string-array|integer-array|string|color|dimen|style|integer|bool|array|plurals|item)\\b([^>]*)>");
        Pattern name = Pattern.compile("name=\"([^\"]+)\""), itemType = Pattern.compile("type=\"(\\w+)\"");
        Pattern plusId = Pattern.compile("@\\+id/(\\w+)");
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = res.relativize(f), to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
                // Drops qualifiers, so "drawable-hdpi" and "values-v21" become "drawable" and
                // "values".
                String folder = rel.getName(0).toString().split("-")[0], file = rel.getFileName().toString();
                if (!folder.equals("values")) {
                    // File resources are keyed by the name up to the first dot, so
                    // "drawable/ic.9.png" gives "drawable/ic".
                    defined.put(folder + "/" + file.substring(0, file.indexOf('.')), file.substring(0, file.indexOf('.')));
                    Matcher m = plusId.matcher(Files.readString(f));
                    while (m.find()) layoutIds.add(m.group(1));
                    continue;
                }
                Matcher m = value.matcher(Files.readString(f));
                while (m.find()) {
                    Matcher n = name.matcher(m.group(2)), t = itemType.matcher(m.group(2));
                    if (!n.find()) continue;
                    // An item takes its kind from its type attribute and is skipped without one,
                    // which covers style items; string-array and integer-array both count as
                    // array.
                    String kind = m.group(1).equals("item") ? (t.find() ? t.group(1) : null) : m.group(1).replace("string-array", "array").replace("integer-array", "array");
                    // The key uses underscores, as R fields do, while the value keeps the XML
                    // name: "Theme.App" becomes "style/Theme_App" mapped to "Theme.App".
                    if (kind != null) defined.put(kind + "/" + n.group(1).replace('.', '_'), n.group(1));
                }
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : layoutIds) {
            // Declares an @+id name that has a committed id but no values entry, so the public
            // entry written below has a definition.
            if (!defined.containsKey("id/" + id) && ids.containsKey("id/" + id)) {
                xml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
                defined.put("id/" + id, id);
            }
        }
        for (Map.Entry<String, String> d : defined.entrySet()) {
            String id = ids.get(d.getKey());
            // aapt v1 numbers attr as type 0x01, so the committed anim ids (0x7f01...) can't be pinned
            if (id == null || d.getKey().startsWith("anim/")) continue;
            xml.append("    <public type=\"").append(d.getKey().split("/")[0]).append("\" name=\"").append(d.getValue())
               .append("\" id=\"").append(id).append("\"/>\n");
        }
        Files.createDirectories(out.resolve("values"));
        // This overwrites any public.xml copied from the source res.
        Files.writeString(out.resolve("values/public.xml"), xml.append("</resources>\n"));
        return out;
    }

    /** aapt v1 reads Android 10's framework: rewrite the aapt2-only syntax and drop what needs a newer framework. */
    static void fixRes(Path src, Path out) throws IOException {
        // used collects @+id names and defined collects <item type="id"> names; their difference
        // becomes aapt1_ids.xml.
        Set<String> used = new TreeSet<>(), defined = new HashSet<>();
        Pattern plusId = Pattern.compile("@\\+id/([\\w.]+)"), itemId = Pattern.compile("<item type=\"id\"[^>]*name=\"([\\w.]+)\"");
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = src.relativize(f);
                // Files directly under res get an empty folder name.
                String folder = rel.getNameCount() > 1 ? rel.getName(0).toString() : "";
                // Skips folders qualified -v30 through -v99, such as "values-v31" or
                // "layout-v30-land", but keeps "values-v29".
                if (folder.matches(".*-v(3\\d|[4-9]\\d)(-.*)?")) continue;
                Path to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, to);
                    continue;
                }
                String s = Files.readString(f);
                if (folder.startsWith("values")) {
                    // Turns <id> into an id item and strips format from android: attrs in either
                    // attribute order. It also removes <attr name="android:lStar"/> and turns
                    // percent dimens into fraction items, so <dimen name="x">50%</dimen> becomes
                    // <item type="dimen" format="fraction" name="x">50%</item>.
                    s = s.replaceAll("<id ([^>]*)name=", "<item type=\"id\" $1name=")
                         .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                         .replaceAll("<attr name=\"(android:[^\"]*)\" format=\"[^\"]*\"", "<attr name=\"$1\"")
                         .replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "")
                         .replaceAll("<dimen name=\"([^\"]*)\">([-\\d.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    // Scans after the rewrite, so converted <id> tags also count as defined.
                    Matcher m = itemId.matcher(s);
                    while (m.find()) defined.add(m.group(1));
                }
                Matcher m = plusId.matcher(s);
                while (m.find()) used.add(m.group(1));
                Files.writeString(to, s);
            }
        }
        // For example, a layout using @+id/foo with no <item type="id" name="foo"> gets foo
        // declared in aapt1_ids.xml.
        used.removeAll(defined);
        if (used.isEmpty()) return;
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : used) ids.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/aapt1_ids.xml"), ids.append("</resources>\n"));
    }

    /** androidx.core reads ColorStateListItem_android_lStar (API 31), which the Android 10 framework lacks. */
    static String putLStarBack(String r) {
        Matcher m = Pattern.compile("(public static final int\\[\\] ColorStateListItem = \\{)([^}]*)\\}").matcher(r);
        // An R class without this styleable is returned unchanged.
        if (!m.find()) return r;
        List<Integer> ids = new ArrayList<>();
        for (String v : m.group(2).split(",")) if (!v.isBlank()) ids.add(Integer.decode(v.trim()));
        ids.add(LSTAR);
        // Sorts by unsigned value, as the existing array is ordered by id, so the index constants
        // match positions.
        ids.sort(Integer::compareUnsigned);
        String array = ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "));
        r = r.substring(0, m.start()) + m.group(1) + array + "}" + r.substring(m.end());
        // For {0x010101a5, 0x0101031f, 0x7f030001}, LSTAR lands at index 2 and the former index 2
        // becomes 3.
        int at = ids.indexOf(LSTAR);
        Matcher f = Pattern.compile("public static final int ColorStateListItem_(\\w+) = (\\d+);").matcher(r);
        StringBuilder sb = new StringBuilder();
        while (f.find()) {
            int i = Integer.parseInt(f.group(2));
            // Shifts each index at or past the insertion point up by one, so it still names the
            // same attribute.
            f.appendReplacement(sb, "public static final int ColorStateListItem_" + f.group(1) + " = " + (i >= at ? i + 1 : i) + ";");
        }
        f.appendTail(sb);
        int end = sb.indexOf("public static final int ColorStateListItem_");
        // Places the new constant just before the first existing ColorStateListItem_ constant,
        // with matching indentation.
        sb.insert(end, "public static final int ColorStateListItem_android_lStar = " + at + ";\n        ");
        return sb.toString();
    }

    static void writeTestConfig(Path base, Path target, Path manifest, Path apk) throws IOException {
        Path assets = base.resolve("src/main/assets");
        // Without a source assets directory, the config points at a created, empty target/assets
        // instead.
        if (!Files.isDirectory(assets)) Files.createDirectories(assets = target.resolve("assets"));
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Keys name the merged manifest, the resource apk, the assets directory and the app
        // package.
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=com.lanrania.module_host\n");
    }

    /**
     * One "path size mtime" line per file, so any edit, addition or removal changes the result.
     */
    static String signature(Path manifest, Path res, Path aars) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Resolves this script's own path, so editing the script also forces a rebuild:
        // base/src/main/AndroidManifest.xml/../../../tools/AndroidRes.java normalizes to
        // base/tools/AndroidRes.java.
        for (Path root : List.of(manifest, res, aars, manifest.resolve("../../../tools/AndroidRes.java").normalize())) {
            if (!Files.exists(root)) continue;
            try (Stream<Path> files = Files.walk(root)) {
                // Sorted because walk order is not fixed and would otherwise change the signature.
                for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                    sb.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
            }
        }
        return sb.toString();
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // In reverse order a child path sorts before its parent, so each directory is already
            // empty when it is deleted.
            for (Path f : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
