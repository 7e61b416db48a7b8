/*
 * Build step of the Maven build (run by exec-maven-plugin as a JDK single-file program):
 * unpacks the AARs' classes onto the class paths, converts their resources for Debian's aapt (aapt1),
 * packages the app's resources and manifest with aapt, writes the R classes and the
 * test_config.properties that Robolectric reads.
 *
 * usage: java tools/AndroidPrep.java BASEDIR BUILD_DIR
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Prepares Android inputs for a JVM build and a Robolectric test run, and skips everything when a
 * fingerprint of the inputs is unchanged. main mirrors the Java sources, then walks the AARs in
 * order: it copies their classes, rewrites their resources into a form aapt1 accepts, runs aapt
 * over the app and library resources, patches the generated R.java, writes subclassing R files for
 * library packages, and last writes the Robolectric properties and the stamp. The static fields
 * are set at the start of main and read by the helpers, so testConfig and fingerprint work only
 * after main has set base and build.
 */
public class AndroidPrep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Attribute id that putBackLStar writes into styleable arrays and that sets its sort position
     * among their ids.
     */
    static final int LSTAR = 0x01010647;
    /** libraries whose resources are left out: the old support library repeats AndroidX's attributes */
    static final List<String> NO_RES = List.of("com.android.support", "android.arch");

    /**
     * Set once in main; android holds every generated artifact except R sources and the
     * Robolectric file, and is wiped before each full run.
     */
    static Path base, build, android;
    static String appPackage;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        build = Paths.get(args[1]).toAbsolutePath();
        android = build.resolve("android");
        Path mainAars = build.resolve("aars/main"), allAars = build.resolve("aars/all");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // match returns null when the manifest has no package attribute.
        appPackage = match(read(manifest), "package=\"([^\"]+)\"");
        syncSources(base.resolve("src/main/java"), build.resolve("src+main"), base.resolve("build-excludes.txt"));

        List<Path> main = list(mainAars, ".aar"), all = list(allAars, ".aar");
        Set<String> mainNames = main.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // An AAR present in both folders counts only as main, so its classes go to classes and not
        // also to test-classes.
        List<Path> testOnly = all.stream().filter(p -> !mainNames.contains(p.getFileName().toString())).toList();

        // The stamp is written only at the very end, so a run that fails partway leaves the old or
        // no stamp and the next run redoes all steps.
        String stamp = fingerprint(main, testOnly);
        Path stampFile = android.resolve("stamp");
        Path rJava = build.resolve("generated-sources/r/" + appPackage.replace('.', '/') + "/R.java");
        // Besides the stamp, the outputs themselves must exist, so a cleaned build directory
        // forces a rerun even with a matching stamp.
        if (Files.exists(stampFile) && read(stampFile).equals(stamp) && Files.exists(rJava)
                && Files.exists(build.resolve("classes/androidx")) && Files.exists(testConfig())) {
            System.out.println("AndroidPrep: up to date");
            return;
        }
        // Deleting before regenerating drops resources and R files of AARs that were removed since
        // the last run.
        deleteTree(android);
        deleteTree(build.resolve("generated-sources/r"));
        Files.createDirectories(android);

        // 1. classes
        for (Path aar : main) unpackClasses(aar, build.resolve("classes"));
        // AARs are processed in sorted order and unpacking overwrites, so a class in two AARs ends
        // up from the later name.
        for (Path aar : testOnly) unpackClasses(aar, build.resolve("test-classes"));

        // 2. library resources, converted for aapt1
        Set<String> libPackages = new TreeSet<>();
        Set<String> lostLStar = new HashSet<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : main) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry m = zip.getEntry("AndroidManifest.xml");
                if (m != null) {
                    String pkg = match(new String(zip.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8),
                            "package=\"([^\"]+)\"");
                    ZipEntry rtxt = zip.getEntry("R.txt");
                    boolean hasRes = zip.stream().anyMatch(e -> e.getName().startsWith("res/") && !e.isDirectory());
                    // A package counts only if the AAR ships resource files or a non-empty R.txt;
                    // an R.txt whose size the zip does not record reports -1 and does not count.
                    if (pkg != null && (hasRes || (rtxt != null && rtxt.getSize() > 0))) libPackages.add(pkg);
                }
                // Excluded libraries still get their package registered above, so they receive a
                // generated R even without their own resources.
                if (NO_RES.stream().anyMatch(name::startsWith)) continue;
                Path out = android.resolve("libres/" + name);
                boolean any = false;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    String rel = e.getName().substring(4);
                    String dir = rel.contains("/") ? rel.substring(0, rel.indexOf('/')) : "";
                    // The qualifier test reads the first folder segment: values-v31 (31) and
                    // drawable-v30 (30) are skipped, while values-night-v8 (8) and plain values
                    // are kept.
                    Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(dir);
                    if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (rel.endsWith(".xml") && dir.startsWith("values")) {
                        data = convertValues(new String(data, StandardCharsets.UTF_8), lostLStar)
                                .getBytes(StandardCharsets.UTF_8);
                    } else if (rel.endsWith(".xml") && dir.startsWith("layout")) {
                        // Turning each @id/ reference into @+id/ lets aapt1 create an id that a
                        // layout uses before any file declares it.
                        data = new String(data, StandardCharsets.UTF_8).replace("\"@id/", "\"@+id/")
                                .getBytes(StandardCharsets.UTF_8);
                    }
                    Path target = out.resolve(rel);
                    Files.createDirectories(target.getParent());
                    Files.write(target, data);
                    any = true;
                }
                // Only libraries that actually wrote a file become -S inputs, so an AAR whose
                // resources were all skipped adds no empty folder.
                if (any) resDirs.add(out);
            }
        }

        // 3. the manifest given to aapt (Robolectric reads the activities from the packaged one)
        Path merged = android.resolve("manifest/AndroidManifest.xml");
        Files.createDirectories(merged.getParent());
        String text = read(manifest);
        StringBuilder extra = new StringBuilder();
        Path testManifest = base.resolve("src/test/AndroidManifest.xml");
        // Only the children of the test manifest's application element are taken;
        // applicationChildren returns an empty string when there is none, and then the main
        // manifest is written unchanged.
        if (Files.exists(testManifest)) extra.append(applicationChildren(read(testManifest)));
        if (extra.length() > 0) {
            // A self-closing application element is reopened around the inserted children;
            // quoteReplacement stops $ or backslashes in the test manifest being read as group
            // references by replaceFirst.
            text = text.contains("</application>") ? text.replace("</application>", extra + "</application>")
                    : text.replaceFirst("<application([^>]*)/>", "<application$1>" + Matcher.quoteReplacement(extra.toString()) + "</application>");
        }
        Files.writeString(merged, text);

        // 4. aapt
        Path genR = build.resolve("generated-sources/r");
        Files.createDirectories(genR);
        // With -m and -J, aapt writes R.java under a package path inside genR, which is the rJava
        // path checked earlier; --auto-add-overlay lets later -S folders add resources not defined
        // in earlier ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-I", FRAMEWORK, "-J", genR.toString(),
                "-F", android.resolve("resources.ap_").toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // The command is saved as one text line so a failing aapt call can be rerun by hand.
        Files.writeString(android.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so a full pipe cannot block aapt; errors are
        // merged into it and printed only on failure.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed");
        }

        // 5. R: inner classes open to subclasses, android:lStar put back
        String r = read(rJava).replace("public static final class ", "public static class ");
        r = putBackLStar(r, lostLStar);
        Files.writeString(rJava, r);
        List<String> inner = new ArrayList<>();
        // The names found here, such as attr, id or styleable, decide which nested classes each
        // library R declares.
        Matcher im = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (im.find()) inner.add(im.group(1));

        // 6. R of each library package and of the project's own R packages, extending the app's R
        Set<String> rPackages = new TreeSet<>(libPackages);
        Path own = base.resolve("tools/r-packages.txt");
        if (Files.exists(own)) {
            for (String l : Files.readAllLines(own)) {
                l = l.trim();
                if (!l.isEmpty() && !l.startsWith("#")) rPackages.add(l);
            }
        }
        // The app's own package already has the real R from aapt, so it must not be overwritten by
        // a subclassing one.
        rPackages.remove(appPackage);
        for (String pkg : rPackages) {
            String rel = pkg.replace('.', '/') + "/R.java";
            if (Files.exists(base.resolve("src/main/java/" + rel))) continue; // the tree's own R stays
            // Each nested class extends the app's class of the same name, so code compiled against
            // a library's R, for example lib.R.id.x, reaches the app's static field through
            // inheritance and gets the id aapt assigned.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String c : inner) {
                sb.append("    public static final class ").append(c).append(" extends ")
                        .append(appPackage).append(".R.").append(c).append(" {}\n");
            }
            sb.append("}\n");
            Path f = genR.resolve(rel);
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }

        // 7. Robolectric's configuration
        Path cfg = testConfig();
        Files.createDirectories(cfg.getParent());
        // Paths are written absolute, since they come from the absolute base and build fields.
        Files.writeString(cfg, "android_merged_manifest=" + merged + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
        Files.writeString(stampFile, stamp);
        System.out.println("AndroidPrep: " + main.size() + " AARs, " + resDirs.size() + " with resources, "
                + rPackages.size() + " R packages");
    }

    /**
     * The build compiles a copy of src/main/java less the files that build-excludes.txt names. The copy's folder
     * has a '+' in its name, so that a compiler's error line names a path that tools find under src/main/java.
     */
    static void syncSources(Path src, Path dest, Path excludes) throws IOException {
        Set<String> out = new HashSet<>();
        if (Files.exists(excludes)) {
            for (String l : Files.readAllLines(excludes)) {
                l = l.trim();
                if (!l.isEmpty() && !l.startsWith("#")) out.add(l);
            }
        }
        Set<String> keep = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                String rel = src.relativize(f).toString();
                if (out.contains(rel)) continue;
                keep.add(rel);
                Path t = dest.resolve(rel);
                if (Files.exists(t) && Files.size(t) == Files.size(f)
                        && Files.getLastModifiedTime(t).equals(Files.getLastModifiedTime(f))) continue;
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        if (Files.isDirectory(dest)) {
            try (Stream<Path> s = Files.walk(dest)) {
                for (Path f : s.filter(Files::isRegularFile).toList()) {
                    if (!keep.contains(dest.relativize(f).toString())) Files.delete(f);
                }
            }
        }
        System.out.println("AndroidPrep: " + keep.size() + " sources in the build, " + out.size() + " kept out");
    }

    static Path testConfig() {
        // Placed under test-classes at this package path, the file is on the test class path where
        // Robolectric looks for it.
        return build.resolve("test-classes/com/android/tools/test_config.properties");
    }

    /** aapt1 knows neither <id name>, android:lStar nor format= on android: attributes in styleables */
    static String convertValues(String xml, Set<String> lostLStar) {
        // A self-closing id element becomes the equivalent item of type id.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        Matcher ds = Pattern.compile("<declare-styleable name=\"([^\"]+)\"[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL)
                .matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (ds.find()) {
            String body = ds.group(2);
            // The styleable's name is recorded before its android:lStar entry is removed, so
            // putBackLStar can later add the attribute back to that array in R.java.
            if (body.matches("(?s).*<attr[^>]*name=\"android:lStar\"[^>]*/>.*")) {
                lostLStar.add(ds.group(1));
                body = body.replaceAll("<attr[^>]*name=\"android:lStar\"[^>]*/>", "");
            }
            Matcher a = Pattern.compile("<attr([^>]*)/>").matcher(body);
            StringBuilder b = new StringBuilder();
            while (a.find()) {
                String attrs = a.group(1);
                // Only attributes in the android namespace lose their format, since they refer to
                // framework attributes whose format is already defined.
                if (attrs.contains("name=\"android:")) attrs = attrs.replaceAll("\\s+format=\"[^\"]*\"", "");
                a.appendReplacement(b, Matcher.quoteReplacement("<attr" + attrs + "/>"));
            }
            a.appendTail(b);
            // The rewritten body replaces the original body inside the whole matched element,
            // keeping the tags and the styleable's own attributes.
            ds.appendReplacement(sb, Matcher.quoteReplacement(ds.group(0).replace(ds.group(2), b.toString())));
        }
        ds.appendTail(sb);
        // Removes any remaining lStar attribute declared outside a styleable.
        return sb.toString().replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
    }

    /** inserts 0x01010647 into each styleable that lost it, in sorted order, and shifts the later indices */
    static String putBackLStar(String r, Set<String> lostLStar) {
        for (String styleable : lostLStar) {
            // Arrays stay public static final after step 5, since only nested class declarations
            // were changed, so this pattern still matches aapt's output.
            Matcher arr = Pattern.compile("(public static final int\\[\\] " + Pattern.quote(styleable) + " = \\{)([^}]*)(\\};)")
                    .matcher(r);
            if (!arr.find()) continue;
            List<Integer> ids = new ArrayList<>();
            for (String s : arr.group(2).split(",")) {
                s = s.trim();
                // The hex text after 0x is parsed as a long and cast, so ids at or above
                // 0x80000000 still fit an int.
                if (!s.isEmpty()) ids.add((int) Long.parseLong(s.substring(2), 16));
            }
            int pos = 0;
            while (pos < ids.size() && Integer.compareUnsigned(ids.get(pos), LSTAR) < 0) pos++;
            ids.add(pos, LSTAR);
            String list = ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "));
            r = r.substring(0, arr.start()) + arr.group(1) + list + arr.group(3) + r.substring(arr.end());
            Matcher idx = Pattern.compile("public static final int " + Pattern.quote(styleable) + "_(\\w+) = (\\d+);").matcher(r);
            StringBuilder sb = new StringBuilder();
            while (idx.find()) {
                int i = Integer.parseInt(idx.group(2));
                // Indices at or after pos move up by one to match the widened array: in that
                // example an index constant of 1 becomes 2, while 0 stays.
                idx.appendReplacement(sb, Matcher.quoteReplacement("public static final int " + styleable + "_"
                        + idx.group(1) + " = " + (i >= pos ? i + 1 : i) + ";"));
            }
            idx.appendTail(sb);
            r = sb.toString();
            int at = r.indexOf("public static final int " + styleable + "_");
            // The new index constant goes before the styleable's first index constant; if there
            // are none, it goes before the array declaration.
            if (at < 0) at = arr.start();
            r = r.substring(0, at) + "public static final int " + styleable + "_android_lStar = " + pos + ";\n        "
                    + r.substring(at);
        }
        return r;
    }

    static String applicationChildren(String manifest) {
        // The greedy group spans from the first application start tag to the last closing tag.
        Matcher m = Pattern.compile("<application[^>]*>(.*)</application>", Pattern.DOTALL).matcher(manifest);
        return m.find() ? m.group(1) : "";
    }

    static void unpackClasses(Path aar, Path dest) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Both the AAR's main classes.jar and any jars under libs are read as nested zip
                // streams without being extracted first.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            // META-INF/*.kotlin_module stays: kotlinc finds a library's top-level functions through it
                            if (c.isDirectory() || cn.startsWith("META-INF/") && !cn.startsWith("META-INF/services/")
                                    && !cn.endsWith(".kotlin_module") || cn.endsWith("module-info.class")) continue;
                            Path t = dest.resolve(cn);
                            Files.createDirectories(t.getParent());
                            // Files.copy reads the zip stream only up to the end of the current
                            // entry, so the loop can go on to the next one.
                            Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    static String fingerprint(List<Path> main, List<Path> testOnly) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // AARs are keyed by file name and size only; the t prefix makes moving an AAR between main
        // and test-only change the digest.
        for (Path p : main) md.update((p.getFileName() + ":" + Files.size(p) + "\n").getBytes());
        for (Path p : testOnly) md.update(("t" + p.getFileName() + ":" + Files.size(p) + "\n").getBytes());
        for (String d : List.of("src/main/res", "src/main/assets", "src/main/AndroidManifest.xml",
                "src/test/AndroidManifest.xml", "tools/AndroidPrep.java", "tools/r-packages.txt")) {
            Path root = base.resolve(d);
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                // Sorting gives a fixed walk order, so the same files always give the same digest;
                // the script itself is listed, so editing it forces a full run.
                for (Path f : s.filter(Files::isRegularFile).sorted().toList()) {
                    md.update((base.relativize(f) + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f) + "\n").getBytes());
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    static List<Path> list(Path dir, String ext) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting makes the AAR order, and so which duplicate class wins, the same on every
            // run; a missing folder gives an empty list.
            return s.filter(p -> p.toString().endsWith(ext)).sorted().toList();
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their parent folders, so each folder is empty
            // when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }

    static String read(Path p) throws IOException {
        return Files.readString(p, StandardCharsets.UTF_8);
    }

    static String match(String s, String re) {
        Matcher m = Pattern.compile(re).matcher(s);
        // Returns the first group of the first match, or null when nothing matches.
        return m.find() ? m.group(1) : null;
    }
}
