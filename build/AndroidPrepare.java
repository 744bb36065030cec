/*
 * Builds the compile and resource inputs for the Android code before Maven compiles it. main lists
 * the AAR files and compares their sorted names with a stamp file. The unpack, class-file and res
 * work is repeated only when that comparison or a check on target/classes/androidx calls for it.
 * Each AAR is unzipped, its jars are spread into the class output, and its res is rewritten.
 * cleanClasses then runs over both class directories, and the stamp is written last. runAapt
 * always runs afterwards and reads the unpacked directories by the same naming rule.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources) with the single-file source launcher:
 * unpacks the AAR libraries that maven-dependency-plugin copied into target/aars, puts their classes on
 * the class path (target/classes, or target/test-classes for the test AARs), marks Java 7 class files
 * as Java 6 so the JVM verifies them without stack maps, rewrites each library's res/ into a form
 * Debian's aapt (v1) reads, and runs aapt to make R for the app and every library package, plus the
 * resources apk that Robolectric loads (named in src/test/resources/com/android/tools/test_config.properties).
 */
public class AndroidPrepare {
    /**
     * Every path here resolves against the directory the JVM was started in, not against the
     * location of this file.
     */
    static final Path BASE = Paths.get(System.getProperty("user.dir"));
    static final Path TARGET = BASE.resolve("target");

    public static void main(String[] args) throws Exception {
        Path aars = TARGET.resolve("aars");
        Path unpacked = TARGET.resolve("aar-unpacked");
        // The stamp holds the newline-joined AAR file names from the last finished unpack. Only
        // names are compared, so the unpack is repeated when an AAR is added, removed or renamed.
        Path stamp = TARGET.resolve("aar-unpacked.stamp");
        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting makes the listing independent of directory order, so an unchanged set of
            // AARs always gives the same stamp text. Files.list throws if target/aars does not
            // exist.
            aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        String listing = aarFiles.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        // Unpacking also runs when target/classes/androidx is absent, for example after the class
        // output was wiped but the stamp survived.
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(listing)
                || !Files.isDirectory(TARGET.resolve("classes/androidx"))) {
            // unzip only adds and overwrites files, so the old tree is removed first to drop
            // leftovers from AARs that are gone.
            deleteTree(unpacked);
            for (Path aar : aarFiles) {
                // The ".aar" suffix is stripped, so "core-1.0.aar" unpacks into
                // aar-unpacked/core-1.0. runAapt derives the directory with the same expression,
                // so both must stay in step.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = unpacked.resolve(name);
                unzip(aar, dir);
                // Test AARs go to test-classes, their res is never rewritten, and runAapt skips
                // them.
                boolean test = isTestAar(aar);
                Path classesOut = TARGET.resolve(test ? "test-classes" : "classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                // classes.jar is unpacked first and the libs jars after it, so an entry at the
                // same path is overwritten by the later jar.
                for (Path jar : jars) unzip(jar, classesOut);
                if (Files.isDirectory(dir.resolve("res")) && !test) rewriteRes(dir.resolve("res"), dir.resolve("res-aapt"));
            }
            // Runs once after all jars are unpacked, over each whole directory, so files already
            // there before this run are also checked.
            for (String out : List.of("classes", "test-classes")) cleanClasses(TARGET.resolve(out));
            // Written only after every step succeeded. An exception earlier leaves the old stamp
            // in place, and the next run unpacks again.
            Files.writeString(stamp, listing);
        }
        // Runs even when unpacking was skipped, because it regenerates its output directory from
        // scratch each time.
        runAapt(aarFiles, unpacked);
    }

