/*
 * Unpacks every .aar under target/aars/main into target/aars/exploded and copies the contents of
 * its jars into target/classes, collecting its res directory and manifest package when it carries
 * resources. AARs under aars/test whose file name is not among the main ones only get their
 * classes copied, into test-classes. The collected directories and packages then feed one aapt
 * "package" run. Its command is written to aapt-command.txt first, so it can be read even when the
 * run fails.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin): puts the classes of the AAR dependencies on the class paths and runs aapt
 * over the app's resources plus the AARs' resources, which gives R (app and library packages) and the resource APK
 * that Robolectric reads. Arguments: target directory, aapt command, framework-res.apk.
 */
public class UnpackAars {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path exploded = target.resolve("aars/exploded");
        List<String> resDirs = new ArrayList<>();
        // A TreeSet keeps the packages sorted and unique, so --extra-packages lists each package
        // once, in a stable order, even when two AARs declare the same one.
        Set<String> packages = new TreeSet<>();
        Set<String> mainNames = new HashSet<>();
        // list returns the archives sorted by path, so when two jars hold the same class file,
        // REPLACE_EXISTING leaves the copy from the later archive in name order.
        for (Path aar : list(target.resolve("aars/main"))) {
            mainNames.add(aar.getFileName().toString());
            Path dir = explode(aar, exploded);
            copyClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // A res tree that holds only empty directories counts as having no resources and is
            // not passed to aapt with -S.
            boolean hasRes = Files.isDirectory(res) && Files.walk(res).anyMatch(Files::isRegularFile);
            Path rTxt = dir.resolve("R.txt");
            boolean hasR = Files.isRegularFile(rTxt) && Files.size(rTxt) > 0;
            if (hasRes) resDirs.add(res.toString());
            // manifestPackage throws when the manifest has no package attribute, which stops the
            // build before aapt runs.
            if (hasRes || hasR) packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        for (Path aar : list(target.resolve("aars/test"))) {
            // Matching is by file name only, so a test AAR with the same name as a main one is
            // skipped even if its contents differ.
            if (!mainNames.contains(aar.getFileName().toString())) {
                copyClasses(explode(aar, exploded), target.resolve("test-classes"));
            }
        }
        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        // -f overwrites existing output, -m creates package directories under the -J directory,
        // and --auto-add-overlay lets the later -S directories add resources that src/main/res
        // does not define.
        List<String> cmd = new ArrayList<>(Arrays.asList(args[1], "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // Packages are joined with ':', so {"a.b", "c.d"} becomes "a.b:c.d". This gives R classes
        // for the library packages next to the app's own.
        cmd.addAll(Arrays.asList("-I", args[2], "--extra-packages", String.join(":", packages),
                "-J", rOut.toString(), "-F", target.resolve("resources.ap_").toString()));
        Files.write(target.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes());
        // ProcessBuilder takes the argument list, so a path containing spaces stays one argument;
        // the space-joined text file is only for reading.
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
    }

    /**
     * Returns an empty list when the directory is missing, so a project without test AARs simply
     * skips that loop.
     */
    static List<Path> list(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) return out;
        try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) { s.forEach(out::add); }
        Collections.sort(out);
        return out;
    }

    static Path explode(Path aar, Path exploded) throws IOException {
        String name = aar.getFileName().toString();
        // Drops the four characters of ".aar": "lib-1.0.aar" unpacks into exploded/lib-1.0.
        Path dir = exploded.resolve(name.substring(0, name.length() - 4));
        // An existing directory is reused as is, so to pick up a changed archive its exploded
        // directory must be deleted.
        if (!Files.isDirectory(dir)) unzip(Files.newInputStream(aar), dir);
        return dir;
    }

    static void copyClasses(Path dir, Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar is unzipped before the libs jars, so a file present in both ends up as the
        // libs copy.
        if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) { s.forEach(jars::add); }
        }
        for (Path jar : jars) unzip(Files.newInputStream(jar), out);
    }

    static void unzip(InputStream in, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Normalizing before the startsWith check means an entry such as "../x" resolves
                // outside out and is skipped.
                Path p = out.resolve(e.getName()).normalize();
                // META-INF entries are skipped, so jar manifests and signature files never land in
                // the class directories.
                if (!p.startsWith(out) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                // Files.copy reads only the current entry from the ZipInputStream, then the loop
                // moves on to the next one.
                Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." anywhere in the file: package="com.x.y" yields "com.x.y".
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest)));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }
}
