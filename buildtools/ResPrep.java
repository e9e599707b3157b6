// Build step run by exec-maven-plugin (java buildtools/ResPrep.java <basedir>): unpacks each AAR's classes
// into target/classes, rewrites its res/ for Debian's aapt 1, runs aapt over the app's and the AARs'
// resources, writes R for the app's packages and for each AAR package, and the config Robolectric reads.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs as one pass in main; every other method is a static helper that main calls, either directly
 * or through unpackAar.
 */
public class ResPrep {
    /**
     * Given to both aapt runs with -I, so its resources can be referenced but are not packaged
     * into the output.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Each of these packages gets a full copy of the app's R class, and an AAR package with one of
     * these names is skipped when per-AAR R classes are built.
     */
    static final String[] APP_PACKAGES = {"io.zendaro.client", "com.synevik.library"};

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory; making it absolute keeps the paths written into
        // test_config.properties at the end valid from any working directory.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target"), aars = target.resolve("aars"), work = target.resolve("aapt");
        Path classes = target.resolve("classes"), gen = target.resolve("staged-src");
        Files.createDirectories(work);
        // One AAR file name per line, and blank lines are allowed; the list order sets the order
        // of the AAR -S and -A directories passed to aapt below.
        List<String> order = Files.readAllLines(base.resolve("buildtools/aar-order.txt"));
        List<Path> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
        // Keyed by the package read from each AAR's manifest; the list collects the R.txt of every
        // AAR that shares a package, and the TreeMap keeps them sorted by package.
        Map<String, List<Path>> rTxtByPackage = new TreeMap<>();
        for (String name : order) {
            Path aar = aars.resolve(name.trim());
            // A name with no matching file in target/aars is skipped silently, so the list can
            // name more AARs than are present.
            if (name.isBlank() || !Files.exists(aar)) continue;
            Path out = work.resolve("aar").resolve(name);
            // The .done marker is written only after unpacking finishes, so an unpack that stopped
            // half way is redone on the next run and a finished one is not repeated.
            if (!Files.exists(out.resolve(".done"))) unpackAar(aar, out, classes);
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            // An AAR's assets (libphonenumber's metadata, ML Kit's models) go into the apk with the app's.
            if (!Files.exists(out.resolve(".assets"))) unpackAssets(aar, out);
            // The separate .assets marker means assets are extracted even for an AAR whose .done
            // already exists; only an AAR that has an assets/ folder adds a directory here.
            if (Files.isDirectory(out.resolve("assets"))) assetDirs.add(out.resolve("assets"));
            Path pkg = out.resolve("package.txt"), rTxt = out.resolve("R.txt");
            // An AAR without a package.txt or an R.txt still contributes classes and resources,
            // but it gets no R class of its own.
            if (Files.exists(pkg) && Files.exists(rTxt))
                rTxtByPackage.computeIfAbsent(Files.readString(pkg).trim(), k -> new ArrayList<>()).add(rTxt);
        }
        // AARs that only the tests use (androidx.test) are not in the order list: their classes go to test-classes.
        Path testClasses = target.resolve("test-classes");
        try (DirectoryStream<Path> all = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : all) {
                Path out = work.resolve("test-aar").resolve(aar.getFileName().toString());
                // Only AARs that no order line names are handled here; the empty directory created
                // below marks each one as done, so its classes are unpacked once.
                if (order.stream().anyMatch(s -> s.trim().equals(aar.getFileName().toString())) || Files.exists(out)) continue;
                // Only classes.jar is taken from these AARs; their res, assets and libs/ jars are
                // not used.
                try (ZipFile zip = new ZipFile(aar.toFile()); InputStream in = zip.getInputStream(zip.getEntry("classes.jar"))) {
                    unpackJar(in, testClasses, aar.getFileName().toString().replaceAll("\\.aar$", ""));
                }
                Files.createDirectories(out);
            }
        }
        Path ext = work.resolve("android-ext.apk");
        // The extension package is built before the main run because that run includes this apk
        // with -I next to the framework.
        run("aapt", "package", "-f", "-x", "-M", base.resolve("buildtools/android-ext/AndroidManifest.xml").toString(),
            "-S", base.resolve("buildtools/android-ext/res").toString(), "-I", FRAMEWORK, "-F", ext.toString());
        // Only the app's manifest is passed with -M, so the merged table and the one R.java aapt
        // writes use the app's manifest package.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK, "-I", ext.toString()));
        Path appRes = base.resolve("src/main/res"), assets = base.resolve("src/main/assets");
        // The app's res is added before any AAR's, and aapt takes the first match from left to
        // right, so an app resource wins over an AAR resource of the same name.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        for (Path a : assetDirs) { cmd.add("-A"); cmd.add(a.toString()); }
        Path rGen = work.resolve("gen");
        Files.createDirectories(rGen);
        // -J receives R.java, --output-text-symbols writes the R.txt read below into the work
        // directory, and -F writes the resource package that the test config points to.
        cmd.addAll(List.of("-J", rGen.toString(), "--output-text-symbols", work.toString(),
            "-F", target.resolve("resources.ap_").toString()));
        run(cmd.toArray(new String[0]));

        Path appR;
        // Only one manifest was passed, so the first R.java under gen is taken as the app's;
        // orElseThrow stops the build if aapt wrote none.
        try (Stream<Path> s = Files.walk(rGen)) { appR = s.filter(p -> p.endsWith("R.java")).findFirst().orElseThrow(); }
        String appRSource = Files.readString(appR);
        String appPackage = matchOne(appRSource, "package ([\\w.]+);");
        writeR(gen, appPackage, appRSource);
        // Each name in APP_PACKAGES gets the same ids with only the package line changed; if
        // appPackage is itself in the list, its file is written a second time with the same text.
        for (String p : APP_PACKAGES) writeR(gen, p, appRSource.replace("package " + appPackage + ";", "package " + p + ";"));
        Map<String, String> values = new HashMap<>();
        // R.txt lines look like "int id title 0x7f0b0012" or "int[] styleable Foo { ... }";
        // splitting into at most four fields keeps the whole brace list in f[3], and the key is
        // type plus name, e.g. "id title".
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        for (Map.Entry<String, List<Path>> e : rTxtByPackage.entrySet()) {
            // The app's package and each APP_PACKAGES entry already have the full R written above,
            // so no partial R replaces it.
            if (e.getKey().equals(appPackage) || Arrays.asList(APP_PACKAGES).contains(e.getKey())) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            Set<String> seen = new HashSet<>();
            for (Path rTxt : e.getValue())
                for (String line : Files.readAllLines(rTxt)) {
                    String[] f = line.split(" ", 4);
                    // Lines with fewer than three fields are skipped, and seen keeps only the
                    // first line for each type and name across this package's R.txt files, so AARs
                    // that share a package declare each field once.
                    if (f.length < 3 || !seen.add(f[1] + " " + f[2])) continue;
                    String v = values.get(f[1] + " " + f[2]);
                    // Values come only from the merged table and never from the AAR's own R.txt,
                    // so the ids match resources.ap_; a symbol the merged table lacks is left out.
                    if (v == null) continue;
                    // e.g. "int id title" with the merged value 0x7f0b0012 becomes "public static
                    // int title = 0x7f0b0012;" inside the nested class id; the fields are not
                    // final.
                    types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static ")
                        .append(f[0].equals("int[]") ? "int[] " : "int ").append(f[2]).append(" = ")
                        .append(v).append(";\n");
                }
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
            writeR(gen, e.getKey(), src.append("}\n").toString());
        }
        // It goes under test-classes so that it is on the test classpath; its three keys give the
        // app manifest, the aapt output and the app package.
        Path testConfig = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
            + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
            + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * Returns group 1 of the first match and throws when nothing matches, so a missing package
     * stops the build instead of producing an empty name.
     */
    static String matchOne(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        if (!m.find()) throw new IllegalStateException("no " + regex);
        return m.group(1);
    }

    /**
     * Maps a package to its directory, e.g. a.b.c to gen/a/b/c/R.java, creates it if needed and
     * replaces any earlier file there.
     */
    static void writeR(Path gen, String pkg, String source) throws IOException {
        Path dir = gen.resolve(pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), source);
    }

    static void run(String... cmd) throws Exception {
        // Stderr is merged into stdout and all output is read before waitFor, so aapt cannot block
        // on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // Lines containing any of these aapt warning texts are dropped. A non-zero exit still
        // fails with the full command line even when all of its output was filtered.
        String shown = out.lines().filter(l -> !l.contains("entry count inconsistent") && !l.contains("beyond type entryCount")
            && !l.contains("is larger than entry count") && !l.contains("Package not found for resource")
            && !l.contains("has no default translation") && !l.contains("is not translated")).collect(Collectors.joining("\n"));
        if (!shown.isBlank()) System.out.println(shown);
        if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
    }

    static void unpackAssets(Path aar, Path out) throws IOException {
        // Copies only the entries under assets/, each to the same relative path under out, and
        // replaces files that already exist.
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory() || !e.getName().startsWith("assets/")) continue;
                Path dest = out.resolve(e.getName());
                Files.createDirectories(dest.getParent());
                try (InputStream in = zip.getInputStream(e)) { Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
        // The marker is written even when the AAR has no assets, so that AAR is not opened again
        // for them.
        Files.writeString(out.resolve(".assets"), "");
    }

    static void unpackAar(Path aar, Path out, Path classes) throws IOException {
        // The stem, e.g. foo-1.0 from foo-1.0.aar, is passed to unpackJar for every jar inside
        // this AAR.
        String stem = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Files.createDirectories(out);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every jar under libs/ go into the shared classes directory.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unpackJar(in, classes, stem); }
                } else if (n.startsWith("res/")) {
                    Path dest = out.resolve(n);
                    Files.createDirectories(dest.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only .xml files under res/ are rewritten; images and other files are written
                    // byte for byte.
                    if (n.endsWith(".xml")) data = rewrite(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(dest, data);
                } else if (n.equals("R.txt")) {
                    Files.copy(zip.getInputStream(e), out.resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
                } else if (n.equals("AndroidManifest.xml")) {
                    String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    // Only the manifest's package attribute is kept, in package.txt, which main
                    // reads to group R.txt files.
                    Files.writeString(out.resolve("package.txt"), matchOne(m, "package=\"([\\w.]+)\""));
                }
            }
        }
        // Macros are inlined only after every res file is on disk, because a macro defined in one
        // file can be used in another.
        inlineMacros(out.resolve("res"));
        Files.writeString(out.resolve(".done"), "");
    }

    static void unpackJar(InputStream in, Path classes, String stem) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        // Files.copy reads only the current entry from zin, so each entry is copied in turn.
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory()) continue;
            String n = e.getName();
            // Kotlin module files get the stem as a prefix, e.g. META-INF/core.kotlin_module from
            // foo.aar becomes META-INF/foo-core.kotlin_module, and substring(9) strips
            // "META-INF/". Service files keep their path, and every other META-INF entry is
            // dropped.
            if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module"))
                n = "META-INF/" + stem + "-" + n.substring(9);
            else if (n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
            Path dest = classes.resolve(n);
            Files.createDirectories(dest.getParent());
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Matches both the self-closing and the empty-bodied id tag; group 1 or group 2 holds the
     * name, depending on which form matched.
     */
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>|<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * Captures the name of an android: attr whose format attribute sits either before or after it,
     * so the replacement keeps the name and drops the format.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+(?:format=\"[^\"]*\"\\s+)?(name=\"android:[^\"]+\")(?:\\s+format=\"[^\"]*\")?");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");

    // Rewrites the constructs aapt 1 can't read into the forms it can.
    static String rewrite(String path, String xml) {
        // Only files under a res/values* directory get the three rewrites below; every other XML
        // file only has @id/ references turned into @+id/, which declares the id if no values file
        // does.
        if (path.startsWith("res/values")) {
            // e.g. <id name="x"></id> becomes <item type="id" name="x"/>.
            xml = ID.matcher(xml).replaceAll(m -> "<item type=\"id\" name=\"" + (m.group(1) != null ? m.group(1) : m.group(2)) + "\"/>");
            // Inside each declare-styleable block, <attr name="android:textColor" format="color"/>
            // becomes <attr name="android:textColor"/>; quoteReplacement stops the outer
            // replaceAll from reading a $ or a backslash in the block as a group reference.
            xml = STYLEABLE.matcher(xml).replaceAll(m -> Matcher.quoteReplacement(ANDROID_ATTR_FORMAT.matcher(m.group()).replaceAll("<attr $1")));
            // e.g. <dimen name="w">50%</dimen> becomes <item type="dimen" format="fraction"
            // name="w">50%</item>.
            xml = PERCENT_DIMEN.matcher(xml).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            return xml;
        }
        return xml.replace("\"@id/", "\"@+id/");
    }

    /**
     * A macro value is the text up to the next "<", so a value that contains markup does not
     * match.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");

    static void inlineMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        // The names are sorted in reverse so that a name starting with another name is replaced
        // first, e.g. @macro/pad_large before @macro/pad, which would otherwise replace its
        // prefix.
        Map<String, String> macros = new TreeMap<>(Comparator.reverseOrder());
        for (Path p : xmls) {
            String x = Files.readString(p);
            Matcher m = MACRO.matcher(x);
            boolean found = false;
            // Definitions from every file are collected before any substitution, and a name
            // defined twice keeps the last value read.
            while (m.find()) { macros.put(m.group(1), m.group(2).trim()); found = true; }
            // The definitions are removed from the files, so aapt sees no macro tags.
            if (found) Files.writeString(p, MACRO.matcher(x).replaceAll(""));
        }
        if (macros.isEmpty()) return;
        for (Path p : xmls) {
            String x = Files.readString(p), y = x;
            // This is a plain text replacement over the whole file, so references are replaced
            // anywhere in any XML file of this AAR.
            for (Map.Entry<String, String> e : macros.entrySet()) y = y.replace("@macro/" + e.getKey(), e.getValue());
            // A file is written back only if a replacement changed it.
            if (!y.equals(x)) Files.writeString(p, y);
        }
    }
}