    static boolean isTestAar(Path aar) {
        String n = aar.getFileName().toString();
        // Test AARs are recognised only by these two file-name prefixes.
        return n.startsWith("monitor-") || n.startsWith("espresso-idling-resource-");
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                // normalize collapses ".." segments. An entry such as "../x" then lands outside
                // dest, fails the startsWith check and is skipped.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parents are created here because an archive need not contain entries for its
                // directories.
                Files.createDirectories(out.getParent());
                // ZipInputStream reads only up to the end of the current entry, so the copy takes
                // exactly this entry's bytes.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Drops signatures and module descriptors, and marks major version 51 class files as 50. */
    static void cleanClasses(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return;
        // Removes the per-version class trees of multi-release jars, so only the base classes stay
        // on the class path.
        deleteTree(dir.resolve("META-INF/versions"));
        List<Path> files;
        try (Stream<Path> s = Files.walk(dir)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            String n = f.getFileName().toString();
            String rel = dir.relativize(f).toString();
            if (n.equals("module-info.class") || (rel.startsWith("META-INF")
                    && (n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA")))) {
                Files.delete(f);
            } else if (n.endsWith(".class")) {
                try (RandomAccessFile raf = new RandomAccessFile(f.toFile(), "rw")) {
                    // A class file starts with a 4-byte magic and a 2-byte minor version, then the
                    // big-endian major version at offsets 6 and 7. Bytes 00 33 (51) become 00 32
                    // (50). Any other version, such as 52, is left unchanged. The second read
                    // happens only if byte 6 is zero.
                    if (raf.length() > 8) {
                        raf.seek(6);
                        if (raf.read() == 0 && raf.read() == 51) { raf.seek(7); raf.write(50); }
                    }
                }
            }
        }
    }

    /**
     * Finds an API-level qualifier ending the folder name or followed by another qualifier.
     * "values-v31" and "drawable-v21-land" give 31 and 21.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?:$|-)");
    /**
     * The non-greedy body under DOTALL matches each macro separately, even when it spans lines.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    /** Copies a library's res/ with the rewrites aapt v1 needs. */
    static void rewriteRes(Path res, Path out) throws IOException {
        deleteTree(out);
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        // The first pass collects macros from values* folders of the whole library before any file
        // is written, so a reference can use a macro defined in any file. A repeated name keeps
        // the value seen last in walk order.
        for (Path f : files) {
            if (!f.toString().endsWith(".xml") || !f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher vm = VERSION_QUALIFIER.matcher(folder);
            // Whole folders at v30 or above are dropped, so "values-v31" is skipped and
            // "values-v29" is kept.
            if (vm.find() && Integer.parseInt(vm.group(1)) >= 30) continue;
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            // Non-XML files such as images are copied byte for byte. There is no clash because out
            // was deleted first.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
            String x = Files.readString(f, StandardCharsets.UTF_8);
            // Up to five rounds let a macro whose value names another macro expand fully. A
            // reference is replaced only when it ends at a quote or sits between '>' and '<', and
            // any still left after five rounds stays as written.
            for (int i = 0; i < 5 && x.contains("@macro/"); i++) {
                for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            }
            if (folder.startsWith("values")) {
                // The macro definitions themselves are dropped once their uses are expanded.
                x = MACRO.matcher(x).replaceAll("");
                // A percent value turns into a fraction item, so <dimen name="w">50%</dimen>
                // becomes <item type="dimen" format="fraction" name="w">50%</item>.
                x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // Both the self-closing and the empty-body forms of <id> become the same <item
                // type="id"/> line.
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Strips format from redeclared android: attributes, whether format comes before
                // or after name.
                x = x.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                // The bare lStar declaration becomes a local float attribute named android_lStar.
                x = x.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            } else {
                // Turns id references into declarations, so an id used in a layout or other file
                // gets created even when no values file declares it.
                x = x.replace("\"@id/", "\"@+id/");
                // Removes every android:lStar attribute use from non-values files.
                x = x.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            }
            Files.writeString(dest, x, StandardCharsets.UTF_8);
        }
    }

    static void runAapt(List<Path> aarFiles, Path unpacked) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", BASE.resolve("src/main/AndroidManifest.xml").toString()));
        Path appRes = BASE.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        List<String> packages = new ArrayList<>();
        for (Path aar : aarFiles) {
            if (isTestAar(aar)) continue;
            Path dir = unpacked.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            Path res = dir.resolve("res-aapt");
            if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
            Path rtxt = dir.resolve("R.txt");
            // Only libraries with a non-empty R.txt get their own R class. Their manifest package
            // names are gathered once each and later joined with ':', so "a.b" and "c.d" give
            // "a.b:c.d". With none, an empty string is passed.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        Path assets = BASE.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Path gen = TARGET.resolve("generated-sources/aapt");
        // Clearing the generated directory keeps R classes of packages no longer listed from being
        // compiled.
        deleteTree(gen);
        Files.createDirectories(gen);
        cmd.addAll(List.of("-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(),
                "--extra-packages", String.join(":", packages), "-F", TARGET.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log, and a non-zero exit fails the build with
        // an exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts "a/b" before "a", so children are deleted before their
            // directories.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
